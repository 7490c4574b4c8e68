// Stand-in for ExFilePicker: the settings of a file picking; start() opens the picker screen (ExFilePickerActivity) for a result.
package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.content.Intent;

import ru.bartwell.exfilepicker.ui.activity.ExFilePickerActivity;

public class ExFilePicker {

    public enum ChoiceType { ALL, FILES, DIRECTORIES }

    private boolean canChooseOnlyOneItem;
    private boolean quitButtonEnabled;
    private String startDirectory;
    private ChoiceType choiceType = ChoiceType.ALL;

    /** The picker screen returns one item per picking, and is left with Back. */
    public void setCanChooseOnlyOneItem(boolean canChooseOnlyOneItem) {
        this.canChooseOnlyOneItem = canChooseOnlyOneItem;
    }

    public void setQuitButtonEnabled(boolean quitButtonEnabled) {
        this.quitButtonEnabled = quitButtonEnabled;
    }

    public void setStartDirectory(String startDirectory) {
        this.startDirectory = startDirectory;
    }

    public void setChoiceType(ChoiceType choiceType) {
        this.choiceType = choiceType;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExFilePickerActivity.class);
        intent.putExtra(ExFilePickerActivity.EXTRA_START_DIRECTORY, startDirectory);
        intent.putExtra(ExFilePickerActivity.EXTRA_CHOICE_TYPE, choiceType.name());
        activity.startActivityForResult(intent, requestCode);
    }
}
