/*
 * Records audio from a popup dialog and saves each finished recording as a row in the multimedia
 * table. showVoiceRecord sets up the shared RecordManager singleton and starts recording at once.
 * It then attaches the recorder's listeners and shows a dialog whose pause and stop controls drive
 * the recorder. When the recorder delivers its result file, the listener passes it, with the
 * caller's formId, to addMultiMediaTableByVoice. That method fills a MultiMediaTable from the
 * file, the latest location and the user id read at construction, then saves it through the DAO.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cy.dialog.BaseDialog;
import com.torrerio.configlibrary.utils.GetFolderPathUtils;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.basecomponent.uiwidget.AudioView;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import dev.utils.LogPrintUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.File;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * @Describe 功能描述 : 录音服务
 * ================================================
 */
public class VoiceRecordService extends AppService {
    /**
     * Read once from SharedUtils when the service is built, so a later change to the stored value
     * is not seen by this instance.
     */
    private   String  userId;              //当前登录ID
    private   Context mContext;
    private   MultiMediaTableDao multiMediaTableDao;     //多媒体数据处理dao
    /**
     * Queried in addMultiMediaTableByVoice for the position stamped onto each saved recording.
     */
    private   LocationGpsInfoService locationGpsInfoService;      //位置信息服务
    public VoiceRecordService(Context context){
        super(context);
        this.mContext = context;
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
        locationGpsInfoService = new LocationGpsInfoService(mContext);
        userId = SharedUtils.getString("userId");
    }
    /**
     * Each call reconfigures and restarts the singleton recorder and replaces its listeners, so
     * the next result file is saved under the formId captured by the latest call. The method
     * returns as soon as the dialog is shown.
     */
    public void showVoiceRecord(String formId){
        //实例化资源id对应的view
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_voice_record_view, null);
        AudioView audioView = (AudioView) inflate.findViewById(R.id.audioView);
        RelativeLayout  rl_pause = (RelativeLayout) inflate.findViewById(R.id.rl_pause);
        RelativeLayout  rl_stop = (RelativeLayout) inflate.findViewById(R.id.rl_stop);
        ImageView select_voice = (ImageView)inflate.findViewById(R.id.select_voice);
        //配置录音参数并开始录音
        RecordManager recordManager = RecordManager.getInstance();
        // Format, sample rate (44100 Hz), 16-bit PCM encoding and output folder are applied to the
        // singleton before start(), because they are the settings the new recording uses.
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordConfig(recordManager.getRecordConfig().setSampleRate(44100));
        RecordManager.getInstance().changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT));
        // A trailing File.separator is appended so the folder path ends with a separator.
        RecordManager.getInstance().changeRecordDir(GetFolderPathUtils.getVoicePath()+ File.separator);
        // Recording begins before the listeners below are attached and before the dialog appears.
        RecordManager.getInstance().start();
        BaseDialog dialog_bottom;
        dialog_bottom = new BaseDialog(mContext);
        //录音状态监听
        RecordManager.getInstance().setRecordStateListener(new RecordStateListener() {
            @Override
            public void onStateChange(RecordHelper.RecordState state) {
                switch (state) {
                    case PAUSE:
                        LogPrintUtils.d("暂停中");

                        break;
                    case IDLE:
                        LogPrintUtils.d("空闲中");
                        break;
                    case RECORDING:
                        LogPrintUtils.d("录音中");
                        break;
                    case STOP:
                        LogPrintUtils.d("停止");
                        break;
                    case FINISH:
                        LogPrintUtils.d("录音结束");
                        break;
                }
            }

            @Override
            public void onError(String error) {
                LogPrintUtils.e(error);
            }
        });
        // Fires with the finished file after stop(), so saving is chained here rather than in the
        // stop click handler.
        RecordManager.getInstance().setRecordResultListener((File result) -> {
            LogPrintUtils.i("录音文件位置：" + result.getAbsolutePath());
            //录音文件存储到本地数据库
            addMultiMediaTableByVoice(result,formId);
        });
        RecordManager.getInstance().setRecordSoundSizeListener((int soundSize) -> {
            LogPrintUtils.i("声音大小：" + soundSize);
        });
        // FFT data from the recorder drives the waveform drawn by this dialog's AudioView.
        recordManager.setRecordFftDataListener((float[] data) -> {
            audioView.setWaveData(data);
        });
        recordManager.setRecordDataListener((byte[] data) -> {

        });
        // The selected flag of select_voice mirrors the paused state. For example, on the first
        // click the flag is false, so pause() runs and the flag becomes true; the next click
        // resumes and clears it.
        rl_pause.setOnClickListener((View v) -> {
            if(select_voice.isSelected()){
                RecordManager.getInstance().resume();
            }else{
                RecordManager.getInstance().pause();
            }
            select_voice.setSelected(!select_voice.isSelected());
        });
        // stop() ends the recording, which leads to the result listener saving the file, and the
        // dialog is then closed.
        rl_stop.setOnClickListener((View v) -> {
            RecordManager.getInstance().stop();
            dialog_bottom.dismiss();
        });
        // Closing the dialog any other way also ends the recording, so the result is still saved.
        dialog_bottom.setOnDismissListener((DialogInterface d) -> {
            RecordHelper.RecordState state = RecordManager.getInstance().getState();
            if (state == RecordHelper.RecordState.RECORDING || state == RecordHelper.RecordState.PAUSE) {
                RecordManager.getInstance().stop();
            }
        });
        //配置对话框显示的布局参数
        dialog_bottom.contentView(inflate)
                .gravity(Gravity.CENTER)
                .animType(BaseDialog.AnimInType.CENTER)
                .canceledOnTouchOutside(true)
                .show();
    }
    /**
     * @Describe 功能描述： 录音文件采集保存至MultiMediaTable表
     */
    public void  addMultiMediaTableByVoice(File result,String formId){
        // When the file does not exist, nothing is saved and no message is shown.
        if (result.exists()) {
            //保存成功关联数据库
            MultiMediaTable multiMediaTable = new MultiMediaTable();
            LocationGpsOrNetWorkTable mLocationGpsInfo = locationGpsInfoService.getLocationGpsOrNetWorkTable();
            // The shooting coordinates stay unset when no location is available.
            if(ObjectUtils.isNotEmpty(mLocationGpsInfo)){
                multiMediaTable.setShootingLongitude(String.valueOf(mLocationGpsInfo.getLongitude()));
                multiMediaTable.setShootingLatitude(String.valueOf(mLocationGpsInfo.getLatitude()));
                multiMediaTable.setShootingAltitude(String.valueOf(mLocationGpsInfo.getAltitude()));
            }
            multiMediaTable.setFilePath(result.getAbsolutePath());    //存储路径
            multiMediaTable.setFileType("3");                                       //文件类型 录音
            multiMediaTable.setFileSuffix(FileUtils.getFileSuffix(result));         //格式后缀
            multiMediaTable.setFileName(FileUtils.getFileName(result));            //文件名称
            multiMediaTable.setFileSize(FileUtils.getFileSize(result.getPath()));     //文件大小
            // A null or empty formId or userId is stored as an empty string.
            multiMediaTable.setFormId(StringUtils.isEmpty(formId) ? "" : formId);
            multiMediaTable.setUserId(StringUtils.isEmpty(userId) ? "" : userId);
            multiMediaTable.setShootingTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"));
            multiMediaTable.setFileState("0");                                      //文件状态
            // A new id is generated on every save, so saving the same file twice creates two rows.
            multiMediaTable.setMultiMediaId(UUID.getUUID(UUID.BIT_32));
            // The DAO's boolean result chooses between a success bubble and a failure bubble, each
            // shown for 1500 ms.
            if(multiMediaTableDao.add(multiMediaTable)){
                LemonBubble.showRight(mContext, "录音保存成功", 1500);
            }else{
                LemonBubble.showError(mContext, "录音保存失败", 1500);
            }
        }
    }
}
