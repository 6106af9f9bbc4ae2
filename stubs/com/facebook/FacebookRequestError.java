package com.facebook;

/** Stand-in for the Facebook SDK's FacebookRequestError (see {@link Session}). */
public class FacebookRequestError {
    /**
     * Holds only a code and a message; the SDK's class also carries the HTTP status and the error
     * type.
     */
    private final int errorCode;
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: errorCode: " + errorCode + ", errorMessage: " + errorMessage + "}";
    }
}
