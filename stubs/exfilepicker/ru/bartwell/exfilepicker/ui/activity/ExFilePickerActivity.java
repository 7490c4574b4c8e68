// Stand-in for ExFilePicker: the picker screen, a list of the current folder ("..", folders, then files); tapping a
// folder opens it, tapping a file (or, when folders are picked, long-pressing a folder) returns it as the result.
package ru.bartwell.exfilepicker.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bartwell.exfilepicker.data.ExFilePickerResult;

/**
 * Lists the folder as "..", folders, then files, names ignoring case; a tap opens a folder or
 * returns a file unless only folders are chosen, a long press returns a folder unless only files
 * are. Each result names one item, though the library can pick several.
 */
public class ExFilePickerActivity extends Activity {

    public static final String EXTRA_START_DIRECTORY = "ru.bartwell.exfilepicker.START_DIRECTORY";
    public static final String EXTRA_CHOICE_TYPE = "ru.bartwell.exfilepicker.CHOICE_TYPE";

    private ListView list;
    private File current;
    private final List<File> entries = new ArrayList<>();
    private String choiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        choiceType = String.valueOf(getIntent().getStringExtra(EXTRA_CHOICE_TYPE));
        String start = getIntent().getStringExtra(EXTRA_START_DIRECTORY);
        list.setOnItemClickListener((parent, view, position, id) -> {
            File picked = entries.get(position);
            if (picked.isDirectory()) {
                show(picked);
            } else if (!"DIRECTORIES".equals(choiceType)) {
                finishWith(picked);
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            File picked = entries.get(position);
            if (picked.isDirectory() && !"FILES".equals(choiceType) && position > 0) {
                finishWith(picked);
                return true;
            }
            return false;
        });
        show(new File(start == null ? "/" : start));
    }

    private void show(File dir) {
        current = dir;
        setTitle(dir.getAbsolutePath());
        entries.clear();
        List<String> labels = new ArrayList<>();
        File parent = dir.getParentFile();
        if (parent != null) {
            entries.add(parent);
            labels.add("..");
        }
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                entries.add(child);
                labels.add(child.isDirectory() ? child.getName() + "/" : child.getName());
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    private void finishWith(File picked) {
        ArrayList<String> names = new ArrayList<>();
        names.add(picked.getName());
        Intent data = new Intent();
        data.putExtra(ExFilePickerResult.EXTRA_PATH, current.getAbsolutePath());
        data.putStringArrayListExtra(ExFilePickerResult.EXTRA_NAMES, names);
        setResult(RESULT_OK, data);
        finish();
    }
}
