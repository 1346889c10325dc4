package unnamed;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

/**
 * A Target with a fixed size. It reports the override size at once and never measures a view.
 */
public abstract class SizedTarget<T> implements Target<T> {

  public final int overrideWidth;
  public final int overrideHeight;

  public Request request;

  /**
   * @see #SizedTarget(int, int)
   */
  public SizedTarget() {
    this(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  /**
   * Constructor that accepts two override sizes.
   *
   * @param overrideWidth The override width to use instead of the actual target width.
   * @param overrideHeight The override height to use instead of the actual target height.
   * @see #getSize(SizeReadyCallback)
   */
  public SizedTarget(int overrideWidth, int overrideHeight) {
    // Each dimension must be positive or the original-size marker. Anything else throws.
    if (!Util.isValidDimensions(overrideWidth, overrideHeight)) {
      throw new IllegalArgumentException(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
              + " but given width: "
              + overrideWidth
              + " and height: "
              + overrideHeight);
    }
    this.overrideWidth = overrideWidth;
    this.overrideHeight = overrideHeight;
  }

  @Override
  public final Request getRequest() {
    return request;
  }

  @Override
  public final void getSize(SizeReadyCallback cb) {
    // The callback runs synchronously, on the caller's thread.
    cb.onSizeReady(overrideWidth, overrideHeight);
  }

  @Override
  public final void setRequest(Request request) {
    this.request = request;
  }

  /**
   * The lifecycle hooks below do nothing. Subclasses override what they need.
   */
  @Override
  public void onLoadStarted(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Do nothing.
  }

  @Override
  public void onDestroy() {
    // Do nothing.
  }

  @Override
  public void onStart() {
    // Do nothing.
  }

  @Override
  public void onStop() {
    // Do nothing.
  }

  /**
   * getSize answers at once and never stores the callback, so there is nothing to remove.
   */
  @Override
  public final void removeCallback(SizeReadyCallback cb) {
    // Do nothing, no reference to the callback is kept.
  }
}
