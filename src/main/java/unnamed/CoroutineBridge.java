/*
 * Static pass-throughs that let Java code reach the coroutine builders. They cover launching a job
 * in a scope, launching with a default-argument mask, and running a block in another context. Each
 * method forwards its arguments unchanged and returns the builder's result as is.
 */
package unnamed;

public final class CoroutineBridge {

    // Java-facing wrappers around the coroutine builders.
    public static final TaskJob launchCoroutine(
            TaskScope scope,
            TaskContext context,
            StartMode start,
            BiFunctionBlock<? super TaskScope, ? super ResumeHandle<? super UnitResult>, ?> block
    ) {
        return CoroutineBuilders.launch(scope, context, start, block);
    }

    // Variant that takes a default-argument mask and marker.
    public static TaskJob launchCoroutineDefault(
            TaskScope scope,
            TaskContext context,
            StartMode start,
            BiFunctionBlock block,
            int mask,
            Object marker
    ) {
        // mask and marker are forwarded as given, and launchDefault decides from them which
        // arguments count as defaulted.
        return CoroutineBuilders.launchDefault(scope, context, start, block, mask, marker);
    }

    /**
     * The continuation is handed to withContext together with the block, and withContext's return
     * value comes back unchanged.
     */
    public static final <T> Object runWithContext(
            TaskContext context,
            BiFunctionBlock<? super TaskScope, ? super ResumeHandle<? super T>, ?> block,
            ResumeHandle<? super T> continuation
    ) {
        return CoroutineBuilders.withContext(context, block, continuation);
    }
}
