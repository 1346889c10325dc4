/*
 * Shows a centered XPopup dialog whose title, body, button label and button target come from the
 * RemoteConfigHelpr rootDialog fields. onCreate binds the views of dlg_normal_root and fills the
 * title and content only when their remote strings are non-empty. It wires the close view to
 * dismiss() and the button to GoogleplayHelpr.openApp with the remote URL. Most other overrides
 * simply defer to CenterPopupView.
 */
package galdevio.camera.com.adslib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.CenterPopupView;

import com.lxj.xpopup.animator.PopupAnimator;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.google.GoogleplayHelpr;

public class NormalDialogView extends CenterPopupView {
    /**
     * Assigned in onCreate, so it stays null until the popup has been created.
     */
    public ConstraintLayout constraintLayout;

    public NormalDialogView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dlg_normal_root;
    }


    @Override
    public void doAfterDismiss() {
        super.doAfterDismiss();
    }

    @Override
    public int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * Both size overrides return 0 instead of deferring to CenterPopupView.
     */
    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        constraintLayout = findViewById(R.id.constraintLayout);
        TextView tvTitle = findViewById(R.id.text_title);
        // An empty remote title leaves the view with the visibility and text defined in the
        // layout; the content view below follows the same rule.
        if(RemoteConfigHelpr.instance().rootDialogTitle.length() > 0) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(RemoteConfigHelpr.instance().rootDialogTitle);
        }
        TextView tvContent = findViewById(R.id.text_content);
        if(RemoteConfigHelpr.instance().rootDialogContent.length() > 0) {
            tvContent.setVisibility(VISIBLE);
            tvContent.setText(RemoteConfigHelpr.instance().rootDialogContent);
        }
        View tvClose = findViewById(R.id.tv_close);
        tvClose.setOnClickListener(view -> {
            dismiss();
        });
        TextView tvDowload = findViewById(R.id.btn_googleplay);
        // An empty remote label keeps the button text from the layout.
        if(RemoteConfigHelpr.instance().rootDialogButtonText.length() > 0){
            tvDowload.setText(RemoteConfigHelpr.instance().rootDialogButtonText);
        }
        tvDowload.setOnClickListener(view -> {
            // A null or empty URL makes the click do nothing. The dialog stays open either way,
            // since this listener never calls dismiss().
            if(RemoteConfigHelpr.instance().rootDialogButtonUrl != null
                    && RemoteConfigHelpr.instance().rootDialogButtonUrl.length() > 0) {
                GoogleplayHelpr.openApp(RemoteConfigHelpr.instance().rootDialogButtonUrl, getContext());
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
    }
}
