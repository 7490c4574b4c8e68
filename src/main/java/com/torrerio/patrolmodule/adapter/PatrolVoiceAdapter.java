/*
 * Lists voice recordings from the multimedia table and plays them through the shared VoiceManager.
 * Each row animates its icon while its file plays. Only one recording plays at a time: tapping a
 * row stops any current playback, and tapping the row that is already playing just stops it. In
 * edit mode, each row has a delete button that removes the record through the DAO and, after 3 s,
 * posts a DeleteMediaEvent of kind "3" through MyHandler.
 */
package com.torrerio.patrolmodule.adapter;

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
import com.torrerio.patrolmodule.R;
import com.torrerio.patrolmodule.entity.event.DeleteMediaEvent;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.adapter.AppAdapter;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager;
import com.torrerio.voicelib.VoiceManager;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

public class PatrolVoiceAdapter extends AppAdapter<MultiMediaTable> {
    private List<MultiMediaTable> voiceMediaTableList;
    private VoiceManager voiceManager;
    /**
     * Position of the last tapped row, or -1 before any tap, used to tell a repeat tap on the
     * playing row from a tap on another row.
     */
    private int lastPosition = -1;
    private MyHandler handler = new MyHandler();
    private Context mContext;
    private boolean flag;
    /**
     * Animation of whichever row was last started; it is shared across rows so a new tap or a
     * finish can stop it.
     */
    private AnimationDrawable voiceAnimation;
    private MultiMediaTableDao multiMediaTableDao;
    private String formId;
    private String type;

    public PatrolVoiceAdapter(Context context, List<MultiMediaTable> voiceMediaTableList, boolean isEdit, String formId,String type) {
        super(context, voiceMediaTableList);
        this.mContext = context;
        // The isEdit flag is fixed at construction and decides whether delete buttons are visible.
        this.flag = isEdit;
        this.formId = formId;
        this.type = type;
        this.voiceMediaTableList = voiceMediaTableList;
        voiceManager = VoiceManager.getInstance(context);
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);
    }

    @Override
    public int getContentView() {
        return R.layout.item_patrol_voice;
    }

    @Override
    public void onInitView(View view, final int position, final MultiMediaTable multiMediaTable) {
        ImageView ivVoic = AbViewHolder.get(view, R.id.iv_voice_item);
        ImageView ivHead = AbViewHolder.get(view, R.id.iv_played);
        RelativeLayout llRoot = AbViewHolder.get(view, R.id.ll_notepad_root);
        TextView tvLength = AbViewHolder.get(view, R.id.tv_length_item);
        LinearLayout iv_delete_voice = AbViewHolder.get(view, R.id.ll_delete_voice);
        if (flag) {
            iv_delete_voice.setVisibility(View.VISIBLE);
        } else {
            iv_delete_voice.setVisibility(View.INVISIBLE);
        }
        // The listener captures this row's record, so it deletes by that record's id.
        iv_delete_voice.setOnClickListener(v -> {
            if (multiMediaTableDao.deleteById(multiMediaTable.getId())) {
                LemonBubble.showRight(mContext, "删除成功", 2000);
                sleepTime(3000, 1);
            } else {
                LemonBubble.showError(mContext, "删除失败", 2000);
            }
        });
        // The length label is filled from getLensElevationAngle.
        tvLength.setText(multiMediaTable.getLensElevationAngle());
        llRoot.setOnClickListener(view1 -> {
            // Always resets the previously started animation to its first frame before choosing to
            // stop or to play.
            if (voiceAnimation != null) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
            // A tap on the row that is playing stops it; any other tap stops the current playback
            // and starts this row's recording.
            if (voiceManager.isPlaying() && lastPosition == position) {
                voiceManager.stopPlay();
                ivHead.setSelected(false);
            } else {
                voiceManager.stopPlay();
                // The icon's background must be an AnimationDrawable, or the cast throws.
                voiceAnimation = (AnimationDrawable) ivVoic.getBackground();
                voiceAnimation.start();
                ivHead.setSelected(true);
                // Registering the listener replaces the previous one, so only the latest row
                // reacts when playback finishes.
                voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                    @Override
                    public void voiceTotalLength(long totalLength, String strLength) {
                    }

                    @Override
                    public void playDoing(long playTime, String strTime) {
                    }

                    @Override
                    public void playPause() {
                    }

                    @Override
                    public void playStart() {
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
                voiceManager.startPlay(multiMediaTable.getFilePath());
            }
            // Updated on every tap, including the tap that stops playback.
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

    /**
     * Message 1 posts DeleteMediaEvent with kind "3" and the adapter's patrol type.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    EventBusUtils.post(new DeleteMediaEvent("3", type));
                    break;
                default:
                    break;
            }
        }
    }
}
