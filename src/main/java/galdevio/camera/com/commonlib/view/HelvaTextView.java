/*
 * TextView that loads fonts/helvetica_normal.ttf from assets in every constructor.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.ErrorLogger;

public class HelvaTextView extends TextView {

    public HelvaTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        try {
            // The asset is read again for each instance. If it is missing, the error is logged and
            // the default typeface remains.
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica_normal.ttf");
            setTypeface(typeface);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public HelvaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HelvaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

}
