/*
 * Describes one filter entry for a picker and loads its thumbnail into an ImageView with Glide.
 * The image source depends on sourceType, then on whether an icon resource or image path is set.
 * Every load shares one lazily built RequestOptions that caps decoding at 180x180 and caches on
 * disk. getDisplayName and getUnlockKey fall back to filterType's string and to tag when their
 * primary fields are empty or null.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.wysaid.library.R;

public class BaseFilterInfo extends FilterHint {

    /**
     * Shared by all instances; it stays null until the first getDefaultOptions call fills it.
     */
    public static RequestOptions defaultOptions = null;
    public FilterType filterType = FilterType.FILTER_NONE;
    public String key;
    /**
     * These fields default to empty strings, so getExtraText and the tag fallback in getUnlockKey
     * return "" rather than null unless null is assigned.
     */
    public String code = "";
    public String tag = "";
    public String extraText = "";
    public String altText = "";
    public String displayName = "";
    public int position = 0;
    /**
     * Only read for ASSET sources with a nonzero iconResId; the no-resource fallback below always
     * crops.
     */
    public boolean useCropTransform = true;
    public float scale = 1f;

    public static RequestOptions getDefaultOptions() {
        // Builds the options once and stores them in the static field, so later calls return that
        // same object with the 180x180 override, normal priority and full disk caching.
        return BaseFilterInfo.defaultOptions != null ?
                BaseFilterInfo.defaultOptions :
                (
                        BaseFilterInfo.defaultOptions = new RequestOptions()
                                .override(180, 180)
                                .priority(Priority.NORMAL)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                );
    }

    @Override
    public void loadInto(ImageView thumbnail) {
        try {
            // Only NETWORK and ASSET are handled; any other source type leaves the view untouched.
            if (this.sourceType == SourceType.NETWORK) {
                (GlideLoader.load(thumbnail.getContext(), this.imagePath))
                        .placeholder(R.drawable.empty_photo)
                        .apply(getDefaultOptions())
                        .into(thumbnail);
            } else if (this.sourceType == SourceType.ASSET) {
                // A nonzero resource id takes precedence over imagePath; zero means no resource.
                if (this.iconResId != 0) {
                    if (useCropTransform) {
                        (com.bumptech.glide.Glide.with(thumbnail.getContext()).load(this.iconResId).transform(new CropTransformation(getExtraText())))
                                .placeholder(R.drawable.empty_photo)
                                .apply(getDefaultOptions())
                                .into(thumbnail);
                    } else {
                        (com.bumptech.glide.Glide.with(thumbnail.getContext()).load(this.iconResId))
                                .placeholder(R.drawable.empty_photo)
                                .apply(getDefaultOptions())
                                .into(thumbnail);
                    }
                } else {
                    // A null or empty path falls back to the bundled icon_origin_threed drawable,
                    // cropped according to extraText.
                    if (this.imagePath != null && this.imagePath.length() > 0) {
                        (com.bumptech.glide.Glide.with(thumbnail.getContext()).load(this.imagePath))
                                .placeholder(R.drawable.empty_photo)
                                .apply(getDefaultOptions())
                                .into(thumbnail);
                    } else {
                        (com.bumptech.glide.Glide.with(thumbnail.getContext()).load(R.drawable.icon_origin_threed).transform(new CropTransformation(getExtraText())))
                                .placeholder(R.drawable.empty_photo)
                                .apply(getDefaultOptions())
                                .into(thumbnail);
                    }
                }
            }
        } catch (Throwable e) {
            // Any load failure is reported instead of thrown, so the view keeps whatever it showed
            // before.
            ErrorLogger.report(e);
        }
    }

    @Override
    public String getDisplayName() {
        // A null or empty displayName yields filterType's current string; otherwise the custom
        // name wins.
        if (displayName == null || displayName.equalsIgnoreCase(""))
            return filterType.getCurString();
        else
            return displayName;

    }

    @Override
    public String getUnlockKey() {
        // When key is null the tag is used, which is "" by default.
        return key != null ? key : tag;
    }

    public String getExtraText() {
        return this.extraText;
    }
}
