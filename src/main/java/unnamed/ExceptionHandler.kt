package unnamed

/**
 * Also a (Throwable) -> Unit function, so subclasses must supply both invoke and handle.
 */
abstract class ExceptionHandler : Function1<Throwable, Unit> {

    /**
     * Handle the exception `exception`.
     */
    abstract fun handle(exception: Throwable)
}
