package unnamed;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Defines the decoding options that can be used to decode gifs.
 */
public final class GifOptions {
  /**
   * The format to use when decoding frames. Defaults to
   * {@link DecodeFormat#DEFAULT}.
   */
  public static final Option<DecodeFormat> decodeFormat =
      Option.memory(
          "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);
  /**
   * Whether gif animation is disabled.
   * Defaults to
   * {@code false}
   */
  public static final Option<Boolean> disableAnimation =
      Option.memory(
          "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
