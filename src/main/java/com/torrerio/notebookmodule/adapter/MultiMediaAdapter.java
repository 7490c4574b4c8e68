/*
 * Shows a form's attached photos and videos as cells, loading each picture or video thumbnail
 * through Glide with one shared center-crop, disk-cached request. getView binds one record per
 * cell. Tapping a cell opens PhotoDetailsActivity, and when deleting is allowed the delete icon
 * removes the record through MultiMediaTableDao. After a successful delete, a pooled background
 * task waits three seconds and messages MyHandler. The handler refills the same list from the
 * database, images first and then videos, and redraws. The list given to the constructor is
 * shared, because that refill clears and repopulates it in place.
 */
package com.torrerio.notebookmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.notebookmodule.R;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.StringUtils;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class MultiMediaAdapter extends BaseAdapter {
    private Context mContext;
    private List<MultiMediaTable> multiMediaTableList;
    private LayoutInflater layoutInflater;
    /**
     * When true, cells show the delete icon and the details screen receives true under "flag".
     * When false, the icon is hidden but keeps its space.
     */
    private boolean flag=false;
    private RequestOptions options;

    private MultiMediaTableDao multiMediaTableDao;
    /**
     * Form whose media the post-delete reload queries, together with the user name stored under
     * "userName".
     */
    private String formId;
    /**
     * Created with the adapter, so it is bound to the looper of the constructing thread, and
     * messages from the background delay task are handled there.
     */
    private MyHandler handler = new MyHandler();


    public MultiMediaAdapter(Context context, List<MultiMediaTable> picTableList, boolean flag,String formId) {
        mContext = context;
        multiMediaTableList = picTableList;
        layoutInflater = LayoutInflater.from(context);
        this.flag=flag;
        this.formId=formId;
        multiMediaTableDao= GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
        // One request setup for every cell: crop to fill the view, show the color_f4 resource
        // while loading, and cache both source and transformed images on disk.
        options = new RequestOptions().centerCrop()
                .placeholder(R.color.color_f4)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getCount() {
        return multiMediaTableList.size();
    }

    @Override
    public Object getItem(int position) {
        return multiMediaTableList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than records.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled views skip inflation and reuse their existing children, which are re-bound
            // below.
            convertView = layoutInflater.inflate(R.layout.multi_media_item, null);
        }
        ImageView iv_add_image = AbViewHolder.get(convertView, R.id.iv_add_multi_media);
        ImageView iv_image_view = AbViewHolder.get(convertView, R.id.iv_multi_media_video);
        TextView tv_video_desc = AbViewHolder.get(convertView, R.id.tv_multi_media_desc);
        ImageView iv_delete = AbViewHolder.get(convertView, R.id.iv_delete_pic);
        if (multiMediaTableList != null && multiMediaTableList.size() > 0) {
            final MultiMediaTable multiMediaTable =multiMediaTableList.get(position);
            // Description and preview are bound only for records with a file path.
            if(StringUtils.isNotEmpty(multiMediaTable.getFilePath())){

                if (StringUtils.isNotEmpty(multiMediaTable.getDesc())) {
                    tv_video_desc.setVisibility(View.VISIBLE);
                    tv_video_desc.setText(multiMediaTable.getDesc());
                } else {
                    tv_video_desc.setVisibility(View.GONE);
                    // Clearing the text keeps a recycled cell from showing an earlier description.
                    tv_video_desc.setText("");
                }

                // 1 图片 2 视频
                String fileType = multiMediaTable.getFileType();
                if(StringUtils.isNotEmpty(fileType)){
                    // Type "1" loads the file itself and hides the video marker. Type "2" shows
                    // the marker and loads the stored thumbnail. Any other value leaves the image
                    // untouched.
                    switch (fileType) {
                        case "1":
                            iv_image_view.setVisibility(View.GONE);
                            Glide.with(mContext)
                                    .load(multiMediaTableList.get(position).getFilePath())
                                    .apply(options)
                                    .into(iv_add_image);
                            break;
                        case "2":
                            iv_image_view.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(multiMediaTable.getThumbnailPath())
                                    .apply(options)
                                    .into(iv_add_image);
                            break;
                        default:
                            break;
                    }
                }

            } else {
                tv_video_desc.setVisibility(View.GONE);
                tv_video_desc.setText("");
                iv_image_view.setVisibility(View.GONE);
                Glide.with(mContext).clear(iv_add_image);
            }
            if (flag) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.INVISIBLE);
            }
            // The record is read at click time, so it sends whatever the list holds at this
            // position then. putExtra needs MultiMediaTable to be Serializable or Parcelable.
            iv_add_image.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, PhotoDetailsActivity.class);
                intent.putExtra("MultiMediaTable",multiMediaTableList.get(position));
                intent.putExtra("flag",flag);
                mContext.startActivity(intent);

            });
            iv_delete.setOnClickListener(view ->{
                // The record captured at bind time is deleted by id. The cell list changes only
                // after the delayed reload, not now.
                boolean isSuccess=multiMediaTableDao.deleteById(multiMediaTable.getId());
                if(isSuccess){
                    LemonBubble.showRight(mContext, "删除成功", 2000);
                    // Message 1 fires after 3000 ms, a second longer than the 2000 ms success
                    // bubble.
                    sleepTime(3000,1);

                }else{
                    LemonBubble.showError(mContext, "删除失败", 2000);
                }

            });
        }

        return convertView;
    }

    public void setData(List<MultiMediaTable> multiMediaTableList) {
        this.multiMediaTableList = multiMediaTableList;
        notifyDataSetChanged();
    }

    /**
     * The wait runs on the ThreadPoolManager pool so the UI thread is not blocked, then message
     * sleepTimeName goes to handler. An interrupt skips the message.
     */
    private void sleepTime(long time, int sleepTimeName) {
        ThreadPoolManager.executeTask(() -> {
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(sleepTimeName);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Images ("1") are appended before videos ("2"), so a reload groups cells by
                    // type whatever the earlier order. Passing the same list to setData only
                    // triggers notifyDataSetChanged.
                    multiMediaTableList.clear();
                    multiMediaTableList.addAll(multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"),formId,"1"));
                    multiMediaTableList.addAll(multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"),formId,"2"));
                    setData(multiMediaTableList);
                    break;
                default:
                    break;
            }
        }
    }

}
