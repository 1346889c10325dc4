package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.xiaopo.flying.puzzle.NormalPuzzleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLayoutTest {

    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static Bitmap render(PuzzleLayout layout, int... colors) {
        NormalPuzzleView view = new NormalPuzzleView(RuntimeEnvironment.getApplication());
        view.setPuzzleLayout(layout);
        for (int c : colors) {
            view.addPiece(solid(c));
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view.createBitmap(2f);
    }

    @Test
    public void eachPhotoFillsItsAreaOfTheChosenLayout() {
        List<PuzzleLayout> two = PuzzleLayoutFactory.getLayouts(2);
        Bitmap out = render(two.get(0), Color.RED, Color.BLUE);
        assertEquals(400, out.getWidth());
        assertEquals(200, out.getHeight());
        assertEquals(Color.RED, out.getPixel(100, 100));
        assertEquals(Color.BLUE, out.getPixel(300, 100));

        // three photos: one row across the top, two cells below
        Bitmap three = render(PuzzleLayoutFactory.getLayouts(3).get(2), Color.RED, Color.GREEN, Color.BLUE);
        assertEquals(Color.RED, three.getPixel(200, 40));
        assertEquals(Color.GREEN, three.getPixel(100, 160));
        assertEquals(Color.BLUE, three.getPixel(300, 160));
    }

    @Test
    public void layoutSetsMatchThePhotoCount() {
        for (int count = 1; count <= PuzzleLayoutFactory.MAX_COUNT; count++) {
            for (PuzzleLayout layout : PuzzleLayoutFactory.getLayouts(count)) {
                assertEquals(count, layout.getPieceCount());
                layout.setOuterBounds(new android.graphics.RectF(0, 0, 100, 100));
                layout.layout();
                assertEquals(count, layout.getAreaCount());
            }
        }
        assertEquals(0, PuzzleLayoutFactory.getLayouts(0).size());
        SingleImageLayout single = new SingleImageLayout(0);
        single.setOuterBounds(new android.graphics.RectF(0, 0, 10, 10));
        single.layout();
        assertEquals(1, single.getAreaCount());
    }
}
