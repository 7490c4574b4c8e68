/* Stand-in for ARCore (Google's AR library, not on Maven Central): an AR session could not start. */
package com.google.ar.core.exceptions;

public class UnavailableSdkTooOldException extends Exception {
}
