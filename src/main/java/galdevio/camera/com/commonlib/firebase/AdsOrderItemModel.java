/*
 * One entry of an AdsItemModel order list, read from JSON by Gson.
 */
package galdevio.camera.com.commonlib.firebase;

/**
 * One network in an ad order list; an entry loads when nextInt(100) < rate.
 */
public class AdsOrderItemModel {
    private String name = "";
    /**
     * A rate of 100 always passes nextInt(100) < rate, and 0 never does. Only name has a setter,
     * so the other fields come from the JSON or keep these initial values.
     */
    private int rate = 100;
    private String imageUrl = "";
    private String clickUrl = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRate() {
        return rate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
