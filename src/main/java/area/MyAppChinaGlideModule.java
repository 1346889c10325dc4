/*
 * Registers OssStreamLoader with Glide so that a GetObjectRequest can be used as a load model and
 * resolved to an InputStream; append places it after the loaders Glide has already registered.
 */
package area;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

public class MyAppChinaGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.append(GetObjectRequest.class, InputStream.class,
                new OssStreamLoader.OssStreamLoaderFactory(context));
    }
}
