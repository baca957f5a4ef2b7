// Stand-in for the TapTap bootstrap SDK's login error.
package com.tapsdk.bootstrap.exceptions;

public class TapError extends Exception {
    public TapError(String message) { super(message); }
}
