/*
 * Grid of the images picked for a feedback: one cell per picked
 * image, then an "add" cell while fewer than the maximum are picked. Tapping an image reports its
 * position; tapping the add cell asks the screen to open the picker.
 */
package com.torrerio.setting.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.torrerio.setting.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds each cell as a square ImageView in code and decides per position whether it shows a
 * picked image or the add button, using the list and cap the screen sets. The setters only store
 * values, so the caller must notify the adapter after changing them.
 */
public class ImageSelectGridAdapter extends RecyclerView.Adapter<ImageSelectGridAdapter.ViewHolder> {

    /** Asks the screen to open the image picker. */
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    /** Reports a tap on a picked image. */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private static final int TYPE_ADD = 1;
    private static final int TYPE_IMAGE = 2;

    private final Context mContext;
    private final OnAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * The cap is 9 when setSelectMax is never called.
     */
    private int mSelectMax = 9;
    private OnItemClickListener mOnItemClickListener;

    public ImageSelectGridAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        mContext = context;
        mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectList(List<LocalMedia> selectList) {
        // Keeps the caller's list itself, so later changes to that list show up at the next bind
        // or notify.
        mSelectList = selectList;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add button while below the cap: 3 picked of 9 gives 4 cells, and 9
        // picked of 9 gives 9 cells and no add button.
        return mSelectList.size() < mSelectMax ? mSelectList.size() + 1 : mSelectList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the one just past the last image; when the list is full the count equals
        // its size, so no position reaches it.
        return position == mSelectList.size() ? TYPE_ADD : TYPE_IMAGE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Each cell is a square one fifth of the screen width on each side, 216 px on a 1080 px
        // wide display.
        int size = mContext.getResources().getDisplayMetrics().widthPixels / 5;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            imageView.setImageResource(R.drawable.setting_add_image);
            // The add listener is called without a null check, so the constructor needs a non-null
            // one.
            imageView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
        } else {
            imageView.setImageURI(Uri.fromFile(new File(mSelectList.get(position).getPath())));
            imageView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // Reads the position at tap time rather than the bound one, so it stays right
                    // after cells shift.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
