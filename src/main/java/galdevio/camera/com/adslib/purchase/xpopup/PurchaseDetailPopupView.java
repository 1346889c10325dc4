/*
 * Shows a bottom popup that offers a purchase. `initPopupContent` labels the buy button with the
 * formatted price and forwards taps to the delegate. It also fills the detail card with the
 * delegate's image list and caption, so `setCallback` must be called before the popup is built.
 * `onShow` then scrolls the card's image list to its end.
 */
package galdevio.camera.com.adslib.purchase.xpopup;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.util.XPopupUtils;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.commonlib.PurchaseHelpr;

public class PurchaseDetailPopupView extends BottomPopupView {

    public PurchaseDetailItemView filtercarditemView;

    private PurchaseDetailDelegate mDelegate;

    public PurchaseDetailPopupView(Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.xpopup_purchasedetail; // 将布局文件转换成View添加到内container中
    }

    @Override
    public int getMaxHeight() {
        // The popup is capped at 85% of screen height; for example, a 2000 px screen gives at most
        // 1700 px.
        return (int)(XPopupUtils.getScreenHeight(getContext()) * .85f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onShow() {
        super.onShow();
        // `filtercarditemView` is assigned in `initPopupContent`, so this relies on that having
        // run before the popup is shown.
        filtercarditemView.showFilterListView();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void initPopupContent() {
        super.initPopupContent();
        PurchaseDetailItemView carditemView = (PurchaseDetailItemView)findViewById(R.id.filtercardview);

        Button purchaseBtn = (Button)findViewById(R.id.purchasebutton);
        String price = PurchaseHelpr.allBuyPrice(getContext(), "-");
        String format = getResources().getString(R.string.unlock_forever);
        // The price string fills the placeholder in the `unlock_forever` format resource.
        String str = String.format(format, price);
        purchaseBtn.setText(str);
        purchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // With no delegate a tap does nothing. Anything the delegate throws is logged
                    // rather than propagated.
                    if(mDelegate != null){
                        mDelegate.purchaseClicked();
                    }
                }catch (Throwable e){
                    ErrorLogger.logError(e);
                }
            }
        });

        // This is the same view id as `carditemView` above, so both variables refer to one view.
        filtercarditemView = (PurchaseDetailItemView)findViewById(R.id.filtercardview);
        if(mDelegate != null){
            // A null list or null caption leaves the layout's defaults in place.
            if(mDelegate.getDetailItemList() != null){
                filtercarditemView.setDataList(mDelegate.getDetailItemList());
            }
            if(mDelegate.getpurchaseContentStr() != null){
                carditemView.setDataContent(mDelegate.getpurchaseContentStr());
            }
        }
    }

    public void setCallback(PurchaseDetailDelegate callback) {
        this.mDelegate = callback;
    }
}
