/*
 * Binds a list of MultiMediaTable records to item views and loads each record's picture with
 * Glide. When flag is true, the adapter adds one extra cell after the records, and that cell acts
 * as an add button. Tapping a record opens PhotoDetailsActivity with the record and flag. Tapping
 * the extra cell posts TaskInfoMediaMode("1"), and tapping a record's delete icon removes the
 * record through MultiMediaTableDao. After a successful delete, sleepTime waits on a pool thread
 * and then signals MyHandler, which posts DeleteMediaEvent("1"); the adapter itself never edits
 * multiMediaTableList.
 */
package com.torrerio.publictaskmodule.adapter;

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
import com.torrerio.publictaskmodule.R;
import com.torrerio.publictaskmodule.entity.DeleteMediaEvent;
import com.torrerio.publictaskmodule.entity.TaskInfoMediaMode;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import dev.utils.common.StringUtils;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class TaskInfoMediaAdapter extends BaseAdapter {

    private LayoutInflater              layoutInflater;
    private Context                     mContext;
    private List<MultiMediaTable>       multiMediaTableList;
    private MultiMediaTableDao          multiMediaTableDao;
    /**
     * Shared Glide options for every cell: center-crop, a colour placeholder while loading, and
     * disk caching of both source and transformed images.
     */
    private RequestOptions              options;
    private String                      formId;
    /**
     * True means editable: getCount adds the add cell, record cells show a delete icon, and
     * tapping the last cell posts the add event instead of opening details.
     */
    private boolean flag = false;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the adapter; messages sent from the pool thread in sleepTime are handled on
     * that thread.
     */
    private MyHandler handler = new MyHandler();

    public TaskInfoMediaAdapter(Context context,
            List<MultiMediaTable> multiMediaTableList,String formId,boolean flag) {
        this.mContext = context;
        this.multiMediaTableList = multiMediaTableList;
        layoutInflater = LayoutInflater.from(context);
        this.flag = flag;
        this.formId=formId;
        // Fetched once here and shared by every delete listener that getView installs.
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f4)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getCount() {
        // when editable, the last slot is the "add" button
        if (flag) {
            // Example: three records give a count of 4, and position 3 is the add cell; an empty
            // list still gives 1, so the add cell alone is shown.
            return multiMediaTableList.size() + 1;
        } else {
            return multiMediaTableList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Only record positions are valid; in editable mode the add cell at position size has no
        // list entry behind it.
        return multiMediaTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views keep the visibility, text and listeners of their previous binding, so the
        // branches below set what each cell relies on.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_task_info_mult_media, null);
        }
        RelativeLayout rl_pic = AbViewHolder.get(convertView, R.id.rl_pic_view);
        ImageView iv_add_image = AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        ImageView iv_image_view = AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        ImageView imageView = AbViewHolder.get(convertView, R.id.iv_add);
        TextView tv_video_desc = AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        ImageView iv_delete_pic = AbViewHolder.get(convertView, R.id.iv_delete_pic);
        // With an empty list no record is bound; in editable mode the only cell is then the add
        // cell at position 0.
        if (multiMediaTableList != null && multiMediaTableList.size() > 0) {
            if (flag) {
                // position < getCount() - 1 is the same as position < size, so this is a real
                // record and not the add cell.
                if (position < getCount() - 1) {
                    MultiMediaTable multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
                    // The listener captures this row's record and is replaced on every bind of a
                    // record cell, so a recycled view deletes the record it currently shows.
                    iv_delete_pic.setOnClickListener(v -> {
                        if (multiMediaTableDao.deleteById(multiMediaTable.getId())) {
                            LemonBubble.showRight(mContext, "删除成功", 2000);
                            // Only the database row is removed; 3000 ms later MyHandler posts
                            // DeleteMediaEvent("1"), which is after the 2000 ms bubble has run.
                            sleepTime(3000,1);
                        } else {
                            LemonBubble.showError(mContext, "删除失败", 2000);
                        }
                    });
                } else {
                    // The add cell has no record, so any description, image and video mark left from
                    // a recycled record view is cleared and the add icon is shown.
                    tv_video_desc.setVisibility(View.GONE);
                    Glide.with(mContext).clear(iv_add_image);
                    iv_image_view.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
            }
        }
        // The delete icon is visible only on record cells in editable mode; the add cell and all
        // read-only cells use INVISIBLE, so they keep the icon's layout space.
        if (flag) {
            if (position==getCount()-1){
                iv_delete_pic.setVisibility(View.INVISIBLE);
            }else{
                iv_delete_pic.setVisibility(View.VISIBLE);
            }
        } else {
            iv_delete_pic.setVisibility(View.INVISIBLE);
        }

        // The final position is captured, so each tap acts on the slot this view was last bound to
        // and reads the list at tap time.
        rl_pic.setOnClickListener(v -> {
            if (flag) {
                if (position == getCount() - 1) {
                    // The add cell adds nothing itself; it only announces the request on the event
                    // bus with mode "1".
                    EventBusUtils.post(new TaskInfoMediaMode("1"));
                } else {
                    Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                    intent.putExtra("MultiMediaTable",multiMediaTableList.get(position));
                    intent.putExtra("flag",flag);
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                intent.putExtra("MultiMediaTable",multiMediaTableList.get(position));
                intent.putExtra("flag",flag);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Fills the cell from the record at position and returns it so getView can bind the delete
     * action. Nothing changes when the file path is empty. An empty description hides the text and
     * shows imageView, but types "1" and "2" hide it again, so imageView stays visible only for an
     * empty or unmatched file type. Type "1" loads the file itself, while type "2" shows
     * iv_image_view and loads the thumbnail path.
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
                switch (fileType) {
                    case "1":
                        iv_image_view.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext)
                                .load(multiMediaTableList.get(position).getFilePath())
                                .apply(options)
                                .into(iv_add_image);
                        break;
                    case "2":
                        iv_image_view.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                        Glide.with(mContext)
                                .load(multiMediaTable.getThumbnailPath())
                                .apply(options)
                                .into(iv_add_image);
                        break;
                }
            }
        }
        return multiMediaTable;

    }

    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    EventBusUtils.post(new DeleteMediaEvent("1"));
                    break;
            }
        }
    }


    /**
     * Runs the wait as a ThreadPoolManager task so the calling click handler returns at once;
     * after time ms it sends an empty message with code what, and MyHandler handles only code 1.
     */
    private void sleepTime(long time, int what) {
        ThreadPoolManager.executeTask(()->{
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }
}
