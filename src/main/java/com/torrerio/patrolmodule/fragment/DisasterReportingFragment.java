/*
 * Shows and submits a disaster report form, either as a new report with a freshly generated form
 * id or as a view of a stored record taken from the hosting detail activity. initData picks the
 * form id and builds a DisasterFragmentViewService around the bound views; initView and the click
 * handler then hand nearly all work to that service. EventBus callbacks for media, recording,
 * upload and sign-in events drive updates, but only events whose type is "2" are acted on by the
 * media and upload handlers. After a successful upload, the form is either reset with a new id or,
 * inside the detail activity, closed after a delay.
 */
package com.torrerio.patrolmodule.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.R2;
import com.torrerio.patrolmodule.activity.PatrolDetailActivity;
import com.torrerio.patrolmodule.entity.event.DeleteMediaEvent;
import com.torrerio.patrolmodule.entity.event.PatrolMediaMode;
import com.torrerio.patrolmodule.entity.event.UpdataFragmentEvent;
import com.torrerio.patrolmodule.entity.event.UploadDataEvent;
import com.torrerio.patrolmodule.service.DisasterFragmentViewService;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager;
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisasterReportingFragment extends AppFragment {
    @BindView(R2.id.et_phone_num)
    EditText et_phone_num;
    @BindView(R2.id.tv_disaster_scale)
    TextView tv_disaster_scale;
    @BindView(R2.id.tv_disaster_time)
    TextView tv_disaster_time;
    @BindView(R2.id.et_report_person)
    EditText et_report_person;
    @BindView(R2.id.tv_disaster_type)
    TextView tv_disaster_type;
    @BindView(R2.id.tv_commit)
    TextView tv_commit;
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
    @BindView(R2.id.m_grid_view)
    MyGridView picGridView;
    @BindView(R2.id.m_video_view)
    MyGridView videoGridView;
    @BindView(R2.id.iv_add_voice)
    RecordVoiceButton recordVoiceButton;
    @BindView(R2.id.m_list_view)
    MyListView mListView;
    @BindView(R2.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R2.id.ll_video)
    LinearLayout ll_video;
    @BindView(R2.id.ll_record)
    LinearLayout ll_record;
    /**
     * Created in initData and used by every later step, so initView, onResume and the click and
     * event handlers all assume initData has already run.
     */
    private DisasterFragmentViewService disasterFragmentViewService;
    /**
     * Identifies the current report; it is handed to the service at construction and replaced
     * through setFormId after an upload.
     */
    private String formId;
    /**
     * Constructed along with the fragment, so its messages are delivered on the thread that
     * created the fragment.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Stays null unless the host is the detail activity; every branch that checks for a stored
     * record tests it before use.
     */
    private DailyPatrolTable dailyPatrolTable;

    @Override
    protected int initContentView() {
        return R.layout.fragment_disaster_reporting;
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtil.e("=======灾情上报========");
        //同步历史灾情获取表单id
        if (getActivity().getLocalClassName().contains("PatrolDetailActivity")) {
            // The stored record is read straight from the detail activity's field, so that
            // activity must have set it before this fragment initialises.
            dailyPatrolTable = ((PatrolDetailActivity) getActivity()).dailyPatrolTable;
            LogUtil.e("=======灾情上报========");
        } else {
            formId = UUID.getUUID32();

        }
        // Registered here and unregistered in onDestroy, so the event handlers below stay active
        // for the whole fragment lifetime.
        EventBusUtils.register(this);
        // Only a stored record with update type "2" and a non-empty form id keeps its own id; e.g.
        // a record whose form id is empty still gets a new 32-character id, so media added now is
        // not tied to it.
        if (ObjectUtils.isNotEmpty(dailyPatrolTable) && StringUtils.isNotEmpty(dailyPatrolTable.getFormId()) && dailyPatrolTable.getUpdateType().equals("2")) {
            LogUtil.e("同步历史formId");
            formId = dailyPatrolTable.getFormId();
        } else {
            formId = UUID.getUUID32();

        }
        disasterFragmentViewService = new DisasterFragmentViewService(mContext, formId, picGridView, videoGridView, mListView, recordVoiceButton, cb_none_landslide, cb_enlargement, cb_home, cb_rockfall, cb_voice,
                cb_river, cb_mud, cb_animals_plants, et_other_desc);
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化各个组件的适配器
        disasterFragmentViewService.initView();
        // A stored record of type "2" is shown as history: commit stays visible only while its
        // upload flag is "0" (not yet uploaded), recording is hidden, and the saved values fill
        // the fields.
        if (ObjectUtils.isNotEmpty(dailyPatrolTable) && dailyPatrolTable.getUpdateType().equals("2")) {
            if (StringUtils.isNotEmpty(dailyPatrolTable.getUpload()) && dailyPatrolTable.getUpload().equals("0")) {
                tv_commit.setVisibility(View.VISIBLE);
            } else {
                tv_commit.setVisibility(View.GONE);
            }
            recordVoiceButton.setVisibility(View.GONE);
            disasterFragmentViewService.initHistoryData(dailyPatrolTable, null, tv_disaster_type, tv_disaster_scale, tv_disaster_time,
                    et_report_person, et_phone_num, ll_photo, ll_video, ll_record);
        } else {
            // New reports only get defaults for time, reporter and phone; the service's initView
            // above must run first in both branches.
            disasterFragmentViewService.initViewData(tv_disaster_time, et_report_person, et_phone_num);
        }
    }

    @OnClick({R2.id.rl_disaster_type, R2.id.rl_disaster_time, R2.id.rl_disaster_scale, R2.id.tv_commit,
            R2.id.cb_none_landslide, R2.id.cb_enlargement, R2.id.cb_home, R2.id.cb_rockfall, R2.id.cb_voice,
            R2.id.cb_river, R2.id.cb_mud, R2.id.cb_animals_plants})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.rl_disaster_type) {
            disasterFragmentViewService.selectDisasterType(tv_disaster_type);
        } else if (id == R.id.rl_disaster_scale) {
            disasterFragmentViewService.selectDisasterScale(tv_disaster_scale);
        } else if (id == R.id.rl_disaster_time) {
            disasterFragmentViewService.selectTime(tv_disaster_time);
        } else if (id == R.id.tv_commit) {
            // The final flag tells checkEmpty whether the data belongs to an existing stored
            // record (true) or a new report (false).
            if (ObjectUtils.isNotEmpty(dailyPatrolTable) && dailyPatrolTable.getUpdateType().equals("2")) {
                disasterFragmentViewService.checkEmpty(tv_disaster_type,tv_disaster_scale,tv_disaster_time,et_report_person,et_phone_num,true);
            }else {
                disasterFragmentViewService.checkEmpty(tv_disaster_type,tv_disaster_scale,tv_disaster_time,et_report_person,et_phone_num,false);
            }
        } else if (id == R.id.cb_none_landslide) {
            // The "none" box and the seven hazard boxes exclude each other: checking "none" clears
            // all seven, and checking any hazard clears "none". Unchecking never re-checks
            // anything, so all eight can end up cleared; e.g. checking rockfall then unchecking it
            // leaves none selected.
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
        }
    }

    /**
     * Recording or media choice events are shared across forms; type "2" marks those raised from
     * this disaster form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RecordCallBack(PatrolMediaMode patrolMediaMode) {
        if ("2".equals(patrolMediaMode.getType())) {//区分是灾情上报表单添加的录音
            disasterFragmentViewService.choiceMediaType(patrolMediaMode.getChoice());
        }
    }

    /**
     * 删除图片、视频、语音的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaCallBack(DeleteMediaEvent deleteMediaEvent) {
        // Deletions for other form types are ignored so another form's media lists are not
        // altered.
        if ("2".equals(deleteMediaEvent.getType())) {
            disasterFragmentViewService.deleteMediaData(deleteMediaEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadSuccessCallBack(UploadDataEvent uploadDataEvent) {

        LogUtil.e("===========收到回调=========");
        // A successful type "2" upload marks the data as uploaded; a failed one falls to the reset
        // in the else branch. Events of other types are ignored so the form keeps what the user
        // entered.
        if (!"2".equals(uploadDataEvent.getType())) {
            return;
        }
        if (uploadDataEvent.getSuccess()) {
            disasterFragmentViewService.updateDataState();
            // In the detail activity the page is closed 1.5 seconds later through the handler;
            // elsewhere the form stays open and is reset for a new report.
            if (getActivity().getLocalClassName().contains("PatrolDetailActivity")) {
                //关闭当前界面
                sleepTime(1500, 1);
            } else {
                // A new form id keeps media from the next report separate from the one just
                // uploaded.
                String newFormId = UUID.getUUID32();
                disasterFragmentViewService.setFormId(newFormId);
                disasterFragmentViewService.initView();
                // Restores the default selection, "none" checked and every hazard box cleared,
                // matching the exclusivity rule in onViewClicked.
                cb_none_landslide.setChecked(true);
                cb_enlargement.setChecked(false);
                cb_home.setChecked(false);
                cb_rockfall.setChecked(false);
                cb_voice.setChecked(false);
                cb_river.setChecked(false);
                cb_mud.setChecked(false);
                cb_animals_plants.setChecked(false);
                et_other_desc.setText("");
                et_other_desc.setHint("不超过30字");
                LogUtil.e("============");
            }
        } else if (ObjectUtils.isEmpty(dailyPatrolTable) || !dailyPatrolTable.getUpdateType().equals("2")) {
            // A failed new report is already stored, so the form is reset like above except that
            // it leaves any text typed into the description; a shown history record stays for
            // another try.
            String newFormId = UUID.getUUID32();
            disasterFragmentViewService.setFormId(newFormId);
            disasterFragmentViewService.initView();
            cb_none_landslide.setChecked(true);
            cb_enlargement.setChecked(false);
            cb_home.setChecked(false);
            cb_rockfall.setChecked(false);
            cb_voice.setChecked(false);
            cb_river.setChecked(false);
            cb_mud.setChecked(false);
            cb_animals_plants.setChecked(false);
            et_other_desc.setHint("不超过30字");
            LogUtil.e("============");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signInSuccessCallBack(UpdataFragmentEvent updataFragmentEvent) {
        // Only records a flag in shared preferences; the event's contents are not read.
        SharedUtils.put("DISASTER_PATROL", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes both media grids each time the page returns, so items added while another
        // screen was in front show up.
        disasterFragmentViewService.refreshPicAdapter();
        disasterFragmentViewService.refreshVideoAdapter();

    }

    /**
     * Waits on a pool thread so the UI thread is not blocked, then posts the given what code to
     * the handler on the handler's thread.
     */
    private void sleepTime(long time, int what) {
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
            switch (msg.what) {
                case 1:
                    // Code 1, sent by sleepTime after a successful upload, closes the hosting
                    // activity.
                    if (getActivity() != null) {
                        getActivity().finish();//关闭当前界面
                    }
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }
}
