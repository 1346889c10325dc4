/* Stand-in for XPopup (not served here): cancel button callback. */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
