/*
 * Screen of the disaster report form (route /DisasterReportingModule/report, extra "id": a stored
 * report to amend, else a new one). DisasterReportViewService fills the attribute list, the media
 * grid and the voice list; save checks the form and stores it. Media events refresh the grid and
 * the voice list, UpdateSuccessEvent closes the page.
 */
package com.torrerio.disasterreporting.activity;

import android.content.Intent;
import android.view.View;

import com.torrerio.disasterreporting.R;
import com.torrerio.disasterreporting.entity.event.ChoiceMediaMode;
import com.torrerio.disasterreporting.service.DisasterReportViewService;
import com.torrerio.notebookmodule.entity.event.RefreshVoiceEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaSaveSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateSuccessEvent;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A form screen for one disaster report: the report's id decides its form key, and every later
 * service call on this screen uses that key.
 */
public class DisasterReportActivity extends AppActivity {
    /**
     * These four views are passed to the view service in initView, so they must hold their views
     * by then.
     */
    MyListView attributeListView;
    MyGridView mGridView;
    RecordVoiceButton recordVoiceButton;
    MyListView voiceListView;

    private DisasterReportViewService disasterReportViewService;
    /**
     * The value is -1 when the intent has no "id" extra; only a positive value loads a stored
     * report's media and voices.
     */
    private int id;
    /**
     * This key comes from initFormId(id) and is passed to every service call, so media and voices
     * are saved under, and read back from, the same form.
     */
    private String formId;

    @Override
    protected int initContentCreat() {
        return R.layout.activity_disaster_report;
    }

    @Override
    protected void initData() {
        super.initData();
        // The screen registers here and unregisters in onDestroy, so the four @Subscribe methods
        // only fire while the page exists.
        EventBusUtils.register(this);
        id = getIntent().getIntExtra("id", -1);
        disasterReportViewService = new DisasterReportViewService(this);
        // This must run before initView, which passes formId on to the service.
        formId = disasterReportViewService.initFormId(id);
    }

    @Override
    protected void initView() {
        super.initView();
        disasterReportViewService.initView(attributeListView, mGridView, recordVoiceButton, voiceListView, formId);
        // A new report (-1), or an id of 0, skips these refreshes and starts with an empty grid
        // and voice list.
        if (id > 0) {
            disasterReportViewService.refreshMediaAdapter(mGridView, formId);
            disasterReportViewService.refreshAdapter(formId, voiceListView);
        }
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.tv_save) {
            // The id is passed on so the save step can tell a new report from an amended one.
            disasterReportViewService.checkEmpty(id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or empty result is ignored; requestCode goes to the service so it can
        // tell which kind of media came back.
        if (resultCode == RESULT_OK && data != null) {
            disasterReportViewService.saveMediaData(this, data, requestCode, formId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void choiceMedia(ChoiceMediaMode choiceMediaMode) {
        // A ChoiceMediaMode event opens the media choice for this form.
        disasterReportViewService.choiceType(this, formId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaSaveSuccess(MediaSaveSuccessEvent mediaSaveSuccessEvent) {
        // The grid is reloaded only when the media save reports success.
        if (mediaSaveSuccessEvent.getSaveSuccess()) {
            disasterReportViewService.refreshMediaAdapter(mGridView, formId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoice(RefreshVoiceEvent refreshVoiceEvent) {
        disasterReportViewService.refreshAdapter(formId, voiceListView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSuccess(UpdateSuccessEvent updateSuccessEvent) {
        // The page closes only when the event carries true; a false update leaves the form open.
        if (updateSuccessEvent.getUpdate()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initData.
        EventBusUtils.unregister(this);
    }
}
