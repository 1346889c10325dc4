/*
 * Handles unlocks of locked items through one shared instance. showUnlockDialog sends a pro item
 * to the purchase flow and any other item to the tip dialog. showRewardVideo records the activity
 * and item, registers itself as the ad listener, and shows the rewarded ad or starts loading it.
 * The ad callbacks then either grant the unlock and post an AdStateEvent or report failure, and
 * they clear the pending item so each request is settled once.
 */
package unnamed;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.zaltevan.activity.commonview.watchaddialog.WatchVideoTipDialogView;

import org.greenrobot.eventbus.EventBus;

import galdevio.camera.com.adslib.AdLoadState;
import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.dialog.NormalDialogHelpr;
import galdevio.camera.com.adslib.rewardads.AdwardBaseUtil;
import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.activity.BaseActivity;

/**
 * Unlock coordinator: a locked item asks for its unlock here. An ad-locked item gets the tip
 * dialog, whose watch button plays a rewarded ad; only a reward earned to the end unlocks the
 * item, for its days, and then an AdStateEvent tells the waiting views. A purchase-locked item
 * goes to the purchase sheet.
 */
public class EventBus2 implements AdwardBaseUtil.AdwardAdLoadListener {

    /**
     * Only one instance exists, so there is only one pending unlock at a time, and a second
     * request replaces the first.
     */
    private static final EventBus2 INSTANCE = new EventBus2();
    /** Days an ad unlocks when the item names none (the tip's "24 hours"). */
    static final int DEFAULT_UNLOCK_DAYS = 1;

    private Activity activity;
    private FilterItem pendingItem;
    private WatchVideoTipDialogView waitingDialog;

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void showUnlockDialog(Activity activity, FilterItem item) {
        if (item.lockType == LockType.LOCK_PRO) {
            // For an activity that is not a BaseActivity, nothing is shown.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).startPurchase();
            }
            return;
        }
        new XPopup.Builder(activity).asCustom(new WatchVideoTipDialogView(activity, item, false)).show();
    }

    /** Plays the rewarded ad for item; while it loads, the tip dialog waits in its pending state. */
    public void showRewardVideo(Activity activity, FilterItem item) {
        this.activity = activity;
        pendingItem = item;
        AdwardLibManager ads = AdwardLibManager.getInstance();
        // The listener is set again on every request so that this request's callbacks arrive here.
        ads.setScreenListener(this);
        if (ads.isAdLoaded()) {
            ads.showAd(activity);
        } else {
            waitingDialog = new WatchVideoTipDialogView(activity, item, true);
            new XPopup.Builder(activity).asCustom(waitingDialog).show();
            // The ad loads in the background, and onViewAdLoad then closes the waiting dialog and
            // shows the ad.
            ads.loadAd(activity);
        }
    }

    @Override
    public void onViewAdLoad(AdwardBaseUtil ad) {
        // Acts only when this class opened a waiting dialog. A load that finishes with no dialog
        // open shows no ad.
        if (waitingDialog != null && activity != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
            AdwardLibManager.getInstance().showAd(activity);
        }
    }

    @Override
    public void onViewAdFailed(AdwardBaseUtil ad) {
        onViewAdWatchFailed(ad);
    }

    @Override
    public void onViewAdWatchFinish(AdwardBaseUtil ad) {
        FilterItem item = pendingItem;
        // pendingItem is cleared before the grant, so a repeated finish callback cannot grant
        // twice.
        if (item == null || activity == null) return;
        pendingItem = null;
        PurchaseHelpr.addResUnlockExpTime(activity, item.getUnlockKey(),
                item.unlockDay > 0 ? item.unlockDay : DEFAULT_UNLOCK_DAYS);
        EventBus.getDefault().post(new AdStateEvent(item, AdLoadState.AdWatchFinish));
    }

    /** No ad, or closed before the end: the item stays locked and the user is told. */
    @Override
    public void onViewAdWatchFailed(AdwardBaseUtil ad) {
        // Returns when nothing is pending, for example after the reward has already been granted.
        if (pendingItem == null || activity == null) return;
        pendingItem = null;
        if (waitingDialog != null) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
        NormalDialogHelpr.Companion.showNormalSingleSureDlg(activity, R.string.watchadforfree_failed_new);
    }

    /** Forgets the screen waiting for an unlock. */
    public void clear() {
        // With the activity null, later ad callbacks return without acting.
        activity = null;
        pendingItem = null;
        waitingDialog = null;
    }
}
