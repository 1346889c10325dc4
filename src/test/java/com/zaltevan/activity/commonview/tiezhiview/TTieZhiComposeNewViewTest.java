/*
 * Exercises the sticker compose view on a 200 by 200 layout without an activity. Stickers are
 * added, touched through onTouchEvent and checked by drawing the whole view into a bitmap with
 * drawContent and reading pixels, while a ComposeHandleListener records selections and deletions
 * in events. The text test instead reads the selected sticker's rendered bitmap after changing its
 * effect and font.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FontManager;
import unnamed.ImageStickerInfo;
import unnamed.StickerKey;
import unnamed.TextEffect;
import unnamed.TextStickerInfo;
import unnamed.TextStyle;

@RunWith(RobolectricTestRunner.class)
public class TTieZhiComposeNewViewTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled through the listener: selected sticker views and deleted StickerKey values are
     * appended in the order they arrive.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Event time, advanced 50 ms on every touch so each event is later than the one before.
     */
    private long time;

    private TTieZhiComposeNewView newView() {
        // Measured and laid out by hand because no window hosts the view; the pixel coordinates
        // below assume this 200 by 200 size.
        TTieZhiComposeNewView view = new TTieZhiComposeNewView(app, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setComposeHandleLisener(new TTieZhiComposeNewView.ComposeHandleListener() {
            @Override
            public void onStickerSelected(TStickerView stickerView, boolean tap) {
                events.add(stickerView);
            }

            @Override
            public void onStickerDeleted(StickerKey key) {
                events.add(key);
            }
        });
        return view;
    }

    private void touch(View view, int action, float x, float y) {
        time += 50;
        // Down time stays 0 and only the event time grows; onTouchEvent is called directly,
        // skipping dispatch, and the event is recycled afterwards.
        MotionEvent e = MotionEvent.obtain(0, time, action, x, y, 0);
        view.onTouchEvent(e);
        e.recycle();
    }

    private Bitmap export(TTieZhiComposeNewView view) {
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Scale 1 draws at view size, so view and bitmap coordinates match one for one.
        view.drawContent(new Canvas(out), 1f);
        return out;
    }

    @Test
    public void stickerIsAddedMovedFlippedAndDeleted() {
        TTieZhiComposeNewView view = newView();
        Bitmap white = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // The 10 by 10 white image becomes the background, so any pixel not under a sticker must
        // read white after export.
        view.setBackgroundImage(white, true, false);
        // 40x20 sticker: red left half, blue right half
        ImageStickerInfo info = new ImageStickerInfo();
        // The bitmap is filled blue, then columns 0 to 19 are painted red.
        info.bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        info.bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                info.bitmap.setPixel(x, y, Color.RED);
            }
        }
        // Centred on (100, 100), the 40 by 20 sticker covers x 80..120 and y 90..110, so (90, 100)
        // falls in its red half.
        view.addSticker(info, true);
        assertNotNull(view.getSelectView());
        assertEquals(Color.RED, export(view).getPixel(90, 100));

        // drag it from the middle by (40, 30)
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // A first move to the down point itself, then the real move of (40, 30).
        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 140, 130);
        touch(view, MotionEvent.ACTION_UP, 140, 130);
        // Centred now on (140, 130), the sticker spans x 120..160 and y 120..140: (130, 130) is
        // red, (150, 130) blue, and the old spot (90, 100) shows the background.
        Bitmap moved = export(view);
        assertEquals(Color.WHITE, moved.getPixel(90, 100));
        assertEquals(Color.RED, moved.getPixel(130, 130));
        assertEquals(Color.BLUE, moved.getPixel(150, 130));

        // the flip handle sits on the top right corner
        touch(view, MotionEvent.ACTION_DOWN, 160, 120);
        // A tap on (160, 120), the moved sticker's top right corner, must mirror it left to right,
        // so the two sample points swap colours.
        touch(view, MotionEvent.ACTION_UP, 160, 120);
        Bitmap flipped = export(view);
        assertEquals(Color.BLUE, flipped.getPixel(130, 130));
        assertEquals(Color.RED, flipped.getPixel(150, 130));

        // the delete handle sits on the top left corner
        touch(view, MotionEvent.ACTION_DOWN, 120, 120);
        // A tap on (120, 120), the top left corner, removes the sticker: nothing stays selected,
        // the listener got StickerKey.Type_TieZhi, and the background shows where the sticker was.
        touch(view, MotionEvent.ACTION_UP, 120, 120);
        assertNull(view.getSelectView());
        assertTrue(events.contains(StickerKey.Type_TieZhi));
        assertEquals(Color.WHITE, export(view).getPixel(140, 130));
    }

    @Test
    public void textStickerTakesItsTextFontAndColour() {
        TTieZhiComposeNewView view = newView();
        TextStickerInfo text = new TextStickerInfo();
        text.setText("iii");
        view.addSticker(text, true);
        // Width of the text in the default font, kept to compare against after the font change.
        int defaultWidth = view.getSelectView().getInfo().renderBitmap().getWidth();

        TextEffect effect = new TextEffect();
        effect.text = "iii";
        effect.fillColor = Color.GREEN;
        // The effect's fillColor must become the text colour, and setSelectedTextStyle must
        // replace the selected sticker's font.
        view.setSelectedTextEffect(effect);
        TextStyle mono = (TextStyle) FontManager.getInstance(app).getFonts().get(0);
        view.setSelectedTextStyle(mono);

        assertEquals("iii", view.getSelectedTextInfo().getText());
        assertEquals(mono, view.getSelectedTextInfo().getFontInfo());
        Bitmap rendered = view.getSelectView().getInfo().renderBitmap();
        // the monospaced font draws an i as wide as any other letter
        assertTrue(rendered.getWidth() > defaultWidth);
        // Counts exactly green pixels; more than 50 shows the fill colour reached the glyphs
        // themselves.
        int green = 0;
        for (int x = 0; x < rendered.getWidth(); x++) {
            for (int y = 0; y < rendered.getHeight(); y++) {
                if (rendered.getPixel(x, y) == Color.GREEN) {
                    green++;
                }
            }
        }
        assertTrue(green > 50);
    }
}
