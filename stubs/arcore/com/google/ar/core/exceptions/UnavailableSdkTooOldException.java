// Stand-in for ARCore: the app's ARCore SDK is too old.
package com.google.ar.core.exceptions;

public class UnavailableSdkTooOldException extends UnavailableException {
    public UnavailableSdkTooOldException() {
        super("ARCore SDK is too old");
    }
}
