/*
 * Shows one multimedia record (a photo or a video) with its shooting time, coordinates, altitude
 * and remark, and lets the user save the remark, delete the record, play a video and step through
 * a list of records. initData reads the record, a read-only flag, a start index and the list from
 * the launching Intent, then builds the two services. initView passes the current record to
 * PhotoDetailsService for media display and to PhotoPreviewService for the preview, and fills the
 * text fields through setBaseData. Stepping changes index and multiMediaTable and then runs
 * initView again, so every screen refresh goes through that one path. onDestroy cancels the
 * preview service's scope.
 */
package com.torrerio.sinfcloud.basecomponent.activity;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.basecomponent.R2;
import com.torrerio.sinfcloud.basecomponent.service.multimedia.PhotoDetailsService;
import com.torrerio.sinfcloud.basecomponent.service.multimedia.PhotoPreviewService;
import com.torrerio.sinfcloud.basecomponent.utils.GestureListener;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.FormatUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyVideoView;
import com.xuexiang.xui.widget.imageview.photoview.PhotoView;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.List;

public class PhotoDetailsActivity extends AppActivity {

    @BindView(R2.id.tv_photo_detail_title)
    TextView tv_photo_detail_title;

    @BindView(R2.id.iv_photo_cont)
    PhotoView iv_photo_cont;

    @BindView(R2.id.iv_player)
    ImageView iv_player;

    @BindView(R2.id.video_cont)
    MyVideoView video_cont;

    @BindView(R2.id.tv_photo_time_cont)
    TextView tv_photo_time_cont;

    @BindView(R2.id.tv_photo_longitude_cont)
    TextView tv_photo_longitude_cont;

    @BindView(R2.id.tv_photo_latitude_cont)
    TextView tv_photo_latitude_cont;

    @BindView(R2.id.tv_photo_altitude_cont)
    TextView tv_photo_altitude_cont;

    @BindView(R2.id.tv_photo_altitude)
    TextView tv_photo_altitude;

    @BindView(R2.id.et_photo_remarks)
    EditText et_photo_remarks;

    @BindView(R2.id.ll_photo)
    LinearLayout llPhoto;

    @BindView(R2.id.tv_index_imager)
    LinearLayout tvIndexImager;

    /**
     * Records the user can step through; left() and right() index into it, and it is also handed
     * to PhotoPreviewService.
     */
    private List<MultiMediaTable> multiMediaTableList;
    /**
     * Record on screen now; it is replaced on every step and is the target of save, delete and
     * play.
     */
    private MultiMediaTable multiMediaTable;
    private PhotoDetailsService photoDetailsService;
    private PhotoPreviewService photoPreviewService;

    /**
     * After initData it is true unless the Intent sets it; false makes the screen read-only.
     */
    private boolean flag = false;
    /**
     * Position of multiMediaTable within multiMediaTableList, kept in the range 0 to size - 1 by
     * left() and right().
     */
    private int index = 0;

    @Override
    protected int initContentCreat() {
        // Status bar set-up runs before the layout id is returned, while the window is being
        // prepared.
        Window window = getWindow();
        // Translucent status is cleared and bar-background drawing is enabled, because the Android
        // window only applies setStatusBarColor when it draws the system bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_photo_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each extra is read in its own try block, so a failed cast or read of one extra still
        // lets the others load.
        try {
            multiMediaTable = (MultiMediaTable) getIntent().getSerializableExtra("MultiMediaTable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            flag = getIntent().getBooleanExtra("flag",true);
            index = getIntent().getIntExtra("index",0);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            multiMediaTableList = (List<MultiMediaTable>) getIntent().getSerializableExtra("MultiMediaTableList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The services are built after the extras are read, because PhotoPreviewService takes the
        // list at construction.
        photoDetailsService = new PhotoDetailsService(mContext,this);
        photoPreviewService = new PhotoPreviewService(mContext,this,multiMediaTableList);
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a record nothing is bound, and the layout's default contents stay on screen.
        if (ObjectUtils.isNotEmpty(multiMediaTable)){
            photoDetailsService.initMultiMedia(multiMediaTable,iv_player,video_cont,iv_photo_cont);
            setBaseData();
            // Read-only mode: the remark cannot be edited, and the ll_photo block is hidden.
            if(!flag){
                et_photo_remarks.setHint("无");
                et_photo_remarks.setEnabled(false);
                llPhoto.setVisibility(View.GONE);
                if (multiMediaTableList != null){
                    // The index strip appears only when there is something to step to; a list of
                    // one record, or no list, keeps it hidden.
                    if (multiMediaTableList.size() > 1){
                        tvIndexImager.setVisibility(View.VISIBLE);
                    }
                }
            }
            photoPreviewService.initPhotoViewPreview(iv_photo_cont,multiMediaTable);
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    /**
     * R2 ids are required in the annotation, while the runtime check below compares against R ids,
     * which hold the same values in this library module.
     */
    @OnClick({R2.id.iv_photo_detail_back, R2.id.tv_photo_delete,R2.id.tv_photo_save,R2.id.iv_player,R2.id.tv_up_index,R2.id.tv_lower_index})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.iv_photo_detail_back) {//返回上一个界面
            finish();
        }else if (view.getId() == R.id.tv_photo_delete){//删除图片
            photoDetailsService.deletedMultiMediaTable(multiMediaTable);
        }else if (view.getId() == R.id.tv_photo_save) {// 保存照片所有信息数据
            String remark = et_photo_remarks.getText().toString();
            // An empty remark is rejected before anything is stored.
            if (ObjectUtils.isNotEmpty(remark)){
                // A positive id marks a row that already exists and is updated. Id 0 or less means
                // the record is new and is added with the remark.
                if (multiMediaTable.getId() > 0){
                    photoDetailsService.updateMultiMediaTable(multiMediaTable,remark);
                }else {
                    photoDetailsService.addMultiMediaTable(multiMediaTable,remark);
                }
            }else {
                ToastTintUtils.info("请先填写描述信息！");
            }
        }else if (view.getId() == R.id.iv_player){//播放视频
            photoDetailsService.videoPlay(multiMediaTable,iv_player,video_cont,iv_photo_cont);
        }else if (view.getId() == R.id.tv_up_index){//切换上一个
            right();
        }else if (view.getId() == R.id.tv_lower_index){//切换下一个
            left();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This depends on initData having built photoPreviewService.
        photoPreviewService.scopeCancel();
    }

    /**
     * Copies the current record's metadata into the text views; initView calls it again on each
     * step.
     */
    private void setBaseData() {
        if (ObjectUtils.isNotEmpty(multiMediaTable)){
            if (StringUtils.isNotEmpty(multiMediaTable.getShootingTime())){
                tv_photo_time_cont.setText(multiMediaTable.getShootingTime());
            }else {
                // When the shooting time is missing, the current time is shown in the given
                // pattern instead.
                tv_photo_time_cont.setText(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"));
            }
            // When latitude or longitude is empty, the view is cleared so the previous record's
            // value does not carry over.
            if (StringUtils.isNotEmpty(multiMediaTable.getShootingLatitude()))
                tv_photo_latitude_cont.setText(FormatUtils.saveSixDecimal(multiMediaTable.getShootingLatitude()));
            else
                tv_photo_latitude_cont.setText("");
            if (StringUtils.isNotEmpty(multiMediaTable.getShootingLongitude()))
                tv_photo_longitude_cont.setText(FormatUtils.saveSixDecimal(multiMediaTable.getShootingLongitude()));
            else
                tv_photo_longitude_cont.setText("");

            String altitude = multiMediaTable.getShootingAltitude();
            if (StringUtils.isNotEmpty(altitude)){
                // Only the exact strings "0.0" and "0" count as no altitude and hide both the
                // label and the value. A value such as "12.345" is shown through saveTowdecimal
                // with an "m" suffix.
                if (!altitude.equals("0.0") && !altitude.equals("0")) {
                    tv_photo_altitude_cont.setText(FormatUtils.saveTowdecimal(altitude) + "m");
                    tv_photo_altitude_cont.setVisibility(View.VISIBLE);
                    tv_photo_altitude.setVisibility(View.VISIBLE);
                }else {
                    tv_photo_altitude_cont.setVisibility(View.GONE);
                    tv_photo_altitude.setVisibility(View.GONE);
                }
            }else {
                tv_photo_altitude_cont.setVisibility(View.GONE);
                tv_photo_altitude.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(multiMediaTable.getDesc())){
                et_photo_remarks.setText(multiMediaTable.getDesc());
            }else {
                // The field is cleared explicitly, so the previous record's remark does not carry
                // over after a step.
                et_photo_remarks.setText("");
            }
        }
    }

    private class ThisGesturedListener extends GestureListener {

        public ThisGesturedListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            if (index == multiMediaTableList.size() - 1) {
                return super.left();
            }
            index = index + 1;
            multiMediaTable = multiMediaTableList.get(index);
            initView();
            return super.left();
        }

        @Override
        public boolean right() {
            if (index == 0) {
                return super.right();
            }
            index = index - 1;
            multiMediaTable = multiMediaTableList.get(index);
            initView();
            return super.right();
        }
    }

    /**
     * Moves to the next record (higher index), reached from tv_lower_index. With 3 records and
     * index 2 it only shows a toast. With index 1 it sets index to 2 and redraws through initView.
     */
    public void left() {
        if (index == multiMediaTableList.size() - 1) {
            ToastTintUtils.info("已经是最后一张");
            return;
        }
        index = index + 1;
        multiMediaTable = multiMediaTableList.get(index);
        initView();
    }

    /**
     * Moves to the previous record (lower index), reached from tv_up_index. At index 0 it shows a
     * toast and stops. Otherwise it decrements index, loads that record and redraws.
     */
    public void right() {
        if (index == 0) {
            ToastTintUtils.info("已经是第一张");
            return;
        }
        index = index - 1;
        multiMediaTable = multiMediaTableList.get(index);
        initView();
    }
}
