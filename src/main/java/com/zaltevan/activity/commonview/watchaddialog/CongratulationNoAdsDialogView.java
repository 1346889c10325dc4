/*
 * Centered XPopup dialog that shows a caller-chosen string resource and closes from one view. The
 * constructor resolves the string id into str. onCreate then writes it into text view J0 and wires
 * close view z4 to dismiss. A string that StringUtil reports as empty leaves the layout's own text
 * in place.
 */
package com.zaltevan.activity.commonview.watchaddialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

import com.camerafilter.parisanalog.R;
import unnamed.StringUtil;
import com.lxj.xpopup.animator.PopupAnimator;

/**
 * 去广告成功
 */
public class CongratulationNoAdsDialogView extends CenterPopupView {
    public String str = "";
    public CongratulationNoAdsDialogView(Context context, int string_id) {
        super(context);

        // The string is resolved here and stored, because the text view is only looked up in
        // onCreate.
        str = context.getResources().getString(string_id);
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
        // Zero height and width here give the popup no fixed size of its own.
        return 0;
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.q0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.z4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });


        // The layout's default text is replaced only when a non-empty string was supplied.
        if(!StringUtil.isEmpty(str)){
            TextView tv = findViewById(R.id.J0);
            tv.setText(str);
        }
    }
    @Override
    public void doAfterShow() {
        super.doAfterShow();


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void doAfterDismiss() {
        super.doAfterDismiss();

    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

}
