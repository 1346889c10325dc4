/*
 * Implemented by the sheet's owner; the sheet calls back for the click, the item list and the
 * text.
 */
package galdevio.camera.com.adslib.purchase.xpopup;

import java.util.ArrayList;

/**
 * What the purchase sheet asks of its owner.
 */
public interface PurchaseDetailDelegate {
    void purchaseClicked();

    ArrayList<String> getDetailItemList();

    String getpurchaseContentStr();
}
