/*
 * Keeps a single purchase-detail popup per helper instance. The popup is created on the first show
 * and reused afterwards, and the helper can dismiss it and report whether it is visible. Errors
 * during show and dismiss are logged instead of thrown.
 */
package galdevio.camera.com.adslib.purchase.xpopup;

import android.app.Activity;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

import com.lxj.xpopup.XPopup;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;

public class PurchaseDialogHelpr {
    public BasePopupView popupView = null;

    public void showPurchaseDetailView(Context context, PurchaseDetailDelegate delegate) {
        try{
            // Only the first call builds the popup; later calls reuse it and ignore the new
            // context and delegate.
            if(popupView == null){
                PurchaseDetailPopupView confirmPopupView = new PurchaseDetailPopupView(context);
                confirmPopupView.setCallback(delegate);
                // The context is cast to `Activity`. A non-Activity context throws here and is
                // logged, and `popupView` stays null, so the next call tries to build again.
                popupView = new XPopup.Builder(context)
                        .maxHeight(DisplayUtils.getDisplayMetrics((Activity) context).heightPixels)
                        .hasShadowBg(Boolean.FALSE)
                        .asCustom(confirmPopupView);
            }
            popupView.show();
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public void dismissPurchaseDetailView(){
        try{
            if(popupView != null){
                popupView.dismiss();
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public boolean isShowState(){
        if(popupView != null && popupView.isShow() == true){
            return true;
        }
        return false;
    }
}
