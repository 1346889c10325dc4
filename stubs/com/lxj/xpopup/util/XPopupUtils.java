/* Stand-in for XPopup (not served here): the screen-size helpers. */
package com.lxj.xpopup.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class XPopupUtils {

    private XPopupUtils() {
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dp2px(Context context, float dipValue) {
        return (int) (dipValue * metrics(context).density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : resources.getDimensionPixelSize(id);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
