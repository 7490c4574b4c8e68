/*
 * Shows the photos and videos attached to a patrol form. In edit mode it also lets the user delete
 * items and add new ones. The edit flag comes from shared preferences by type: "1" reads
 * DAILY_PATROL, and any other value reads DISASTER_PATROL. In edit mode an extra trailing cell
 * acts as the add button and posts PatrolMediaMode, while every other cell opens
 * PhotoDetailsActivity with the full list. Deleting removes the row from the database; after a
 * delay on a pool thread, MyHandler posts DeleteMediaEvent for whoever reloads the list.
 */
package com.torrerio.patrolmodule.adapter;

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
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.entity.event.DeleteMediaEvent;
import com.torrerio.patrolmodule.entity.event.PatrolMediaMode;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.StringUtils;

import java.io.Serializable;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * 巡查图片
 */
public class PatrolPicAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<MultiMediaTable> multiMediaTableList;
    /**
     * Glide options: crop to fill, show a color placeholder while loading, and cache both the
     * source and the transformed images on disk.
     */
    private RequestOptions options;
    private String formId;
    private MultiMediaTableDao multiMediaTableDao;
    private String type;
    /**
     * Edit mode, also changeable through setFlag. It decides the cell count and whether a trailing
     * add cell exists.
     */
    public boolean flag;
    /**
     * Built with the no-argument Handler, so it binds to the looper of the thread that creates the
     * adapter. That thread, normally the main thread, must have a looper, and deletion messages
     * are handled there.
     */
    private MyHandler handler = new MyHandler();

    public PatrolPicAdapter(Context mContext, List<MultiMediaTable> multiMediaTableList,String formId,boolean editFlag,String type) {
        this.mContext = mContext;
        this.multiMediaTableList = multiMediaTableList;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.formId = formId;
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
        this.type = type;
        this.options = new RequestOptions().centerCrop().placeholder(R.color.color_f4).diskCacheStrategy(DiskCacheStrategy.ALL);
        if(type.equals("1"))
            flag = SharedUtils.getBoolean("DAILY_PATROL");
        else
            flag = SharedUtils.getBoolean("DISASTER_PATROL");

    }

    /**
     * Example: 3 media items give 4 cells in edit mode, with the last one as the add cell, and 3
     * cells otherwise. An empty list in edit mode gives a single add cell.
     */
    @Override
    public int getCount() {
        if (flag)
            return multiMediaTableList.size() + 1;
        else
            return multiMediaTableList.size();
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
        if (convertView == null || (flag && position == getCount() - 1)) {
            convertView = layoutInflater.inflate(R.layout.item_patrol_pic, null);
        }
        //图片layout
        RelativeLayout rl_pic = AbViewHolder.get(convertView, R.id.rl_pic_view);
        //加号
        ImageView iv_add_image = AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        //是视频则显示播放按钮
        ImageView iv_image_view = AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        ImageView imageView = AbViewHolder.get(convertView, R.id.iv_add);

        //视频媒描述
        TextView tv_video_desc = AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        //删除照片按钮
        ImageView iv_delete_pic = AbViewHolder.get(convertView, R.id.iv_delete_pic);

        if (multiMediaTableList != null && multiMediaTableList.size() > 0) {
            //图片Flag 根据flag和position显示是否为添加 或显示照片视频
            if (flag) {


                // Every cell except the last shows a media item. The last one is the add cell and
                // only hides its description.
                if (position < getCount() - 1) {
                    MultiMediaTable multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc,imageView);
                    //删除图片事件
                    iv_delete_pic.setOnClickListener(v -> {
                        // Deletion touches only the database row with this id. The list shown here
                        // stays unchanged until the receiver of DeleteMediaEvent refreshes it.
                        boolean isSuccess = multiMediaTableDao.deleteById(multiMediaTable.getId());
                        if(isSuccess){
                            // The refresh event is posted 3000 ms later, after the 2000 ms success
                            // bubble.
                            LemonBubble.showRight(mContext, "删除成功", 2000);
                            //延时通知刷新
                            sleepTime(3000, 1);
                        }else {
                            LemonBubble.showError(mContext, "删除失败", 2000);
                        }

                    });

                } else {
                    tv_video_desc.setVisibility(View.GONE);
                }
            } else {
                setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc,imageView);

            }

        }
        //图片Flag 根据flag和position显示删除图片按钮
        if(flag){
            // Delete buttons appear only on media cells in edit mode. The add cell, and every cell
            // in view mode, keep theirs invisible.
            if (position == getCount() - 1){
                iv_delete_pic.setVisibility(View.INVISIBLE);
            }
            else{
                iv_delete_pic.setVisibility(View.VISIBLE);
            }
        }else{
            iv_delete_pic.setVisibility(View.INVISIBLE);
        }

        rl_pic.setOnClickListener(v -> {
            Intent intent;
            //点击添加图片或者查看图片
            if (flag) {
                // The add cell asks for the photo/video picker through an event with mode "1" and
                // this adapter's type, rather than starting an activity itself.
                if (position == getCount() - 1) {
                    //跳转到选照片和视频界面
                    EventBusUtils.post(new PatrolMediaMode("1", type));
                } else {
                    intent = new Intent(mContext, PhotoDetailsActivity.class);
                    intent.putExtra("MultiMediaTable", multiMediaTableList.get(position));
                    intent.putExtra("flag", flag);
                    intent.putExtra("index", getIndex(multiMediaTableList.get(position)));
                    // The whole list goes along so that PhotoDetailsActivity can page through it
                    // from the index found by getIndex. The cast needs the list to be Serializable
                    // at run time.
                    intent.putExtra("MultiMediaTableList", (Serializable) multiMediaTableList);
                    mContext.startActivity(intent);
                }

            } else {
                intent = new Intent(mContext, PhotoDetailsActivity.class);
                intent.putExtra("MultiMediaTable", multiMediaTableList.get(position));
                intent.putExtra("flag", flag);
                intent.putExtra("index", getIndex(multiMediaTableList.get(position)));
                intent.putExtra("MultiMediaTableList", (Serializable) multiMediaTableList);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Fills one media cell from the list entry at position and returns that entry so the caller
     * can wire its delete button. An entry with an empty file path leaves the cell as it was.
     */
    private MultiMediaTable setMediaInfo(int position, ImageView iv_add_image, ImageView iv_image_view, TextView tv_video_desc,ImageView imageView) {
        MultiMediaTable multiMediaTable = multiMediaTableList.get(position);
        //路径不为空
        if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
            //描述不为空
            if (StringUtils.isNotEmpty(multiMediaTable.getDesc())) {
                tv_video_desc.setVisibility(View.VISIBLE);
                tv_video_desc.setText(multiMediaTable.getDesc());
            } else {
                // Without a description the iv_add image is made visible. The photo and video
                // branches hide it again, so it stays visible only for other file types.
                tv_video_desc.setVisibility(View.GONE);
                tv_video_desc.setText("");
                imageView.setVisibility(View.VISIBLE);
            }
            //根据FileType类别加载照片视频
            String fileType = multiMediaTable.getFileType();
            if (StringUtils.isNotEmpty(fileType)) {
                // File type "1" is a photo loaded from its own path. "2" is a video, shown by its
                // thumbnail with the play icon visible. Any other value loads nothing.
                switch (fileType) {
                    //照片
                    case "1":
                        iv_image_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext).load(multiMediaTableList.get(position).getFilePath()).apply(options).into(iv_add_image);
                        break;
                    //视频
                    case "2":
                        iv_image_view.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext).load(multiMediaTable.getThumbnailPath()).apply(options).into(iv_add_image);
                        break;
                }
            }

        }
        return multiMediaTable;
    }

    /**
     * Sleeps on a pool thread rather than the UI thread, then hands what to the handler. An
     * interrupted sleep sends nothing.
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

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled. It posts DeleteMediaEvent("1", type) for the screen that
            // reloads the media.
            switch (msg.what) {
                case 1:
                    EventBusUtils.post(new DeleteMediaEvent("1",type));
                    break;

            }
        }
    }
    /**
     * Changes edit mode. The new cell count and add cell show up only the next time the list view
     * calls getCount and getView.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

  /**
   * Returns the last position whose file path equals the given item's, or 0 when the item is null
   * or the list has at most one entry. Example: paths a, b, a and an item with path a give 2.
   */
  private int getIndex(MultiMediaTable multiMediaTable){
        int i = 0;
        if(multiMediaTable != null&&multiMediaTableList.size() > 1){
            for(int j = 0;j<multiMediaTableList.size();j++){
                if(multiMediaTable.getFilePath().equals(multiMediaTableList.get(j).getFilePath())){
                    i = j;
                }
            }
        }
        return i;
    }

}
