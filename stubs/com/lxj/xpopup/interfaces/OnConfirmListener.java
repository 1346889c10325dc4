/* Stand-in for XPopup (not served here): confirm button callback. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
