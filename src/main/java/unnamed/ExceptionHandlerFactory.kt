package unnamed

/**
 * Creates throwable-mapping functions for throwable classes.
 */
public abstract class ExceptionHandlerFactory {

    /**
     * Returns the function for throwables of the given class.
     * @param clazz class to get the function for.
     */
    public abstract fun createHandler(clazz: Class<out Throwable>): Function1<Throwable, Throwable>
}
