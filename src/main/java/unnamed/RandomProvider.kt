/*
 * Gives each thread its own Random through thread-local storage.
 */
package unnamed

import java.util.Random

internal class RandomProvider : RandomBase() {
    private val storage = RandomStorage()

    override fun currentRandom(): Random = storage.get()
}
