/*
 * Camera focus indicator that jumps to the touch point and hides itself after a delay.
 * startFocusing centres a 60 dp square on the touch and, unless already shown, plays a 2x→1x
 * scale-in with the tinted focus_succeed background. focusSuccess shows the focus drawable again,
 * while focusFailed only schedules hiding. Every call increments mTimes and passes that count, a
 * delay and FOCUS_DISAPPEAR to a SleepThread together with mMainHandler. The handler hides the
 * view only when a message's count still equals mTimes, so a timer left over from an earlier focus
 * cannot hide a newer one.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.DisplayUtils;

import galdevio.camera.com.commonlib.R;

public class AnimationImageView extends AppCompatImageView {

    /**
     * 消失
     */
    public static final int FOCUS_DISAPPEAR = 100;

    /**
     * 是否显示聚焦图片
     */
    public boolean mFlagShowFocusImage = false;
    /**
     * Generation counter for the focus indicator. Each focus call bumps it before starting its
     * timer, and FOCUS_DISAPPEAR messages carrying an older value are ignored.
     */
    public int mTimes = 0;

    private Context mContext;

    private Animation mAnimation;

    /**
     * Bound to the main looper, so stopFocus changes visibility on the UI thread even though the
     * timers run on background threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == FOCUS_DISAPPEAR) {
                // A message without a count hides the view unconditionally.
                if (msg.obj == null) {
                    stopFocus();
                } else {
                    Integer times = (Integer) msg.obj;
                    // The Integer is unboxed, so values are compared. For example, startFocusing
                    // leaves count 3 and a later focusSuccess makes it 4; the message carrying 3
                    // is dropped and the one carrying 4 hides the view.
                    if (mTimes == times) {
                        stopFocus();
                    }
                }

            }
        }
    };
    private Handler mMainHandler;

    /**
     * Every constructor stores mContext before calling initFocus, because initFocus loads
     * drawables through mContext.
     */
    public AnimationImageView(Context context) {
        super(context);

        this.mContext = context;

        initFocus();
    }

    /**
     * Neither the image nor the visibility changes here; the indicator simply disappears after 800
     * ms unless a newer focus call supersedes this one.
     */
    public void focusFailed() {
        mTimes++;

        new Thread(new SleepThread(mMainHandler, FOCUS_DISAPPEAR, 800, mTimes)).start();
    }

    //刷新聚焦图片
    public void focusSuccess() {
        mTimes++;

        setVisibility(View.VISIBLE);
        // The drawable is loaded from resources and set without the bgcolor color filter that
        // initFocus and startFocusing apply.
        this.setBackground(mContext.getResources().getDrawable(R.drawable.focus_succeed));
        new Thread(new SleepThread(mMainHandler, FOCUS_DISAPPEAR, 800, mTimes)).start();
    }

    public void initFocus() {
        // The literal 1 is the value of Animation.RELATIVE_TO_SELF, so both pivots sit at the
        // view's centre. The view shrinks from double size to normal over 200 ms.
        ScaleAnimation animation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f,
                           1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);

        setmAnimation(animation);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.focus_succeed);
        drawable.setColorFilter(getResources().getColor(R.color.bgcolor), PorterDuff.Mode.SRC_ATOP);

        this.setBackground(drawable);

        // The default handler can be swapped through setmMainHandler. Timers started afterwards
        // post to the new handler.
        setmMainHandler(mHandler);
    }

    public void setmAnimation(Animation mAnimation) {
        this.mAnimation = mAnimation;
    }

    public void setmMainHandler(Handler mMainHandler) {
        this.mMainHandler = mMainHandler;
    }

    /**
     * 刷新（重新设置位置）,开启线程
     */
    public void startFocusing(MotionEvent event) {
        // The square is 60 dp converted to px and offset by half its side so the touch lands at
        // its centre. At 3x density, 180 px and a touch at (500,400) give margins (410,310).
        int pixels = DisplayUtils.dpToPx(getContext(), 60);

        if (this.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // Under a FrameLayout, fresh params replace the old ones. Under a ConstraintLayout,
            // the existing params are edited so their constraints survive. Under any other parent
            // the position is left unchanged.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = (int) event.getX() - pixels / 2;
            layoutParams.topMargin = (int) event.getY() - pixels / 2;
            layoutParams.width = pixels;
            layoutParams.height = pixels;
            this.setLayoutParams(layoutParams);

        } else if (this.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.getLayoutParams();

            layoutParams.leftMargin = (int) event.getX() - pixels / 2;
            layoutParams.topMargin = (int) event.getY() - pixels / 2;
            layoutParams.width = pixels;
            layoutParams.height = pixels;
            this.setLayoutParams(layoutParams);
        }


        // The position is updated on every touch, but the animation and timer start only when the
        // indicator is not already showing.
        if (mFlagShowFocusImage) {
            return;
        } else {
            mFlagShowFocusImage = true;
        }
        mTimes++;

        this.setVisibility(View.VISIBLE);
        this.startAnimation(mAnimation);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.focus_succeed);
        drawable.setColorFilter(getResources().getColor(R.color.bgcolor), PorterDuff.Mode.SRC_ATOP);

        this.setBackground(drawable);
        new Thread(new SleepThread(mMainHandler, FOCUS_DISAPPEAR, 1000, mTimes)).start();
    }

    /**
     * 使聚焦图片消失
     */
    public void stopFocus() {
        // Clearing the flag lets the next startFocusing animate and schedule a new timer.
        mFlagShowFocusImage = false;
        setVisibility(View.INVISIBLE);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        initFocus();
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;

        initFocus();
    }
}
