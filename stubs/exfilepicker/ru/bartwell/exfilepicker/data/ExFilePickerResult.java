// Stand-in for ExFilePicker: what was picked, a folder and the names of the picked items in it.
package ru.bartwell.exfilepicker.data;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ExFilePickerResult {

    public static final String EXTRA_PATH = "ru.bartwell.exfilepicker.PATH";
    public static final String EXTRA_NAMES = "ru.bartwell.exfilepicker.NAMES";

    private final String path;
    private final List<String> names;

    public ExFilePickerResult(String path, List<String> names) {
        this.path = path;
        this.names = names;
    }

    /** The result of a picker screen, or null where the intent holds none. */
    public static ExFilePickerResult getFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PATH)) {
            return null;
        }
        ArrayList<String> names = intent.getStringArrayListExtra(EXTRA_NAMES);
        return new ExFilePickerResult(intent.getStringExtra(EXTRA_PATH), names == null ? new ArrayList<>() : names);
    }

    public String getPath() {
        return path;
    }

    public List<String> getNames() {
        return names;
    }

    public int getCount() {
        return names.size();
    }
}
