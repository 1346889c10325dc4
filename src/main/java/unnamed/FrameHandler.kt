/*
 * Receives incoming stream events, each keyed by streamId. It uses okhttp's HTTP/2 Header and
 * ErrorCode and okio's BufferedSource under local alias names. The Boolean result of the header
 * and data callbacks is left to implementations. NO_OP returns true for all of them and ignores
 * resets. For data, NO_OP reads past exactly byteCount bytes, so those bytes are taken out of the
 * source rather than left unread.
 */
package unnamed

import java.io.IOException
import okhttp3.internal.http2.ErrorCode as StreamErrorCode
import okhttp3.internal.http2.Header as HeaderField
import okio.BufferedSource as DataSource

/** Receives the headers, data and resets of a stream. */
interface FrameHandler {
  fun onRequestHeaders(streamId: Int, requestHeaders: MutableList<HeaderField>): Boolean

  fun onResponseHeaders(
    streamId: Int,
    responseHeaders: MutableList<HeaderField>,
    inFinished: Boolean
  ): Boolean

  @Throws(IOException::class)
  fun onData(streamId: Int, source: DataSource, byteCount: Int, inFinished: Boolean): Boolean

  fun onReset(streamId: Int, errorCode: StreamErrorCode)

  companion object {
    /** Accepts everything and skips the incoming data. */
    @JvmField
    val NO_OP: FrameHandler = object : FrameHandler {
      override fun onRequestHeaders(streamId: Int, requestHeaders: MutableList<HeaderField>): Boolean {
        return true
      }

      override fun onResponseHeaders(
        streamId: Int,
        responseHeaders: MutableList<HeaderField>,
        inFinished: Boolean
      ): Boolean {
        return true
      }

      @Throws(IOException::class)
      override fun onData(streamId: Int, source: DataSource, byteCount: Int, inFinished: Boolean): Boolean {
        // okio's skip consumes the bytes and throws EOFException if the source ends before
        // byteCount bytes are read. That is why this method declares IOException.
        source.skip(byteCount.toLong())
        return true
      }

      override fun onReset(streamId: Int, errorCode: StreamErrorCode) {}
    }
  }
}
