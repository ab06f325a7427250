/*
 * A string key and three distinct request codes, 0 to 2, shared across the library.
 */
package stand.image.lib.imagetasklib.utils;

public class ConstantLib {
    public static final String EXTRA_KEY_IMAGE_SOURCE = "e1";
    public final static int REQUEST_CAMERA = 0;
    public final static int REQUEST_GALLERY = 1;
    public final static int REQUEST_CODE_IMAGE_CROPPER = 2;
}
