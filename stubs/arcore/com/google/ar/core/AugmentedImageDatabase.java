// Stand-in for ARCore: the pictures a session looks for, by name; read from a database file and added to.
package com.google.ar.core;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AugmentedImageDatabase {

    private final List<String> names = new ArrayList<>();

    public static AugmentedImageDatabase deserialize(Session session, InputStream inputStream) throws IOException {
        return new AugmentedImageDatabase();
    }

    /** Adds a picture and returns its index. */
    public int addImage(String name, Bitmap image) {
        names.add(name);
        return names.size() - 1;
    }
}
