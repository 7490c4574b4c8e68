/*
 * Binds MultiMediaTable records to item_task_video cells and works like the image adapter, but
 * with mode and event code "2". In editable mode (flag true), one extra cell follows the records,
 * and tapping it posts TaskInfoMediaMode("2"). Tapping a record opens PhotoDetailsActivity with
 * the record and flag. A record's delete icon removes the record through MultiMediaTableDao, then
 * sleepTime waits on a pool thread and MyHandler posts DeleteMediaEvent("2"); multiMediaTableList
 * is never edited here.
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

public class TaskVideoAdapter extends BaseAdapter {

    private LayoutInflater              layoutInflater;
    private Context                     mContext;
    private List<MultiMediaTable>       multiMediaTableList;
    private MultiMediaTableDao          multiMediaTableDao;
    /**
     * One set of Glide options for all cells: center-crop, a colour placeholder during loading,
     * and disk caching of original and transformed images.
     */
    private RequestOptions              options;
    private String                      formId;
    /**
     * Switches between editable mode, with an add cell, delete icons and an add event, and
     * read-only mode, where every cell is a record that opens details.
     */
    private boolean flag = false;
    /**
     * The no-argument Handler constructor binds this to the looper of the thread that builds the
     * adapter, which is where the delayed delete message from sleepTime is handled.
     */
    private MyHandler handler = new MyHandler();

    public TaskVideoAdapter(Context context,
            List<MultiMediaTable> multiMediaTableList,String formId,boolean flag) {
        this.mContext = context;
        this.multiMediaTableList = multiMediaTableList;
        layoutInflater = LayoutInflater.from(context);
        this.flag = flag;
        this.formId=formId;
        // Looked up once and reused by every delete listener set in getView.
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
            // Example: two records give 3 cells, and position 2 is the add cell; with no records
            // the count is 1 and only the add cell appears.
            return multiMediaTableList.size() + 1;
        } else {
            return multiMediaTableList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Valid only for record positions; the add cell at index size has no entry in the list.
        return multiMediaTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells carry over earlier visibility, text and listeners, which is why each
        // branch below sets the state it depends on.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_task_video, null);
        }
        RelativeLayout rl_pic = AbViewHolder.get(convertView, R.id.rl_pic_view);
        ImageView iv_add_image = AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        ImageView iv_image_view = AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        ImageView imageView = AbViewHolder.get(convertView, R.id.iv_add);
        TextView tv_video_desc = AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        ImageView iv_delete_pic = AbViewHolder.get(convertView, R.id.iv_delete_pic);
        // An empty list binds no record; in editable mode that leaves just the add cell at
        // position 0.
        if (multiMediaTableList != null && multiMediaTableList.size() > 0) {
            if (flag) {
                // Equivalent to position < size, so this branch handles real records and skips the
                // add cell.
                if (position < getCount() - 1) {
                    MultiMediaTable multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
                    // Captures the record bound now; the listener is reset every time a record is
                    // bound, so a reused view always deletes its current record.
                    iv_delete_pic.setOnClickListener(v -> {
                        if (multiMediaTableDao.deleteById(multiMediaTable.getId())) {
                            LemonBubble.showRight(mContext, "删除成功", 2000);
                            // The delete affects the database only; after 3000 ms, longer than the
                            // 2000 ms bubble, MyHandler posts DeleteMediaEvent("2").
                            sleepTime(3000,1);
                        } else {
                            LemonBubble.showError(mContext, "删除失败", 2000);
                        }
                    });
                } else {
                    // The add cell has no record, so a description, image and video overlay left
                    // over from an earlier record binding are cleared.
                    tv_video_desc.setVisibility(View.GONE);
                    Glide.with(mContext).clear(iv_add_image);
                    iv_image_view.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                }
            } else {
                setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc, imageView);
            }
        }
        // Record cells in editable mode show the delete icon; the add cell and read-only cells
        // hide it with INVISIBLE, which keeps its space.
        if (flag) {
            if (position==getCount()-1){
                iv_delete_pic.setVisibility(View.INVISIBLE);
            }else{
                iv_delete_pic.setVisibility(View.VISIBLE);
            }
        } else {
            iv_delete_pic.setVisibility(View.INVISIBLE);
        }

        // The captured final position means each tap refers to the slot this view was last bound
        // to, and the list is read when the tap happens.
        rl_pic.setOnClickListener(v -> {
            if (flag) {
                if (position == getCount() - 1) {
                    // Only posts the add request with mode "2"; the adapter does not add a record
                    // itself.
                    EventBusUtils.post(new TaskInfoMediaMode("2"));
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
     * Binds the record at position and returns it for the delete listener. An empty file path
     * leaves the cell as it was. An empty description hides the text and shows imageView, which
     * types "1" and "2" hide again, so it stays visible only when fileType is empty or unmatched.
     * Type "1" loads the file path, and type "2" shows iv_image_view and loads the thumbnail path
     * instead.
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
                    EventBusUtils.post(new DeleteMediaEvent("2"));
                    break;
            }
        }
    }



    /**
     * Queues the wait on ThreadPoolManager so the click returns immediately; after time ms it
     * sends an empty message with code what, and only code 1 triggers the event.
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
