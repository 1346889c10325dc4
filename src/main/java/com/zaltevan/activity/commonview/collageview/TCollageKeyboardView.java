/*
 * Bottom popup with a text field and a confirm button. The button hands the typed text to an
 * OnTextSubmitListener and closes the popup. Text is kept in currentText until the field exists,
 * and onShow copies it in when it looks up the field and button.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.lxj.xpopup.core.BottomPopupView;

import com.camerafilter.parisanalog.R;

/**
 * 切图弹出键盘
 */

public class TCollageKeyboardView extends BottomPopupView {
    /**
     * Null until the first onShow, so submitText only works after the popup has been shown.
     */
    public EditText inputField;
    public OnTextSubmitListener listener;
    /**
     * Text copied into the field each time the popup is shown.
     */
    public String currentText = "";

    public TCollageKeyboardView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.collageKeyboardView;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public final void submitText() {
        String text = inputField.getText().toString();
        if (listener != null) {
            listener.onTextSubmitted(text);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        inputField = (EditText) findViewById(R.id.inputField);
        inputField.setText(currentText);
        findViewById(R.id.confirmButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the text first, then closes the popup.
                submitText();
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public interface OnTextSubmitListener {
        void onTextSubmitted(String text);
    }

    public void setListener(OnTextSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Can be called before showing: the text is stored for onShow, and it is also written to the
     * field at once if the field already exists.
     */
    public void setCurrentText(String currentText) {
        this.currentText = currentText;
        if(inputField != null){
            inputField.setText(currentText);
        }
    }
}
