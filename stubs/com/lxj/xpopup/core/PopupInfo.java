/* Stand-in for XPopup (not served here): the options a popup is shown with. */
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    /** Stored only; the overlay fits the system windows, so it already shrinks for the IME under adjustResize. */
    public boolean isMoveUpToKeyboard = true;
    /** 0 means no limit. */
    public int maxWidth = 0;
    public int maxHeight = 0;
}
