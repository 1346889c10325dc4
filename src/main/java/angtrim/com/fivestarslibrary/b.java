package angtrim.com.fivestarslibrary;

import android.app.Activity;

import com.lxj.xpopup.XPopup;

import rating.RatingStats;

/**
 * Shows the five-star rating prompt when it is due.
 */
public class b {
    public static final b a_4 = new b();

    /** The prompt is due from this app open on. */
    static final int FIRST_OPEN_TO_ASK = 3;

    /**
     * Called with force false once per app start, which counts the open; force asks whatever the
     * count. Never after the user rated or declined, and at most once per app open.
     * Returns true when the prompt was shown.
     */
    public boolean c(Activity activity, boolean force) {
        if (!force) {
            a.a.countOpen(activity);
        }
        int opens = a.a.l(activity);
        if (RatingStats.isRated(activity) || a.a.shownInOpen(activity) == opens
                || (!force && opens < FIRST_OPEN_TO_ASK)) {
            return false;
        }
        a.a.markShown(activity);
        new XPopup.Builder(activity).asCustom(new FiveStarDialogView(activity)).show();
        return true;
    }
}
