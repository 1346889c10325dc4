/* Replacement for the Aliyun OSS Android SDK's ClientException (SDK not available here): the request
   could not be made (no endpoint, no keys, network error). */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }
}
