package unnamed

/**
 * Base class of the dispatchers that run [Runnable] blocks of coroutines.
 */
public abstract class CoroutineDispatcher :
    ContextElementBase(ResumeInterceptor), ResumeInterceptor {

    /**
     * The key for [ResumeInterceptor] instance in the coroutine context.
     */
    public companion object Key : ContextElementKey<ResumeInterceptor, CoroutineDispatcher>(
        ResumeInterceptor,
        { it as? CoroutineDispatcher })

    /**
     * Dispatches execution of a runnable `block` onto another thread in the given `context`.
     */
    public abstract fun dispatch(context: ExecutionContext, block: Runnable)

    /**
     * Returns `true` when [dispatch] has to be used for the given context; this base always returns `true`.
     */
    public open fun isDispatchNeeded(context: ExecutionContext): Boolean = true

    /**
     * Creates a view of the current dispatcher that limits the parallelism to the given [parallelism] value.
     */
    public open fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // The view dispatches onto this dispatcher, so it shares this dispatcher's threads while
        // capping how many of its tasks run at once.
        checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    /**
     * Final, so every subclass wraps continuations in DispatchedResumable.
     */
    public final override fun <T> interceptContinuation(continuation: Resumable<T>): Resumable<T> =
        DispatchedResumable(this, continuation)

    /**
     * The cast expects a continuation produced by interceptContinuation. Any other type throws
     * ClassCastException.
     */
    public final override fun releaseInterceptedContinuation(continuation: Resumable<*>) {
        (continuation as DispatchedResumable<*>).release()
    }

    /**
     * For example, "Name@1a2b3c", the simple class name followed by the hex address.
     */
    override fun toString(): String = "$classSimpleName@$hexAddress"
}
