/* Stand-in for XPopup (not served here): a popup whose content is centred on the screen. */
package com.lxj.xpopup.core;

import android.content.Context;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    /** Without a set maximum, centre popups take at most 80% of the screen width. */
    @Override
    protected int getMaxWidth() {
        return popupInfo.maxWidth == 0
                ? (int) (XPopupUtils.getScreenWidth(getContext()) * 0.8f) : popupInfo.maxWidth;
    }
}
