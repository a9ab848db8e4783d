// Stand-in for the Android Image Cropper (not served here); see README.
package com.theartofdev.edmodo.cropper;

/**
 * Stand-in (see CropImage): holds the guideline choice that the builder takes.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }
}
