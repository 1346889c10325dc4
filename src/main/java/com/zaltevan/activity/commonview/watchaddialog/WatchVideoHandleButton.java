/*
 * Button row for a lockable FilterItem that shows a progress button, a pro button and a watch-ad
 * button according to the item's lock type and unlock state. A tap on any of them is forwarded to
 * an OnActionListener together with the matching LockType. bind chooses which buttons are visible
 * and sets the progress button from the downloaded flag and the item's download state. The view
 * listens on the default EventBus: DownloadEvents for the same key update the progress button, and
 * an AdWatchFinish event rebinds it. Registration happens in initViews and bind, guarded against
 * repeats, and is removed in onDetachedFromWindow.
 */
package com.zaltevan.activity.commonview.watchaddialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltevan.activity.commonview.progressroundbutton.AnimButtonLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdStateEvent;
import unnamed.DownloadEvent;
import com.camerafilter.parisanalog.R;
import unnamed.FilterItem;
import unnamed.LockType;
import unnamed.StatsTracker;

import galdevio.camera.com.adslib.AdLoadState;
import galdevio.camera.com.commonlib.PurchaseHelpr;

/**
 * 看广告
 */
public class WatchVideoHandleButton extends FrameLayout  {

    public AnimButtonLayout progressButton;
    public FrameLayout proButton;
    public FrameLayout watchAdButton;
    public TextView proPriceText;
    public TextView watchAdText;
    public ImageView lockIcon;

    /**
     * While this is null, taps on any button do nothing.
     */
    public OnActionListener listener;
    public FilterItem item;

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public WatchVideoHandleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initViews must run first, because applyStyledAttributes colors the views it looks up.
        initViews();
        applyStyledAttributes(attrs);
    }

    public void registerEventBus(){
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void applyStyledAttributes(AttributeSet attrs) {
        // Reads four colors from styleable r with 0 as the default, and 0 means keep the layout's
        // color. A fully transparent color given in XML is therefore ignored as well.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.r);
        int btn_color = ta.getColor(R.styleable.r_watchBtnColor, 0);
        int progress_color = ta.getColor(R.styleable.r_watchProgressColor, 0);
        int progress_background_color = ta.getColor(R.styleable.r_watchProgressBackgroundColor, 0);
        int text_color = ta.getColor(R.styleable.r_watchTextColor, 0);
        // Recycling is done once the four colors are held in ints, so nothing below reads the
        // TypedArray.
        ta.recycle();

        if(btn_color != 0){
            watchAdButton.setBackgroundColor(btn_color);
            progressButton.setBackgroundColor(btn_color);
        }

        if(progress_color != 0){
                progressButton.setProgressBtnBackgroundColor(progress_color);
        }

        if(progress_background_color != 0){
                progressButton.setProgressBtnBackgroundSecondColor(progress_background_color);
        }

        if(text_color != 0){
            watchAdText.setTextColor(text_color);
            proPriceText.setTextColor(text_color);
            progressButton.setTextColor(text_color);
        }
    }
    public void  bind(FilterItem tieZhi){
        item = tieZhi;

        LockType lockType = tieZhi.lockType;
        // The progress button is visible for USE items and for LOCK_WATCHADVIDEO items whose
        // unlock check passes; every other case, LOCK_PRO included, hides it.
        if (lockType != LockType.USE && (lockType != LockType.LOCK_WATCHADVIDEO
                || !PurchaseHelpr.getUnlockStateHasExptime(getContext(), item.getUnlockKey()))) {
            progressButton.setVisibility(GONE);
        } else {
            progressButton.setVisibility(VISIBLE);
            // A downloaded key gets state 2 with text f0, anything else gets state 0 with text t.
            // updateProgressState may still override this from item.downloadState.
            if (StatsTracker.getInstance().isDownloaded(item.getUnlockKey())) {
                progressButton.setCurrentText(getContext().getResources().getString(R.string.f0));
                progressButton.setState(2);
            } else {
                progressButton.setCurrentText(getContext().getResources().getString(R.string.t));
                progressButton.setState(0);
            }
        }

        if(tieZhi.lockType == LockType.LOCK_PRO) {
            proButton.setVisibility(VISIBLE);
        }else{
            proButton.setVisibility(GONE);
        }

        //观看广告
        if(tieZhi.lockType == LockType.LOCK_WATCHADVIDEO) {
            // For ad-locked items this is the reverse of the progress-button check: watch-ad shows
            // exactly when the unlock check fails.
            if (!PurchaseHelpr.getUnlockStateHasExptime(getContext(), item.getUnlockKey())) {//没买
                watchAdButton.setVisibility(VISIBLE);
            } else {
                watchAdButton.setVisibility(GONE);
            }
        }else{
            watchAdButton.setVisibility(GONE);
        }

        // Runs after the downloaded check, so a started, in-progress, failed or finished download
        // recorded on the item takes priority; other states keep what bind set.
        updateProgressState();

        // bind registers again because onDetachedFromWindow unregisters; the isRegistered guard
        // makes repeated calls do nothing.
        registerEventBus();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.o0, this);

        progressButton = findViewById(R.id.T0);
        proButton =  findViewById(R.id.V2);
        proPriceText = findViewById(R.id.X2);
        watchAdButton =  findViewById(R.id.H4);
        watchAdText =  findViewById(R.id.I4);
        lockIcon = findViewById(R.id.R);


        // Sends USE with the current downloaded flag for the key, so the listener decides between
        // starting a download and applying the item.
        progressButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null && item != null) {
                    listener.onItemAction(item, LockType.USE,StatsTracker.getInstance().isDownloaded(item.getUnlockKey()));
                }
            }
        });

        watchAdButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemAction(item, LockType.LOCK_WATCHADVIDEO,false);
                }
            }
        });

        proButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemAction(item, LockType.LOCK_PRO,false);
                }
            }
        });

        registerEventBus();
    }

    /**
     * Maps the item's download state onto the progress button; any state not listed leaves the
     * button unchanged.
     */
    public final void updateProgressState() {
        switch (item.downloadState){
            case Download_Start:
                progressButton.setState(1);
                progressButton.setProgressText("", 0);
                break;
            case Download_Progress:
                progressButton.setState(1);
                progressButton.setProgressText("", item.downloadProgress*100);
                break;
            // A failed download goes back to state 0, the same state bind uses for items that are
            // not downloaded, but with text s.
            case Download_Failed:
                progressButton.setState(0);
                progressButton.setCurrentText(getResources().getString(R.string.s));
                break;
            case Download_Success:
                progressButton.setState(2);
                progressButton.setCurrentText(getResources().getString(R.string.f0));
                break;
            default:

        }
    }

    /**
     * 切换为等待状态的显示
     */
    public void showWatchAdPending(){
        //隐藏锁图标
        lockIcon.setVisibility(GONE);
        //更换文案
        watchAdText.setText(getContext().getString(R.string.d0));
        //更换按钮背景
        watchAdButton.setBackgroundResource(R.drawable.b);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops events reaching a view that is off screen; a later bind
        // registers it again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the button can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DownloadEvent event) {
        // Matched by key, since events carry their own item copy; only state and progress are
        // taken from it.
        if (item != null && event.item.getKey().equals(item.getKey())) {//同一个包下载中
            // Only these two fields are copied, so the bound item keeps its own identity and lock
            // data.
            item.downloadState = event.item.downloadState;
            item.downloadProgress = event.item.downloadProgress;

            updateProgressState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final AdStateEvent event) {
        // Only AdWatchFinish for this item's key rebinds; bind re-runs the unlock checks so the
        // visible buttons follow the new unlock state. Other ad states are ignored.
        if (item != null && event.item.getKey().equals(item.getKey()) ) {

            if(event.state == AdLoadState.AdWatchFinish){
                bind(item);
            }
        }
    }

    /**
     * action is the LockType of the tapped button; has_download is computed only for USE, and the
     * other buttons always pass false.
     */
    public interface OnActionListener{
        void  onItemAction(FilterItem tieZhi, LockType action, boolean has_download);
    }

}
