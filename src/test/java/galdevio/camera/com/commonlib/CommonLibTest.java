/*
 * Robolectric tests for the common library, run against the application declared in the manifest.
 * They check that the application tracks the resumed activity, and how PurchaseHelpr keeps timed
 * and permanent unlocks, a static lock list and the open count behind the purchase prompt. They
 * also check that SavePhotoUtil writes a decodable file and asks the media scanner to index it,
 * and that BaseConstant scales the maximum photo size by the stored quality preference. Stored
 * unlocks and preferences live in the application, but the lock list is static, so that test
 * empties it before use.
 */
package galdevio.camera.com.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;


import com.pelbezo.kunicam.KuniApplication;
import com.yarolegovich.mp.io.MaterialPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import galdevio.camera.com.commonlib.util.BaseConstant;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonLibTest {

    /**
     * Robolectric builds a fresh application for each test, so unlock flags and preferences
     * written by one test are not seen by the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationFromManifestTracksResumedActivity() {
        assertTrue(app instanceof KuniApplication);
        assertNotNull(BaseApplication.getContext());

        // setup() runs the activity through create, start and resume, and the resumed activity
        // becomes the current one.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertSame(first.get(), BaseApplication.getCurrentActivity());
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Destroying an activity that is not the current one must leave the current reference on
        // the second activity; destroying that one too must leave null.
        first.pause().stop().destroy();
        assertSame(second.get(), BaseApplication.getCurrentActivity());
        second.pause().stop().destroy();
        assertNull(BaseApplication.getCurrentActivity());
    }

    @Test
    public void unlockByIdLastsUntilItExpires() {
        // On a fresh application no timed unlock exists for the id.
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(app, "lookup_3"));
        // A positive duration makes the id read as unlocked, and only that id, as the lookup_4
        // check shows.
        PurchaseHelpr.addResUnlockExpTime(app, "lookup_3", 1);
        assertTrue(PurchaseHelpr.getUnlockStateHasExptime(app, "lookup_3"));
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(app, "lookup_4"));
        // Writing a duration of 0 makes the same id read as locked again, so the latest write
        // replaces the earlier one.
        PurchaseHelpr.addResUnlockExpTime(app, "lookup_3", 0);
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(app, "lookup_3"));

        // Permanent unlocks are a separate record from timed ones and start out false.
        assertFalse(PurchaseHelpr.getUnlockStateForever(app, "font_2"));
        PurchaseHelpr.addUnlockStateForever(app, "font_2");
        assertTrue(PurchaseHelpr.getUnlockStateForever(app, "font_2"));
    }

    @Test
    public void lockListKeepsEachIdOnceAndTheLastOnTop() {
        // The lock list is static, so entries from another test in the same run would change the
        // counts below.
        PurchaseHelpr.clearLockstrList();
        assertFalse(PurchaseHelpr.needLockCurrentFilter());
        PurchaseHelpr.addLockStrList("lookup_3", true);
        PurchaseHelpr.addLockStrList("Sticker_7", true);
        // This id differs from lookup_3 only in case, yet the size stays 2. It replaces the
        // earlier entry, and getNearStrList then gives this spelling as the latest entry.
        PurchaseHelpr.addLockStrList("LOOKUP_3", true);
        List<String> list = PurchaseHelpr.getAllLockList();
        assertEquals(2, list.size());
        assertEquals("LOOKUP_3", PurchaseHelpr.getNearStrList());
        // The list object fetched above shrinks from 2 to 1, so getAllLockList hands out the live
        // list rather than a snapshot.
        PurchaseHelpr.removeAlllLockStickerStrList();
        assertEquals(1, list.size());
        // Passing false removes the id, which leaves the list empty; with nothing locked the
        // nearest entry reads as an empty string.
        PurchaseHelpr.addLockStrList("lookup_3", false);
        assertFalse(PurchaseHelpr.needLockCurrentFilter());
        assertEquals("", PurchaseHelpr.getNearStrList());
    }

    @Test
    public void purchasePromptShowsOnceTheOpenCountReachesItsMaximum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first call only counts and answers false; the second answers true, after which the
        // count reads 0 against a maximum of 6.
        assertFalse(PurchaseHelpr.canOpenPurchaseDlg(activity));
        assertTrue(PurchaseHelpr.canOpenPurchaseDlg(activity));
        assertEquals(6, PurchaseHelpr.getMaxOpenAppNumForPurchase(activity));
        assertEquals(0, PurchaseHelpr.getOpenAppNumForPurchase(activity));
        PurchaseHelpr.setHasAllBuy(activity, true);
        // Eight calls exceed the maximum of 6, so the prompt would have come due had the
        // all-bought flag not blocked it.
        for (int i = 0; i < 8; i++) {
            assertFalse(PurchaseHelpr.canOpenPurchaseDlg(activity));
        }
    }

    @Test
    public void savedPhotoIsARealFileAndIsScanned() {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The boolean and the file name go straight to savePhoto; the test expects a file URI
        // inside a folder whose path ends in swwwcam.
        Uri uri = SavePhotoUtil.savePhoto(app, bitmap, true, "saved.jpg");

        assertNotNull(uri);
        File file = new File(uri.getPath());
        assertTrue(file.getParentFile().getPath().endsWith("swwwcam"));
        Bitmap back = BitmapFactory.decodeFile(file.getPath());
        assertEquals(64, back.getWidth());
        assertEquals(48, back.getHeight());
        // JPEG compression shifts colours slightly, so the pure red fill is checked with margins
        // at a pixel inside the 64 by 48 image.
        assertTrue(Color.red(back.getPixel(30, 20)) > 240 && Color.green(back.getPixel(30, 20)) < 16);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the most recent broadcast is checked: it must be the scan request carrying the
        // saved file's URI.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(uri, scan.getData());
    }

    @Test
    public void photoMaxSizeFollowsTheQualitySetting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Read before any quality value is stored, so this is the size for the default setting.
        int medium = BaseConstant.getPhotoSupportMaxSize(activity);
        String key = app.getString(R.string.pkey_imagequilty);
        MaterialPreferences.getStorageModule(app).saveString(key, "LOW");
        // LOW divides by 1.5f and truncates; for example, a default of 1600 gives 1066.
        assertEquals((int) (medium / 1.5f), BaseConstant.getPhotoSupportMaxSize(activity));
        MaterialPreferences.getStorageModule(app).saveString(key, "High");
        // High multiplies by 1.5, so a default of 1600 would give 2400.
        assertEquals((int) (medium * 1.5), BaseConstant.getPhotoSupportMaxSize(activity));
    }
}
