/*
 * Lists a form's voice records through AppAdapter, with delete buttons in edit mode and
 * tap-to-play through VoiceManager. voiceAnimation and lastPosition remember the last tapped row,
 * so only one clip plays at a time. Tapping the same row while it plays stops it. Tapping another
 * row stops the current clip and starts the new one. After a delete, a pool thread waits three
 * seconds and MyHandler posts a RefreshVoiceEvent, so a subscriber reloads the list rather than
 * this adapter.
 */
package com.torrerio.disasterreporting.adapter;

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
import com.torrerio.disasterreporting.R;
import com.torrerio.notebookmodule.entity.event.RefreshVoiceEvent;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.voicelib.VoiceManager;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class DisasterVoiceAdapter extends AppAdapter<MultiMediaTable> {
    private List<MultiMediaTable> voiceMediaTableList;
    /**
     * The animation of the row that last started playing; it is reset on every tap and when
     * playback finishes.
     */
    private AnimationDrawable voiceAnimation;
    private VoiceManager voiceManager;
    /**
     * -1 matches no row, so the first tap always starts playback.
     */
    private int lastPosition = -1;
    private Context mContext;
    private boolean flag;
    private String formId;
    private MultiMediaTableDao multiMediaTableDao;
    private MyHandler handler = new MyHandler();

    public DisasterVoiceAdapter(Context context, List<MultiMediaTable> list, boolean flag, String formId) {
        super(context, list);
        this.mContext = context;
        this.flag = flag;
        this.formId = formId;
        this.voiceMediaTableList = list;
        voiceManager = VoiceManager.getInstance(context);

        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(context);
    }

    @Override
    public int getContentView() {
        return R.layout.item_disaster_voice;
    }

    @Override
    public void onInitView(View view, final int position, final MultiMediaTable item) {
        final ImageView ivVoic = AbViewHolder.get(view, R.id.iv_voice_item);
        final ImageView ivHead = AbViewHolder.get(view, R.id.iv_played);
        RelativeLayout llRoot = AbViewHolder.get(view, R.id.ll_notepad_root);
        TextView tvLength = AbViewHolder.get(view, R.id.tv_length_item);
        LinearLayout iv_delete_voice = AbViewHolder.get(view, R.id.ll_delete_voice);

        if (flag) {//可编辑的状态
            iv_delete_voice.setVisibility(View.VISIBLE);
        } else {
            iv_delete_voice.setVisibility(View.INVISIBLE);
        }

        iv_delete_voice.setOnClickListener(v -> {
            if (multiMediaTableDao.deleteById(item.getId())) {
                LemonBubble.showRight(mContext, "删除成功", 2000);
                // The list is not changed here; the RefreshVoiceEvent posted about three seconds
                // later lets a subscriber reload it.
                sleepTime(3000, 1);
            } else {
                LemonBubble.showError(mContext, "删除失败", 2000);
            }
        });

        // The length label shows getLensElevationAngle as stored.
        tvLength.setText(item.getLensElevationAngle());

        llRoot.setOnClickListener(v -> {
            // Resets whichever row was animating, even if it is another row, before choosing
            // between stop and start.
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
            // Tapping the row that is playing acts as a stop toggle.
            if (voiceManager.isPlaying() && lastPosition == position) {
                voiceManager.stopPlay();
                ivHead.setSelected(false);
            } else {
                // Stops any other clip first, so only one plays.
                voiceManager.stopPlay();
                // The row icon's background must be an AnimationDrawable, or this cast throws.
                AnimationDrawable volumeAnomation = (AnimationDrawable) ivVoic.getBackground();
                voiceAnimation = volumeAnomation;
                volumeAnomation.start();
                ivHead.setSelected(true);
                // The listener is replaced on each start, so playFinish resets only the latest
                // row's icon and animation.
                voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {

                    @Override
                    public void voiceTotalLength(long l, String s) {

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

                    @Override
                    public void playDoing(long l, String s) {

                    }
                });
                voiceManager.startPlay(item.getFilePath());
            }

            // Set after either branch, so the next tap compares against this row.
            lastPosition = position;
        });
    }

    public void setData(List<MultiMediaTable> list) {
        if (list != voiceMediaTableList) {
            voiceMediaTableList.clear();
            voiceMediaTableList.addAll(list);
        }
        notifyDataSetChanged();
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    EventBusUtils.post(new RefreshVoiceEvent(true));
                    break;
            }
        }
    }

    /**
     * The sleep runs on a pool thread, and the message reaches MyHandler on the thread that built
     * the adapter; an interrupt skips the refresh event.
     */
    private void sleepTime(final long time, final int what) {
        ThreadPoolManager.executeTask(() -> {
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

}
