/*
 * Marker type that is a Glide module and adds no members of its own.
 */
package unnamed;

import com.bumptech.glide.module.GlideModule;

public interface ColorBlendSource extends GlideModule {
}
