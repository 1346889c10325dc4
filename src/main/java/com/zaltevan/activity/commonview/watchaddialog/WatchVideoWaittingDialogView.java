/*
 * Centered XPopup dialog with a fixed layout and no state of its own. onCreate wires close view z4
 * to dismiss it. The size overrides return zero, and the remaining overrides defer to the base
 * class.
 */
package com.zaltevan.activity.commonview.watchaddialog;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.CenterPopupView;

import com.camerafilter.parisanalog.R;
import com.lxj.xpopup.animator.PopupAnimator;

/**
 * 视频等待窗口
 */
public class WatchVideoWaittingDialogView extends CenterPopupView {

    public WatchVideoWaittingDialogView(Context context) {
        super(context);
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getPopupHeight() {
        // Zero height and width give the popup no fixed size of its own.
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.s0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The only interaction in this dialog is closing it through view z4.
        findViewById(R.id.z4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
