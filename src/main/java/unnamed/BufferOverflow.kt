/*
 * Lists three buffer overflow strategies. ChannelFlow.fuse treats SUSPEND as "keep the current
 * strategy", and either other value replaces it.
 */
package unnamed

public enum class BufferOverflow {
    SUSPEND,

    DROP_OLDEST,

    DROP_LATEST
}
