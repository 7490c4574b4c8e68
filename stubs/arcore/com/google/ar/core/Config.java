/* Stand-in for ARCore (Google's AR library, not on Maven Central): a session's settings. */
package com.google.ar.core;

public class Config {
    public enum FocusMode { FIXED, AUTO }

    private FocusMode focusMode = FocusMode.FIXED;
    private AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {
    }

    public void setFocusMode(FocusMode m) { focusMode = m; }
    public FocusMode getFocusMode() { return focusMode; }
    public void setAugmentedImageDatabase(AugmentedImageDatabase d) { augmentedImageDatabase = d; }
    public AugmentedImageDatabase getAugmentedImageDatabase() { return augmentedImageDatabase; }
}
