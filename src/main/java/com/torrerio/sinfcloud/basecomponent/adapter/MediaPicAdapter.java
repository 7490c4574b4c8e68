/*
 * Shows multimedia records as picture cells and lets the user open, delete or add one. getCount
 * and getView read the shared flag and type fields to decide whether an extra cell follows the
 * records. getView passes each real record to setMediaInfo, which sets the overlay views and loads
 * the image with Glide. A delete goes through the multimedia DAO and shows a bubble message;
 * sleepTime then waits on a pool thread and MyHandler posts a MediaDeleteEvent, so any list
 * refresh happens outside this class. Tapping the extra cell posts a MediaMode event instead of
 * opening a record.
 */
package com.torrerio.sinfcloud.basecomponent.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import dev.utils.common.StringUtils;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * BaseAdapter over the caller's MultiMediaTable list, which is stored by reference, so later
 * changes by the caller appear once the view is redrawn.
 */
public class MediaPicAdapter extends BaseAdapter {

    private Context mContext;
    private List<MultiMediaTable> multiMediaTableList;
    private LayoutInflater layoutInflater;
    private String type;
    private String formId;
    /**
     * Edit-mode switch: when true, delete icons show on records and, with type == "1", an extra
     * cell is appended; it can be set directly or through setFlag.
     */
    public boolean flag;
    private MultiMediaTableDao multiMediaTableDao;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that creates the adapter, and messages sent from sleepTime's pool thread are handled there.
     */
    private MyHandler handler = new MyHandler();
    /**
     * One set of Glide options shared by every image load in setMediaInfo.
     */
    private RequestOptions options;

    /**
     * The DAO and Glide options are fetched and built once here, so getView does neither per cell.
     */
    public MediaPicAdapter(Context mContext, List<MultiMediaTable> multiMediaTableList, String formId, boolean flag, String type) {
        this.mContext = mContext;
        this.multiMediaTableList = multiMediaTableList;
        layoutInflater = LayoutInflater.from(mContext);
        this.formId = formId;
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
        this.type = type;
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f4)//设置加载中展示的图片
                .diskCacheStrategy(DiskCacheStrategy.ALL);//设置缓存策略
        this.flag = flag;
    }

    /**
     * In edit mode with type == "1", one extra cell is appended after the records; in every other
     * case the count equals the list size. Example: three records, flag true, type "1" gives 4,
     * and position 3 is the extra cell; an empty list with the same settings gives 1.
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
     * Only positions below the list size map to a record; the appended extra cell has none, and
     * get would throw there.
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
     * Binds one cell. The branches split on flag, type, and whether position is getCount() - 1,
     * which is the extra cell in edit mode with type "1" and the last real record otherwise.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell supplied by the list view is reused, and only a null convertView is
        // inflated.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_media_pic, null);
        }

        RelativeLayout rl_pic = (RelativeLayout) AbViewHolder.get(convertView, R.id.rl_pic_view);
        ImageView iv_add_image = (ImageView) AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        ImageView iv_image_view = (ImageView) AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        ImageView imageView = (ImageView) AbViewHolder.get(convertView, R.id.iv_add);
        TextView tv_video_desc = (TextView) AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        ImageView iv_delete_pic = (ImageView) AbViewHolder.get(convertView, R.id.iv_delete_pic);
        MultiMediaTable multiMediaTable;
        // A null or empty list skips record binding; with flag true and type "1" the lone extra
        // cell still gets the visibility and click handling below.
        if (multiMediaTableList != null && multiMediaTableList.size() > 0) {
            if (flag) {
                // In edit mode every position before the last is a real record, so it is bound and
                // given a delete action.
                if (position < getCount() - 1) {
                    multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
                    // The lambda captures the record that setMediaInfo just bound, so it deletes
                    // that row by id; a recycled cell receives a new listener on its next getView.
                    iv_delete_pic.setOnClickListener(view -> {
                        boolean b = multiMediaTableDao.deleteById(multiMediaTable.getId());
                        if (b) {
                            LemonBubble.showRight(mContext, "删除成功", 2000);
                            // The 3000 ms wait is longer than the 2000 ms bubble before
                            // MediaDeleteEvent is posted; the adapter's own list is not changed
                            // here.
                            sleepTime(3000, 1);
                        } else {
                            LemonBubble.showError(mContext, "删除失败", 2000);
                        }
                    });
                } else {
                    // For the last position in edit mode with any type other than "1", there is no
                    // extra cell, so it is a real record and gets the same binding and delete action
                    // as the others.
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
                        // Otherwise this is the extra cell, so no record is bound, the description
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

        // The delete icon shows on every real record in edit mode and is hidden on the extra cell
        // and whenever flag is false; INVISIBLE keeps its space in the layout.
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
        // flag and getCount() are read at tap time, not bind time, so a setFlag call changes what
        // a tap on a cell that has not been redrawn does.
        rl_pic.setOnClickListener(view -> {
            if (flag) {
                if (position == (getCount() - 1)) {
                    if (!"1".equals(type)) {
                        Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                        intent.putExtra("MultiMediaTable", multiMediaTableList.get(position));
                        intent.putExtra("flag", flag);
                        mContext.startActivity(intent);
                    } else {
                        // A tap on the extra cell posts a MediaMode event tagged "1" with this
                        // adapter's type instead of opening a detail screen.
                        EventBusUtils.post(new MediaMode("1", type));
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
     * Fills one cell from the record at position and returns that record so getView can attach its
     * delete action. An empty file path leaves the views as they are, and an empty or unmatched
     * file type leaves the image views untouched.
     */
    private MultiMediaTable setMediaInfo(int position, ImageView iv_add_image, ImageView iv_image_view, TextView tv_video_desc, ImageView imageView) {
        MultiMediaTable multiMediaTable = multiMediaTableList.get(position);
        if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
            if (StringUtils.isNotEmpty(multiMediaTable.getDesc())) {
                tv_video_desc.setVisibility(View.VISIBLE);
                tv_video_desc.setText(multiMediaTable.getDesc());
            } else {
                tv_video_desc.setVisibility(View.GONE);
                tv_video_desc.setText("");
                imageView.setVisibility(View.VISIBLE);
            }
            String fileType = multiMediaTable.getFileType();
            if (StringUtils.isNotEmpty(fileType)) {
                // "1" and "10" load the file itself with the overlay view hidden; "2" shows
                // iv_image_view over the cell and loads the stored thumbnail path instead of the
                // file.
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
                        Glide.with(mContext).load(multiMediaTable.getThumbnailPath()).apply(options).into(iv_add_image);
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
        // The record is returned even when nothing was bound, so the caller always has an id to
        // delete.
        return multiMediaTable;
    }

    /**
     * Submits a ThreadPoolManager task that sleeps for time milliseconds and then sends an empty
     * message with code what to handler. If the sleep is interrupted, the stack trace is printed
     * and no message is sent.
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
     * Only stores the value and does not request a redraw, so the count and icons change the next
     * time the adapter is redrawn.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Turns message code 1 into a MediaDeleteEvent tagged "1" with this adapter's type; other
     * codes are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    EventBusUtils.post(new MediaDeleteEvent("1", type));
                    break;
                }

            }
        }
    }
}
