/*
 * Runs queued tasks with at most parallelism workers at a time. Each worker is this object itself,
 * dispatched as a Runnable onto the underlying dispatcher. dispatch always queues the task first
 * and then tries to claim a worker slot under workerAllocationLock. run drains the queue. When the
 * queue is empty, run gives up its slot and re-checks the queue size under the same lock, so a
 * task added at that moment still gets a worker. Delay and timeout calls go to the underlying
 * dispatcher if it implements DelaySupport, and to defaultDelay otherwise.
 */
package unnamed

/**
 * View of [dispatcher] returned by [CoroutineDispatcher.limitedParallelism]
 * that runs at most [parallelism] queued tasks at the same time.
 */
class LimitedDispatcher(
    val dispatcher: CoroutineDispatcher,
    val parallelism: Int
) : CoroutineDispatcher(), Runnable, DelaySupport {

    /**
     * This counts the active run loops. It is changed only under workerAllocationLock, and it is
     * volatile so that addTask can read it without taking the lock.
     */
    @Volatile
    private var runningWorkers = 0
    val delegate = dispatcher as? DelaySupport ?: defaultDelay
    val queue = TaskQueue<Runnable>(false)
    val workerAllocationLock = Any()
    public override fun dispatch(context: ExecutionContext, block: Runnable) {
        if (addTask(block)) return
        if (tryAcquireWorker()) {
            // This object is passed as both the context and the block, so the underlying
            // dispatcher runs this worker loop.
            dispatcher.dispatch(this, this)
        }
    }

    override fun run() {
        var obtainedTask: Runnable? = null
        while (true) {
            var fairnessCounter = 0
            while (true) {
                obtainedTask = queue.removeFirstOrNull()
                if (obtainedTask == null) break
                try {
                    obtainedTask.run()
                } catch (e: Throwable) {
                    // A task that throws is reported, and the worker goes on with the next task
                    // instead of dying.
                    handleCoroutineException(EmptyExecutionContext, e)
                }
                // after 16 tasks, hand the thread back when the dispatcher asks for a dispatch
                if (++fairnessCounter >= 16 && dispatcher.isDispatchNeeded(this)) {
                    // This returns without decrementing runningWorkers, so the slot passes to the
                    // re-dispatched run. For example, with 20 tasks queued, this run executes 16
                    // and the new run takes the remaining 4.
                    dispatcher.dispatch(this, this)
                    return
                }
            }
            // The worker releases its slot and then checks the queue under the lock. If a task
            // slipped in, it takes the slot back and drains again instead of leaving that task
            // stranded.
            synchronized(workerAllocationLock) {
                runningWorkers--
                if (queue.size == 0) return
                runningWorkers++
            }
        }
    }

    /**
     * Queues the task and returns true when all workers are already running.
     */
    fun addTask(block: Runnable): Boolean {
        queue.addLast(block)
        return runningWorkers >= parallelism
    }

    fun tryAcquireWorker(): Boolean {
        synchronized(workerAllocationLock) {
            // Take parallelism 2 with two workers running. A third dispatch finds 2 < 2 false and
            // returns false, and its task waits in the queue for a running worker.
            if (runningWorkers < parallelism) {
                runningWorkers++
                return true
            }
        }
        return false
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableResumable<Unit>) {
        delegate.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: ExecutionContext): DisposeHandle {
        return delegate.invokeOnTimeout(timeMillis, block, context)
    }
}
