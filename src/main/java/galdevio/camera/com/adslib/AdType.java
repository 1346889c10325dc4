/*
 * Each constant carries its own string for curString(). Not all of them are the lowercase constant
 * name; AppLovin keeps its capitals.
 */
package galdevio.camera.com.adslib;

/**
 * The ad networks; curString() is the name the remote-config order lists use.
 */
public enum AdType {
    None("none"), Facebook("facebook"), Admob("admob"), UPLTV("upltv"), LocalAd("localad"),
    AppLovin("AppLovin"), Vungle("vungle");

    private final String name;

    AdType(String name) {
        this.name = name;
    }

    public String curString() {
        return name;
    }
}
