// Stand-in for PictureSelector: picking pictures goes to the system's picker (ACTION_GET_CONTENT, several allowed);
// the result's file paths come back as LocalMedia; the preview shows one picked picture in a dialog.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The picker's look: the system picker keeps its own. */
    public PictureSelector themeStyle(int styleRes) {
        return this;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (medias == null || position < 0 || position >= medias.size()) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(activity);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageURI(Uri.fromFile(new File(medias.get(position).getPath())));
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }

    /** The picked items of the picker's result intent (one data Uri or several clip items). */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(mediaOf(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            result.add(mediaOf(data.getData()));
        }
        return result;
    }

    private static LocalMedia mediaOf(Uri uri) {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.getPath());
        return media;
    }
}
