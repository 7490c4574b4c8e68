/*
 * Supplies the rows of the track list: each TrajectoryTable in the list becomes a row showing its
 * name, its creation and end times and its upload state, plus an optional date header and a batch
 * check box. getView fills the row and attaches per-row listeners. Toggling the check box saves
 * through the control service and posts AdapterCheckEvent. Upload goes to the server service only
 * when the device is online. Tapping the row opens ShowTrackActivity with the track geometry.
 * Renaming edits the item in memory and posts it on EventBus for TrackMainActivity.
 */
package com.torrerio.trackmodule.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.databaselibrary.table.TrajectoryTable;
import com.torrerio.sinfcloud.basecomponent.utils.KeyBoardUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyAlertInputDialog;
import com.torrerio.trackmodule.R;
import com.torrerio.trackmodule.activity.ShowTrackActivity;
import com.torrerio.trackmodule.entity.event.AdapterCheckEvent;
import com.torrerio.trackmodule.service.TrackMainViewService;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import java.util.List;

public class TrackMainAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The caller's list is stored as is, not copied, so changes the caller makes show after
     * notifyDataSetChanged; getView indexes into it by position.
     */
    private List<TrajectoryTable> list;
    private LayoutInflater inflater;
    /**
     * Gives the row listeners access to the control and server services for saving and uploading.
     */
    private TrackMainViewService trackMainViewService;

    public TrackMainAdapter(Context mContext, List<TrajectoryTable> list, TrackMainViewService trackMainViewService) {
        this.mContext = mContext;
        this.list = list;
        inflater = LayoutInflater.from(mContext);
        this.trackMainViewService = trackMainViewService;
    }

    /**
     * Fills a row from its item: the check state first, then which action sections show, then the
     * text fields. Views reused from another row are overwritten.
     */
    private void initDefaultView(int position, RelativeLayout rl_time, TextView tv_time, TextView tv_name,
                                 TextView tv_duration, TextView tv_total_file_size, TextView tv_photo,
                                 TextView tv_video, TextView tv_file, LinearLayout ll_upload, LinearLayout ll_share,
                                 TrajectoryTable item, ImageView iv_check, LinearLayout ll_name) {
        //初始化确认选择状态
        iv_check.setSelected(item.isCheck());
        //初始化相关view
        setDataByViewUploadOrShare(item, ll_upload, ll_share, ll_name);
        setDataByViewTextAndImage(item, tv_name, tv_duration, tv_total_file_size, tv_photo, tv_video, tv_file);
    }

    /**
     * 设置上传界面以及分享界面
     */
    private void setDataByViewUploadOrShare(TrajectoryTable item, LinearLayout ll_upload,
                                            LinearLayout ll_share, LinearLayout ll_name) {
        //数据同步状态
        switch (item.getTrajectoryStatus()) {
            // Status 0 (not uploaded) shows the upload and rename sections and hides share; status
            // 1 reverses this. No other value has a case, so a recycled row keeps whatever
            // visibility it had before.
            case 0:
                ll_upload.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.GONE);
                ll_name.setVisibility(View.VISIBLE);
                break;
            case 1:
                ll_upload.setVisibility(View.GONE);
                ll_share.setVisibility(View.VISIBLE);
                ll_name.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置常量界面数据
     */
    private void setDataByViewTextAndImage(TrajectoryTable item, TextView tv_name, TextView tv_duration,
                                           TextView tv_total_file_size, TextView tv_photo, TextView tv_video,
                                           TextView tv_file) {
        //设置描述
        if (!AbStrUtil.isEmpty(item.getTrajectoryDescribe())) {
            // Setting an empty string, rather than leaving the view alone, stops a recycled row
            // from showing the previous item's text.
            tv_name.setText(item.getTrajectoryDescribe());
        } else {
            tv_name.setText("");
        }
        //创建时间
        if (!AbStrUtil.isEmpty(item.getCreateTime())) {
            tv_duration.setText(item.getCreateTime());
        } else {
            tv_duration.setText("");
        }
        //设置文件上传状态：0未上传，1已上传
        if (item.getTrajectoryStatus() == 0) {
            // Any status other than 0 counts as uploaded. The selected state also flips, so the
            // label can look different in each state.
            tv_total_file_size.setText("未上传");
            tv_total_file_size.setSelected(true);
        } else {
            tv_total_file_size.setText("已上传");
            tv_total_file_size.setSelected(false);
        }
        //结束时间
        if (!AbStrUtil.isEmpty(item.getEndTime())) {
            tv_photo.setText(item.getEndTime());
        } else {
            tv_photo.setText("");
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row view is created only when there is no recycled one; otherwise the old view
            // is refilled below.
            convertView = inflater.inflate(R.layout.activity_track_mian_item, null);
        }
        RelativeLayout rl_info_content = AbViewHolder.get(convertView, R.id.rl_info_content);
        RelativeLayout rl_right_option = AbViewHolder.get(convertView, R.id.rl_right_option);
        RelativeLayout rl_time = AbViewHolder.get(convertView, R.id.rl_time);
        TextView tv_time = AbViewHolder.get(convertView, R.id.tv_time);
        ImageView iv_check = AbViewHolder.get(convertView, R.id.iv_check);
        EditText tv_name = AbViewHolder.get(convertView, R.id.et_name);
        LinearLayout ll_name = AbViewHolder.get(convertView, R.id.ll_name);
        TextView tv_duration = AbViewHolder.get(convertView, R.id.tv_duration);
        TextView tv_photo = AbViewHolder.get(convertView, R.id.tv_photo);
        TextView tv_video = AbViewHolder.get(convertView, R.id.tv_video);
        LinearLayout ll_upload = AbViewHolder.get(convertView, R.id.ll_upload);
        LinearLayout ll_share = AbViewHolder.get(convertView, R.id.ll_share);
        ImageView iv_time_title = AbViewHolder.get(convertView, R.id.iv_time_title);
        TextView tv_total_file_size = AbViewHolder.get(convertView, R.id.tv_total_file_size);
        TextView tv_file = AbViewHolder.get(convertView, R.id.tv_file);
        View view_line_one = AbViewHolder.get(convertView, R.id.view_line_one);
        View view_line_two = AbViewHolder.get(convertView, R.id.view_line_two);
        View view_line_three = AbViewHolder.get(convertView, R.id.view_line_three);
        RelativeLayout rl_content = (RelativeLayout) AbViewHolder.get(convertView, R.id.rl_content);

        // The name field never accepts direct typing; changing the name goes through the dialog on
        // ll_name.
        tv_name.setEnabled(false);

        final TrajectoryTable item = list.get(position);
        // A null entry leaves the row as inflated or recycled, with no listeners reattached.
        if (item != null) {

            // In batch mode the check box is shown; otherwise it is hidden.
            if (item.isBatch()) {
                iv_check.setVisibility(View.VISIBLE);
            } else {
                iv_check.setVisibility(View.GONE);
            }

            // The first row shows its header when it has a saveTime. tv_time gets "今天" when
            // saveTime equals today's date formatted yyyy-MM-dd, and gets the raw saveTime otherwise.
            if (position == 0) {
                if (StringUtils.isNotEmpty(item.getSaveTime())) {
                    rl_time.setVisibility(View.VISIBLE);
                    if (item.getSaveTime().equals(DateUtils.getDateNow("yyyy-MM-dd"))) {
                        tv_time.setText("今天");
                    } else {
                        tv_time.setText(item.getSaveTime());
                    }
                } else {
                    rl_time.setVisibility(View.GONE);
                    tv_time.setText("");
                }
            } else {
                // A header appears only where saveTime changes between neighbours: for saveTimes
                // A, A, B the rows show hidden, hidden, then visible. If either value is empty,
                // the header is hidden. The header text compares saveTime with today.
                if (!AbStrUtil.isEmpty(list.get(position - 1).getSaveTime()) && !AbStrUtil.isEmpty(list.get(position).getSaveTime())) {
                    if (list.get(position - 1).getSaveTime().equals(list.get(position).getSaveTime())) {
                        rl_time.setVisibility(View.GONE);
                    } else {
                        rl_time.setVisibility(View.VISIBLE);
                        if (DateUtils.getDateNow("yyyy-MM-dd").equals(list.get(position).getSaveTime())) {
                            tv_time.setText("今天");
                        } else {
                            tv_time.setText(list.get(position).getSaveTime());
                        }
                        //初始化各个视图
                        initDefaultView(position, rl_time, tv_time, tv_name, tv_duration, tv_total_file_size,
                                tv_photo, tv_video, tv_file, ll_upload, ll_share, item, iv_check, ll_name);

                    }
                } else {
                    rl_time.setVisibility(View.GONE);
                }
            }

            if (item.isBatch()) {
                iv_check.setVisibility(View.VISIBLE);
            } else {
                iv_check.setVisibility(View.GONE);
            }

            // Runs for every non-null row, whichever header branch was taken, so each row is
            // filled even when its header is hidden.
            initDefaultView(position, rl_time, tv_time, tv_name, tv_duration, tv_total_file_size,
                    tv_photo, tv_video, tv_file, ll_upload, ll_share, item, iv_check, ll_name);
            //批量确认点击事件
            iv_check.setOnClickListener(v -> {
                // The new value is the opposite of the box's current selected state. The box
                // itself is not toggled here: notifyDataSetChanged redraws it from isCheck(), and
                // that, together with the event, happens only if update returns true.
                list.get(position).setCheck(!iv_check.isSelected());
                if (trackMainViewService.getTrackMainControlService().update(list.get(position))) {
                    notifyDataSetChanged();
                    EventBusUtils.post(new AdapterCheckEvent(true));
                }
            });
            //单个文件上传
            ll_upload.setOnClickListener(v -> {
                // The connectivity check comes first, so an offline tap shows a toast and never
                // calls the server service.
                if (NetworkUtil.isConnected(mContext)) {
                    trackMainViewService.getTrackMainControlService().getTrackMainServerService()
                            .uploadTrackAssembly(list.get(position));
                } else {
                    ToastTintUtils.info("当前处于离线状态无法进行上传");
                }
            });
            //分享:暂时没有功能
            ll_share.setOnClickListener(v -> {
            });

            // The track's spaceInfo travels as the "geoLine" extra that ShowTrackActivity reads in
            // initData. No FLAG_ACTIVITY_NEW_TASK is added, so mContext needs to be an Activity
            // context.
            View.OnClickListener listener = v -> {
                Intent intent = new Intent(mContext, ShowTrackActivity.class);
                intent.putExtra("geoLine", item.getSpaceInfo());
                mContext.startActivity(intent);
            };

            //进入详情界面
            rl_info_content.setOnClickListener(listener);
            tv_name.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ShowTrackActivity.class);
                intent.putExtra("geoLine", item.getSpaceInfo());
                mContext.startActivity(intent);
            });

            //修改轨迹的名称
            ll_name.setOnClickListener(v -> {
                // The dialog opens holding the row's current name, and setCancelable(false) is
                // applied to it.
                MyAlertInputDialog myAlertInputDialog = new MyAlertInputDialog(mContext)
                        .builder()
                        .setTitle("修改名称")
                        .setEditText(tv_name.getText().toString())
                        .setCancelable(false);
                myAlertInputDialog.setPositiveButton("确认", sureView -> {
                    String inputName = myAlertInputDialog.getResult();
                    // Empty input keeps the dialog open and shows an error. Otherwise the item and
                    // the row text are updated in memory and the item is posted on EventBus; the
                    // adapter itself saves nothing here.
                    if (!AbStrUtil.isEmpty(inputName)) {
                        item.setTrajectoryDescribe(inputName);
                        tv_name.setText(inputName);
                        EventBusUtils.post(item);//更新主界面的名称
                        myAlertInputDialog.dismiss();
                    } else {
                        ToastTintUtils.error("请输入文件夹名称");
                    }
                }).setNegativeButton("取消", view -> {
                    // Only the cancel path closes the soft keyboard explicitly.
                    myAlertInputDialog.dismiss();
                    KeyBoardUtil.closeSoftInput(mContext);
                });
                myAlertInputDialog.show();
                // The keyboard is opened after show() so that the dialog's input field is on
                // screen.
                KeyBoardUtil.openSoftInput(mContext);
            });
        }
        return convertView;
    }
}
