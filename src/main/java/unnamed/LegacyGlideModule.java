package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Registers components on the given Glide {@link Registry}.
 */
@Deprecated
public interface LegacyGlideModule {
  /**
   * Gets the context and the Glide instance as well as the registry.
   */
  void registerComponents(Context context, Glide glide, Registry registry);
}
