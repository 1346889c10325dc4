package com.pelbezo.kunicam.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
final class ScreenTestSupport {
    private ScreenTestSupport() {
    }

    /** No ad ids, no promo dialog, no loaded ads or pending locks left by an earlier test. */
    static void resetAds() {
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        config.AdmobBannerAdKey = config.AdmobNativeIconAdKey = config.FBGiftNativeAdKey = "";
        config.AdmobRewardAdKey = config.AdmobOpenAdKey = config.AdmobScreenAdKey = "";
        config.needShowRooDialog = false;
        NativeAdLibNewManagerNew.getInstance().destoryAd();
        ShareUINativeAdLibNewManagerNew.getInstance().destoryAd();
        NativeAdIconManagerNew.getInstance().destoryAd();
        AdwardLibManager.getInstance().destoryAd();
        ScreenPureAdHelpr.instance().destoryAd();
        if (AppOpenManager.getInstance().isAdAvailable()) {
            AppOpenManager.getInstance().showOpenAd(Robolectric.buildActivity(Activity.class).setup().get(), null);
        }
        PurchaseHelpr.clearLockstrList();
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    static void waitFor(BooleanSupplier condition) {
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
        list.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 20000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

}
