package galdevio.camera.com.adslib;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that show ads. Only the part the pickers and the store call; the ad
 * library's own version of this class replaces it.
 */
public class AdBaseActivity extends AppCompatActivity {
    /** Puts a banner ad into the container; without the ad library there is none. */
    public void createBannerAd(ViewGroup container) {
    }
}
