/*
 * Drives RatingPrompt.showIfDue on a Robolectric activity and finds the prompt view among the
 * window's decor children. One test checks that a forced ask shows at most once per app open and
 * that cancelling stops later asks. The other checks that the star rating switches between a
 * feedback row and a store row, and where each button leads.
 */
package angtrim.com.fivestarslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galdevio.camera.com.commonlib.R;

@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns null when no prompt view is attached directly to the decor view, which is how a
     * dismissed prompt is detected.
     */
    private FiveStarDialogView shownPrompt() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof FiveStarDialogView) {
                return (FiveStarDialogView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The prompt on the third open is checked from the home screen (MainActivityTest). */
    @Test
    public void promptShowsOncePerOpenAndNeverAfterCancel() {
        assertTrue(RatingPrompt.INSTANCE.showIfDue(activity, true));
        FiveStarDialogView prompt = shownPrompt();
        // The share screen's forced ask does not repeat it within the same app open.
        assertFalse(RatingPrompt.INSTANCE.showIfDue(activity, true));

        prompt.findViewById(R.id.tv_cancel).performClick();
        assertNull(shownPrompt());
        // A call with false counts as the next app open; its own result is ignored, and the forced
        // ask that follows must still be refused after the cancel.
        RatingPrompt.INSTANCE.showIfDue(activity, false); // the next app open
        assertFalse(RatingPrompt.INSTANCE.showIfDue(activity, true));
    }

    @Test
    public void starsPickFeedbackOrPlayStore() {
        assertTrue(RatingPrompt.INSTANCE.showIfDue(activity, true));
        FiveStarDialogView prompt = shownPrompt();
        View feedbackRow = prompt.findViewById(R.id.bottombtncontainer);
        View playRow = prompt.findViewById(R.id.bottomrategooglecontainer);
        assertEquals(View.GONE, feedbackRow.getVisibility());

        // A low rating routes to feedback, so confirm must start a send-to intent rather than open
        // the store.
        prompt.ratingBar.setRating(2);
        assertEquals(View.VISIBLE, feedbackRow.getVisibility());
        assertEquals(View.GONE, playRow.getVisibility());
        prompt.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).getNextStartedActivity().getAction());

        // Five stars on the same prompt swaps in the store row, whose button opens the store page
        // for this package's id.
        prompt.ratingBar.setRating(5);
        assertEquals(View.VISIBLE, playRow.getVisibility());
        prompt.findViewById(R.id.btn_googleplay).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
