/*
 * Base activity holding one shared progress dialog and a purchase hook that does nothing here.
 */
package galdevio.camera.com.commonlib.activity;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: the progress dialog they share and the purchase entry point, which
 * the ad library's AdBaseActivity fills in.
 */
public class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    public void dismissDialog() {
        // Only a showing dialog of an activity that isn't finishing is dismissed. The reference is
        // dropped either way, so the next user creates a fresh dialog.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void startPurchase() {
    }
}
