/*
 * Holds one app-wide set of locally configured promotion ads in two slots and binds them to
 * Android views. downloadLocalConfig first applies the JSON cached in shared preferences, then at
 * most once a day downloads a fresh copy, caches it and applies it again. handleAdsConfigJson
 * copies this app's entry into the slot fields and fills built-in defaults when a target id is
 * empty. The view, card and icon methods read those shared fields, load the image with Glide and
 * attach click handlers that log an event and pass the target id to GoogleplayHelpr.openApp.
 * Callers reach it through the lazily created singleton returned by instance().
 */
package galdevio.camera.com.adslib.locads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.ConfigDownloader;
import unnamed.ErrorLogger;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import unnamed.StringUtil;
import unnamed.AppHelper;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.commonlib.AppConstant;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.google.GoogleplayHelpr;

public class LocalConfig {
    /**
     * Shared instance, created on the first instance() call and reused afterwards, so every caller
     * sees the same slot fields.
     */
    public static LocalConfig localConfig;
    /**
     * Slot-2 fields start empty and are filled by handleAdsConfigJson or by the fallback branches
     * in the slot-2 view methods.
     */
    private String myAdTitle2 = "";
    private String myAdImage2 = "";
    private String myAdContent2 = "";
    private String myAdUrl2 = "";
    private boolean needCircle2 = false;

    /**
     * Builds fresh Glide options on every call; the returned object is not shared, so callers may
     * add circleCrop without affecting other loads.
     */
    public static RequestOptions getGlideOptions(String imageurl) {
        // The placeholder and error drawable default to kodak_new. A URL containing "coffee_new"
        // anywhere switches both to coffee_new, so ".../coffee_new.jpg?..." gets the coffee
        // drawable and any other URL gets the default.
        int res = R.drawable.kodak_new;
        if (imageurl.contains("coffee_new")) {
            res = R.drawable.coffee_new;
        }
        // Decodes images at a fixed 200x200 size at normal priority. The AUTOMATIC disk cache
        // strategy lets Glide choose what to store on disk.
        RequestOptions options = (RequestOptions) new RequestOptions()
                .override(200, 200)
                .placeholder(res)
                .error(res)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }



    /**
     * Config flag that forces the ad to show. It is combined with each caller's own flag in the
     * view methods and stays false until the config sets it.
     */
    private boolean needShow = false;

    /**
     * Copied from the config only when the key exists and is not JSON null, so an absent key
     * leaves the previous value.
     */
    public boolean directShowAds = false;
    /**
     * Defaults to true. It is overwritten only when the config has a boolean under
     * needShowBannerAds.
     */
    public boolean needShowBannerAds = true;

    /**
     * Reads the cached config string, selects the object keyed by this app's package name and
     * copies its values into the fields. It always returns an empty string.
     */
    private String handleAdsConfigJson(Context context) {
        String currentAdsConifg = NewSharedPreferencesUtil.getStr(context, "currentAdsconfiginfo", "");
        String appId = context.getPackageName();
        JSONObject json = null;
        try {
            // An empty or malformed cache string makes the constructor throw, which is logged and
            // leaves json null.
            json = new JSONObject(currentAdsConifg);
        } catch (JSONException e) {
            ErrorLogger.log(e);
        }
        JSONObject myjson = null;
        try {
            // With json null or no entry for this package, this throws and is logged. myjson stays
            // null, so every later read throws too and all config fields keep their previous
            // values.
            myjson = json.getJSONObject(appId);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // The keys in this group are read in order inside one try. If "adimage_new" is missing,
        // for example, the title is already updated but the image, URL, content and circle flag
        // keep their old values.
        try {
            myAdTitle = myjson.getString("adtitle");
            myAdImage = myjson.getString("adimage_new");
            myAdUrl = myjson.getString("adurl");
            myAdContent = myjson.getString("adcontent");
            needCircle = myjson.getBoolean("needCircle");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        try {
            if (!myjson.isNull("directShowAds")) {
                directShowAds = myjson.getBoolean("directShowAds");
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }


        // Slot-2 keys carry a "2" suffix and follow the same partial-update rule as the slot-1
        // group above.
        try {
            myAdTitle2 = myjson.getString("adtitle2");
            myAdImage2 = myjson.getString("adimage2_new");
            myAdUrl2 = myjson.getString("adurl2");
            myAdContent2 = myjson.getString("adcontent2");
            needCircle2 = myjson.getBoolean("needCircle2");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        try {
            needShow = myjson.getBoolean("needShow");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        try {
            needShowBannerAds = myjson.getBoolean("needShowBannerAds");
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // Fallback ads when the config gave none
        if (myAdUrl.length() == 0) {
            if(!AppHelper.getAppId(context).equalsIgnoreCase(AppConstant.KODAKFILM_APP)) {
                myAdUrl =  "com.camerafilter.kedakcam.insta.yellowsun.retrofilter";
                myAdTitle = "AD";
                myAdContent = "Koda Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/koda_new.png?alt=media&token=YOUR_DOWNLOAD_TOKEN_1";
            }else{
                myAdUrl =  "com.camerafilter.coffeecamera.procamera";
                myAdContent = "Coffee Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/coffee_new.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN_2";
            }
        }
        // The slot-2 default is chosen by comparing against AppConstant.FILMCAM_APP, not the
        // constant used for slot 1.
        if (myAdUrl2.length() == 0) {
            if(!AppHelper.getAppId(context).equalsIgnoreCase(AppConstant.FILMCAM_APP)) {
                myAdUrl2 =  "com.camerafilter.analogfilter.canoncam";
                myAdContent2 = "Canon";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/conon_new.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN_3";
            }else{
                myAdUrl2 =  "com.camerafilter.coffeecamera.procamera";
                myAdContent2 = "Coffee Cam";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/coffee_new.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN_2";
            }
        }
        return "";
    }


    public static LocalConfig instance() {
        if (localConfig == null) {
            localConfig = new LocalConfig();
        }
        return localConfig;
    }

    private void saveCurrentAdsConifg(Context context, String result) {
        NewSharedPreferencesUtil.setStr(context, "currentAdsconfiginfo", result);
    }

    /**
     * Called only after a download was saved and parsed, so a failed or rejected download does not
     * delay the next attempt.
     */
    private void setLastConfigRequestTime(Context context) {
        NewSharedPreferencesUtil.setLong(context, "config_requesttime", System.currentTimeMillis());
    }

    /**
     * Allows a new download once more than 86,400,000 ms (one day) have passed since the stored
     * time. With no stored time the default is 0, so the first call always requests.
     */
    private boolean needRequest(Context context) {
        long lasttime = NewSharedPreferencesUtil.getLong(context, "config_requesttime", 0);
        return System.currentTimeMillis() - lasttime > 24 * 60 * 60 * 1000;
    }

    private String myAdTitle = "";
    private String myAdContent = "";

    private String myAdImage = "";
    private String myAdUrl = "";

    private boolean needCircle = false;

    /**
     * Applies the cached config synchronously before any network work, so the fields are usable
     * right away even when no download happens.
     */
    public void downloadLocalConfig(Context context) {
        try {
            RemoteConfigHelpr.instance().fetchData(null);

            handleAdsConfigJson(context);
            if(!needRequest(context)) {
                return;
            }
            // The callback runs later, so the fields and cache change after this method has
            // returned. Save, parse and then timestamp: if saving or parsing throws, the time is
            // not recorded and the next call downloads again.
            ConfigDownloader.download(context, "test_mynew2.0.txt", (success, result) -> {
                if (success && result != null) {
                    try {
                        saveCurrentAdsConifg(context, result);
                        handleAdsConfigJson(context);
                        setLastConfigRequestTime(context);
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                    }
                }
            });
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The context argument is unused; this returns whatever slot-1 content is current, which may
     * be empty before any config or fallback has been applied.
     */
    public String getLocalAdTextView(Context context) {
        return myAdContent;
    }

    public String getLocalAdTextView2(Context context) {
        return myAdContent2;
    }

    /**
     * Shows the slot-1 ad unless PurchaseHelpr.hasAllBuy reports that everything is bought; the
     * config's needShow can still force it on.
     */
    public void handleConfigView(Activity activity, View view, ImageView imageView, TextView textView) {
        handleConfigView(!PurchaseHelpr.hasAllBuy(activity), activity, view, imageView, textView);
    }

    /**
     * Fills the slot-2 title with "AD" when it is empty before deciding visibility.
     */
    public void handleConfigView2(Activity activity, View view, ImageView imageView, TextView textView) {
        if (myAdTitle2.length() == 0) {
            myAdTitle2 = "AD";
        }
        // && binds tighter than ||, so the view is hidden when the target is empty, or when the
        // config does not force showing and everything is bought. Otherwise it is shown.
        if (!needShow && PurchaseHelpr.hasAllBuy(activity) || myAdUrl2.length() <= 0) {
            view.setVisibility(View.GONE);
        } else {
            EventHelpr.logFabricEvent("LocalAds_Event", "config2", "show");
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventHelpr.logFabricEvent("LocalAds_Event", "config2", "click");
                    GoogleplayHelpr.openApp(myAdUrl2, activity);
                }
            });
            if (imageView != null) {
                BaseRequestOptions<?> glideOptions = getGlideOptions(myAdImage2);
                // Circle cropping is applied only when the config set needCircle2.
                if (needCircle2) {
                    glideOptions = (RequestOptions) glideOptions.circleCrop();
                }

                // Any image URL containing "gif" anywhere, including in its query, is loaded as an
                // animated GIF; all others load as bitmaps.
                if (myAdImage2.contains("gif")) {
                    Glide.with(activity)
                            .asGif()
                            .apply(glideOptions)
                            .load(myAdImage2)

                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .asBitmap()
                            .apply(glideOptions)
                            .load(myAdImage2)
                            .into(imageView);
                }

            }
            if (textView != null) {
                // Slot 2 here shows the title, whereas the slot-1 handleConfigView shows the
                // content text.
                textView.setText(myAdTitle2);
            }
        }
    }

    /**
     * Uses default options for the slot-1 image without circle cropping, even when needCircle is
     * set.
     */
    public void handleConfigViewForCardView(Activity activity, boolean needShow, View view, ImageView imageView, TextView textView) {
        handleConfigViewForCardView(activity, needShow, view, imageView, textView, getGlideOptions(myAdImage));
    }

    public void handleConfigViewForCardView(Activity activity, View view, ImageView imageView, TextView textView) {
        handleConfigViewForCardView(activity, !PurchaseHelpr.hasAllBuy(activity), view, imageView, textView, getGlideOptions(myAdImage));
    }

    /**
     * Card variant of slot 2. It takes the Glide options from the caller and never changes the
     * view's visibility; when neither flag is true it leaves the view untouched, with no listener
     * set here.
     */
    public void handleConfigViewForCardView2(Activity activity, boolean needShow, View view, ImageView imageView, TextView textView, RequestOptions glideOptions) {
        // Fallback for an empty slot-2 target here is chosen by the KODAKFILM_APP check, the same
        // choice as slot 1, unlike the slot-2 fallback in handleAdsConfigJson.
        if (myAdUrl2.length() == 0) {

            if(!AppHelper.getAppId(activity).equalsIgnoreCase(AppConstant.KODAKFILM_APP)) {
                myAdUrl2 =  "com.camerafilter.kedakcam.insta.yellowsun.retrofilter";
                myAdTitle2 = "AD";
                myAdContent2 = "Koda Cam";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/koda_new.png?alt=media&token=YOUR_DOWNLOAD_TOKEN_4";
            }else{
                myAdUrl2 =  "com.camerafilter.coffeecamera.procamera";
                myAdTitle2 = "AD";
                myAdContent2 = "Coffee Cam";
                myAdImage2 = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/coffee_new.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN_2";
            }
        }
        if (myAdTitle2.length() == 0) {
            myAdTitle2 = "AD";
        }
        // Either the config flag or the caller's flag is enough to bind the ad.
        if (this.needShow || needShow) {
            EventHelpr.logFabricEvent("LocalAds_Event", "config", "show");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventHelpr.logFabricEvent("LocalAds_Event", "config", "click");
                    GoogleplayHelpr.openApp(myAdUrl2, activity);
                }
            });
            if (imageView != null) {

                if (myAdImage2.contains("gif")) {
                    Glide.with(activity)
                            .asGif()
                            .apply(glideOptions)
                            .load(myAdImage2)
                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .asBitmap()
                            .apply(glideOptions)
                            .load(myAdImage2)
                            .into(imageView);
                }

            }
            if (textView != null) {
                // Prefers the content text and falls back to the title, which was made non-empty
                // above.
                if(!StringUtil.isEmpty(myAdContent2)){
                    textView.setText(myAdContent2);
                }else {
                    textView.setText(myAdTitle2);
                }
            }
        }
    }

    /**
     * Builds a new full-size image container for slot 1 on every call and logs a show event each
     * time, whether or not it is attached. No circle crop is applied.
     */
    public FrameLayout handleConfigViewForIcon(Context context) {
        EventHelpr.logFabricEvent("LocalAds_Event", "config", "show");
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setOnClickListener(view -> {
            EventHelpr.logFabricEvent("LocalAds_Event", "config", "click");
            // The listener reads myAdUrl when clicked, not when built, so a config applied later
            // changes the target of existing icons.
            GoogleplayHelpr.openApp(myAdUrl, context);
        });
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (myAdImage.contains("gif")) {
            Glide.with(context)
                    .asGif()
                    .apply(getGlideOptions(myAdImage))
                    .load(myAdImage)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .apply(getGlideOptions(myAdImage))
                    .load(myAdImage)
                    .into(imageView);
        }
        return frameLayout;
    }

    /**
     * Same as handleConfigViewForIcon but reads the slot-2 fields and logs under "config2".
     */
    public FrameLayout handleConfigViewForIcon2(Context context) {
        EventHelpr.logFabricEvent("LocalAds_Event", "config2", "show");
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setOnClickListener(view -> {
            EventHelpr.logFabricEvent("LocalAds_Event", "config2", "click");
            GoogleplayHelpr.openApp(myAdUrl2, context);
        });
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameLayout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (myAdImage2.contains("gif")) {
            Glide.with(context)
                    .asGif()
                    .apply(getGlideOptions(myAdImage2))
                    .load(myAdImage2)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .apply(getGlideOptions(myAdImage2))
                    .load(myAdImage2)
                    .into(imageView);
        }
        return frameLayout;
    }

    /**
     * Sets the raw slot-1 title, which may be empty if no config or view method has filled it yet.
     */
    public void setScreenAdsTextToView(TextView textView){
        if (textView != null) {
            textView.setText(myAdTitle);
        }
    }

    /**
     * Core slot-1 binder. It fills defaults, then shows the ad when either the config or the
     * caller asks for it, and hides it otherwise.
     */
    public void handleConfigView(boolean needShow, Activity activity, View view, ImageView imageView, TextView textView) {
        // This default differs slightly from the one in handleAdsConfigJson in its content text
        // and image. It only applies when nothing has set the target yet.
        if (myAdUrl.length() == 0) {

            if(!AppHelper.getAppId(activity).equalsIgnoreCase(AppConstant.KODAKFILM_APP)) {
                myAdUrl =  "com.camerafilter.kedakcam.insta.yellowsun.retrofilter";
                myAdTitle = "AD";
                myAdContent = "KODA CAM";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/kodafilm.png?alt=media&token=YOUR_DOWNLOAD_TOKEN_5";
            }else{
                myAdUrl =  "com.camerafilter.coffeecamera.procamera";
                myAdTitle = "AD";
                myAdContent = "Coffee Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/coffee_new.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN_2";
            }
        }
        if (myAdTitle.length() == 0) {
            myAdTitle = "AD";
        }
        // Hidden only when both flags are false, so a config needShow of true shows the ad even to
        // a user who bought everything.
        if (!this.needShow && !needShow) {
            view.setVisibility(View.GONE);
        } else {
            EventHelpr.logFabricEvent("LocalAds_Event", "config", "show");
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventHelpr.logFabricEvent("LocalAds_Event", "config", "click");
                    GoogleplayHelpr.openApp(myAdUrl, activity);
                }
            });
            if (imageView != null) {
                BaseRequestOptions<?> glideOptions = getGlideOptions(myAdImage);
                if (needCircle) {
                    glideOptions = (RequestOptions) glideOptions.circleCrop();
                }

                if (myAdImage.contains("gif")) {
                    Glide.with(activity)
                            .asGif()
                            .apply(glideOptions)
                            .load(myAdImage)
                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .asBitmap()
                            .apply(glideOptions)
                            .load(myAdImage)
                            .into(imageView);
                }

            }
            if (textView != null) {
                textView.setText(myAdContent);
            }
        }
    }

    /**
     * Card binder for slot 1 with caller-supplied Glide options. Like the slot-2 card, it only
     * binds when a flag is true and never changes visibility.
     */
    public void handleConfigViewForCardView(Activity activity, boolean needShow, View view, ImageView imageView, TextView textView, RequestOptions glideOptions) {
        if (myAdUrl.length() == 0) {

            if(!AppHelper.getAppId(activity).equalsIgnoreCase(AppConstant.KODAKFILM_APP)) {
                myAdUrl =  "com.camerafilter.kedakcam.insta.yellowsun.retrofilter";
                myAdTitle = "AD";
                myAdContent = "Koda Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/koda_new.png?alt=media&token=YOUR_DOWNLOAD_TOKEN_4";
            }else{
                myAdUrl =  "com.camerafilter.coffeecamera.procamera";
                myAdTitle = "AD";
                myAdContent = "Coffee Cam";
                myAdImage = "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/coffee_new.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN_2";
            }
        }
        if (myAdTitle.length() == 0) {
            myAdTitle = "AD";
        }
        if (this.needShow || needShow) {
            EventHelpr.logFabricEvent("LocalAds_Event", "config", "show");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventHelpr.logFabricEvent("LocalAds_Event", "config", "click");
                    GoogleplayHelpr.openApp(myAdUrl, activity);
                }
            });
            if (imageView != null) {

                if (myAdImage.contains("gif")) {
                    Glide.with(activity)
                            .asGif()
                            .apply(glideOptions)
                            .load(myAdImage)
                            .into(imageView);
                } else {
                    Glide.with(activity)
                            .asBitmap()
                            .apply(glideOptions)
                            .load(myAdImage)
                            .into(imageView);
                }

            }
            if (textView != null) {
                // Shows the content when it is not empty and otherwise the title, which the step
                // above guarantees is at least "AD".
                if(!StringUtil.isEmpty(myAdContent)){
                    textView.setText(myAdContent);
                }else {
                    textView.setText(myAdTitle);
                }
            }
        }
    }
}
