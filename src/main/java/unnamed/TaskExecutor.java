package unnamed;

/**
 * Runs code on a background thread and posts code to the main thread.
 */
public abstract class TaskExecutor {
  /**
   * Run the given runnable on a background thread.
   *
   * @param runnable Runnable that will execute on a background thread
   */
  public abstract void execute(Runnable runnable);

  /**
   * Returns true if the current thread is the main thread.
   */
  public abstract boolean isMainThread();

  /**
   * Post the given runnable to the main thread.
   *
   * @param runnable Runnable that will execute on the main thread
   */
  public abstract void postToMainThread(Runnable runnable);
}
