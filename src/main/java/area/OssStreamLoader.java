/*
 * Lets Glide load images from OSS objects described by a GetObjectRequest. The factory builds a
 * loader, and the loader pairs a cache key with a fetcher for each request. The fetcher gets the
 * object through the shared OSS client, passes its content stream to Glide, and closes that stream
 * in cleanup. The disk cache key uses only the object key, while equality and hashCode defer to
 * the request itself.
 */
package area;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import unnamed.ErrorLogger;
import unnamed.OssClientHolder;

public class OssStreamLoader implements ModelLoader<GetObjectRequest, InputStream> {
    public Context context;
    public OssStreamLoader(Context context){
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GetObjectRequest ossObjectGlideUrl, int width, int height,
                                                           Options options) {
        // The key and the fetcher wrap the same request; width, height and options are not used,
        // so every size of one object shares one key.
        return new ModelLoader.LoadData<>(new OssObjectKey(ossObjectGlideUrl), new OssObjectFetcher(ossObjectGlideUrl, context));
    }

    @Override
    public boolean handles(GetObjectRequest url) {
        // Assume we can handle all urls
        return true;
    }

    public static class OssObjectFetcher implements DataFetcher<InputStream> {
        public GetObjectRequest request;
        public Context context;
        public InputStream stream;
        public OssObjectFetcher(GetObjectRequest request, Context context) {
            this.request = request;
            this.context = context;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
            try {
                // Keeping the stream in a field lets cleanup close it after Glide has finished
                // reading.
                InputStream inputStream = OssClientHolder.getClient(context).getObject(request).getObjectContent();
                stream = inputStream;
                // A null content stream is reported as a failure instead of passing null to
                // onDataReady.
                if (inputStream != null) {
                    callback.onDataReady(inputStream);
                }else{
                    callback.onLoadFailed(new Exception("inputStream is null"));
                }
            } catch (Exception e) {
                ErrorLogger.logError(e);
                callback.onLoadFailed(e);
            }catch (Error er){
                callback.onLoadFailed(new Exception("error"));
            }

        }

        @Override
        public DataSource getDataSource() {
            // REMOTE tells Glide the data came from the network, which Glide's disk cache strategy
            // takes into account.
            return DataSource.REMOTE;
        }

        @Override
        public void cancel() {
            // can't cancel
        }

        /**
         * Closes the field stream, which holds the stream handed to the callback.
         */
        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                    // The field is cleared only if close succeeds, so a failed close keeps the
                    // reference.
                    stream = null;
                } catch (IOException e) {
                    Log.w("FirebaseImageLoader", "Could not close stream", e);
                }
            }
        }

        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }
    }

    public static class OssObjectKey implements Key {
        public GetObjectRequest request;

        public OssObjectKey(GetObjectRequest request) {
            this.request = request;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest md) {
            // Only the object key's bytes, in the default charset, feed the digest, so two
            // requests with the same object key share one disk cache entry whatever their other
            // fields.
            md.update(request.getObjectKey().getBytes(Charset.defaultCharset()));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OssObjectKey ossObjectKey = (OssObjectKey) o;
            // Both equals and hashCode defer to the request, which keeps the two consistent with
            // each other.
            return request.equals(ossObjectKey.request);
        }

        @Override
        public int hashCode() {
            return request.hashCode();
        }
    }

    public static class OssStreamLoaderFactory implements ModelLoaderFactory<GetObjectRequest, InputStream> {
        public Context context;
      public OssStreamLoaderFactory(Context context){
            this.context = context;
      }
        @Override
        public ModelLoader<GetObjectRequest, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build returns a new loader that shares the factory's context.
            return new OssStreamLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
