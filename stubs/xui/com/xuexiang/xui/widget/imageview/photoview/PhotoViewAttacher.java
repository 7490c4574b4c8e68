// Stand-in for XUI: the tap callbacks of a PhotoView.
package com.xuexiang.xui.widget.imageview.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place in the shown picture, each from 0 to 1. */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
