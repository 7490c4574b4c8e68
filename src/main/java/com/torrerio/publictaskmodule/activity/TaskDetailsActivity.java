/*
 * Shows one warning task's details and lets the user fill in and submit an on-site check report
 * with photos, videos and voice recordings. The task arrives as a serializable intent extra, and
 * loading, filling, validation and upload are all handed to TaskDetailsViewService, which is built
 * with the bound views and a SuperviseCallback. The warning type and warning target choose which
 * of two layouts, hidden-danger or risk-area, is filled and later expanded or collapsed. EventBus
 * events from media choice, deletion, upload and download reach the service on the main thread
 * between registration in initData and unregistration in onDestroy.
 */
package com.torrerio.publictaskmodule.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.publictaskmodule.R;
import com.torrerio.publictaskmodule.entity.DeleteMediaEvent;
import com.torrerio.publictaskmodule.entity.DownLoadAndSaveDataEvent;
import com.torrerio.publictaskmodule.entity.RefreshVoiceListEvent;
import com.torrerio.publictaskmodule.entity.TaskInfoMediaMode;
import com.torrerio.publictaskmodule.entity.TaskUploadDataEvent;
import com.torrerio.publictaskmodule.service.TaskDetailsViewService;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;
import com.torrerio.sinfcloud.basecomponent.utils.CallPhoneUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initView reads taskNewsViewService and taskNewsInfo, which initData sets, so initData must have
 * run first; the warning-type branch in initView is repeated in the expand/collapse click so both
 * act on the same pair of layouts.
 */
public class TaskDetailsActivity extends AppActivity {

    /**
     * Observed-phenomenon checkboxes for the hidden-danger check; cb_none_landslide is kept
     * mutually exclusive with the other seven by onViewClicked and is passed with them to
     * initHistoryData and checkEmpty.
     */
    @BindView(6387)
    CheckBox cb_none_landslide;
    @BindView(6382)
    CheckBox cb_enlargement;
    @BindView(6384)
    CheckBox cb_home;
    @BindView(6391)
    CheckBox cb_rockfall;
    @BindView(6392)
    CheckBox cb_voice;
    @BindView(6390)
    CheckBox cb_river;
    @BindView(6385)
    CheckBox cb_mud;
    @BindView(6380)
    CheckBox cb_animals_plants;
    @BindView(7230)
    RelativeLayout rl_check;
    @BindView(6969)
    LinearLayout llWarmingLayout;
    @BindView(7202)
    RadioGroup rg_rain;
    /**
     * Measure checkboxes for the risk-area check, passed to initRiskHistoryData and
     * checkDynamicEmpty; checking cb_person also reveals tv_person_num_title and et_person_num.
     */
    @BindView(6381)
    CheckBox cb_control;
    @BindView(6389)
    CheckBox cb_ready;
    @BindView(6388)
    CheckBox cb_person;
    @BindView(6383)
    CheckBox cb_follow;
    @BindView(7808)
    TextView tvSortContent;
    @BindView(7550)
    TextView tvCheckTime;
    @BindView(6927)
    LinearLayout llRiskLayout;
    @BindView(6870)
    LinearLayout ll_dynamic_early_warning;
    @BindView(7199)
    RadioGroup rg_check;
    /**
     * Radio buttons filled by initRiskHistoryData and all disabled together by
     * SuperviseCallback.hideView.
     */
    @BindView(7184)
    RadioButton rb_none_rain;
    @BindView(7185)
    RadioButton rb_small;
    @BindView(7180)
    RadioButton rb_middle;
    @BindView(7178)
    RadioButton rb_big;
    @BindView(7181)
    RadioButton rb_most;
    @BindView(7186)
    RadioButton rb_small_more;
    @BindView(7177)
    RadioButton rb_appear;
    @BindView(7183)
    RadioButton rb_no_happen;
    @BindView(6928)
    LinearLayout llRiskWarmingLayout;
    @BindView(6919)
    LinearLayout ll_professional_monitoring;
    @BindView(7721)
    TextView tv_person_num_title;
    @BindView(6514)
    EditText et_person_num;
    /**
     * Flag images handed to initSupervise together with tvSubmit.
     */
    @BindView(6694)
    ImageView iv_flag_province;
    @BindView(6692)
    ImageView iv_flag_city;
    @BindView(6693)
    ImageView iv_flag_district;
    @BindView(7203)
    RadioGroup rg_scene;
    @BindView(7188)
    RadioButton rbYes;
    @BindView(7182)
    RadioButton rbNo;
    @BindView(6736)
    ImageView ivOpen;
    @BindView(6881)
    LinearLayout llHiddenLayout;
    @BindView(7821)
    TextView tvTaskTitle;
    @BindView(7741)
    TextView tvPosition;
    @BindView(7819)
    TextView tvTaskContent;
    @BindView(7629)
    TextView tvHiddenNum;
    @BindView(7628)
    TextView tvHiddenName;
    @BindView(7830)
    TextView tvThreatenNum;
    @BindView(7670)
    TextView tvMoneyNum;
    @BindView(7584)
    TextView tvDeviceNum;
    @BindView(7867)
    TextView tvWarmingLevel;
    @BindView(7811)
    TextView tvStartTime;
    @BindView(7688)
    TextView tvNearbyTime;
    @BindView(7580)
    TextView tvDefensePerson;
    @BindView(7723)
    TextView tvPhoneNum;
    @BindView(7776)
    TextView tvRiskNum;
    @BindView(7774)
    TextView tvRiskName;
    @BindView(7769)
    TextView tvRiskArea;
    @BindView(7778)
    TextView tvRiskPersonNum;
    @BindView(7773)
    TextView tvRiskMoneyNum;
    @BindView(7637)
    TextView tvHouseArea;
    @BindView(7782)
    TextView tvRoadLength;
    @BindView(7631)
    TextView tvHiddenPeople;
    @BindView(7626)
    TextView tvHiddenMoney;
    @BindView(7651)
    TextView tvLandslideNum;
    @BindView(7556)
    TextView tvCollapseNum;
    @BindView(7675)
    TextView tvMudNum;
    @BindView(7611)
    TextView tvGroundNum;
    @BindView(7777)
    TextView tvRiskOther;
    @BindView(7638)
    TextView tvHouseNum;
    @BindView(7716)
    TextView tvPercentage;
    @BindView(7772)
    TextView tvRiskMember;
    @BindView(7781)
    TextView tvRiskWarmingLevel;
    @BindView(7779)
    TextView tvRiskStartTime;
    @BindView(7825)
    TextView tvTelephoneNum;
    @BindView(6513)
    EditText etPerson;
    @BindView(7813)
    TextView tvSubmit;
    @BindView(7790)
    TextView tvSeeDetails;
    /**
     * Media grids and list given to the service constructor; their containers llPic, llVideos and
     * llAudio are hidden for "气象实时预警" tasks.
     */
    @BindView(7016)
    MyGridView mGridViewPic;
    @BindView(7018)
    MyGridView mGridViewVideo;
    @BindView(7017)
    MyListView mListView;
    @BindView(6918)
    LinearLayout llPic;
    @BindView(6966)
    LinearLayout llVideos;
    @BindView(6839)
    LinearLayout llAudio;
    @BindView(6637)
    RecordVoiceButton recordVoiceButton;
    @BindView(7292)
    RelativeLayout rlSort;
    @BindView(7273)
    RelativeLayout rl_person;
    @BindView(7298)
    RelativeLayout rl_time;
    @BindView(6512)
    EditText et_other_desc;
    @BindView(6865)
    LinearLayout llDeviceCode;

    /**
     * Holds all view logic for the screen; it is created only when a task was found in the intent.
     */
    private TaskDetailsViewService taskNewsViewService;

    /**
     * Task read from the "YHDBH" extra; its warning type and warning target decide every layout
     * branch below.
     */
    private TaskNewsInfo taskNewsInfo;

    /**
     * Read from the "supervise" extra, false when absent, and passed to updateNewsState before any
     * view is filled.
     */
    private boolean supervise;

    @Override
    protected int initContentCreat() {
        //取消状态栏背景透明
        Window window = getWindow();
        // The translucent-status flag has to be cleared and the system-bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // The returned id is the layout whose views the @BindView fields refer to.
        return R.layout.activity_task_details;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册EventBus
        EventBusUtils.register(this);
        //获取任务数据
        try {
            // Each extra is read in its own try, so a missing or wrongly typed task does not stop
            // the supervise flag from being read; the event id stays in SharedUtils until
            // onDestroy removes it.
            taskNewsInfo = (TaskNewsInfo) getIntent().getSerializableExtra("YHDBH");
            SharedUtils.put("EVENT_ID", taskNewsInfo.getEventId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //获取是否是督查任务
        try {
            supervise = getIntent().getBooleanExtra("supervise", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback is an inner-class instance, so the service can later disable this
        // activity's own bound views through it.
        if (ObjectUtils.isNotEmpty(taskNewsInfo)) {
            taskNewsViewService = new TaskDetailsViewService(mContext, taskNewsInfo, this, mGridViewPic, mGridViewVideo, mListView, recordVoiceButton, llPic, llVideos, llAudio, tvSubmit, new SuperviseCallback());
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Logs the whole task as JSON.
        LogUtil.e(FastJsonUtils.objectToJson(taskNewsInfo));
        taskNewsViewService.updateNewsState(supervise);
        //按预警类型初始化界面
        if (taskNewsInfo.getWarningType().equals("专业监测预警")) {
            taskNewsViewService.initNewInfo(tvTaskTitle, tvPosition, tvTaskContent, tvHiddenNum, tvHiddenName, tvThreatenNum, tvMoneyNum, tvDeviceNum, tvWarmingLevel, tvStartTime, tvNearbyTime, tvCheckTime, llDeviceCode);
            taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llWarmingLayout, llHiddenLayout);
            taskNewsViewService.initHidden(tvDefensePerson, tvPhoneNum);
            taskNewsViewService.initHistoryData(rbYes, rbNo, cb_none_landslide, cb_enlargement, cb_home, cb_rockfall, cb_voice, cb_river, cb_mud, cb_animals_plants, et_other_desc, tvSortContent, tvCheckTime, etPerson);
        } else if (taskNewsInfo.getWarningType().equals("短临预警")) {
            if (taskNewsInfo.getWarningTarget().equals("geohazard")) {
                taskNewsViewService.initNewInfo(tvTaskTitle, tvPosition, tvTaskContent, tvHiddenNum, tvHiddenName, tvThreatenNum, tvMoneyNum, tvDeviceNum, tvWarmingLevel, tvStartTime, tvNearbyTime, tvCheckTime, llDeviceCode);
                taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llWarmingLayout, llHiddenLayout);
                taskNewsViewService.initHidden(tvDefensePerson, tvPhoneNum);
                taskNewsViewService.initHistoryData(rbYes, rbNo, cb_none_landslide, cb_enlargement, cb_home, cb_rockfall, cb_voice, cb_river, cb_mud, cb_animals_plants, et_other_desc, tvSortContent, tvCheckTime, etPerson);
            } else {
                taskNewsViewService.initRiskInfo(tvTaskTitle, tvPosition, tvTaskContent);
                taskNewsViewService.initRiskNewInfo(tvRiskNum, tvRiskName, tvRiskArea, tvRiskPersonNum, tvRiskMoneyNum, tvHouseArea, tvRoadLength, tvHiddenPeople, tvHiddenMoney, tvLandslideNum, tvCollapseNum, tvMudNum, tvGroundNum, tvRiskOther, tvHouseNum, tvPercentage, tvRiskMember, tvTelephoneNum, tvRiskWarmingLevel, tvRiskStartTime);
                taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llRiskWarmingLayout, llRiskLayout);
                taskNewsViewService.initRiskHistoryData(rbYes, rbNo, rb_none_rain, rb_small, rb_middle, rb_big, rb_most, rb_small_more, rb_appear, rb_no_happen, cb_control, cb_ready, cb_person, cb_follow, tvCheckTime, etPerson, et_person_num);
            }
        } else {
            taskNewsViewService.initRiskInfo(tvTaskTitle, tvPosition, tvTaskContent);
            taskNewsViewService.initRiskNewInfo(tvRiskNum, tvRiskName, tvRiskArea, tvRiskPersonNum, tvRiskMoneyNum, tvHouseArea, tvRoadLength, tvHiddenPeople, tvHiddenMoney, tvLandslideNum, tvCollapseNum, tvMudNum, tvGroundNum, tvRiskOther, tvHouseNum, tvPercentage, tvRiskMember, tvTelephoneNum, tvRiskWarmingLevel, tvRiskStartTime);
            taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llRiskWarmingLayout, llRiskLayout);
            taskNewsViewService.initRiskHistoryData(rbYes, rbNo, rb_none_rain, rb_small, rb_middle, rb_big, rb_most, rb_small_more, rb_appear, rb_no_happen, cb_control, cb_ready, cb_person, cb_follow, tvCheckTime, etPerson, et_person_num);
        }
        // Runs after either branch, so etPerson is handled the same whatever the warning type.
        taskNewsViewService.initData(etPerson);
        //控制显示哪个界面
        taskNewsViewService.initViewByType(rlSort, ll_dynamic_early_warning, ll_professional_monitoring);
        taskNewsViewService.initSupervise(taskNewsInfo, iv_flag_province, iv_flag_city, iv_flag_district, tvSubmit);
        // "气象实时预警" tasks get view-only handling: check inputs, media, time, person and submit are
        // hidden and the risk section is expanded with initView(true, ...). This must stay after
        // the branch above, since it overrides the collapsed state set there.
        if (taskNewsInfo.getWarningType().equals("气象实时预警")) {
            rl_check.setVisibility(View.GONE);
            ll_dynamic_early_warning.setVisibility(View.GONE);
            llPic.setVisibility(View.GONE);
            llAudio.setVisibility(View.GONE);
            llVideos.setVisibility(View.GONE);
            rl_time.setVisibility(View.GONE);
            rl_person.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            taskNewsViewService.initView(true, tvSeeDetails, ivOpen, llRiskWarmingLayout, llRiskLayout);
        }

    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // INVISIBLE rather than GONE keeps the row's space reserved, so the layout does not shift
        // when the box is toggled.
        cb_person.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (cb_person.isChecked()) {
                tv_person_num_title.setVisibility(View.VISIBLE);
                et_person_num.setVisibility(View.VISIBLE);
            } else {
                tv_person_num_title.setVisibility(View.INVISIBLE);
                et_person_num.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * One handler serves all the listed ids; each branch compares view.getId() with an R.id
     * constant.
     */
    @OnClick({6841, 7266, 7813, 7808, 7550, 7723, 7686, 6387, 6382, 6384, 6391, 6392, 6390, 6385, 6380, 7825})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.rl_open_close) {
            // ivOpen's selected state is read as "currently expanded": when selected the section
            // is collapsed with initView(false, ...), otherwise expanded with initView(true, ...),
            // using the same layout pair that initView chose for this warning type.
            if (ivOpen.isSelected()) {
                if (taskNewsInfo.getWarningType().equals("专业监测预警")) {
                    taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llWarmingLayout, llHiddenLayout);
                } else if (taskNewsInfo.getWarningType().equals("短临预警")) {
                    if (taskNewsInfo.getWarningTarget().equals("geohazard")) {
                        taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llWarmingLayout, llHiddenLayout);
                    } else {
                        taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llRiskWarmingLayout, llRiskLayout);
                    }
                } else {
                    taskNewsViewService.initView(false, tvSeeDetails, ivOpen, llRiskWarmingLayout, llRiskLayout);
                }
            } else {
                if (taskNewsInfo.getWarningType().equals("专业监测预警")) {
                    taskNewsViewService.initView(true, tvSeeDetails, ivOpen, llWarmingLayout, llHiddenLayout);
                } else if (taskNewsInfo.getWarningType().equals("短临预警")) {
                    if (taskNewsInfo.getWarningTarget().equals("geohazard")) {
                        taskNewsViewService.initView(true, tvSeeDetails, ivOpen, llWarmingLayout, llHiddenLayout);
                    } else {
                        taskNewsViewService.initView(true, tvSeeDetails, ivOpen, llRiskWarmingLayout, llRiskLayout);
                    }
                } else {
                    taskNewsViewService.initView(true, tvSeeDetails, ivOpen, llRiskWarmingLayout, llRiskLayout);
                }
            }
        } else if (id == R.id.tv_sort_content) {
            // Opens the service's chooser for tvSortContent.
            taskNewsViewService.toTipShow(mContext, tvSortContent);
        } else if (id == R.id.tv_check_time) {
            // The time picked through the service goes into tvCheckTime.
            taskNewsViewService.selectTime(tvCheckTime);
        } else if (id == R.id.tv_telephone_num) {
            // Both phone fields start a call prompt with the number currently shown, so an empty
            // field passes an empty string.
            CallPhoneUtils.INSTANCE.toTipShow(mContext, tvTelephoneNum.getText().toString());
        } else if (id == R.id.tv_phone_num) {
            CallPhoneUtils.INSTANCE.toTipShow(mContext, tvPhoneNum.getText().toString());
        } else if (id == R.id.tv_submit) {
            // The button text picks the mode: with "保存并提交" the form is validated, via checkEmpty
            // for "专业监测预警" and checkDynamicEmpty for every other type; any other text sends
            // supervision data through setSuperviseData.
            if (tvSubmit.getText().equals("保存并提交")) {
                if (taskNewsInfo.getWarningType().equals("专业监测预警")) {
                    taskNewsViewService.checkEmpty(rg_check, cb_none_landslide, cb_enlargement, cb_home, cb_rockfall, cb_voice, cb_river, cb_mud, cb_animals_plants, et_other_desc, tvSortContent, tvCheckTime, etPerson);
                } else {
                    taskNewsViewService.checkDynamicEmpty(rg_check, rg_rain, rg_scene, cb_control, cb_ready, cb_person, cb_follow, tvCheckTime, etPerson, et_person_num);
                }
            } else {
                taskNewsViewService.setSuperviseData();
            }
        } else if (id == R.id.tv_navigation) {
            // Geometry is attached only when non-empty, and risk details are attached for every
            // type except "专业监测预警"; the task itself is always attached.
            Intent intent = new Intent(this, DataMapActivity.class);
            if (StringUtils.isNotEmpty(taskNewsViewService.getGeometry())) {
                intent.putExtra("geometry", taskNewsViewService.getGeometry());
            }
            intent.putExtra("TaskNewsInfo", taskNewsInfo);
            if (!taskNewsInfo.getWarningType().equals("专业监测预警")) {
                intent.putExtra("TaskRiskDetailsInfo", taskNewsViewService.getTaskRiskInfo());
            }
            startActivityForResult(intent, 0);
        } else if (id == R.id.cb_none_landslide) {
            // Checking cb_none_landslide clears all seven phenomenon boxes; e.g. with cb_mud and
            // cb_home ticked, ticking it leaves only itself checked. Unchecking it changes
            // nothing.
            if (cb_none_landslide.isChecked()) {
                cb_enlargement.setChecked(false);
                cb_home.setChecked(false);
                cb_rockfall.setChecked(false);
                cb_voice.setChecked(false);
                cb_river.setChecked(false);
                cb_mud.setChecked(false);
                cb_animals_plants.setChecked(false);
            }
        } else if (id == R.id.cb_enlargement) {
            // Each phenomenon box, when checked, clears cb_none_landslide; unchecking one leaves
            // the others as they are.
            if (cb_enlargement.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (id == R.id.cb_home) {
            if (cb_home.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (id == R.id.cb_rockfall) {
            if (cb_rockfall.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (id == R.id.cb_voice) {
            if (cb_voice.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (id == R.id.cb_river) {
            if (cb_river.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (id == R.id.cb_mud) {
            if (cb_mud.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (id == R.id.cb_animals_plants) {
            if (cb_animals_plants.isChecked()) {
                cb_none_landslide.setChecked(false);
            }
        } else if (id == R.id.iv_flag_province || id == R.id.iv_flag_city || id == R.id.iv_flag_district) {

        }
    }

    /**
     * Forwards a non-empty choice together with this activity and the task's event id, so picked
     * media are tied to this task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choiceMode(TaskInfoMediaMode choiceMode) {
        if (ObjectUtils.isNotEmpty(choiceMode)) {
            taskNewsViewService.choiceType(this, taskNewsInfo.getEventId(), choiceMode.getChoice());
        }
    }

    /**
     * Removal of a voice recording is handled wholly by the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteVoice(RefreshVoiceListEvent refreshVoiceListEvent) {
        taskNewsViewService.deleteVoiceData(refreshVoiceListEvent);
    }

    /**
     * Removal of a photo or video is handled wholly by the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMedia(DeleteMediaEvent deleteMediaEvent) {
        taskNewsViewService.deleteMediaData(deleteMediaEvent);
    }

    /**
     * The form data goes up only after the file upload reports success; a failure event leaves
     * everything as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fileUploadSuccess(TaskUploadDataEvent taskUploadDataEvent) {
        if (taskUploadDataEvent.getSuccess()) {
            taskNewsViewService.getTaskDetailsControlService().uploadInfoData();
        }
    }

    /**
     * After downloaded media are saved, all three adapters are rebuilt with false; an event whose
     * update failed only produces the log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMedia(DownLoadAndSaveDataEvent downLoadAndSaveDataEvent) {
        LogUtil.e("收到数据下载完成并保存的回调！");
        if (ObjectUtils.isNotEmpty(downLoadAndSaveDataEvent)) {
            LogUtil.e("收到数据下载完成并保存的回调！" + downLoadAndSaveDataEvent.getUpdateSuccess());
            if (downLoadAndSaveDataEvent.getUpdateSuccess()) {
                taskNewsViewService.refreshMediaAdapter(false);
                taskNewsViewService.refreshVideoAdapter(false);
                taskNewsViewService.refreshVoiceAdapter(false);
            }
        }
    }

    /**
     * When the screen comes back into view, photo and video adapters are refreshed with a flag
     * that follows tvSubmit: GONE gives false, anything else gives true. The voice adapter is not
     * refreshed here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (tvSubmit.getVisibility() == View.GONE) {
            taskNewsViewService.refreshMediaAdapter(false);
            taskNewsViewService.refreshVideoAdapter(false);
        } else {
            taskNewsViewService.refreshMediaAdapter(true);
            taskNewsViewService.refreshVideoAdapter(true);
        }
    }


    /**
     * Unregistering stops events reaching this finished activity, and removing "EVENT_ID" clears
     * the id stored in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        EventBusUtils.unregister(this);
        SharedUtils.remove("EVENT_ID");
    }

    /**
     * Given to the service at construction; hideView disables the risk-form radio buttons and
     * measure boxes, locks the sort and time fields, and hides the photo grid, video grid and
     * record button.
     */
    public class SuperviseCallback {
        public void hideView() {
            LayoutInflater.from(mContext).inflate(R.layout.activity_task_details, null);
            rbYes.setEnabled(false);
            rbNo.setEnabled(false);
            rb_none_rain.setEnabled(false);
            rb_small.setEnabled(false);
            rb_middle.setEnabled(false);
            rb_big.setEnabled(false);
            rb_most.setEnabled(false);
            rb_small_more.setEnabled(false);
            rb_appear.setEnabled(false);
            rb_no_happen.setEnabled(false);
            cb_control.setEnabled(false);
            cb_ready.setEnabled(false);
            cb_person.setEnabled(false);
            cb_follow.setEnabled(false);
            tvSortContent.setEnabled(false);
            tvCheckTime.setEnabled(false);
            mGridViewPic.setVisibility(View.GONE);
            mGridViewVideo.setVisibility(View.GONE);
            recordVoiceButton.setVisibility(View.GONE);
        }
    }
}
