/*
 * Test helpers shared by the screen tests. They put the ad singletons and remote-config keys back
 * to an empty state, grant the runtime permissions the screens check, and drive Robolectric's
 * paused main looper so that work posted from other threads actually runs. They also lay views out
 * at fixed sizes so that list rows and window pixels exist to tap and inspect. drawWindow and
 * standsOut are meant to be used together: first draw the window, then measure the contrast inside
 * one view's rectangle of that drawing.
 */
package com.pelbezo.kunicam.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import galdevio.camera.com.adslib.appopenad.AppOpenManager;
import galdevio.camera.com.adslib.nativeadnew.NativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.nativeadshare.ShareUINativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.nativeiconnew.NativeAdIconManagerNew;
import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

/** What the screen tests share: a fresh ad state, permissions, and waiting for worker threads. */
public final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** No ad ids, no promo dialog, no loaded ads or pending locks left by an earlier test. */
    static void resetAds() {
        // All six ad ids are set to empty strings and the promo dialog flag is turned off, so a
        // screen started afterwards has no ad id to load from.
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        config.AdmobBannerAdKey = config.AdmobNativeIconAdKey = config.FBGiftNativeAdKey = "";
        config.AdmobRewardAdKey = config.AdmobOpenAdKey = config.AdmobScreenAdKey = "";
        config.needShowRooDialog = false;
        NativeAdLibNewManagerNew.getInstance().destoryAd();
        ShareUINativeAdLibNewManagerNew.getInstance().destoryAd();
        NativeAdIconManagerNew.getInstance().destoryAd();
        AdwardLibManager.getInstance().destoryAd();
        ScreenPureAdHelpr.instance().destoryAd();
        // An open ad still reported as available is shown on a throwaway activity built just for
        // it, not on a screen that a later test opens.
        if (AppOpenManager.getInstance().isAdAvailable()) {
            AppOpenManager.getInstance().showOpenAd(Robolectric.buildActivity(Activity.class).setup().get(), null);
        }
        PurchaseHelpr.clearLockstrList();
        // The ad teardown may post work to the main looper, and this pass runs it before the next
        // test starts.
        idle();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    static void idle() {
        // Runs every main-looper task that is already due, without moving the clock forward.
        // Delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Moves the paused looper's clock forward by ms and runs the tasks that fall due on the
        // way, such as animations or postDelayed callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) {
        // The loop gives up after 200 rounds of 20 ms sleep plus an idle pass, about 4 s in all,
        // and it returns without failing. The caller must still assert the condition itself.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /** Lays the list out wide enough for every entry, then taps the one at the position. */
    static void tapItem(RecyclerView list, int position) {
        // The width is 20000 px so that a horizontal list binds every row, not only the first few.
        // Without a layout pass, findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Lays the whole window out at 1080x1920 and draws it. */
    public static Bitmap drawWindow(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view first gives every child a real size and
        // position. Only then do getLocationInWindow and the drawn pixels mean anything.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap window = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(window));
        return window;
    }

    /** Whether the view's part of the drawn window shows clearly lighter and darker pixels (a text on its background). */
    public static boolean standsOut(Bitmap window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Each pixel's lightness is r+g+b, in the range 0..765. min starts at the top of that
        // range and max at the bottom, so a view lying wholly outside the bitmap leaves max-min at
        // -765 and the method returns false.
        int min = 3 * 255, max = 0;
        for (int y = Math.max(at[1], 0); y < Math.min(at[1] + view.getHeight(), window.getHeight()); y++) {
            for (int x = Math.max(at[0], 0); x < Math.min(at[0] + view.getWidth(), window.getWidth()); x++) {
                int c = window.getPixel(x, y);
                int light = Color.red(c) + Color.green(c) + Color.blue(c);
                min = Math.min(min, light);
                max = Math.max(max, light);
            }
        }
        // The spread must be more than a third of the full range. White text on black gives 765-0
        // > 255, which is true. Grey 384 beside 500 gives 116, which is false.
        return max - min > 255;
    }
}
