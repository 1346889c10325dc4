/*
 * TextView whose typeface is loaded from an asset path given in XML through the assetFontPath
 * attribute.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.ErrorLogger;
import unnamed.StringUtil;

import galdevio.camera.com.commonlib.R;

public class AssetFontTextView extends AppCompatTextView {
    /**
     * This constructor reads no attributes, so the platform default typeface stays.
     */
    public AssetFontTextView(Context context) {
        super(context);
    }

    private void init(AttributeSet attrs) {
        try {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FontTextView);
            String font = a.getString(R.styleable.FontTextView_assetFontPath);
            a.recycle();
            // When the attribute is absent or empty, nothing is loaded and the default typeface is
            // kept.
            if (!StringUtil.isEmpty(font)) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font);
                setTypeface(typeface);
            }
        } catch (Throwable e) {
            // A path that cannot be loaded is logged and the view keeps its current typeface.
            ErrorLogger.log(e);
        }
    }

    public AssetFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AssetFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }
}
