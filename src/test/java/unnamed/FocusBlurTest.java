package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FocusBlurTest {

    /** Black and white columns, one pixel wide: any blur turns them grey. */
    private static Bitmap stripes() {
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bmp.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        return bmp;
    }

    /** The blurred copy as the focus screen makes it: a 300 px preview blurred at intensity 2. */
    private static Bitmap blurredPreview(Bitmap original) {
        FocusProcessParams params = new FocusProcessParams();
        params.intensity = 2;
        params.width = 300;
        params.height = 300;
        return FocusBitmapProcessor.process(RuntimeEnvironment.getApplication(),
                Bitmap.createScaledBitmap(original, 300, 300, false), params);
    }

    private static boolean isGrey(int pixel) {
        return Color.red(pixel) > 60 && Color.red(pixel) < 195;
    }

    @Test
    public void circleFocusKeepsTheCentreAndBlursOutside() {
        Bitmap original = stripes();
        CircleFocusParams circle = new CircleFocusParams();
        circle.setBlurredBitmap(blurredPreview(original));
        // A 200 x 200 view over the image; centre given from the bottom as the screen does.
        circle.setFocus(new float[]{100, 120});
        circle.setRadius(30);
        circle.setBlurSize(20);
        Bitmap result = circle.render(original, 200, 200);

        assertEquals(200, result.getWidth());
        assertEquals(original.getPixel(100, 80), result.getPixel(100, 80));
        assertEquals(original.getPixel(101, 80), result.getPixel(101, 80));
        assertTrue(isGrey(result.getPixel(10, 10)));
        assertTrue(isGrey(result.getPixel(100, 150)));

        circle.setInvert(true);
        Bitmap inverted = circle.render(original, 200, 200);
        assertTrue(isGrey(inverted.getPixel(100, 80)));
        assertEquals(original.getPixel(10, 10), inverted.getPixel(10, 10));
    }

    @Test
    public void lineFocusKeepsItsBandSharp() {
        Bitmap original = stripes();
        LineFocusParams line = new LineFocusParams();
        line.setBlurredBitmap(blurredPreview(original));
        line.setFocus(new float[]{100, 50, 0});
        line.setRadius(10);
        line.setBlurSize(20);
        Bitmap result = line.render(original, 200, 200);

        assertEquals(original.getPixel(3, 55), result.getPixel(3, 55));
        assertTrue(isGrey(result.getPixel(3, 150)));
        assertNotEquals(original.getPixel(3, 150), result.getPixel(3, 150));
    }
}
