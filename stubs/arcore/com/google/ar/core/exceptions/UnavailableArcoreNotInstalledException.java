// Stand-in for ARCore: the ARCore service is not installed.
package com.google.ar.core.exceptions;

public class UnavailableArcoreNotInstalledException extends UnavailableException {
    public UnavailableArcoreNotInstalledException() {
        super("ARCore is not installed");
    }
}
