/*
 * Produces a new blurred bitmap by sliding-window averages over an int pixel array, row by row and
 * then column by column.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap: the source scaled to the asked size, then three box-blur passes of the given
 * radius each way, close to a Gaussian blur of that radius.
 */
public class BlurUtil {
    public static Bitmap blur(Context context, Bitmap source, BlurParams params) {
        Bitmap scaled = Bitmap.createScaledBitmap(source, params.width, params.height, true);
        // The copy is mutable so setPixels can write the result, and the caller's source is never
        // written.
        Bitmap out = scaled.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int r = Math.max(0, params.radius);
        // A radius of 0 or less returns the scaled copy without blurring it.
        if (r == 0) return out;
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // Each pass blurs rows from pixels into tmp, then columns from tmp back into pixels,
            // so the finished result ends up in pixels.
            boxBlur(pixels, tmp, w, h, r, 1, w);
            boxBlur(tmp, pixels, h, w, r, w, 1);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each line of len pixels (step apart; lines lineStep apart) over 2r+1 pixels, edges
     * repeated.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int span = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[base + clamp(i, len) * step];
                a += p >>> 24; red += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates, so every channel average rounds down.
                out[base + i * step] = (a / span) << 24 | (red / span) << 16 | (g / span) << 8 | b / span;
                // Slides the window one pixel by adding the pixel entering at i+r+1 and removing
                // the one leaving at i-r, each index clamped.
                int add = in[base + clamp(i + r + 1, len) * step];
                int sub = in[base + clamp(i - r, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        // Out-of-range indices map to the nearest end of the line, which repeats the edge pixel.
        return i < 0 ? 0 : Math.min(i, len - 1);
    }
}
