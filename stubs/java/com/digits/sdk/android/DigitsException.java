// Stand-in for Digits' com.digits.sdk.android.DigitsException (not the real library).
package com.digits.sdk.android;

public class DigitsException extends RuntimeException {

    public DigitsException(String message) {
        super(message);
    }

    public DigitsException(String message, Throwable cause) {
        super(message, cause);
    }
}
