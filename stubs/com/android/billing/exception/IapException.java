// Stand-in for the billing wrapper library's purchase error (com.android.billing.exception, not served here);
// h is the error code under its minified name.
package com.android.billing.exception;

public class IapException extends Exception {
    public final int h;

    public IapException(int code, String message) {
        super(message);
        this.h = code;
    }
}
