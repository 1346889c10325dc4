/* Stand-in for Meta Audience Network (not served here): plain, no network. The error of a failed load. */
package com.facebook.ads;

public class AdError {

    /** Code of an internal error, used for a load that cannot be served. */
    public static final int INTERNAL_ERROR_CODE = 2001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
