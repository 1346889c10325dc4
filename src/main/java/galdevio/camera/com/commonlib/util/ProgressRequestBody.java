/*
 * Wraps an OkHttp RequestBody so that an upload reports percentage progress. Content type and
 * length come from the wrapped body. writeTo pushes the delegate's bytes through a CountingSink
 * that adds up each chunk written and calls the listener with the running percentage.
 */
package galdevio.camera.com.commonlib.util;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Upload RequestBody that support progress calculate and set
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * Listener for listen request change.
     */
    public interface Listener {
        /**
         * Receives whole percentages computed from bytes written over contentLength(), typically 0
         * to 100.
         */
        void onProgress(int progress);
    }

    public RequestBody mDelegate;
    public Listener mListener;
    /**
     * Replaced on every writeTo call, so the byte count restarts from zero if the body is written
     * again.
     */
    public CountingSink mCountingSink;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public long contentLength() {
        try {
            return mDelegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 is OkHttp's value for an unknown length.
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        mCountingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(mCountingSink);
        mDelegate.writeTo(bufferedSink);
        // The flush pushes bytes still held in the Okio buffer through the counting sink before
        // returning. Without it the last chunk would be neither sent nor counted.
        bufferedSink.flush();

    }

    public final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;


        public CountingSink(Sink delegate) {
            super(delegate);
        }


        @Override
        public void write(Buffer source, long byteCount) throws IOException {

            super.write(source, byteCount);
            bytesWritten += byteCount;
            // The listener must be non-null. The percentage uses float math before truncation, so
            // 512 of 2048 bytes reports 25. contentLength() asks the delegate again on every
            // chunk.
            mListener.onProgress((int) (100F * bytesWritten / contentLength()));

        }
    }

}
