/*
 * Checks the share screen that follows a save. setUp writes a real blue photo with SavePhotoUtil
 * and keeps its file uri. open() starts the screen with the intent that PhotoShareActivity.launch
 * builds, then waits for the pro button (or a buyer) and for the preview image, so tests begin
 * after loading. Tests read the ad card, the pro button and the stored uri, tap share targets by
 * their label and inspect the intents these start, and check that home, back and cancel close the
 * screen. The buyer flag and BaseConstant are process-wide, so a change made mid-test applies to
 * every screen opened after it.
 */
package com.pelbezo.kunicam.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.idle;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.camerafilter.parisanalog.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.SavePhotoUtil;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;

/** The share screen, opened with the saved photo's uri as the editor sends it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoShareActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The file uri from savePhoto; the content uri given to other apps must deliver exactly this
     * file's bytes.
     */
    private Uri photoUri;

    @Before
    public void setUp() throws ReflectiveOperationException {
        ScreenTestSupport.resetAds();
        // FileProvider keeps its folders per authority for the process; each test has new ones.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it must be made accessible; get(null) works because it is
        // static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Each test saves a fresh photo, so the shared file exists and has a non-zero length.
        photoUri = SavePhotoUtil.savePhoto(app, photo);
    }

    private PhotoShareActivity open() {
        // Any activity can call launch; a plain one is enough to capture the intent it starts.
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoShareActivity.launch(editor, photoUri);
        Intent intent = shadowOf(editor).getNextStartedActivity();
        PhotoShareActivity share = Robolectric.buildActivity(PhotoShareActivity.class, intent).setup().get();
        // A non-buyer sees the pro button become visible, but a buyer never does, so the wait also
        // ends once hasAllBuy is true.
        waitFor(() -> share.findViewById(R.id.probutton).getVisibility() == View.VISIBLE || PurchaseHelpr.hasAllBuy(share));
        waitFor(() -> ((ImageView) share.findViewById(R.id.share_preview_start)).getDrawable() != null);
        return share;
    }

    private static void tapTarget(PhotoShareActivity share, String name) {
        // The share targets are the children of the scroll view's first child, each cast to
        // TextView; every child whose text equals the label is clicked.
        ViewGroup row = (ViewGroup) ((ViewGroup) share.findViewById(R.id.tShareScrollView1)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(name)) {
                row.getChildAt(i).performClick();
            }
        }
        idle();
    }

    @Test
    public void showsThePhotoKeepsItsUriAndShowsTheCardsToNonBuyers() {
        // The share native key is set before open(), so the ad container receives a NativeAdView.
        RemoteConfigHelpr.instance().FBGiftNativeAdKey = "share-native-id";
        PhotoShareActivity share = open();
        idle();
        assertTrue(((ViewGroup) share.findViewById(R.id.adcontainerlayout)).getChildAt(0) instanceof NativeAdView);
        assertEquals(View.VISIBLE, share.findViewById(R.id.photo_share_btns).getVisibility());
        // The uri string is stored under imageString in the savephotoImageString preferences.
        assertEquals(photoUri.toString(), share.getSharedPreferences("savephotoImageString", 0).getString("imageString", null));
        assertEquals(View.VISIBLE, share.findViewById(R.id.probutton).getVisibility());
        assertEquals(View.VISIBLE, share.findViewById(R.id.adcontainercardview).getVisibility());

        // The buyer flag lives in app-wide preferences, so the second screen opens as a buyer.
        PurchaseHelpr.setHasAllBuy(app, true);
        PhotoShareActivity buyer = open();
        idle();
        assertEquals(View.GONE, buyer.findViewById(R.id.probutton).getVisibility());
        assertEquals(View.GONE, buyer.findViewById(R.id.adcontainercardview).getVisibility());
    }

    @Test
    public void shareTargetsBuildTheirIntents() throws IOException {
        PhotoShareActivity share = open();
        tapTarget(share, "More");
        // More opens a chooser that wraps an ACTION_SEND of type image/jpeg.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // Other apps get a content uri they may read, never the file:// uri.
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver must give as many bytes as the saved file holds, so
        // the content uri resolves to that file.
        try (InputStream in = app.getContentResolver().openInputStream(shared)) {
            assertEquals(new File(photoUri.getPath()).length(), in.readAllBytes().length);
        }

        tapTarget(share, "Facebook");
        Intent facebook = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, facebook.getAction());
        assertEquals("com.facebook.katana", facebook.getPackage());
        // The Facebook target sends to that package alone, with the same content uri as the
        // chooser.
        assertEquals(shared, facebook.getParcelableExtra(Intent.EXTRA_STREAM));

        tapTarget(share, "Instagram");
        // With the package absent, a toast shows and no intent starts; once installed in the
        // shadow package manager, the intent is aimed at it.
        assertEquals(share.getString(R.string.shareInstagramNotInstall), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(instagram);
        tapTarget(share, "Instagram");
        assertEquals("com.instagram.android", shadowOf(share).getNextStartedActivity().getPackage());
    }

    @Test
    public void homeClearsTheSessionAndReturnsToTheHomeScreen() {
        PhotoShareActivity share = open();
        // Home clears BaseConstant.currentBitmap, starts the home screen with
        // FLAG_ACTIVITY_CLEAR_TOP and finishes the share screen.
        share.findViewById(R.id.btn_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(BaseConstant.currentBitmap);
        assertTrue(share.isFinishing());
    }

    @Test
    public void backAndCancelCloseTheScreen() {
        PhotoShareActivity share = open();
        // The first back closes the rating prompt shown over the screen.
        share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // After the first down and up the screen is still open; the second back finishes it on the
        // key down alone.
        assertFalse(share.isFinishing());
        share.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(share.isFinishing());

        PhotoShareActivity again = open();
        // Cancel finishes the screen without any other step.
        again.findViewById(R.id.btn_cancel).performClick();
        assertTrue(again.isFinishing());
    }
}
