/*
 * Builds a SENDTO intent with a mailto: uri, which only mail apps handle, and uses the app label
 * plus " feedback" as the subject. When no mail app exists, the ActivityNotFoundException is
 * logged and nothing is shown.
 */
package feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import unnamed.ErrorLogger;

/**
 * Opens a mail draft for the user's feedback, its subject naming the app.
 */
public class FeedbackHelper {
    public static void openFeedback(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " feedback");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.log(e);
        }
    }
}
