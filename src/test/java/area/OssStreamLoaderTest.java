package area;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import unnamed.OssClientHolder;

@RunWith(RobolectricTestRunner.class)
public class OssStreamLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private InputStream data;
    private Exception failure;

    @After
    public void tearDown() {
        OssKeyHelpr.instance = null;
    }

    /** The fetcher Glide gets for a GetObjectRequest once MyAppChinaGlideModule has registered. */
    private void load(GetObjectRequest request) {
        Registry registry = new Registry();
        new MyAppChinaGlideModule().registerComponents(context, Glide.get(context), registry);
        ModelLoader<GetObjectRequest, ?> loader = registry.getModelLoaders(request).get(0);
        @SuppressWarnings("unchecked")
        DataFetcher<InputStream> fetcher = (DataFetcher<InputStream>)
                loader.buildLoadData(request, 100, 100, new Options()).fetcher;
        fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream d) {
                data = d;
            }

            @Override
            public void onLoadFailed(Exception e) {
                failure = e;
            }
        });
    }

    private static void useKeys() {
        OssKeyHelpr.instance = new OssKeyHelpr() {
            @Override
            public String getAppKey() {
                return "test-key";
            }

            @Override
            public String getAppSecret() {
                return "test-secret";
            }
        };
    }

    @Test
    public void streamsTheObjectFromTheEndpoint() throws Exception {
        byte[] body = {1, 2, 3, 4, 5};
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/bucket/stickers/a.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            useKeys();
            NewSharedPreferencesUtil.setStr(context, OssClientHolder.ENDPOINT_KEY,
                    "http://127.0.0.1:" + server.getAddress().getPort());
            load(new GetObjectRequest("bucket", "stickers/a.png"));
            assertNotNull(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = data.read()) >= 0; ) out.write(b);
            data.close();
            assertArrayEquals(body, out.toByteArray());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failsWithoutEndpointOrKeys() {
        useKeys();
        load(new GetObjectRequest("bucket", "a.png"));
        assertEquals(ClientException.class, failure.getClass());
        assertEquals("no endpoint", failure.getMessage());

        // The native key library is missing, so the app's own keys are empty.
        OssKeyHelpr.instance = null;
        failure = null;
        NewSharedPreferencesUtil.setStr(context, OssClientHolder.ENDPOINT_KEY, "http://endpoint.invalid");
        load(new GetObjectRequest("bucket", "a.png"));
        assertEquals("no access key", failure.getMessage());
        assertEquals(null, data);
    }
}
