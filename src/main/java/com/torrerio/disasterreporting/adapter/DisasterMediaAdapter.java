/*
 * Shows a form's photo and video records in a grid. flag turns on edit mode, which adds a trailing
 * add cell and per-record delete buttons. Each record cell is filled by setMediaInfo. Tapping a
 * record opens PhotoDetailsActivity, and tapping the add cell posts a ChoiceMediaMode event. A
 * delete removes the row through the DAO; a pool thread then waits three seconds and messages
 * MyHandler, which reloads the user's type "1" and "2" records for formId into the same list and
 * redraws.
 */
package com.torrerio.disasterreporting.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.torrerio.disasterreporting.R;
import com.torrerio.disasterreporting.entity.event.ChoiceMediaMode;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.StringUtils;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class DisasterMediaAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context mContext;
    private List<MultiMediaTable> multiMediaTableList;
    /**
     * True means edit mode: getCount adds one cell at the end and record cells show delete
     * buttons.
     */
    private boolean flag = false;
    private RequestOptions options;
    private String formId;
    private MultiMediaTableDao multiMediaTableDao;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so when the adapter is
     * built on the UI thread the reload in handleMessage runs there.
     */
    private MyHandler handler = new MyHandler();

    public DisasterMediaAdapter(Context context, List<MultiMediaTable> list, String formId, boolean flag) {
        this.mContext = context;
        this.multiMediaTableList = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.flag = flag;
        this.formId = formId;

        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(context);

        // centerCrop fills each square cell, the color shows while loading, and ALL keeps both
        // source and resized images in the disk cache.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.color_f4)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getCount() {
        // the extra trailing "add" cell only exists in edit mode
        return flag ? multiMediaTableList.size() + 1 : multiMediaTableList.size();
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
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_mult_media, null);
            convertView.setTag(R.id.iv_add_multi_media, ((ImageView) convertView.findViewById(R.id.iv_add_multi_media)).getDrawable());
        }

        RelativeLayout rl_pic = AbViewHolder.get(convertView, R.id.rl_pic_view);
        ImageView iv_add_image = AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        ImageView iv_image_view = AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        TextView tv_video_desc = AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        ImageView iv_delete_pic = AbViewHolder.get(convertView, R.id.iv_delete_pic);

        // With an empty list in edit mode the only cell is the add cell.
        if (multiMediaTableList != null) {
            if (flag) {
                // Example: three records in edit mode give getCount 4, so positions 0 to 2 are
                // records and position 3 is the add cell.
                if (position < getCount() - 1) {
                    MultiMediaTable multiMediaTable = setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc);
                    // The lambda captures this cell's record, so the delete targets the id the
                    // cell was drawn with.
                    iv_delete_pic.setOnClickListener(v -> {
                        if (multiMediaTableDao.deleteById(multiMediaTable.getId())) {
                            LemonBubble.showRight(mContext, "删除成功", 2000);
                            // The grid keeps showing the deleted record until the delayed message
                            // 1 reaches MyHandler about three seconds later.
                            sleepTime(3000, 1);
                        } else {
                            LemonBubble.showError(mContext, "删除失败", 2000);
                        }
                    });
                } else {
                    tv_video_desc.setVisibility(View.GONE);
                    iv_image_view.setVisibility(View.GONE);
                    Glide.with(mContext).clear(iv_add_image);
                    iv_add_image.setImageDrawable((Drawable) convertView.getTag(R.id.iv_add_multi_media));
                }
            } else {
                setMediaInfo(position, iv_add_image, iv_image_view, tv_video_desc);
            }
        }

        if (flag) {
            // The add cell never shows a delete button; INVISIBLE keeps its space so the cells
            // stay aligned.
            if (position == getCount() - 1) {
                iv_delete_pic.setVisibility(View.INVISIBLE);
            } else {
                iv_delete_pic.setVisibility(View.VISIBLE);
            }
        } else {
            iv_delete_pic.setVisibility(View.INVISIBLE);
        }

        // In read-only mode every cell opens the detail screen; in edit mode only the add cell
        // behaves differently.
        rl_pic.setOnClickListener(v -> {
            if (flag) {//可以进行编辑
                if (position == getCount() - 1) {
                    // The add cell only posts the event; nothing is added to the list here.
                    EventBusUtils.post(new ChoiceMediaMode("4"));
                } else {
                    Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                    intent.putExtra("MultiMediaTable", multiMediaTableList.get(position));
                    // The edit flag travels with the record to the detail screen.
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
     * MyHandler passes in the list it has just refilled in place, so this mainly triggers the
     * redraw.
     */
    public void setData(List<MultiMediaTable> multiMediaTableList) {
        this.multiMediaTableList = multiMediaTableList;
        notifyDataSetChanged();
    }

    private MultiMediaTable setMediaInfo(final int position, ImageView iv_add_image, ImageView iv_image_view, TextView tv_video_desc) {
        MultiMediaTable multiMediaTable = multiMediaTableList.get(position);
        // A record with no file path skips all binding.
        if (StringUtils.isNotEmpty(multiMediaTable.getFilePath())) {
            if (StringUtils.isNotEmpty(multiMediaTable.getDesc())) {
                tv_video_desc.setVisibility(View.VISIBLE);
                tv_video_desc.setText(multiMediaTable.getDesc());
            } else {
                tv_video_desc.setVisibility(View.GONE);
                tv_video_desc.setText("");
            }

            String fileType = multiMediaTable.getFileType();
            if (StringUtils.isNotEmpty(fileType)) {
                // Type "1" loads the file itself and hides the video marker; type "2" loads the
                // thumbnail path and shows the marker; any other type leaves the image unchanged.
                switch (fileType) {
                    case "1"://图片
                        iv_image_view.setVisibility(View.GONE);
                        Glide.with(mContext)
                                .load(multiMediaTableList.get(position).getFilePath())
                                .apply(options)
                                .into(iv_add_image);
                        break;
                    case "2"://视频
                        iv_image_view.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(multiMediaTable.getThumbnailPath())
                                .apply(options)
                                .into(iv_add_image);
                        break;
                }
            }
        }

        // Returned so getView can attach a delete listener to this exact record.
        return multiMediaTable;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://延时三秒再去数据库查询
                    // Clearing and refilling keeps the list object shared with the adapter, and
                    // photos ("1") always come before videos ("2").
                    multiMediaTableList.clear();
                    multiMediaTableList.addAll(multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "1"));
                    multiMediaTableList.addAll(multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "2"));
                    setData(multiMediaTableList);
                    break;
            }
        }
    }

    /**
     * The wait runs on a pool thread so the UI is not blocked; an interrupt skips the message, so
     * no reload follows.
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
}
