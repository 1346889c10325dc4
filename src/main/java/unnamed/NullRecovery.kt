/*
 * Fallback recoverer that returns null for every throwable.
 */
package unnamed

object NullRecovery : (Throwable) -> Throwable? {
    override fun invoke(e: Throwable): Throwable? = null
}
