package unnamed;

/**
 * An interface for listening to lifecycle events.
 */
public interface LifecycleListener {

  /**
   * Called on stop.
   */
  void onStop();

  /**
   * Called on start.
   */
  void onStart();

  /**
   * Called on destroy.
   */
  void onDestroy();
}
