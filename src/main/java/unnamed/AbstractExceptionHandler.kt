package unnamed

/**
 * Extends LinkedNode and also acts as a (Throwable) -> Unit function. Subclasses supply both
 * invoke and handle.
 */
public abstract class AbstractExceptionHandler : LinkedNode(), Function1<Throwable, Unit> {

    /**
     * Handle the exception `exception`.
     */
    public abstract fun handle(exception: Throwable)
}
