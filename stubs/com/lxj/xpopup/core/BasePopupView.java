/*
 * Stand-in for XPopup (not served here): a popup is a full-screen overlay added to the activity's
 * decor view; the subclass's layout (getImplLayoutId) sits in a content frame inside it. The shown
 * popup holds the focus and takes the back key itself, so the screen below never sees it.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();

    private FrameLayout contentFrame;
    private PopupAnimator popupAnimator;
    private boolean created;
    private boolean showing;
    private boolean downOutside;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        // System bars (and the IME under adjustResize) become padding, so content stays visible.
        setFitsSystemWindows(true);
    }

    /** The layout inflated into the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Where the content frame sits in the overlay. */
    FrameLayout.LayoutParams createContentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    /** A positive value fixes the content width; 0 leaves it to the layout. */
    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        // Null means no animation in this stub: show and dismiss take effect at once. When this
        // returns null, XPopup instead falls back to a default animation for the popup type.
        return null;
    }

    /** Runs once, after the layout is inflated and before onCreate. */
    protected void initPopupContent() {
    }

    /** Runs once, on the first show. */
    protected void onCreate() {
    }

    /** Runs on every show, from doAfterShow. */
    protected void onShow() {
    }

    /** Runs on every dismiss, from doAfterDismiss. */
    protected void onDismiss() {
    }

    /** The frame holding the inflated layout; null before the first show. */
    public View getPopupContentView() {
        return contentFrame;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) {
            throw new IllegalStateException("A popup needs an Activity context");
        }
        if (activity.isFinishing()) return this;
        if (!created) {
            contentFrame = new ContentFrame(getContext());
            addView(contentFrame, createContentLayoutParams());
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, true);
            }
            initPopupContent();
            created = true;
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
        popupAnimator = getPopupAnimator();
        if (popupAnimator != null) {
            popupAnimator.initAnimator();
            popupAnimator.animateShow();
        }
        doAfterShow();
        return this;
    }

    protected void doAfterShow() {
        onShow();
        if (popupInfo.autoOpenSoftInput) {
            openSoftInput();
        }
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        hideSoftInput();
        if (popupAnimator != null) {
            popupAnimator.animateDismiss();
            if (popupAnimator.animationDuration > 0) {
                postDelayed(this::doAfterDismiss, popupAnimator.animationDuration);
                return;
            }
        }
        doAfterDismiss();
    }

    protected void doAfterDismiss() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            // The popup shown before this one takes the focus (and the back key) again.
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                View child = parent.getChildAt(i);
                if (child instanceof BasePopupView && ((BasePopupView) child).isShow()) {
                    child.requestFocus();
                    break;
                }
            }
        }
        onDismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed from outside (e.g. the activity went away): forget the shown state.
        showing = false;
    }

    private void onBackPressed() {
        if (popupInfo.isDismissOnBackPressed) {
            dismiss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The focus is in the popup: the back key ends here.
        if (showing && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child took: outside the content they may dismiss; the screen below
        // never gets them.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downOutside = !isInContent(event.getX(), event.getY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (downOutside && !isInContent(event.getX(), event.getY())
                    && popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        }
        return true;
    }

    private boolean isInContent(float x, float y) {
        return contentFrame != null && x >= contentFrame.getLeft() && x < contentFrame.getRight()
                && y >= contentFrame.getTop() && y < contentFrame.getBottom();
    }

    private void openSoftInput() {
        final EditText editText = findEditText(contentFrame);
        if (editText == null) return;
        editText.requestFocus();
        post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Holds the inflated layout, sized by getPopupWidth/Height and capped by getMaxWidth/Height. */
    private class ContentFrame extends FrameLayout {
        ContentFrame(Context context) {
            super(context);
            // Taps on the content's blank parts must not count as outside touches.
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(limit(widthSpec, getPopupWidth(), getMaxWidth()),
                    limit(heightSpec, getPopupHeight(), getMaxHeight()));
        }

        private int limit(int spec, int fixed, int max) {
            if (fixed > 0) return MeasureSpec.makeMeasureSpec(fixed, MeasureSpec.EXACTLY);
            if (max <= 0) return spec;
            int mode = MeasureSpec.getMode(spec);
            if (mode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
            }
            return MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(spec), max), mode);
        }
    }
}
