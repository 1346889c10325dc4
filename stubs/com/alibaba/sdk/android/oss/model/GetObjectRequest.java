/* Replacement for the Aliyun OSS Android SDK's GetObjectRequest (SDK not available here): names the
   object to fetch. */
package com.alibaba.sdk.android.oss.model;

public class GetObjectRequest {
    private final String bucketName;
    private final String objectKey;

    public GetObjectRequest(String bucketName, String objectKey) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
