/*
 * Creates a Checkout for the activity in onCreate with a single purchase flow, whose success marks
 * everything bought and closes the sheet. startPurchase shows the sheet, and its buy button waits
 * for billing to be ready before launching the all-items purchase through that flow. The billing
 * result arrives through onActivityResult and must be forwarded to Checkout for the flow to
 * finish. onDestroy stops Checkout and frees the banner.
 */
package galdevio.camera.com.adslib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;

import java.util.ArrayList;

import galdevio.camera.com.adslib.banneradnew.BannerNewHelpr;
import galdevio.camera.com.adslib.purchase.xpopup.PurchaseDetailDelegate;
import galdevio.camera.com.adslib.purchase.xpopup.PurchaseDialogHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.activity.BaseActivity;

/**
 * A screen with a banner and the "buy all" sheet; buying goes through Checkout.
 */
public class AdBaseActivity extends BaseActivity {
    private ActivityCheckout mCheckout;
    private final PurchaseDialogHelpr purchaseDialogHelpr = new PurchaseDialogHelpr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCheckout = Checkout.forActivity(this, PurchaseHelpr.getBilling(this));
        mCheckout.start();
        // Created once here, before any startPurchase, because the buy button passes
        // getPurchaseFlow() to the request.
        mCheckout.createPurchaseFlow(new EmptyRequestListener<Purchase>() {
            @Override
            public void onSuccess(Purchase purchase) {
                PurchaseHelpr.setHasAllBuy(AdBaseActivity.this, true);
                purchaseDialogHelpr.dismissPurchaseDetailView();
            }
        });
    }

    /** The banner for users who have not bought everything; others get no banner slot. */
    public void createBannerAd(ViewGroup container) {
        // Checked only when the banner is created; a purchase made later does not hide a banner
        // that is already shown.
        if (PurchaseHelpr.hasAllBuy(this)) {
            container.setVisibility(View.GONE);
            return;
        }
        BannerNewHelpr.instance().createNativeAds(this, container);
    }

    @Override
    public void startPurchase() {
        purchaseDialogHelpr.showPurchaseDetailView(this, new PurchaseDetailDelegate() {
            @Override
            public void purchaseClicked() {
                // whenReady runs the request once billing is connected, so a tap made right after
                // start is not lost.
                mCheckout.whenReady(new Checkout.EmptyListener() {
                    @Override
                    public void onReady(BillingRequests requests) {
                        requests.purchase(ProductTypes.IN_APP, PurchaseHelpr.ALLFURTURE_PURCHASE, null, mCheckout.getPurchaseFlow());
                    }
                });
            }

            @Override
            public ArrayList<String> getDetailItemList() {
                return new ArrayList<>();
            }

            @Override
            public String getpurchaseContentStr() {
                return getString(R.string.purchase_content);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this the purchase flow never sees the billing screen's result and onSuccess is
        // not called.
        mCheckout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stopped to match the start in onCreate.
        mCheckout.stop();
        BannerNewHelpr.instance().destoryAds(this);
        super.onDestroy();
    }
}
