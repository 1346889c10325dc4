/*
 * Makes a new Random lazily on each thread's first get.
 */
package unnamed

import java.util.Random

internal class RandomStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
