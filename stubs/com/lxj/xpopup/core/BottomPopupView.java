/* Stand-in for XPopup (not served here): a popup whose content spans the bottom of the screen. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    FrameLayout.LayoutParams createContentLayoutParams() {
        // The content is only pinned to the bottom edge here and cannot be dragged. XPopup's
        // bottom popup lets the user drag it down to dismiss by default.
        return new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
    }
}
