package unnamed

import java.util.ArrayList

/**
 * A flow operator that has an upstream [context], a buffer [capacity]
 * and an [onBufferOverflow] strategy.
 *
 * Operator fusion is supported:
 * [fuse] returns a new flow operator provided by [create] method to combine this
 * channel flow with the downstream operations.
 */
internal abstract class ChannelFlow<T>(

    // upstream context
    @JvmField
    val context: ExecutionContext,
    // buffer capacity between upstream and downstream context
    @JvmField
    val capacity: Int,
    // buffer overflow strategy
    @JvmField
    val onBufferOverflow: BufferOverflow
) : FusibleSource<T> {
    init {
        // The -1 check runs only when assertions are enabled. Without them, -1 is accepted.
        if (assertionsEnabled && capacity == -1) throw AssertionError() // capacity -1 is not accepted
    }

    open fun additionalToStringProps(): String? = null

    override fun fuse(newContext: ExecutionContext, newCapacity: Int, newOverflow: BufferOverflow): ValueStream<T> {
        if (assertionsEnabled && newCapacity == -1) throw AssertionError() // capacity -1 is not accepted
        // compute resulting context
        val newContext = newContext + context // compute resulting buffer capacity
        // With SUSPEND, capacities 10 and 20 give 30. -3 and -2 yield to the other value. A sum
        // that overflows, such as Int.MAX_VALUE + 1, saturates to Int.MAX_VALUE.
        val newCapacity = when (newOverflow) {
            // If the onBufferOverflow strategy is not SUSPEND then any specified capacity just
            // overrides capacity of this flow without any sum.
            // The special capacities -3 and -2 give way to the other value.
            BufferOverflow.SUSPEND -> when {
                // -3 is checked before -2, so combining -3 with -2 gives -2 in either order.
                capacity == -3 -> newCapacity // use newCapacity
                newCapacity == -3 -> capacity // use capacity
                capacity == -2 -> newCapacity // use newCapacity
                newCapacity == -2 -> capacity // use capacity
                else -> {
                    // Negative values are rejected only when assertions are enabled.
                    if (assertionsEnabled && capacity < 0) throw AssertionError(); if (assertionsEnabled && newCapacity < 0) throw AssertionError()
                    // both capacities are positive -- sum them up with saturation
                    (capacity + newCapacity).let { sum ->
                        if (sum >= 0) sum else Int.MAX_VALUE // saturate to Int.MAX_VALUE on overflow
                    }
                }
            }
            else -> newCapacity // onBufferOverflow strategy was explicitly set
        }
        // A requested SUSPEND keeps this flow's strategy. Any other strategy replaces it.
        val newOverflow = when {
            // requested strategy is SUSPEND, then keep the current strategy
            newOverflow == BufferOverflow.SUSPEND -> onBufferOverflow
            // otherwise, use the requested strategy
            else -> newOverflow
        }
        // check if the result remains the same
        if (newContext == context && newCapacity == capacity && newOverflow == onBufferOverflow)
            // When nothing changes, the same instance is returned instead of an equal copy.
            return this
        // apply fusing with the new context, capacity & overflow behavior
        return create(newContext, newCapacity, newOverflow)
    }

    override fun toString(): String {
        val props = ArrayList<String>(4)
        additionalToStringProps()?.let { props.add(it) }
        if (context !== EmptyExecutionContext) props.add("context=$context")
        // The default values (-3 capacity, SUSPEND, the empty context) are left out. For example,
        // "Name[capacity=64]".
        if (capacity != -3) props.add("capacity=$capacity")
        if (onBufferOverflow != BufferOverflow.SUSPEND) props.add("onBufferOverflow=$onBufferOverflow")
        return "$classSimpleName[${props.joinToString(", ")}]"
    }

    /**
     * Creates a new instance of this flow operator with the given parameters.
     */
    abstract fun create(context: ExecutionContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>
}
