/* Stand-in for AppLovin MAX (not served here): plain, no network. The error object the stand-ins report. */
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxError;

public class MaxErrorImpl implements MaxError {

    /** Code of an unspecified error, used for a load or show that cannot be served. */
    public static final int UNSPECIFIED = -1;

    private final int code;
    private final String message;

    public MaxErrorImpl(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
