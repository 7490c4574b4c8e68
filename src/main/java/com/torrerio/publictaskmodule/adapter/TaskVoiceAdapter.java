/*
 * Lists recorded voice items, each with a length label, a delete button when flag is true, and
 * tap-to-play through VoiceManager. voiceAnimation and lastPosition are shared by all rows, so
 * each tap first stops the running animation. The tap then either stops the same row's playback or
 * switches playback to the tapped row. A successful delete goes through MultiMediaTableDao, and
 * after a delay on a pool thread, MyHandler posts RefreshVoiceListEvent(true).
 */
package com.torrerio.publictaskmodule.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.publictaskmodule.R;
import com.torrerio.publictaskmodule.entity.RefreshVoiceListEvent;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.voicelib.VoiceManager;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class TaskVoiceAdapter extends AppAdapter<MultiMediaTable> {

    private Context                             mContext;
    /**
     * Animation of the row that last started playing; a tap on any row or the finish callback
     * stops it and rewinds it to frame 0.
     */
    private AnimationDrawable                   voiceAnimation;
    /**
     * Row tapped most recently; it starts at -1, so the first tap never matches a row and always
     * starts playback.
     */
    private int                                 lastPosition   = -1;
    private boolean                             flag;
    private String                              formId;
    private List<MultiMediaTable>               voiceMediaTableList;
    private VoiceManager                        voiceManager;
    private MultiMediaTableDao                  multiMediaTableDao;
    /**
     * The no-argument Handler constructor ties this to the creating thread's looper, where the
     * delayed refresh message is handled.
     */
    private MyHandler handler = new MyHandler();

    public TaskVoiceAdapter(Context context, List<MultiMediaTable> voiceMediaTableList,boolean flag,String formId) {
        super(context, voiceMediaTableList);
        this.mContext=context;
        this.flag=flag;
        this.formId=formId;
        this.voiceMediaTableList=voiceMediaTableList;
        voiceManager = VoiceManager.getInstance(context);
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
    }

    @Override
    public int getContentView() {
        return R.layout.item_task_voice;
    }

    @Override
    public void onInitView(View view, final int position, final MultiMediaTable item) {
        ImageView ivVoic = AbViewHolder.get(view, R.id.iv_voice_item);
        final ImageView ivHead = AbViewHolder.get(view, R.id.iv_played);
        final RelativeLayout llRoot = AbViewHolder.get(view, R.id.ll_notepad_root);
        TextView tvLength = AbViewHolder.get(view, R.id.tv_length_item);
        LinearLayout iv_delete_voice = AbViewHolder.get(view, R.id.ll_delete_voice);
        // The delete button shows only in editable mode; INVISIBLE keeps its space in read-only
        // rows.
        if (flag){
            iv_delete_voice.setVisibility(View.VISIBLE);
        }else{
            iv_delete_voice.setVisibility(View.INVISIBLE);
        }
        iv_delete_voice.setOnClickListener(v->{
            // Deletes by the bound item's id; the list is not edited here, and only
            // RefreshVoiceListEvent is posted 3000 ms later by MyHandler.
            if (multiMediaTableDao.deleteById(item.getId())) {
                LemonBubble.showRight(mContext, "删除成功", 2000);
                sleepTime(3000,1);
            } else {
                LemonBubble.showError(mContext, "删除失败", 2000);
            }
        });

        // The length label takes its text from getLensElevationAngle of the record.
        tvLength.setText(item.getLensElevationAngle());
        llRoot.setOnClickListener(view1 -> {

            if (voiceAnimation != null) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }

            // A second tap on the row that is playing acts as a toggle. Example: tapping row 2
            // plays it and sets lastPosition to 2, and tapping row 2 again while it plays stops
            // it. Tapping row 5 instead stops row 2's clip and plays row 5.
            if (voiceManager.isPlaying()&&lastPosition==position){
                voiceManager.stopPlay();
                ivHead.setSelected(false);
            }else{
                // stopPlay runs before each start, so only one clip plays through this manager at
                // a time.
                voiceManager.stopPlay();
                // The background of iv_voice_item must be an AnimationDrawable, or this cast
                // fails.
                voiceAnimation = (AnimationDrawable) ivVoic.getBackground();
                voiceAnimation.start();
                ivHead.setSelected(true);
                // The listener is replaced on every start, so playFinish resets only the row
                // started last, using that row's captured ivHead.
                voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                    @Override
                    public void playStart() {
                    }

                    @Override
                    public void voiceTotalLength(long l, String str) {
                    }

                    @Override
                    public void playDoing(long l , String str) {
                    }

                    @Override
                    public void playPause() {
                    }

                    @Override
                    public void playFinish() {
                        if (voiceAnimation != null) {
                            voiceAnimation.stop();
                            voiceAnimation.selectDrawable(0);
                        }
                        ivHead.setSelected(false);
                    }
                });
                voiceManager.startPlay(item.getFilePath());
            }
            // Set on both branches, so after a stop, tapping the same row again starts it, because
            // isPlaying is then false.
            lastPosition = position;
        });

    }

    /**
     * Copies the records into the list shared with the base adapter and asks the view to redraw.
     */
    public void setData(List<MultiMediaTable> multiMediaTableList){
        if (this.voiceMediaTableList != multiMediaTableList) {
            this.voiceMediaTableList.clear();
            this.voiceMediaTableList.addAll(multiMediaTableList);
        }
        notifyDataSetChanged();
    }

    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    EventBusUtils.post(new RefreshVoiceListEvent(true));
                    break;
            }
        }
    }


    /**
     * Runs the wait as a ThreadPoolManager task so the click handler returns at once; after time
     * ms it sends code what to handler, and only code 1 posts the refresh event.
     */
    private void sleepTime(long time, int what) {
        ThreadPoolManager.executeTask(()->{
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }



}
