// Stand-in for ARCore: the installed ARCore is too old.
package com.google.ar.core.exceptions;

public class UnavailableApkTooOldException extends UnavailableException {
    public UnavailableApkTooOldException() {
        super("ARCore is too old");
    }
}
