/*
 * Tests when the interstitial helper shows a preloaded screen ad, counting displays from analytics
 * log lines rather than from the helper's own state. setUp sets the cap and the launch threshold
 * in RemoteConfigHelpr, zeroes the helper's private static show counter by reflection, loads an ad
 * and clears the log, so each test counts only its own displays.
 */
package galdevio.camera.com.adslib.screenad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import angtrim.com.fivestarslibrary.OpenCounter;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

/**
 * The interstitial rules: a per-process cap, the launch-count split between edit and share
 * screens, and no interstitials for users who bought everything.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdDialogHelprTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        config.AdmobScreenAdKey = "screen-id";
        config.randomShowAds = 100;
        config.screenAdMaxShowNum = 2;
        config.appOpenNumChangeScreenAdShow = 3;
        // screenAdShowNum is private and static, so it outlives a test; without zeroing it, an
        // earlier test's displays would count toward the cap.
        Field shown = ScreenAdDialogHelpr.class.getDeclaredField("screenAdShowNum");
        shown.setAccessible(true);
        shown.setInt(null, 0);
        ScreenPureAdHelpr.instance().destoryAd();
        activity = Robolectric.buildActivity(AdBaseActivity.class).setup().get();
        // The ad is loaded and the looper idled before the log is cleared, so messages from
        // loading never reach displayed().
        ScreenPureAdHelpr.instance().startLoadAd(activity);
        idle();
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Interstitials displayed since the log was cleared, as the analytics stand-in logged them. */
    private static long displayed() {
        // Counts the lines logged under the FirebaseAnalytics tag whose message contains
        // ScreenAd=Displayed.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(l -> l.msg.contains("ScreenAd=Displayed")).count();
    }

    @Test
    public void showsUpToTheCapThenNoMore() {
        // Three requests with the cap at 2: the first two must display and the third must be
        // refused.
        for (int i = 0; i < 3; i++) {
            ScreenAdDialogHelpr.alwayShowScreenAd(activity);
            idle();
        }
        assertEquals(2, displayed());
    }

    @Test
    public void shareScreensShowBeforeTheLaunchThresholdAndEditScreensFromIt() {
        // The threshold is set relative to the launch count OpenCounter reports, so the test holds
        // whatever that count is.
        int launches = OpenCounter.INSTANCE.getOpenCount(activity);
        // Threshold one above the count puts the user below it: edit screens must show nothing and
        // share screens must show.
        RemoteConfigHelpr.instance().appOpenNumChangeScreenAdShow = launches + 1;
        ScreenAdDialogHelpr.alwayShowScreenAdInEdit(activity);
        idle();
        assertEquals(0, displayed());
        ScreenAdDialogHelpr.alwayShowScreenAdInShare(activity);
        idle();
        assertEquals(1, displayed());

        // Threshold equal to the count: share screens now show nothing and edit screens show, and
        // the two displays stay within the cap of 2.
        RemoteConfigHelpr.instance().appOpenNumChangeScreenAdShow = launches;
        ScreenAdDialogHelpr.alwayShowScreenAdInShare(activity);
        idle();
        assertEquals(1, displayed());
        ScreenAdDialogHelpr.alwayShowScreenAdInEdit(activity);
        idle();
        assertEquals(2, displayed());
    }

    @Test
    public void allBuyUsersSeeNone() {
        // With everything bought, none of the three entry points may display an ad.
        PurchaseHelpr.setHasAllBuy(activity, true);
        ScreenAdDialogHelpr.alwayShowScreenAd(activity);
        ScreenAdDialogHelpr.showScreenAdAlwayInShareUI(activity);
        ScreenAdDialogHelpr.showScreenAdHasTime(activity);
        idle();
        assertEquals(0, displayed());
    }
}
