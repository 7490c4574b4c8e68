/*
 * Shows a grid or list of photo and video records from the multimedia table, one row per record,
 * with thumbnails loaded by Glide or taken from a video frame. When the shared-preference edit
 * flag for this patrol type is on, an extra trailing "add" slot is appended, and each real row
 * gets a delete button. Deleting removes the record through the DAO, then a worker thread waits 3
 * s and signals MyHandler, which posts a DeleteMediaEvent on the thread that built the adapter.
 * Tapping the add slot posts a PatrolMediaMode event, and tapping a real row opens
 * PhotoDetailsActivity.
 */
package com.torrerio.patrolmodule.adapter;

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
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.entity.event.DeleteMediaEvent;
import com.torrerio.patrolmodule.entity.event.PatrolMediaMode;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.basecomponent.utils.MultimediaUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.StringUtils;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class PatrolVideoAdapter extends BaseAdapter {
    private Context mContext;
    private List<MultiMediaTable> multiMediaTableList;
    private LayoutInflater layoutInflater;
    private String formId;
    private String type;
    private MultiMediaTableDao multiMediaTableDao;
    private RequestOptions options;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, so
     * the delayed delete event is delivered there rather than on the pool thread.
     */
    private MyHandler handler = new MyHandler();
    /**
     * When true, the adapter is in edit mode: it shows the trailing add slot and the delete
     * buttons. It is public and can also be changed through setFlag.
     */
    public boolean flag;

    public PatrolVideoAdapter(Context mContext, List<MultiMediaTable> multiMediaTableList, String formId,boolean isEdit,String type) {
        this.mContext = mContext;
        this.multiMediaTableList = multiMediaTableList;
        layoutInflater = LayoutInflater.from(mContext);
        this.formId = formId;
        this.type = type;
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
        // These options are shared by every Glide load here: center-crop, a solid color
        // placeholder while loading, and disk caching of both the source and the transformed
        // images.
        options = new RequestOptions().centerCrop().placeholder(R.color.color_f4).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The type must be non-null or equals throws. Type "1" reads the DAILY_PATROL preference,
        // and every other value reads DISASTER_PATROL.
        if (type.equals("1")) {
            flag = SharedUtils.getBoolean("DAILY_PATROL");
        } else {
            flag = SharedUtils.getBoolean("DISASTER_PATROL");
        }
    }

    @Override
    public int getCount() {
        // In edit mode there is one extra row for the add slot. For example, 3 records give 4
        // rows, and position 3 is the add slot.
        if (flag) {
            return multiMediaTableList.size() + 1;
        } else {
            return multiMediaTableList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return multiMediaTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views keep their old listeners and visibilities, so every branch below has to
        // set them again.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_patrol_video, null);
        }
        RelativeLayout rl_pic = AbViewHolder.get(convertView, R.id.rl_pic_view);
        ImageView iv_add_image = AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        ImageView iv_image_view = AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        ImageView imageView = AbViewHolder.get(convertView, R.id.iv_add);
        TextView tv_video_desc = AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        ImageView iv_delete_pic = AbViewHolder.get(convertView, R.id.iv_delete_pic);
        // With an empty list and edit mode on, the count is 1 and position 0 is the add slot, so
        // only the delete and click handling below applies to it.
        if (multiMediaTableList != null && multiMediaTableList.size() > 0) {
            if (flag) {
                if (position < getCount() - 1) {
                    MultiMediaTable multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
                    // The delete listener captures the row returned by setMediaInfo, so it deletes
                    // by that record's id rather than by looking up the position later.
                    iv_delete_pic.setOnClickListener(v -> {
                        if (multiMediaTableDao.deleteById(multiMediaTable.getId())) {
                            LemonBubble.showRight(mContext, "删除成功", 2000);
                            // The event is posted 3000 ms later, after the 2000 ms success bubble.
                            sleepTime(3000, 1);
                        } else {
                            LemonBubble.showError(mContext, "删除失败", 2000);
                        }
                    });
                } else {
                    // Marks the trailing add slot; its description is hidden.
                    tv_video_desc.setVisibility(View.GONE);
                    iv_image_view.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).clear(iv_add_image);
                    iv_add_image.setImageDrawable(null);
                }
            } else {
                setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
            }
        }

        if (flag) {
            if (position == getCount() - 1) {
                iv_delete_pic.setVisibility(View.INVISIBLE);
            } else {
                iv_delete_pic.setVisibility(View.VISIBLE);
            }
        } else {
            iv_delete_pic.setVisibility(View.INVISIBLE);
        }

        rl_pic.setOnClickListener(v -> {
            if (flag) {
                // A tap on the last position in edit mode asks subscribers to add media of kind
                // "2" for this patrol type, and does not open a detail view.
                if (position == (getCount() - 1)) {
                    EventBusUtils.post(new PatrolMediaMode("2", type));
                } else {
                    Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                    // The record is passed as an Intent extra, so MultiMediaTable has to be
                    // Serializable or Parcelable for putExtra to accept it.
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
     * Fills one row from the record at the position and returns that record. Records with an empty
     * file path leave the views unchanged.
     */
    private MultiMediaTable setMediaInfo(int position, ImageView iv_add_image, ImageView iv_image_view, TextView tv_video_desc, ImageView imageView) {
        MultiMediaTable multiMediaTable = multiMediaTableList.get(position);
        if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
            if (StringUtils.isNotEmpty(multiMediaTable.getDesc())) {
                tv_video_desc.setVisibility(View.VISIBLE);
                tv_video_desc.setText(multiMediaTable.getDesc());
            } else {
                // With no description, the label is hidden and the overlay icon is shown, although
                // the file-type cases below may hide it again.
                tv_video_desc.setVisibility(View.GONE);
                tv_video_desc.setText("");
                imageView.setVisibility(View.VISIBLE);
            }
            String fileType = multiMediaTable.getFileType();
            if (StringUtils.isNotEmpty(fileType)) {
                // Types "1" and "10" load the file itself as an image. Type "2" shows the play
                // overlay and uses a thumbnail. Any other type leaves the image view as it was.
                switch (fileType) {
                    case "1":
                        iv_image_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext).load(multiMediaTableList.get(position).getFilePath()).apply(options).into(iv_add_image);
                        break;
                    case "2":
                        iv_image_view.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        if (StringUtils.isNotEmpty(multiMediaTable.getThumbnailPath())) {
                            Glide.with(mContext).load(multiMediaTable.getThumbnailPath()).apply(options).into(iv_add_image);
                        } else if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
                            // When no stored thumbnail path exists, a frame is taken from the
                            // video file on the calling thread, which here is the UI thread.
                            Bitmap video_thumb = MultimediaUtils.INSTANCE.getVideoThumb(multiMediaTable.getFilePath());
                            iv_add_image.setImageBitmap(video_thumb);
                        }
                        break;
                    case "10":
                        iv_image_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext).load(multiMediaTableList.get(position).getFilePath()).apply(options).into(iv_add_image);
                        break;
                }
            }
        }
        return multiMediaTable;
    }

    /**
     * Sleeps on a pool thread, then sends the given message id to MyHandler.
     */
    private void sleepTime(final long time, final int what) {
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
     * Does not call notifyDataSetChanged, so the count and delete visibility change only when the
     * view is next redrawn.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Message 1 posts DeleteMediaEvent with kind "2" and the adapter's patrol type, and all other
     * ids are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    EventBusUtils.post(new DeleteMediaEvent("2", type));
                    break;
                default:
                    break;
            }
        }
    }
}
