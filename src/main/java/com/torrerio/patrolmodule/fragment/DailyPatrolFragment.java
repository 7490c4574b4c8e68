/*
 * Daily patrol form screen. It binds the hazard checkboxes, the description field, the media
 * grids, the voice list and the buttons, then hands those views and a form id to
 * DailyFragmentViewService, which does the saving, sign-in, media and upload work. initData must
 * run before initView, because it picks the form id and creates the service that initView and
 * every handler depend on. When hosted by PatrolDetailActivity with a record whose updateType is
 * "1", the form shows that record and keeps its id; otherwise it gets a fresh id. EventBus
 * delivery runs from initData until onDestroy. After a successful upload, the fragment either
 * closes the detail screen or clears the form under a new id.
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
import com.torrerio.patrolmodule.service.DailyFragmentViewService;
import com.torrerio.sinfcloud.basecomponent.entity.event.SignInSuccessEvent;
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

public class DailyPatrolFragment extends AppFragment {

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
    @BindView(R2.id.picGridView)
    MyGridView picGridView;
    @BindView(R2.id.videoGridView)
    MyGridView videoGridView;
    @BindView(R2.id.mListView)
    MyListView mListView;
    @BindView(R2.id.ll_video)
    LinearLayout ll_video;
    @BindView(R2.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R2.id.ll_record)
    LinearLayout ll_record;
    @BindView(R2.id.tv_position)
    TextView tv_position;
    @BindView(R2.id.tv_travel)
    TextView tv_travel;
    @BindView(R2.id.tv_clocking)
    TextView tv_clocking;
    @BindView(R2.id.tv_clock_num)
    TextView tv_clock_num;
    @BindView(R2.id.tv_submit)
    TextView tv_submit;
    @BindView(R2.id.tv_geohazard)
    TextView tv_geohazard;
    @BindView(R2.id.recordVoiceButton)
    RecordVoiceButton recordVoiceButton;

    private DailyFragmentViewService dailyFragmentViewService;

    /**
     * Id of the form being edited, which the service also receives. Later setFormId calls change
     * only the service's id, not this field.
     */
    private String formId;

    /**
     * Set only when the host is PatrolDetailActivity and stays null otherwise. Its presence is
     * what separates a history view from a new form below.
     */
    private DailyPatrolTable dailyPatrolTable;

    @Override
    protected int initContentView() {
        return R.layout.fragment_daily_patrol;
    }

    @Override
    protected void initData() {
        super.initData();
        LogUtil.e("=======日常巡查========");
        // The host type is detected by its class name. Only when the name contains
        // PatrolDetailActivity is the cast made, so any other host never reaches it.
        if (getActivity().getLocalClassName().contains("PatrolDetailActivity")) {
            dailyPatrolTable = ((PatrolDetailActivity) getActivity()).dailyPatrolTable;
            LogUtil.e("=======日常巡查========");
        } else {
            formId = UUID.getUUID32();
        }
        // Registration starts here and ends in onDestroy; none of the @Subscribe methods receive
        // events before this point.
        EventBusUtils.register(this);

        // A stored id is reused only when all three conditions hold: a record exists, its formId
        // is non-empty and its updateType is "1". Any other case, such as a record with an empty
        // formId, gets a new id.
        if (ObjectUtils.isNotEmpty(dailyPatrolTable) && StringUtils.isNotEmpty(dailyPatrolTable.getFormId()) && dailyPatrolTable.getUpdateType().equals("1")) {
            LogUtil.e("同步历史formId");
            formId = dailyPatrolTable.getFormId();
        } else {
            formId = UUID.getUUID32();
        }
        // The service keeps these view references and the form id. Every later call in this class
        // goes through it, so it must exist before initView or any click.
        dailyFragmentViewService = new DailyFragmentViewService(mContext, formId, picGridView, videoGridView, mListView, recordVoiceButton, tv_position);
    }

    @Override
    protected void initView() {
        super.initView();
        dailyFragmentViewService.initView();
        // The sign-in count is loaded in every mode, whether showing history or a new form.
        dailyFragmentViewService.getSignInCount(tv_clock_num);
        //显示为历史日常巡查数据
        if (ObjectUtils.isNotEmpty(dailyPatrolTable) && dailyPatrolTable.getUpdateType().equals("1")) {
            // Submit stays visible only for a history record whose upload flag is "0". Any other
            // value, such as "1", or an empty value hides the button.
            if (StringUtils.isNotEmpty(dailyPatrolTable.getUpload()) && dailyPatrolTable.getUpload().equals("0")) {
                tv_submit.setVisibility(View.VISIBLE);
            } else {
                tv_submit.setVisibility(View.GONE);
            }
            // The voice recorder is hidden in history mode, and the record's values are written
            // into the widgets. cb_home, cb_voice and cb_animals_plants are not passed, so they
            // keep their layout state.
            recordVoiceButton.setVisibility(View.GONE);
            dailyFragmentViewService.initHistoryData(dailyPatrolTable, null, cb_none_landslide, cb_enlargement, cb_rockfall, cb_river, cb_mud, et_other_desc, ll_photo, ll_video, ll_record, tv_geohazard);
        }
    }

    @OnClick({R2.id.tv_travel, R2.id.tv_clocking, R2.id.tv_submit, R2.id.cb_none_landslide, R2.id.cb_enlargement, R2.id.cb_home, R2.id.cb_rockfall, R2.id.cb_voice, R2.id.cb_river, R2.id.cb_mud, R2.id.cb_animals_plants})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Ids are compared with R.id because ButterKnife's R2 constants exist only for use in
        // annotations inside library modules.
        if (id == R.id.tv_clocking) {
            dailyFragmentViewService.SignIn();
        } else if (id == R.id.tv_travel) {
            dailyFragmentViewService.saveTravel(tv_travel);
        } else if (id == R.id.tv_submit) {
            // The boolean tells checkEmpty whether the submitted form is a loaded history record
            // (updateType "1") or a new one.
            if (ObjectUtils.isNotEmpty(dailyPatrolTable) && dailyPatrolTable.getUpdateType().equals("1")) {
                dailyFragmentViewService.checkEmpty(cb_none_landslide, cb_enlargement, cb_rockfall, cb_river, cb_mud, et_other_desc, true);
            } else {
                dailyFragmentViewService.checkEmpty(cb_none_landslide, cb_enlargement, cb_rockfall, cb_river, cb_mud, et_other_desc, false);
            }
        } else if (id == R.id.cb_none_landslide) {
            // Checking "none" clears enlargement, rockfall, river and mud but leaves home, voice
            // and animals_plants as they are. Unchecking it changes nothing.
            if (cb_none_landslide.isChecked()) {
                cb_enlargement.setChecked(false);
                cb_rockfall.setChecked(false);
                cb_river.setChecked(false);
                cb_mud.setChecked(false);
            }
        } else if (id == R.id.cb_enlargement) {
            // Checking any specific hazard clears "none". Unchecking one never re-checks "none",
            // so the form can end up with no box checked at all.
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
     * 图片视频点击回调
     *
     * @param patrolMediaMode 媒体类型的实体类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RecordCallBack(PatrolMediaMode patrolMediaMode) {
        // Only events of type "1" are handled here; the choice is passed on to pick the capture
        // kind, and other types are ignored.
        if ("1".equals(patrolMediaMode.getType())) {
            dailyFragmentViewService.choiceMediaType(patrolMediaMode.getChoice());
        }
    }

    /**
     * 图片视频删除回调
     *
     * @param deleteMediaEvent 删除传递的对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MediaCallBack(DeleteMediaEvent deleteMediaEvent) {
        // As with media choice, only type "1" deletions reach the service.
        if ("1".equals(deleteMediaEvent.getType())) {
            dailyFragmentViewService.deleteMediaData(deleteMediaEvent);
        }
    }

    /**
     * 日常巡查上传成功回调
     *
     * @param uploadDataEvent 上传传递的对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadSuccessCallBack(UploadDataEvent uploadDataEvent) {
        LogUtil.e("===========收到回调=========");
        // An event of another type belongs to the disaster form and leaves this form as it is.
        if (!"1".equals(uploadDataEvent.getType())) {
            return;
        }
        // A success of type "1" marks the stored data as uploaded. The detail screen then closes
        // after a delay, while the standalone form is reset for a new entry.
        if (uploadDataEvent.getSuccess()) {
            dailyFragmentViewService.updateDataState();
            // The wait runs on a pool thread rather than here, so the main thread is not blocked
            // during the 1500 ms.
            if (getActivity().getLocalClassName().contains("PatrolDetailActivity")) {
                //线程睡眠1.5秒钟再回调退出当前界面
                sleepTime(1500, 1);
            } else {
                //生成新的formId
                String newFormId = UUID.getUUID32();
                // The new id is set before initView, so media added afterwards is attached to a
                // new form and not to the one just uploaded.
                dailyFragmentViewService.setFormId(newFormId);
                dailyFragmentViewService.initView();

                // Restores the default answer: only "none" is checked, and the description is
                // emptied with its hint restored.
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
        } else if (ObjectUtils.isEmpty(dailyPatrolTable) || !dailyPatrolTable.getUpdateType().equals("1")) {
            //生成新的formId
            String newFormId = UUID.getUUID32();
            // A failed upload of a new form, including the offline case, has already stored the
            // record, so the form also starts a new id and resets the boxes; a shown history
            // record stays for another try. It skips updateDataState, and only the hint is reset,
            // so any typed description stays.
            dailyFragmentViewService.setFormId(newFormId);
            dailyFragmentViewService.initView();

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

    /**
     * 签到成功回调
     *
     * @param signInSuccessEvent 签到传递的对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signInSuccessCallBack(SignInSuccessEvent signInSuccessEvent) {
        // Only a successful sign-in refreshes the count label.
        if (signInSuccessEvent.getSuccess()) {
            dailyFragmentViewService.getSignInCount(tv_clock_num);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signInSuccessCallBack(UpdataFragmentEvent updataFragmentEvent) {
        // This overload takes UpdataFragmentEvent rather than SignInSuccessEvent; it sets only the
        // shared flag DAILY_PATROL to true.
        SharedUtils.put("DAILY_PATROL", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both media grids are redrawn every time the fragment returns to the foreground.
        dailyFragmentViewService.refreshPicAdapter();
        dailyFragmentViewService.refreshVideoAdapter();
    }

    /**
     * 线程睡眠
     *
     * @param time  时长
     * @param wahat 发送的内容
     */
    private void sleepTime(final long time, final int wahat) {
        // If the sleep is interrupted, no message is sent and the activity is not finished.
        // Otherwise the handler carries the message back to its own looper thread.
        ThreadPoolManager.executeTask(() -> {
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(wahat);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the fragment.
     */
    private MyHandler handler = new MyHandler();

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what value of 1 finishes the host activity while the fragment is still attached;
            // any other value is ignored.
            switch (msg.what) {
                case 1:
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it, EventBus would keep delivering
        // events to a destroyed fragment.
        EventBusUtils.unregister(this);
    }
}
