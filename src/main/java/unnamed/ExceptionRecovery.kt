/*
 * Builds functions that make a new throwable of the same class as a given one, using reflection
 * over public constructors and keeping the original message or cause where the constructor allows
 * it. Only classes with the same instance-field count as Throwable get one, because a copy made
 * through a constructor would not carry values held in extra fields. unwrap returns the original
 * of a WrappedThrowable, or else asks the strategy chosen once at object start-up for a handler.
 */
package unnamed

import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

object ExceptionRecovery {
    /**
     * Worked out once. It is -1 if reflection fails, which never equals a real count, so every
     * class then falls back to NullRecovery.
     */
    private val THROWABLE_FIELD_COUNT = fieldCountOrDefault(Throwable::class.java, -1)
    /**
     * If PlatformCheck itself throws, ReflectionRecovery is used anyway.
     */
    private val recoveryStrategy = try {
        when {
            PlatformCheck.isAvailable() -> ReflectionRecovery.instance
            else -> NoopRecovery.instance
        }
    } catch (t: Throwable) {
        ReflectionRecovery.instance
    }

    fun <E : Throwable> createRecoverer(c: Class<E>): (Throwable) -> Throwable? = findRecoverer(c)

    private fun <E : Throwable> findRecoverer(c: Class<E>): (Throwable) -> Throwable? {
        val b: (Throwable) -> Throwable? = NullRecovery
        // For example, a subclass that declares one extra instance field has Throwable's count + 1
        // and gets NullRecovery.
        if (THROWABLE_FIELD_COUNT != fieldCountOrDefault(c, 0)) return b
        // constructors with the most parameters are tried first
        val constructors = c.constructors.sortedWith(Comparator<Constructor<*>> { c1, c2 -> compareValues(c2.parameterTypes.size, c1.parameterTypes.size) })

        // The first supported constructor wins, so (String, Throwable) beats (String) and ().
        for (g in constructors) {
            val recoverer = buildRecoverer(g)
            if (recoverer != null) return recoverer
        }

        return b
    }

    /**
     * Returns null for unsupported signatures. The returned lambda yields null if creating the
     * instance or calling initCause throws, for example when a cause is already set.
     */
    private fun buildRecoverer(b: Constructor<*>): ((Throwable) -> Throwable?)? =
            when (b.parameterTypes.size) {
                0 -> {
                    {
                        try {
                            (b.newInstance() as Throwable).apply { initCause(it) }
                        } catch (t: Throwable) {
                            null
                        }
                    }
                }

                1 -> {
                    when (b.parameterTypes[0]) {
                        // The original is passed straight to the constructor, and initCause is not
                        // called.
                        Throwable::class.java -> {
                            {
                                try {
                                    b.newInstance(it) as Throwable
                                } catch (t: Throwable) {
                                    null
                                }
                            }
                        }
                        String::class.java -> {
                            {
                                try {
                                    (b.newInstance(it.message) as Throwable).apply { initCause(it) }
                                } catch (t: Throwable) {
                                    null
                                }
                            }
                        }
                        else -> null
                    }
                }

                2 -> {
                    when {
                        // Only this exact parameter order is accepted; (Throwable, String) gets
                        // null.
                        b.parameterTypes[0] == String::class.java
                                && b.parameterTypes[1] == Throwable::class.java -> {
                            {
                                try {
                                    b.newInstance(it.message, it) as Throwable
                                } catch (t: Throwable) {
                                    null
                                }
                            }
                        }
                        else -> null
                    }
                }

                else -> null
            }

    /**
     * Adds up non-static declared fields up the superclass chain and stops when superclass is null
     * past Object. tailrec turns this into a loop.
     */
    private tailrec fun countInstanceFields(type: Class<*>, start: Int = 0): Int {
        val next = start + type.declaredFields.count { !Modifier.isStatic(it.modifiers) }

        @Suppress("NAME_SHADOWING")
        val type = type.superclass ?: return next

        return countInstanceFields(type, next)
    }

    /**
     * Any reflection failure, such as a SecurityException, yields d instead.
     */
    private fun fieldCountOrDefault(c: Class<*>, d: Int): Int {
        return try {
            countInstanceFields(c)
        } catch (t: Throwable) {
            d
        }
    }

    /**
     * Returns null if original() throws. Otherwise the handler's result may itself be null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <E : Throwable> unwrap(e: E): E? = when (e) {
        is WrappedThrowable -> try {
            e.original() as E?
        } catch (t: Throwable) {
            null
        }
        else -> recoveryStrategy.createHandler(e.javaClass)(e) as E?
    }
}
