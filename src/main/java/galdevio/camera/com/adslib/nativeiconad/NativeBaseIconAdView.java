/*
 * Abstract base for icon-sized native ad views that only passes both constructor forms on to
 * NativeAdLocalBaseView.
 */
package galdevio.camera.com.adslib.nativeiconad;

import android.content.Context;
import android.util.AttributeSet;

import galdevio.camera.com.adslib.nativead.NativeAdLocalBaseView;

public abstract class NativeBaseIconAdView extends NativeAdLocalBaseView {

    public NativeBaseIconAdView(Context context) {
        super(context);
    }

    public NativeBaseIconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
