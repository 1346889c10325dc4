/*
 * Computes a value once, on the first read of value, using double-checked locking. A volatile read
 * returns an already set value without locking; otherwise the check is repeated inside
 * synchronized(lock) before the initializer runs. The initializer is dropped after use.
 * Serialization writes an InitializedLazy holding the value instead, which forces the value to be
 * computed.
 */
package unnamed

import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T, lock: Any? = null) : LazyValue<T>, Serializable {
    var initializer: (() -> T)? = initializer
    @Volatile var _value: Any? = UninitializedValue
    /**
     * With no lock given, the instance itself is the monitor.
     */
    val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                val _v2 = _value
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    // If the initializer throws, _value stays UninitializedValue and the
                    // initializer is kept, so the next read tries again.
                    val typedValue = initializer!!()
                    _value = typedValue
                    initializer = null
                    typedValue
                }
            }
        }

    fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazy(value)
}
