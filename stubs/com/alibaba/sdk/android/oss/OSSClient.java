/* Replacement for the Aliyun OSS Android SDK's OSSClient (SDK not available here): getObject fetches
   <endpoint>/<bucket>/<objectKey> over plain HTTP and streams the body; requests are not signed.
   With no endpoint or no keys it throws ClientException, a non-2xx answer ServiceException. */
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient {
    private final String endpoint;
    private final OSSPlainTextAKSKCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSPlainTextAKSKCredentialProvider credentials) {
        this.endpoint = endpoint;
        this.credentials = credentials;
    }

    public GetObjectResult getObject(GetObjectRequest request) throws ClientException, ServiceException {
        if (TextUtils.isEmpty(endpoint)) throw new ClientException("no endpoint");
        // Only the presence of the keys is checked here. Unlike the Aliyun SDK, which signs each
        // request with them, the key values never reach the request.
        if (TextUtils.isEmpty(credentials.getAccessKeyId()) || TextUtils.isEmpty(credentials.getAccessKeySecret())) {
            throw new ClientException("no access key");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    endpoint + "/" + request.getBucketName() + "/" + request.getObjectKey()).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new ServiceException(code, connection.getResponseMessage());
            }
            return new GetObjectResult(connection.getInputStream());
        } catch (IOException e) {
            throw new ClientException(e);
        }
    }
}
