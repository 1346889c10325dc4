package unnamed;

/**
 * A listener that is notified when the connection state changes.
 */
public interface ConnectionListener {
  /**
   * Notified when the connection state changes.
   */
  void onConnectionChanged(boolean isConnected, boolean isPaused);
}
