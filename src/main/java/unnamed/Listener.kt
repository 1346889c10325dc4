/*
 * A functional interface, so a lambda can receive EventSource.ListenerEvent values.
 */
package unnamed

fun interface Listener {

    fun onEvent(event: EventSource.ListenerEvent)
}
