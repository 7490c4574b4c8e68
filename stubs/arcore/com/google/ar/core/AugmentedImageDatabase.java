/* Stand-in for ARCore (Google's AR library, not on Maven Central): the images a session looks for. */
package com.google.ar.core;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AugmentedImageDatabase {
    private final List<String> names = new ArrayList<>();

    public AugmentedImageDatabase(Session session) {
    }

    public static AugmentedImageDatabase deserialize(Session session, InputStream in) {
        return new AugmentedImageDatabase(session);
    }

    public int addImage(String name, Bitmap image) {
        names.add(name);
        return names.size() - 1;
    }

    public int getNumImages() { return names.size(); }
}
