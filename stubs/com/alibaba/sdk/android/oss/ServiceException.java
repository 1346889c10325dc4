/* Replacement for the Aliyun OSS Android SDK's ServiceException (SDK not available here): the server
   answered with an error status. */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(int statusCode, String message) {
        // Keeps the status code only inside the message text, unlike the SDK's class, which also
        // exposes it through getStatusCode.
        super(statusCode + " " + message);
    }
}
