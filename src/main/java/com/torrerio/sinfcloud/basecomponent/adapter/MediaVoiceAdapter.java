/*
 * Lists voice recordings, one row each, with tap-to-play and a delete button shown in edit mode.
 * AppAdapter is given the list and the item_media_voice layout, and onInitView binds each row.
 * Playback goes through VoiceManager, and the voiceAnimation and lastPosition fields track the row
 * that last played, so starting one row stops whatever was playing. A delete removes the row
 * through the DAO, shows a bubble, and after a delay MyHandler posts a MediaDeleteEvent tagged
 * "3".
 */
package com.torrerio.sinfcloud.basecomponent.adapter;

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
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaDeleteEvent;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.voicelib.VoiceManager;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class MediaVoiceAdapter extends AppAdapter<MultiMediaTable> {
    private boolean flag;
    private String formId;
    private String type;
    private List<MultiMediaTable> voiceMediaTableList;
    private VoiceManager voiceManager;
    private MultiMediaTableDao multiMediaTableDao;
    private Context mContext;
    /**
     * Animation of the row that last started playing; it is shared across rows so any later tap
     * can stop and reset it.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Position of the last tapped row, -1 before any tap; compared with the tapped row to choose
     * stop or start.
     */
    private int lastPosition = -1;
    private MyHandler handler = new MyHandler();

    /**
     * The list goes to AppAdapter and is also kept in voiceMediaTableList.
     */
    public MediaVoiceAdapter(Context mContext, List<MultiMediaTable> multiMediaTableList, boolean flag, String formId, String type) {
        super(mContext, multiMediaTableList);
        this.mContext = mContext;
        this.flag = flag;
        this.formId = formId;
        this.type = type;
        this.voiceMediaTableList = multiMediaTableList;
        voiceManager = VoiceManager.getInstance(mContext);
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
    }

    @Override
    public int getContentView() {
        return R.layout.item_media_voice;
    }

    /**
     * Binds one row: the delete button's visibility and action, the length label, and the play
     * toggle.
     */
    @Override
    public void onInitView(View root, int position, MultiMediaTable item) {
        ImageView ivVoic = (ImageView) AbViewHolder.get(root, R.id.iv_voice_item);
        ImageView ivHead = (ImageView) AbViewHolder.get(root, R.id.iv_played);
        RelativeLayout llRoot = (RelativeLayout) AbViewHolder.get(root, R.id.ll_notepad_root);
        TextView tvLength = (TextView) AbViewHolder.get(root, R.id.tv_length_item);
        LinearLayout iv_delete_voice = (LinearLayout) AbViewHolder.get(root, R.id.ll_delete_voice);
        if (flag) {
            iv_delete_voice.setVisibility(View.VISIBLE);
        } else {
            iv_delete_voice.setVisibility(View.INVISIBLE);
        }
        iv_delete_voice.setOnClickListener(view -> {
            // Deletes the row bound to this view by its id; the 3000 ms delay in sleepTime
            // outlasts the 2000 ms bubble before the event is posted.
            boolean b = multiMediaTableDao.deleteById(item.getId());
            if (b) {
                LemonBubble.showRight(mContext, "删除成功", 2000);
                sleepTime(3000, 1);
            } else {
                LemonBubble.showError(mContext, "删除失败", 2000);
            }
        });
        // The label shows the value of getLensElevationAngle for this record.
        tvLength.setText(item.getLensElevationAngle());
        llRoot.setOnClickListener(view -> {
            // Any running row animation is stopped and reset to frame 0 first, so at most one row
            // animates.
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
            // A second tap on the row that is playing stops it. Any other tap stops current
            // playback and starts this row; for example, tapping row 5 while row 2 plays switches
            // playback to row 5.
            if (voiceManager.isPlaying() && lastPosition == position) {
                voiceManager.stopPlay();
                ivHead.setSelected(false);
            } else {
                voiceManager.stopPlay();
                // The icon's background must be an AnimationDrawable, or this cast throws.
                voiceAnimation = (AnimationDrawable) ivVoic.getBackground();
                voiceAnimation.start();
                ivHead.setSelected(true);
                // Only playFinish does anything: it resets the animation and clears the selected
                // state of the row that started playback.
                voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                    @Override
                    public void voiceTotalLength(long time, String formatTime) {

                    }

                    @Override
                    public void playDoing(long time, String formatTime) {

                    }

                    @Override
                    public void playStart() {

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
            // Updated on both paths, so after a stop the next tap on the same row starts again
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
     * Submits a pool task that sleeps time milliseconds and then sends code what to handler; if
     * interrupted, it only prints the trace.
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

    /**
     * Tied to the creating thread's Looper; message code 1 becomes a MediaDeleteEvent tagged "3"
     * with this adapter's type.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    EventBusUtils.post(new MediaDeleteEvent("3", type));
                    break;
                }

            }
        }
    }

}
