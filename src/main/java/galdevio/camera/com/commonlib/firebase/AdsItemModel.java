/*
 * Plain holder that Gson fills from a remote JSON ad setting: a show rate and an ordered list of
 * networks.
 */
package galdevio.camera.com.commonlib.firebase;

import java.util.ArrayList;

/**
 * An ad format's remote settings: how often it shows and the order of networks tried.
 */
public class AdsItemModel {
    /**
     * Stays 100 when the JSON omits showRate. orderList stays null when the list is absent.
     */
    private int showRate = 100;
    private ArrayList<AdsOrderItemModel> orderList;

    public int getShowRate() {
        return showRate;
    }

    public void setShowRate(int showRate) {
        this.showRate = showRate;
    }

    public ArrayList<AdsOrderItemModel> getOrderList() {
        return orderList;
    }

    public void setOrderList(ArrayList<AdsOrderItemModel> orderList) {
        this.orderList = orderList;
    }
}
