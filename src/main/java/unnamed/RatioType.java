/*
 * Each constant stores an integer width and height; Ratio_None's 0:0 stands for the photo's own
 * shape.
 */
package unnamed;

/** Canvas shapes of the single-photo editor: the photo's own ratio, or width:height. */
public enum RatioType {
    Ratio_None(0, 0), Ratio_1_1(1, 1), Ratio_4_5(4, 5), Ratio_3_4(3, 4), Ratio_2_3(2, 3), Ratio_9_16(9, 16),
    Ratio_4_3(4, 3), Ratio_3_2(3, 2), Ratio_16_9(16, 9);

    public final int width;
    public final int height;

    RatioType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width divided by height; 0 for Ratio_None. */
    public float getRatio() {
        // Example: Ratio_9_16 gives 0.5625, and the zero check keeps Ratio_None from dividing by
        // zero.
        return height == 0 ? 0f : (float) width / height;
    }
}
