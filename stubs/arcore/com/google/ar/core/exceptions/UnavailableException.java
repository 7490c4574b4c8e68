// Stand-in for ARCore: ARCore cannot be used on this device.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
    public UnavailableException(String message) {
        super(message);
    }
}
