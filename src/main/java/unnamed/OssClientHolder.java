/*
 * Reads the endpoint with an empty-string fallback and wraps OssKeyHelpr's key pair in a
 * plain-text credential provider; nothing is cached between calls.
 */
package unnamed;

import android.content.Context;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import area.OssKeyHelpr;

import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;

/**
 * Gives an OSS client for the endpoint in the setting ENDPOINT_KEY and OssKeyHelpr's keys, built on
 * each call so a changed setting takes effect.
 */
public class OssClientHolder {
    public static final String ENDPOINT_KEY = "oss_endpoint";

    public static OSSClient getClient(Context context) {
        OssKeyHelpr keys = OssKeyHelpr.getInstance();
        // An unset preference yields an empty endpoint, which is passed to OSSClient unchanged.
        return new OSSClient(context, NewSharedPreferencesUtil.getStr(context, ENDPOINT_KEY, ""),
                new OSSPlainTextAKSKCredentialProvider(keys.getAppKey(), keys.getAppSecret()));
    }
}
