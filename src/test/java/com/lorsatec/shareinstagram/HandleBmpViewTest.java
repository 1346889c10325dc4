package com.lorsatec.shareinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HandleBmpViewTest {

    @Test
    public void drawsThePhotoInsideARoundedBorderWithShadow() {
        Bitmap photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        HandleBmpView view = new HandleBmpView(RuntimeEnvironment.getApplication());
        view.setSrcBitmap(photo);
        view.setBorderRadius(10);
        view.setShadowRadius(10);
        view.setCornerRadius(20);
        view.measure(View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 220, 220);

        Bitmap out = Bitmap.createBitmap(220, 220, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        // The photo fits 200 px wide: frame 10..210 x 60..160, photo 10 px inside it.
        assertEquals(Color.RED, out.getPixel(110, 110));
        assertEquals(Color.WHITE, out.getPixel(15, 110));
        assertEquals(0, out.getPixel(110, 30));
        int cornerOutside = out.getPixel(11, 61);
        assertTrue(Color.alpha(cornerOutside) < 255);
        assertTrue(Color.alpha(out.getPixel(110, 163)) > 0);
    }
}
