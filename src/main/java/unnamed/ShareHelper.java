/*
 * Each shareToX names a target package and passes everything else to share(). share() builds a
 * JPEG ACTION_SEND intent with read permission on the uri and aims it at that package, or at an
 * exact activity for the two WeChat variants. It then starts the intent, records the app label in
 * ShareSessionManager and reports to the callback.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends the saved photo to one app: an ACTION_SEND image intent aimed at the app's package.
 */
public class ShareHelper {
    public interface ShareCallback {
        void onShareFinished(boolean success, boolean canceled);
    }

    /**
     * app is the label recorded in the share session once the intent starts; tag becomes the
     * shared text.
     */
    public static void shareToFacebook(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.facebook.katana", null, tag, cb);
    }

    public static void shareToTwitter(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.twitter.android", null, tag, cb);
    }

    public static void shareToTumblr(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.tumblr", null, tag, cb);
    }

    public static void shareToSina(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.sina.weibo", null, tag, cb);
    }

    public static void shareToQzone(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.qzone", null, tag, cb);
    }

    public static void shareToQqWeibo(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.tencent.WBlog", null, tag, cb);
    }

    public static void shareToQq(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.tencent.mobileqq", null, tag, cb);
    }

    public static void shareToInstagram(Activity a, Uri uri, String app, Object misc, String tag, ShareCallback cb) {
        share(a, uri, app, "com.instagram.android", null, tag, cb);
    }

    public static void shareToWhatsapp(Activity a, Uri uri, String app, Object misc, ShareCallback cb) {
        // No text is attached for WhatsApp, since tag is passed as null.
        share(a, uri, app, "com.whatsapp", null, null, cb);
    }

    public static void shareToMessenger(Activity a, Uri uri, ShareCallback cb) {
        // The recorded label is fixed here instead of coming from the caller.
        share(a, uri, "sync_messenger", "com.facebook.orca", null, null, cb);
    }

    public static void shareToWechat(Activity a, Uri uri) {
        // Names an exact activity, so share() uses setComponent instead of setPackage; there is no
        // callback.
        share(a, uri, "sync_wechat", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", null, null);
    }

    public static void shareToWechatMoment(Activity a, Uri uri) {
        // Same package as shareToWechat but a different activity.
        share(a, uri, "sync_moment", "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI", null, null);
    }

    /** Reports success when the app took the intent, failure when it is not installed. */
    private static void share(Activity a, Uri uri, String app, String pkg, String cls, String tag, ShareCallback cb) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The tag becomes EXTRA_TEXT only when one is given.
        if (tag != null) {
            intent.putExtra(Intent.EXTRA_TEXT, tag);
        }
        // Lets the receiving app read the content uri without holding its own permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (cls != null) {
            intent.setComponent(new ComponentName(pkg, cls));
        } else {
            // Restricts resolution to that package; if it is not installed, startActivity throws
            // ActivityNotFoundException.
            intent.setPackage(pkg);
        }
        boolean success = true;
        try {
            a.startActivity(intent);
            // Runs only after startActivity returns, so a missing app is never recorded.
            ShareSessionManager.getInstance().addSharedTarget(app);
        } catch (ActivityNotFoundException e) {
            success = false;
        }
        if (cb != null) {
            // canceled is always false, because nothing here observes what the other app did.
            cb.onShareFinished(success, false);
        }
    }
}
