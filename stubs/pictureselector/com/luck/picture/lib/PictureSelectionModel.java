// Stand-in for PictureSelector: the settings of one picking; forResult starts the system's picture picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {

    private final Activity activity;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    /** Items picked before; the system picker starts empty. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    /** Taking a photo from the picker; the system picker decides. */
    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, requestCode);
    }
}
