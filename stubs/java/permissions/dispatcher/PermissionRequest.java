// Stand-in for the PermissionsDispatcher runtime on the support library; see README.
package permissions.dispatcher;

/**
 * Stand-in for the PermissionsDispatcher runtime, on the support library: a pending request that
 * the rationale either goes on with or cancels.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
