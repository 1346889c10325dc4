/*
 * A static default of 2000 that setMaxSize overwrites for the whole process.
 */
package unnamed;

/**
 * The longest side, in pixels, that photos are loaded and saved at; set at start from the image
 * quality setting.
 */
public class ImageSizeConfig {
    private static int maxSize = 2000;

    public static void setMaxSize(int size) {
        maxSize = size;
    }
}
