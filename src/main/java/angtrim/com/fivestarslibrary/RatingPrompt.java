/*
 * Reads and updates OpenCounter's stored counts on each call, and when the prompt is due shows
 * FiveStarDialogView inside an XPopup.
 */
package angtrim.com.fivestarslibrary;

import android.app.Activity;

import com.lxj.xpopup.XPopup;

import rating.RatingStats;

/**
 * Shows the five-star rating prompt when it is due.
 */
public class RatingPrompt {
    public static final RatingPrompt INSTANCE = new RatingPrompt();

    /** The prompt is due from this app open on. */
    static final int FIRST_OPEN_TO_ASK = 3;

    /**
     * Called with force false once per app start, which counts the open; force asks whatever the
     * count. Never after the user rated or declined, and at most once per app open.
     * Returns true when the prompt was shown.
     */
    public boolean showIfDue(Activity activity, boolean force) {
        if (!force) {
            OpenCounter.INSTANCE.countOpen(activity);
        }
        int opens = OpenCounter.INSTANCE.getOpenCount(activity);
        // Example: on the third counted open with no earlier showing, opens is 3 and shownInOpen
        // is -1, so the dialog shows and markShown stores 3; a forced call later in that same open
        // finds 3 == 3 and returns false.
        if (RatingStats.isRated(activity) || OpenCounter.INSTANCE.shownInOpen(activity) == opens
                || (!force && opens < FIRST_OPEN_TO_ASK)) {
            return false;
        }
        OpenCounter.INSTANCE.markShown(activity);
        new XPopup.Builder(activity).asCustom(new FiveStarDialogView(activity)).show();
        return true;
    }
}
