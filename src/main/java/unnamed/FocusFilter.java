/*
 * Blends the base render, pixel by pixel, with a blurred copy set through setBlurredBitmap.
 * Subclasses define the area's shape through distance, measured in view pixels. The blend weight
 * grows from 0 at the area's edge to 1 at blurSize beyond it. Without a blurred copy, render
 * returns the plain image.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Focus blur: the image stays sharp inside the focus area and turns into the blurred copy over
 * blurSize view pixels outside it (the other way round when inverted).
 */
public abstract class FocusFilter extends ImageFilter {
    protected float[] focus = new float[3];
    protected float radius;
    /**
     * Width of the soft edge in view pixels; every distance is divided by it.
     */
    private float blurSize = 1;
    private boolean invert;
    private Bitmap blurredBitmap;

    public void setFocus(float[] focus) {
        this.focus = focus;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public void setBlurredBitmap(Bitmap blurredBitmap) {
        this.blurredBitmap = blurredBitmap;
    }

    /** How far the view point lies outside the focus area; zero or less inside it. */
    protected abstract float distance(float x, float y, int viewHeight);

    @Override
    public Bitmap render(Bitmap image, int viewWidth, int viewHeight) {
        Bitmap out = super.render(image, viewWidth, viewHeight);
        if (blurredBitmap == null) return out;
        int w = out.getWidth(), h = out.getHeight();
        int[] sharp = new int[w * h];
        int[] blurred = new int[w * h];
        out.getPixels(sharp, 0, w, 0, 0, w, h);
        // The blurred copy is scaled to the output's size, so it may have any size.
        Bitmap.createScaledBitmap(blurredBitmap, w, h, true).getPixels(blurred, 0, w, 0, 0, w, h);
        // Maps pixel centres to view pixels: with an output 500 wide in a 1000-wide view, pixel 10
        // sits at view x 21.
        float sx = (float) viewWidth / w, sy = (float) viewHeight / h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Example: distance 15 with blurSize 30 gives t 0.5, an even mix. Inside the area
                // distance is 0 or less, so t clamps to 0 and the pixel stays sharp.
                float t = Math.max(0, Math.min(1, distance((x + 0.5f) * sx, (y + 0.5f) * sy, viewHeight) / blurSize));
                if (invert) t = 1 - t;
                int i = y * w + x;
                sharp[i] = mix(sharp[i], blurred[i], t);
            }
        }
        out.setPixels(sharp, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Each of the four 8-bit channels, alpha included, is interpolated and rounded on its own; t 0
     * keeps p and t 1 gives q.
     */
    private static int mix(int p, int q, float t) {
        int c = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (p >>> shift) & 0xFF, b = (q >>> shift) & 0xFF;
            c |= Math.round(a + (b - a) * t) << shift;
        }
        return c;
    }
}
