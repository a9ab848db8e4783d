// Stand-in for the PermissionsDispatcher runtime on the support library; see README.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the PermissionsDispatcher runtime, whose served build takes AndroidX fragments only.
 * Marks a class whose permission checks a *PermissionsDispatcher class makes.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {}
