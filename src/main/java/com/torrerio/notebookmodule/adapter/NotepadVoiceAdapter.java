/*
 * Lists a form's voice recordings; each row shows a length text, a play icon and, when editing is
 * allowed, a delete button. Tapping a row toggles playback through VoiceManager and drives the row
 * icon's AnimationDrawable. Only one animation is tracked at a time, and it is reset when playback
 * finishes or another row is tapped. A successful delete schedules a three-second delayed message.
 * Its handler posts NoteBookRefreshVoiceEvent on EventBus instead of reloading the list here.
 */
package com.torrerio.notebookmodule.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.notebookmodule.R;
import com.torrerio.notebookmodule.entity.event.NoteBookRefreshVoiceEvent;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.voicelib.VoiceManager;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class NotepadVoiceAdapter extends AppAdapter<MultiMediaTable> {

    private   Context mContext;
    private   List<MultiMediaTable> voiceMediaTableList;
    //播放声音的动画
    private AnimationDrawable voiceAnimation;
    /**
     * The value -1 matches no row, so the first tap always starts playback.
     */
    private int lastPosition = -1;
    /**
     * Obtained once through getInstance. Starting a recording first calls stopPlay, so only one
     * plays at a time.
     */
    private VoiceManager voiceManager;
    private MultiMediaTableDao multiMediaTableDao;
    private String  formId;
    private boolean  flag;

    private MyHandler handler = new MyHandler();

    public NotepadVoiceAdapter(Context context, List<MultiMediaTable> recordBeanList, boolean flag, String formId) {
        super(context,recordBeanList);
        this.mContext = context;
        this.flag=flag;
        this.formId=formId;
        this.voiceMediaTableList = recordBeanList;
        voiceManager = VoiceManager.getInstance(context);
        multiMediaTableDao= GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
    }


    @Override
    public int getContentView() {
        // Row layout resource id handed to AppAdapter.
        return R.layout.notepad_voice_item;
    }

    @Override
    public void onInitView(View view, int position, MultiMediaTable recordBean) {

        ImageView ivVoic = AbViewHolder.get(view, R.id.iv_voice_item);
        RelativeLayout llRoot = AbViewHolder.get(view, R.id.ll_notepad_root);
        TextView tvLength = AbViewHolder.get(view, R.id.tv_length_item);
        ImageView iv_delete=AbViewHolder.get(view,R.id.iv_delete_voice);
        // The value of flag decides the delete icon. INVISIBLE rather than GONE keeps the row
        // layout the same either way.
        if (flag) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.INVISIBLE);
        }
        iv_delete.setOnClickListener(view1 -> {

            // Deletes by the bound record's id. The row stays visible until the refresh event is
            // handled.
            boolean isSuccess=multiMediaTableDao.deleteById(recordBean.getId());
            if(isSuccess){
                LemonBubble.showRight(mContext, "删除成功", 2000);
                sleepTime(3000,1);

            }else{
                LemonBubble.showError(mContext, "删除失败", 2000);
            }
        });
        // The record's getLensElevationAngle value is what appears as the length label.
        tvLength.setText(recordBean.getLensElevationAngle());

        llRoot.setOnClickListener(v->{
            // Stops the last started animation, which may belong to another row, and rewinds it to
            // its first frame.
            if(voiceAnimation!=null){
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
            // Tapping the row that is currently playing only stops it. Any other case stops
            // current playback and starts this row's file.
            if (voiceManager.isPlaying() && lastPosition == position) {
                voiceManager.stopPlay();
            } else {
                voiceManager.stopPlay();
                // The icon background must be an AnimationDrawable or the cast throws. Storing it
                // here makes this row's animation the one later stops reset.
                voiceAnimation = (AnimationDrawable) ivVoic.getBackground();
                voiceAnimation.start();
                // Only playFinish acts: it rewinds the current animation when a recording ends on
                // its own.
                voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                    @Override
                    public void voiceTotalLength(long totalLength, String formatTime) {

                    }

                    @Override
                    public void playDoing(long currentTime, String formatTime) {

                    }

                    @Override
                    public void playPause() {

                    }

                    @Override
                    public void playStart() {


                    }

                    @Override
                    public void playFinish() {
                        if(voiceAnimation!=null){
                            voiceAnimation.stop();
                            voiceAnimation.selectDrawable(0);
                        }
                    }
                });
                voiceManager.startPlay(recordBean.getFilePath());

            }
            // Recorded on every tap, including stops, so tapping a stopped row again plays it
            // because isPlaying is then false.
            lastPosition = position;

        });

    }

    /**
     * Copies the records into the list shared with the base adapter and asks the view to redraw.
     */
    public void setData(List<MultiMediaTable> multiMediaTableList) {
        if (this.voiceMediaTableList != multiMediaTableList) {
            this.voiceMediaTableList.clear();
            this.voiceMediaTableList.addAll(multiMediaTableList);
        }
        notifyDataSetChanged();
    }

    /**
     * Sleeps on the ThreadPoolManager pool, then sends message sleepTimeName to handler on the
     * adapter's constructing thread. An interrupt drops the message.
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
                    // The adapter does not reload itself. It posts NoteBookRefreshVoiceEvent with
                    // true for its subscribers.
                    EventBusUtils.post(new NoteBookRefreshVoiceEvent(true));
                    break;
                default:
                    break;
            }
        }
    }
}
