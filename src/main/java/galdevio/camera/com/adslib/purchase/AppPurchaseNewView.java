/*
 * Shows a slide-in panel offering two ways to unlock locked resources: a one-time "alllock" in-app
 * purchase through the Checkout billing library, or watching a reward or full-screen ad. When the
 * view lives in an Activity, setup starts a checkout, creates a purchase flow and loads the
 * inventory. The inventory callback stores the purchase state and price through PurchaseHelpr and
 * refreshes the price label. Ad callbacks registered by addAdListener grant curunlockday days to
 * each entry of PurchaseHelpr's lock list, then hide the panel. The host must forward
 * onActivityResult and onDestroy so the checkout sees billing results and is stopped.
 */
package galdevio.camera.com.adslib.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import org.solovyev.android.checkout.ActivityCheckout;
import com.github.florent37.viewanimator.AnimationListener;
import org.solovyev.android.checkout.Checkout;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Sku;
import com.github.florent37.viewanimator.ViewAnimator;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.dialog.NormalDialogHelpr;
import galdevio.camera.com.adslib.rewardads.AdwardBaseUtil;
import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.adslib.screenad.ScreenAdListener;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;

public class AppPurchaseNewView extends FrameLayout {

    private TextView watchadtextview;
    private ConstraintLayout watchAdVideoButton;
    private ProgressBar adloadingbar;
    private LinearLayout apppurchasecontainer;
    private TextView textview_unlockall_price;
    private FrameLayout button_unlocall;

    public AppPurchaseNewView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initview();
    }

    public AppPurchaseNewView(Context context) {
        super(context);

        initview();
    }

    /**
     * Created only when the context is an Activity; otherwise it stays null, and onActivityResult,
     * onDestroy and startPurchase do nothing.
     */
    private ActivityCheckout mCheckout = null;

    /**
     * Receives the result of the inventory load started in initview.
     */
    public class InventoryCallback implements Inventory.Callback {
        private InventoryCallback() {}

        @Override public void onLoaded(Inventory.Products products) {
            // Inventory results are applied on the main thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result skips the store updates but still refreshes the label
                    // from the stored state.
                    if(products != null && products.size() > 0){
                        Inventory.Product product = products.get("inapp");
                        // Records whether "alllock" is owned, and stores its listed price only
                        // when the SKU came back.
                        PurchaseHelpr.setHasAllBuy(getContext(),product.isPurchased("alllock"));
                        Sku sku = product.getSku("alllock");
                        if(sku != null){
                            PurchaseHelpr.setAllBuyPrice(getContext(),sku.price);
                        }
                    }
                    handleTextViewText();
                }
            });
        }
    }

    /**
     * Set when the user asks for an ad that is not loaded yet, so the next load callback shows it
     * at once instead of only revealing the button; cleared on load, on failure and when the panel
     * hides.
     */
    private boolean needAdwardShowAds = false;
    private boolean gotoShowScreenAds = false;
    /**
     * Days granted to each locked resource after an ad unlock; the show methods overwrite it, and
     * it is 3 by default.
     */
    public int curunlockday = 3;

    /**
     * Views must be looked up before the checkout and listeners touch them, and the last two calls
     * leave both this view and its container GONE until a show method runs.
     */
    public void initview(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_apppurchase_new, this, true);

        watchadtextview = (TextView)findViewById(R.id.watchadtextview);
        adloadingbar = (ProgressBar)findViewById(R.id.adloadingbar);
        apppurchasecontainer = (LinearLayout)findViewById(R.id.apppurchasecontainer);
        watchAdVideoButton = (ConstraintLayout)findViewById(R.id.button_unlockfilter_withwatchvideo);
        textview_unlockall_price = (TextView)findViewById(R.id.textview_unlockall_price);
        button_unlocall = (FrameLayout)findViewById(R.id.button_unlocall);

        if(getContext() instanceof Activity){
            mCheckout = Checkout.forActivity((Activity) getContext(),PurchaseHelpr.getBilling(getContext()));
            // The checkout is started and its purchase flow created up front, because
            // startPurchase hands mCheckout.getPurchaseFlow() to each purchase request.
            mCheckout.start();
            mCheckout.createPurchaseFlow(new PurchaseListener());
            Inventory inventory = mCheckout.makeInventory();
            ArrayList<String> skuIds = new ArrayList<>();
            skuIds.add("alllock");
            // Requests all purchases plus details for the single "alllock" SKU of the "inapp"
            // product, the same keys the callback reads.
            Inventory.Request ireq = Inventory.Request.create().loadAllPurchases().
                    loadSkus("inapp",skuIds);
            inventory.load(ireq,new InventoryCallback());
        }
        // Prefers a loaded reward ad, then a loaded full-screen ad. With neither, it sets
        // needAdwardShowAds and starts a reward load, leaving the spinner up until onViewAdLoad or
        // onViewAdFailed. The casts assume the view sits in an Activity.
        watchAdVideoButton.setOnClickListener(view -> {
            showAdLoadingView(true);
            if(AdwardLibManager.getInstance().isAdLoaded() ){
                // Registers this view's listeners again right before showing, so the result
                // callbacks come back here.
                addAdListener();
                AdwardLibManager.getInstance().showAd((Activity) getContext());
            }else if(ScreenPureAdHelpr.instance().isAdLoad()){
                addAdListener();
                ScreenPureAdHelpr.instance().showAd((Activity) getContext());
            }
            else{
                needAdwardShowAds = true;
                AdwardLibManager.getInstance().loadAd(getContext());
            }
        });
        button_unlocall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startPurchase("alllock");
            }
        });

        // Registers the ad callbacks and sets the ad button from what is already loaded, starting
        // a reward load if nothing is.
        addAdListener();
        updateAdwardView();

        showAdLoadingView(false);
        handleTextViewText();

        setVisibility(GONE);
        apppurchasecontainer.setVisibility(GONE);
    }

    /**
     * Only ever switches the label to the restore-success text; when nothing is bought, the
     * layout's own text stays.
     */
    private void handleTextViewText(){
        if(textview_unlockall_price != null){
            if(PurchaseHelpr.hasAllBuy(getContext())){
                textview_unlockall_price.setText(R.string.restore_success);
            }
        }
    }

    public class PurchaseListener extends EmptyRequestListener<Purchase>{
        private PurchaseListener() {}

        /**
         * Only the "alllock" SKU changes stored state; other SKUs and errors leave everything as
         * it was.
         */
        @Override public void onSuccess(Purchase purchase) {
            if(purchase.sku.equalsIgnoreCase("alllock")){
                PurchaseHelpr.setHasAllBuy(getContext(),true);
            }
        }
        @Override public void onError(int response, Exception ex) {
        }
    }

    /**
     * While an ad is pending, the spinner shows and the button is disabled, so repeated taps
     * cannot start a second request.
     */
    private void showAdLoadingView(boolean show){
        if(show){
            adloadingbar.setVisibility(VISIBLE);
            watchAdVideoButton.setEnabled(false);
        }else{
            watchAdVideoButton.setEnabled(true);
            adloadingbar.setVisibility(GONE);
        }
    }

    /**
     * Sets callbacks on both the reward-ad manager and the full-screen ad helper; a finished
     * reward ad and a displayed full-screen ad grant the same unlock.
     */
    public void addAdListener(){
        AdwardLibManager.getInstance().setScreenListener(new AdwardBaseUtil.AdwardAdLoadListener() {
            @Override
            public void onViewAdLoad(AdwardBaseUtil adwardBaseUtil) {
                // A load the user was waiting for is shown at once; any other load only reveals
                // the ad button.
                if(needAdwardShowAds){
                    needAdwardShowAds = false;
                    AdwardLibManager.getInstance().showAd((Activity) getContext());
                }else{
                    updateAdwardView();
                }
            }

            @Override
            public void onViewAdFailed(AdwardBaseUtil adwardBaseUtil) {
                if(needAdwardShowAds){
                    needAdwardShowAds = false;
                    showAdLoadingView(false);
                }
            }

            @Override
            public void onViewAdWatchFailed(AdwardBaseUtil adwardBaseUtil) {
                // The failure dialog and spinner reset are skipped while the panel is hidden, but
                // a fresh reward ad is requested either way.
                if(getVisibility() == VISIBLE){
                    NormalDialogHelpr.Companion.showNormalSingleSureDlg((Activity) getContext(),R.string.watchadforfree_failed_new);
                    showAdLoadingView(false);
                }
                AdwardLibManager.getInstance().loadAd(getContext());
            }

            @Override
            public void onViewAdWatchFinish(AdwardBaseUtil adwardBaseUtil) {
                // Example: with two entries in the lock list and curunlockday 3, each entry gets
                // addResUnlockExpTime with 3. The list is then cleared so those entries are not
                // extended again.
                ArrayList<String> strArrayList = PurchaseHelpr.getAllLockList();
                for(int i = 0 ; i < strArrayList.size() ; i++){
                    String type = strArrayList.get(i);
                    PurchaseHelpr.addResUnlockExpTime(getContext(),type,curunlockday);
                }
                PurchaseHelpr.clearLockstrList();
                NormalDialogHelpr.Companion.showNormalSingleSureDlg((Activity) getContext(),R.string.unlock_success_new);
                showAdLoadingView(false);
                hideAppPurchaseViewToptoBottom();
                // Reloads so another reward ad is ready for the next request.
                AdwardLibManager.getInstance().loadAd(getContext());
            }

        });

        ScreenPureAdHelpr.instance().setScreenAdListener(new ScreenAdListener() {
            @Override
            public void screenAdDisplayed() {
                // A full-screen ad grants the unlock as soon as it is displayed, not when it
                // closes; dismissal only starts loading the next one.
                ArrayList<String> strArrayList = PurchaseHelpr.getAllLockList();
                for(int i = 0 ; i < strArrayList.size() ; i++){
                    String type = strArrayList.get(i);
                    PurchaseHelpr.addResUnlockExpTime(getContext(),type,curunlockday);
                }
                PurchaseHelpr.clearLockstrList();
                NormalDialogHelpr.Companion.showNormalSingleSureDlg((Activity) getContext(),R.string.unlock_success_new);
                showAdLoadingView(false);
                hideAppPurchaseViewToptoBottom();
            }

            @Override
            public void screenAdDismiss() {
                ScreenPureAdHelpr.instance().startLoadAd(getContext());
            }
        });
    }

    /**
     * Clears only the reward-ad listener; called on detach so that manager stops calling back into
     * a detached view.
     */
    public void removeAdListener(){
        AdwardLibManager.getInstance().setScreenListener(null);
    }

    @Override
    public void onDetachedFromWindow() {
        removeAdListener();
        super.onDetachedFromWindow();
    }

    /**
     * Clears the pending-ad flag so a late ad load does not pop up after the panel closes. It then
     * slides the container down by 80dp over 300 ms, then hides the container and this view. It
     * does nothing if the container is already hidden.
     */
    public void hideAppPurchaseView(){
        needAdwardShowAds = false;
        gotoShowScreenAds = false;

        if(apppurchasecontainer.getVisibility() == View.VISIBLE){
            int fullHeight = DisplayUtils.dpToPx(getContext(),80);
            ViewAnimator.animate(apppurchasecontainer)
                    .duration(300)
                    .interpolator(new AccelerateInterpolator())
                    .translationY(0, fullHeight)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            apppurchasecontainer.setVisibility(GONE);
                            setVisibility(GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Works like hideAppPurchaseView but slides the container up by 80dp; the ad-unlock callbacks
     * use this one.
     */
    public void hideAppPurchaseViewToptoBottom(){
        needAdwardShowAds = false;
        gotoShowScreenAds = false;

        if(apppurchasecontainer.getVisibility() == View.VISIBLE){
            int fullHeight = -DisplayUtils.dpToPx(getContext(),80);
            ViewAnimator.animate(apppurchasecontainer)
                    .duration(300)
                    .interpolator(new AccelerateInterpolator())
                    .translationY(0, fullHeight)
                    .onStop(new AnimationListener.Stop() {
                        @Override
                        public void onStop() {
                            apppurchasecontainer.setVisibility(GONE);
                            setVisibility(GONE);
                        }
                    })
                    .start();
        }
    }

    /**
     * Shortcut that uses the default of 3 unlock days.
     */
    public void showAppPurchaseView(boolean animi){
        showAppPurchaseView(3,animi);
    }

    public void showAppPurchaseViewToptoBottom(){
        showAppPurchaseViewToptoBottom(3);
    }

    /**
     * Must be called from the host Activity's onActivityResult so the checkout can complete a
     * purchase flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCheckout != null) {
            mCheckout.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The host should call this when the Activity is destroyed, to stop the checkout started in
     * initview.
     */
    public void onDestroy(){
        if (mCheckout != null) {
            mCheckout.stop();
        }
    }

    public void startPurchase(final String skustr){
        if (mCheckout != null){
            // whenReady defers the request until billing is connected; the result reaches
            // PurchaseListener through the purchase flow created in initview.
            mCheckout.whenReady(new Checkout.EmptyListener() {
                @Override public void onReady(BillingRequests purchaseFlow) {
                    purchaseFlow.purchase("inapp",skustr, null, mCheckout.getPurchaseFlow());
                }
            });
        }
    }

    /**
     * Keeps the ad button visible only while one of the two ads is ready. Otherwise it starts a
     * reward load, and onViewAdLoad calls back here to reveal the button.
     */
    public void updateAdwardView(){
        if(AdwardLibManager.getInstance().isAdLoaded() || ScreenPureAdHelpr.instance().isAdLoad()){
            watchAdVideoButton.setVisibility(VISIBLE);
        }else{
            watchAdVideoButton.setVisibility(GONE);
            AdwardLibManager.getInstance().loadAd(getContext());
        }
    }

    public void showAppPurchaseViewToptoBottom(int unlockday){
        try{
            curunlockday = unlockday;
            updateAdwardView();
            // The hours shown are unlockday * 24; for example, 3 days gives "72", passed as the
            // second format argument of unlock_24hours.
            String strshow = String.format(getContext().getResources().getString(R.string.unlock_24hours), "it", String.valueOf(unlockday * 24));
            watchadtextview.setText(String.format("%s(%s)", getContext().getResources().getString(R.string.watchad), strshow));
            // The label is refreshed even when the panel is already visible, but the entrance
            // animation runs only from the hidden state.
            if (getVisibility() == View.VISIBLE) {
                return;
            }
            showAdLoadingView(false);
            setVisibility(View.VISIBLE);
            bringToFront();

            apppurchasecontainer.setVisibility(View.VISIBLE);
            apppurchasecontainer.bringToFront();
            // Slides the container down from 80dp above its resting place.
            ViewAnimator.animate(apppurchasecontainer)
                    .duration(300)
                    .interpolator(new DecelerateInterpolator())
                    .translationY(-DisplayUtils.dpToPx(getContext(), 80), 0)
                    .start();
        }catch (Throwable e){
            // Any failure while building text or animating is logged instead of reaching the
            // caller.
            ErrorLogger.log(e);
        }
    }

    public void showAppPurchaseView(int unlockday,boolean animi){
        try{
            curunlockday = unlockday;
            updateAdwardView();
            String strshow = String.format(getContext().getResources().getString(R.string.unlock_24hours), "it", String.valueOf(unlockday * 24));
            watchadtextview.setText(String.format("%s(%s)", getContext().getResources().getString(R.string.watchad), strshow));
            showAdLoadingView(false);
            setVisibility(View.VISIBLE);
            bringToFront();

            // Animates again when the container is hidden or animi is true; with the container
            // visible and animi false, only the texts and button update.
            if(apppurchasecontainer.getVisibility() == View.VISIBLE && !animi){
                //nothing to do
            }else{
                apppurchasecontainer.setVisibility(View.VISIBLE);
                apppurchasecontainer.bringToFront();
                // Slides the container up from 80dp below its resting place.
                ViewAnimator.animate(apppurchasecontainer)
                        .duration(300)
                        .interpolator(new DecelerateInterpolator())
                        .translationY(DisplayUtils.dpToPx(getContext(), 80),0)
                        .start();
            }
        }catch (Throwable e){
            ErrorLogger.log(e);
        }
    }

    /**
     * Colors only the sliding container, not the outer view.
     */
    public void setAppPurchaseBg(int color) {
        apppurchasecontainer.setBackgroundColor(color);
    }

}
