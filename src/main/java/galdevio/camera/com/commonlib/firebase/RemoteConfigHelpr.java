/*
 * Singleton that mirrors Remote Config into its public fields by reflection. The constructor
 * registers every public instance field's starting value as that key's default. fetchData then
 * fetches, activates and writes the values back into the same fields according to each field's
 * type. The ad models are parsed lazily from JSON and cached in models. That cache is emptied
 * after every read, so the next lookup parses the fresh strings.
 */
package galdevio.camera.com.commonlib.firebase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorLogger;

/**
 * Remote settings. Each public field is a Remote Config key of the same name whose default is the
 * field's initial value; fetchData copies the fetched values into the fields. The ad models are
 * JSON under the keys bannerModel, nativeAdModel, nativeAdIconModel, screenAdModel, adwardAdModel.
 */
public class RemoteConfigHelpr {
    private static RemoteConfigHelpr instance;

    public String AdmobBannerAdKey = "";
    public String AdmobScreenAdKey = "";
    public String AdmobRewardAdKey = "";
    public String AdmobNativeIconAdKey = "";
    public String AdmobOpenAdKey = "";
    public String AdcolonyScreenAdKey = "";
    public String AdcolonyBannerAdKey = "";
    public String AdcolonyRewardAdKey = "";
    public String FBGiftNativeAdKey = "";
    public String FBNativeAdKey = "";
    public String rootDialogTitle = "";
    public String rootDialogContent = "";
    public String rootDialogButtonText = "";
    public String rootDialogButtonUrl = "";
    public String localUpdateLogStr = "";
    public String collageBgJson = "";
    public String fontInfoJson = "";
    public String tiezhiInfoJson = "";
    public boolean needShowRooDialog = false;
    public int canShowFBNativeAdRate = 100;
    public int canShowAdmobRewardAdRate = 100;
    public int randomShowAds = 30;
    public int screenAdMaxShowNum = 3;
    public int appOpenNumChangeScreenAdShow = 3;
    public int maxOpenNumInAlbum = 2;
    /**
     * As the only double field, it is filled by the last, catch-all branch of readValues.
     */
    public double ScreenAdShowSpacingTime = 3;

    /**
     * Parsed ad models by key. A null result is cached too, so bad JSON is parsed only once per
     * fetch.
     */
    private final Map<String, AdsItemModel> models = new HashMap<>();

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized RemoteConfigHelpr instance() {
        if (instance == null) {
            instance = new RemoteConfigHelpr();
        }
        return instance;
    }

    private RemoteConfigHelpr() {
        Map<String, Object> defaults = new HashMap<>();
        try {
            for (Field field : configFields()) {
                // Each field's initial value becomes its default, e.g. randomShowAds registers 30.
                // Ints are boxed as Integer and the double as Double.
                defaults.put(field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            ErrorLogger.log(e);
        }
        // Registration is asynchronous. The getters return these defaults until fetched values are
        // activated.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
    }

    /** Fetches and activates, copies the values into the fields, then runs onDone if given. */
    public void fetchData(Runnable onDone) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The listener runs when the task completes, whether or not the fetch succeeded, so the
        // fields are refreshed from whatever values are active and onDone still runs.
        config.fetchAndActivate().addOnCompleteListener(task -> {
            readValues(config);
            if (onDone != null) {
                onDone.run();
            }
        });
    }

    private void readValues(FirebaseRemoteConfig config) {
        try {
            for (Field field : configFields()) {
                String key = field.getName();
                Class<?> type = field.getType();
                // Fields are filled according to their type. Ints are read as long and narrowed,
                // and any type not listed here falls to setDouble.
                if (type == String.class) field.set(this, config.getString(key));
                else if (type == boolean.class) field.setBoolean(this, config.getBoolean(key));
                else if (type == int.class) field.setInt(this, (int) config.getLong(key));
                else field.setDouble(this, config.getDouble(key));
            }
            // Clearing after the fields are written drops models parsed from the old strings. It
            // is skipped if reflection throws.
            models.clear();
        } catch (IllegalAccessException e) {
            ErrorLogger.log(e);
        }
    }

    private Field[] configFields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        // getDeclaredFields leaves out inherited fields. The public, non-static filter then leaves
        // out instance and models, so only config keys remain.
        for (Field field : RemoteConfigHelpr.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isPublic(mod) && !Modifier.isStatic(mod)) fields.add(field);
        }
        return fields.toArray(new Field[0]);
    }

    /** The model under key, or null when none is configured (callers then use their own order). */
    private AdsItemModel getModel(String key) {
        // Uses containsKey rather than a null check, so a cached null is not parsed again.
        if (!models.containsKey(key)) {
            AdsItemModel model = null;
            try {
                // Malformed JSON throws, is logged and leaves null as the cached model.
                model = new Gson().fromJson(FirebaseRemoteConfig.getInstance().getString(key), AdsItemModel.class);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            models.put(key, model);
        }
        return models.get(key);
    }

    public AdsItemModel getBannerModel() {
        return getModel("bannerModel");
    }

    public AdsItemModel getNativeAdModel() {
        return getModel("nativeAdModel");
    }

    public AdsItemModel getNativeAdIconModel() {
        return getModel("nativeAdIconModel");
    }

    public AdsItemModel getScreenAdModel() {
        return getModel("screenAdModel");
    }

    public AdsItemModel getAdwardAdModel() {
        return getModel("adwardAdModel");
    }
}
