/*
 * Returns Glide's request without starting it, so the caller can add options and then pick the
 * target with into.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * Loads an image path (asset url, file or url) with Glide.
 */
public class GlideLoader {

    public static RequestBuilder<Drawable> load(Context context, String path) {
        return Glide.with(context).load(path);
    }
}
