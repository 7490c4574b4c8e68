/*
 * Shows multimedia records as video cells with the same open, delete and add flow as the picture
 * adapter, but with its own item layout and event tags. getCount and getView use the flag and type
 * fields to decide whether an extra cell follows the records and whether delete icons show.
 * setMediaInfo sets the overlays and loads the preview, and for code "2" it can take a frame from
 * the video file when no thumbnail path is stored. A delete removes the row through the DAO and
 * shows a bubble; sleepTime and MyHandler then post a MediaDeleteEvent tagged "2" on the adapter's
 * handler thread.
 */
package com.torrerio.sinfcloud.basecomponent.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaDeleteEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaMode;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.basecomponent.utils.MultimediaUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import dev.utils.common.StringUtils;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * BaseAdapter holding the caller's list by reference, so the caller's later edits appear after a
 * redraw.
 */
public class MediaVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<MultiMediaTable> multiMediaTableList;
    private LayoutInflater layoutInflater;
    private String formId;
    /**
     * Edit-mode switch read by getCount, getView and the click listeners; it can be changed
     * directly or through setFlag.
     */
    public boolean flag;
    private String type;
    private MultiMediaTableDao multiMediaTableDao;
    /**
     * Created by the no-argument Handler constructor, so it runs on the Looper of the thread that
     * builds the adapter and receives the delayed delete messages from the pool thread.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Glide options shared by all preview loads: center crop, a colour placeholder and full disk
     * caching.
     */
    private RequestOptions options;

    /**
     * The DAO lookup and the Glide options are done once here instead of per cell.
     */
    public MediaVideoAdapter(Context mContext, List<MultiMediaTable> list, String formId, boolean flag, String type) {
        this.mContext = mContext;
        this.multiMediaTableList = list;
        layoutInflater = LayoutInflater.from(mContext);
        this.formId = formId;
        this.type = type;
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f4)//设置加载中展示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存策略
        this.flag = flag;
    }

    /**
     * With flag true and type == "1", the count is one more than the list size, for the extra
     * cell; otherwise it is the list size. Example: two videos in edit mode with type "1" give 3
     * cells, and position 2 is the extra cell.
     */
    @Override
    public int getCount() {
        if (flag) {
            if ("1".equals(type)) {
                return multiMediaTableList.size() + 1;
            } else {
                return multiMediaTableList.size();
            }
        } else {
            return multiMediaTableList.size();
        }

    }

    /**
     * Returns the record for real positions only; the extra cell at index size has no backing
     * record, and get would throw there.
     */
    @Override
    public Object getItem(int position) {
        return multiMediaTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one cell from item_media_video. Whether the last position is the extra cell or a real
     * record depends on type, as in getCount.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; recycled cells are rebound in place.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_media_video, null);
        }

        RelativeLayout rl_pic = (RelativeLayout) AbViewHolder.get(convertView, R.id.rl_pic_view);
        ImageView iv_add_image = (ImageView) AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        ImageView iv_image_view = (ImageView) AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        ImageView imageView = (ImageView) AbViewHolder.get(convertView, R.id.iv_add);
        TextView tv_video_desc = (TextView) AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        ImageView iv_delete_pic = (ImageView) AbViewHolder.get(convertView, R.id.iv_delete_pic);
        MultiMediaTable multiMediaTable;
        // Record binding is skipped for a null or empty list, but the extra cell on an empty list
        // still gets its icon and tap handling below.
        if (multiMediaTableList != null && multiMediaTableList.size() > 0) {
            if (flag) {
                // In edit mode, positions before getCount() - 1 are always real records, so they
                // are bound and given a delete action.
                if (position < getCount() - 1) {
                    multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
                    // The listener captures the bound record and deletes it by id; each getView
                    // replaces the listener, so a recycled cell never keeps a stale record.
                    iv_delete_pic.setOnClickListener(view -> {
                        boolean b = multiMediaTableDao.deleteById(multiMediaTable.getId());
                        if (b) {
                            LemonBubble.showRight(mContext, "删除成功", 2000);
                            // Waits 3000 ms, longer than the 2000 ms bubble, before the
                            // MediaDeleteEvent is posted; this adapter's list is left unchanged.
                            sleepTime(3000, 1);
                        } else {
                            LemonBubble.showError(mContext, "删除失败", 2000);
                        }
                    });
                } else {
                    // With any type other than "1" no extra cell exists, so the last position is a
                    // real record and is bound and made deletable like the rest.
                    if (!"1".equals(type)) {
                        multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
                        iv_delete_pic.setOnClickListener(view -> {
                            boolean b = multiMediaTableDao.deleteById(multiMediaTable.getId());
                            if (b) {
                                LemonBubble.showRight(mContext, "删除成功", 2000);
                                sleepTime(3000, 1);
                            } else {
                                LemonBubble.showError(mContext, "删除失败", 2000);
                            }
                        });
                    } else {
                        // This branch is the extra cell, so no record is read, the description
                        // label is hidden and the add icon replaces a recycled record's preview.
                        tv_video_desc.setVisibility(View.GONE);
                        Glide.with(mContext).clear(iv_add_image);
                        iv_add_image.setImageResource(R.drawable.task_add_media);
                        iv_image_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
            }

        }
        // The delete icon is visible on real records in edit mode and invisible on the extra cell
        // and outside edit mode.
        if (flag) {
            if (position == getCount() - 1) {
                if (!"1".equals(type)) {
                    iv_delete_pic.setVisibility(View.VISIBLE);
                } else {
                    iv_delete_pic.setVisibility(View.INVISIBLE);
                }
            } else {
                iv_delete_pic.setVisibility(View.VISIBLE);
            }
        } else {
            iv_delete_pic.setVisibility(View.INVISIBLE);
        }
        // flag and getCount() are evaluated when the tap happens, so they reflect any setFlag call
        // made after binding.
        rl_pic.setOnClickListener(view -> {
            if (flag) {
                if (position == (getCount() - 1)) {
                    if (!"1".equals(type)) {
                        Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                        intent.putExtra("MultiMediaTable", multiMediaTableList.get(position));
                        intent.putExtra("flag", flag);
                        mContext.startActivity(intent);
                    } else {
                        // A tap on the extra cell posts a MediaMode event tagged "10" with this
                        // adapter's type.
                        EventBusUtils.post(new MediaMode("10", type));
                    }
                } else {
                    // Opens PhotoDetailsActivity with the record under the "MultiMediaTable" extra
                    // and the current flag under "flag".
                    Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                    intent.putExtra("MultiMediaTable", multiMediaTableList.get(position));
                    intent.putExtra("flag", flag);
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                intent.putExtra("MultiMediaTable", multiMediaTableList.get(position));
                intent.putExtra("flag", flag);
                mContext.startActivity(intent);
            }

        });
        return convertView;
    }

    /**
     * Fills one cell from the record at position and returns it for the delete action. Nothing is
     * set when the file path is empty, and the image views stay as they were for an empty or
     * unmatched file type.
     */
    private MultiMediaTable setMediaInfo(int position, ImageView iv_add_image, ImageView iv_image_view, TextView tv_video_desc, ImageView imageView) {
        MultiMediaTable multiMediaTable = multiMediaTableList.get(position);
        if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
            if (StringUtils.isNotEmpty(multiMediaTable.getDesc())) {
                tv_video_desc.setVisibility(View.VISIBLE);
                tv_video_desc.setText(multiMediaTable.getDesc());
            } else {
                // With no description, the label is hidden and cleared and imageView is shown, but
                // each handled file type below hides imageView again.
                tv_video_desc.setVisibility(View.GONE);
                tv_video_desc.setText("");
                imageView.setVisibility(View.VISIBLE);
            }
            String fileType = multiMediaTable.getFileType();
            if (StringUtils.isNotEmpty(fileType)) {
                // "1" and "10" load the file path with the overlay hidden; "2" shows iv_image_view
                // over the cell and uses a thumbnail.
                switch (fileType) {
                    case "1": {
                        iv_image_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext).load(multiMediaTableList.get(position).getFilePath()).apply(options).into(iv_add_image);
                        break;
                    }
                    case "2": {
                        iv_image_view.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        if (StringUtils.isNotEmpty(multiMediaTable.getThumbnailPath())) {
                            Glide.with(mContext).load(multiMediaTable.getThumbnailPath()).apply(options).into(iv_add_image);
                        } else {
                            // no stored thumbnail: extract a frame from the video file
                            if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
                                // The frame is read synchronously in this call, not through Glide,
                                // so it gets none of the shared options or disk caching.
                                Bitmap bitmap = MultimediaUtils.INSTANCE.getVideoThumb(multiMediaTable.getFilePath());
                                iv_add_image.setImageBitmap(bitmap);
                            }
                        }
                        break;
                    }
                    case "10": {
                        iv_image_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext).load(multiMediaTableList.get(position).getFilePath()).apply(options).into(iv_add_image);
                        break;
                    }
                }
            }
        }
        // The record is returned even if nothing was shown, so getView can still bind deletion to
        // its id.
        return multiMediaTable;
    }

    /**
     * Submits a pool task that sleeps time milliseconds and then sends code what to handler; if
     * interrupted, it prints the trace and sends nothing.
     */
    private void sleepTime(long time, int what) {
        ThreadPoolManager.executeTask(() -> {
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stores the flag without redrawing, so existing cells keep their icons until the adapter is
     * refreshed.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Posts a MediaDeleteEvent tagged "2" with this adapter's type for message code 1 and ignores
     * other codes.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    EventBusUtils.post(new MediaDeleteEvent("2", type));
                    break;
                }

            }
        }
    }
}
