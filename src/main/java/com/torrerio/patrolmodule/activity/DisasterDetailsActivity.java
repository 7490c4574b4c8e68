/*
 * Shows one stored disaster-report record, taken from the intent as a DailyPatrolTable, and picks
 * one of two services by the record's upload flag. An unsent record ("0") gets a form id and is
 * handled by DisasterFragmentViewService, while a sent record ("1") builds a
 * DisasterAuditViewService from its zip file details. initView depends on the formId that initData
 * set, and every click on the form rows, check boxes and commit button is passed to the fragment
 * service. The activity stays subscribed to the event bus while it is alive: an
 * UploadedResultEvent locks the form and redraws it from the returned list, and closing the screen
 * posts an UpdataFragmentEvent.
 */
package com.torrerio.patrolmodule.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.R2;
import com.torrerio.patrolmodule.entity.event.UpdataFragmentEvent;
import com.torrerio.patrolmodule.entity.event.UploadedResultEvent;
import com.torrerio.patrolmodule.service.DisasterAuditViewService;
import com.torrerio.patrolmodule.service.DisasterFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 灾情上报记录详情页面
 */

public class DisasterDetailsActivity extends AppActivity {
    @BindView(R2.id.tv_disaster_type)
    TextView tv_disaster_type;
    @BindView(R2.id.tv_disaster_scale)
    TextView tv_disaster_scale;
    @BindView(R2.id.tv_disaster_time)
    TextView tv_disaster_time;
    @BindView(R2.id.cb_none_landslide)
    CheckBox cb_none_landslide;
    @BindView(R2.id.cb_enlargement)
    CheckBox cb_enlargement;
    @BindView(R2.id.cb_home)
    CheckBox cb_home;
    @BindView(R2.id.cb_rockfall)
    CheckBox cb_rockfall;
    @BindView(R2.id.cb_voice)
    CheckBox cb_voice;
    @BindView(R2.id.cb_river)
    CheckBox cb_river;
    @BindView(R2.id.cb_mud)
    CheckBox cb_mud;
    @BindView(R2.id.cb_animals_plants)
    CheckBox cb_animals_plants;
    @BindView(R2.id.et_other_desc)
    EditText et_other_desc;
    @BindView(R2.id.grid_view)
    MyGridView picGridView;
    @BindView(R2.id.video_view)
    MyGridView videoGridView;
    @BindView(R2.id.iv_record_voice)
    RecordVoiceButton recordVoiceButton;
    @BindView(R2.id.list_view)
    MyListView mListView;
    @BindView(R2.id.et_report_person)
    EditText et_report_person;
    @BindView(R2.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R2.id.tv_commit)
    TextView tv_commit;
    @BindView(R2.id.ll_disaster_photo)
    LinearLayout ll_photo;
    @BindView(R2.id.ll_disaster_video)
    LinearLayout ll_video;
    @BindView(R2.id.ll_disaster_record)
    LinearLayout ll_record;
    @BindView(R2.id.rl_disaster_type)
    RelativeLayout rl_disaster_type;
    @BindView(R2.id.rl_disaster_scale)
    RelativeLayout rl_disaster_scale;
    @BindView(R2.id.rl_disaster_time)
    RelativeLayout rl_disaster_time;
    /**
     * Record passed in under the "PatrolTable" extra; it is null when the extra is missing or of
     * another class, and then neither service is created.
     */
    private DailyPatrolTable dailyPatrolTable;//日常巡查表
    /**
     * Built in initData whenever a record arrived; the click handler and the upload callback use
     * it directly, so they require that a record was passed in.
     */
    private DisasterFragmentViewService disasterFragmentViewService;
    /**
     * Only created for records whose upload flag is "1".
     */
    private DisasterAuditViewService disasterAuditViewService;
    /**
     * Set only in the "0" case of initData; a non-empty value is what sends initView down the form
     * path instead of the audit path.
     */
    private String formId;

    @Override
    protected int initContentCreat() {
        // The translucent flag has to be cleared and the draw-bar-backgrounds flag added before
        // the colour set below shows on the status bar.
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_disaster_details;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before any data loads so that an UploadedResultEvent arriving later reaches
        // getUploadedResult; onDestroy undoes this.
        EventBusUtils.register(this);
        //获取日常巡查表
        try {
            // A missing extra casts to null without throwing; an extra of another class throws
            // ClassCastException, which is caught, so dailyPatrolTable simply stays null.
            dailyPatrolTable = (DailyPatrolTable) getIntent().getSerializableExtra("PatrolTable");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isNotEmpty(dailyPatrolTable)) {
            // Built while formId is still null; the "0" branch below hands it the real id through
            // setFormId.
            disasterFragmentViewService = new DisasterFragmentViewService(mContext, formId, picGridView, videoGridView, mListView, recordVoiceButton, cb_none_landslide, cb_enlargement, cb_home, cb_rockfall, cb_voice, cb_river, cb_mud, cb_animals_plants, et_other_desc);
            // A null or empty upload flag skips both branches, so only the fragment service exists
            // and formId stays null.
            if (StringUtils.isNotEmpty(dailyPatrolTable.getUpload())) {
                switch (dailyPatrolTable.getUpload()) {
                    case "0":
                        formId = dailyPatrolTable.getFormId();
                        disasterFragmentViewService.setFormId(formId);
                        break;
                    case "1":
                        String zipFileId = dailyPatrolTable.getZipFileId();
                        String zipFileName = dailyPatrolTable.getZipFileName();
                        String zipFileDownloadUrl = dailyPatrolTable.getZipFileDownloadUrl();
                        String reportId = dailyPatrolTable.getReportId();
                        // The sent record's zip id, name, report id and download URL go to the
                        // audit service, together with true and this activity.
                        disasterAuditViewService = new DisasterAuditViewService(mContext, zipFileId, zipFileName, reportId, zipFileDownloadUrl, true, this);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Example: a record with upload "0" and form id "abc" takes this branch; one with upload
        // "1" leaves formId null and falls through to the audit service.
        if (StringUtils.isNotEmpty(formId)) {

            disasterFragmentViewService.initView();
            // Update type "2" shows saved history. The commit button stays visible only when
            // upload is exactly "0", and recording is hidden either way. Any other type gets fresh
            // defaults from initViewData.
            if (ObjectUtils.isNotEmpty(dailyPatrolTable) && dailyPatrolTable.getUpdateType().equals("2")) {
                if (StringUtils.isNotEmpty(dailyPatrolTable.getUpload())) {
                    if (dailyPatrolTable.getUpload().equals("0")) {
                        tv_commit.setVisibility(View.VISIBLE);
                    } else {
                        tv_commit.setVisibility(View.GONE);
                    }
                } else {
                    tv_commit.setVisibility(View.GONE);
                }
                recordVoiceButton.setVisibility(View.GONE);
                disasterFragmentViewService.initHistoryData(dailyPatrolTable, null, tv_disaster_type, tv_disaster_scale, tv_disaster_time, et_report_person, et_phone_num, ll_photo, ll_video, ll_record);
            } else {
                disasterFragmentViewService.initViewData(tv_disaster_time, et_report_person, et_phone_num);
            }
        } else {
            if (disasterAuditViewService != null) {
                // Reached for sent records; the null check covers records whose upload flag was
                // neither "0" nor "1".
                disasterAuditViewService.isExistDownloadZipFile();
            }
        }

    }

    /**
     * Back, the three selector rows, the commit button and all eight check boxes share this
     * handler and are told apart by view id.
     */
    @OnClick({R2.id.rl_disaster_type,R2.id.rl_disaster_scale, R2.id.rl_disaster_time, R2.id.tv_commit, R2.id.cb_none_landslide,
            R2.id.cb_enlargement, R2.id.cb_home, R2.id.cb_rockfall, R2.id.cb_voice, R2.id.cb_river,
            R2.id.cb_mud, R2.id.cb_animals_plants, R2.id.iv_back})
    public void onViewClicked(View view) {
        int key = view.getId();
        if (key == R.id.iv_back) {
            finish();
        } else if (key == R.id.rl_disaster_type) {
            disasterFragmentViewService.selectDisasterType(tv_disaster_type);
        } else if (key == R.id.rl_disaster_scale) {
            disasterFragmentViewService.selectDisasterScale(tv_disaster_scale);
        } else if (key == R.id.rl_disaster_time) {
            disasterFragmentViewService.selectTime(tv_disaster_time);
        } else if (key == R.id.tv_commit) {
            // The last argument tells checkEmpty whether the record's update type is "2", the same
            // test initView uses to show saved history.
            if (ObjectUtils.isNotEmpty(dailyPatrolTable) && dailyPatrolTable.getUpdateType().equals("2")) {
                disasterFragmentViewService.checkEmpty(tv_disaster_type, tv_disaster_scale, tv_disaster_time, et_report_person, et_phone_num, true);
            } else {
                disasterFragmentViewService.checkEmpty(tv_disaster_type, tv_disaster_scale, tv_disaster_time, et_report_person, et_phone_num, false);
            }
        } else if (key == R.id.cb_none_landslide) {
            // "None" is exclusive: checking it clears the seven other boxes, while unchecking it
            // changes nothing.
            if (cb_none_landslide.isChecked()) {
                cb_enlargement.setChecked(false);
                cb_home.setChecked(false);
                cb_rockfall.setChecked(false);
                cb_voice.setChecked(false);
                cb_river.setChecked(false);
                cb_mud.setChecked(false);
                cb_animals_plants.setChecked(false);
            }
        } else if (key == R.id.cb_enlargement) {
            // Checking any specific sign clears the "none" box, and unchecking leaves all boxes as
            // they are; the same rule repeats for each box below.
            if (cb_enlargement.isChecked()) {
                cb_none_landslide.setChecked(false);
            }

        } else if (key == R.id.cb_home) {
            if (cb_home.isChecked()) {
                cb_none_landslide.setChecked(false);
            }

        } else if (key == R.id.cb_rockfall) {
            if (cb_rockfall.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (key == R.id.cb_voice) {
            if (cb_voice.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (key == R.id.cb_river) {
            if (cb_river.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (key == R.id.cb_mud) {
            if (cb_mud.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (key == R.id.cb_animals_plants) {
            if (cb_animals_plants.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        }
    }

    /**
     * Runs on the main thread because it changes views. After an upload it hides commit and
     * recording and disables the three selector rows, so the record can no longer be edited.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUploadedResult(UploadedResultEvent uploadedResultEvent) {
        tv_commit.setVisibility(View.GONE);
        recordVoiceButton.setVisibility(View.GONE);
        rl_disaster_type.setClickable(false);
        rl_disaster_type.setEnabled(false);
        rl_disaster_scale.setClickable(false);
        rl_disaster_scale.setEnabled(false);
        rl_disaster_time.setClickable(false);
        rl_disaster_time.setEnabled(false);
        // Matches the update type against the two text labels; any other value leaves both rows'
        // visibility as it was.
        switch (dailyPatrolTable.getUpdateType()) {
            case "日常巡查":
                rl_disaster_type.setVisibility(View.GONE);
                rl_disaster_scale.setVisibility(View.GONE);
                break;
            case "灾情上报":
                rl_disaster_type.setVisibility(View.VISIBLE);
                rl_disaster_scale.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Redraws the history views, this time with the list carried by the event, where initView
        // passed null.
        disasterFragmentViewService.initHistoryData(dailyPatrolTable, uploadedResultEvent.getMutableList(), tv_disaster_type, tv_disaster_scale, tv_disaster_time, et_report_person, et_phone_num, ll_photo, ll_video, ll_record);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means this finishing activity gets no further events; the update
        // event is then posted for other subscribers.
        EventBusUtils.unregister(this);
        EventBusUtils.post(new UpdataFragmentEvent("1", "2"));
    }
}
