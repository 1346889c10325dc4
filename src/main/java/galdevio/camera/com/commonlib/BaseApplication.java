/*
 * Application base class that publishes two process-wide weak references: the base context,
 * captured in onCreate, and the most recently resumed Activity, tracked through lifecycle
 * callbacks. Static getters expose both and return null when a reference was never set or has been
 * collected. Startup also copies a stored purchase flag into PurchaseHelpr, and termination calls
 * ReviewHelpr's destory.
 */
package galdevio.camera.com.commonlib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import galdevio.camera.com.commonlib.google.ReviewHelpr;

public abstract class BaseApplication extends Application {

    /**
     * Weak references keep these statics from holding a context or activity alive after the system
     * releases it.
     */
    private static WeakReference<Context> contextWeakRef;
    private static WeakReference<Activity> mActivityWeak;

    /**
     * 获取当前顶部的Activity
     */
    public static Activity getCurrentActivity() {
        if (null != mActivityWeak) {
            return mActivityWeak.get();
        }
        return null;
    }


    /**
     * 获取Application的Context
     */
    public static Context getContext() {
        if (contextWeakRef != null) {
            return contextWeakRef.get();
        } else {
            return null;
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set before registering callbacks, so getContext works as soon as onCreate has run.
        contextWeakRef = new WeakReference<>(getBaseContext());

        // Runs before any activity resumes, so PurchaseHelpr.forceHasAllBuy is already set when
        // the first screen appears.
        initGlobleValue();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume replaces the reference, so it always points at the last activity to
                // reach the resumed state.
                mActivityWeak = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (null != mActivityWeak) {
                    Activity old = mActivityWeak.get();
                    // Clears the reference only when the tracked activity itself is destroyed.
                    // Destroying an activity in the background leaves the current one in place.
                    if (old == activity) {
                        mActivityWeak.clear();
                        mActivityWeak = null;
                    }
                }
            }
        });

    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        ReviewHelpr.Companion.destory();
    }

    private void initGlobleValue() {
        // Reads the key from the new_galdevio prefs file; a missing key or a failed read gives
        // false.
        PurchaseHelpr.forceHasAllBuy = NewSharedPreferencesUtil.getBoolean(getBaseContext(),"forceHasAllBuy",false);
    }


}
