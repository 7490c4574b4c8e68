// Stand-in for ARCore: a session's settings (focus mode, images to track).
package com.google.ar.core;

public class Config {

    public enum FocusMode { FIXED, AUTO }

    private FocusMode focusMode = FocusMode.FIXED;
    private AugmentedImageDatabase augmentedImageDatabase;

    public Config(Session session) {
    }

    public Config setFocusMode(FocusMode focusMode) {
        this.focusMode = focusMode;
        return this;
    }

    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) {
        augmentedImageDatabase = database;
        return this;
    }
}
