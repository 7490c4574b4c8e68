/*
 * Backs the note view page: it shows a stored record's content and place name and lists its media
 * through adapters created in non-edit mode. The record is read on the calling thread by its
 * integer row id, while its media rows are read on an IO thread and bound to the grid and voice
 * list on the UI thread. It keeps no upload, location or geometry state. Its close handler only
 * finishes the activity, without posting a refresh event to the parent page.
 */
package com.torrerio.notebookmodule.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.torrerio.databaselibrary.dao.InfoCollectTableDao;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.InfoCollectTable;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.notebookmodule.adapter.MultiMediaAdapter;
import com.torrerio.notebookmodule.adapter.NotepadVoiceAdapter;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * function : 随手拍查看页面服务类
 */
public class NoteBookSeeService extends AppService {
    private Context mContext;
    private Activity activity;

    //数据库
    private InfoCollectTableDao infoCollectTableDao;
    private MultiMediaTableDao multiMediaTableDao;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the
     * constructing thread; sleepTime's pool thread posts to it.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Constructor
     *
     * @param context 上下文
     */
    public NoteBookSeeService(Context context, Activity activity) {
        // Only the two DAOs are created here; nothing is queried until initPageData runs.
        super(context);
        this.mContext = context;
        this.multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(context);
        this.activity = activity;
        this.infoCollectTableDao = new InfoCollectTableDao(context);
    }

    /**
     * Follows the same steps as the edit page's loader, but both adapters get false, where the
     * edit page passes true. A missing record shows nothing and starts no background work; empty
     * content or place name shows fallback text instead.
     */
    public void initPageData(TextView tvNotepadContent, TextView tvPositionInfo,
                             MyGridView gvNotepadMedia, MyListView lvNotepadVoice, int formID){
        InfoCollectTable infoCollectTable = infoCollectTableDao.getInfoCollectTableById(formID);
        if (ObjectUtils.isNotEmpty(infoCollectTable)) {
            if (StringUtils.isNotEmpty(infoCollectTable.getInfoCollectContent())) {
                tvNotepadContent.setText(infoCollectTable.getInfoCollectContent());
            }else {
                tvNotepadContent.setText("数据异常");
            }
            if (StringUtils.isNotEmpty(infoCollectTable.getInfoCollectName())) {
                tvPositionInfo.setText(infoCollectTable.getInfoCollectName());
            }else {
                tvPositionInfo.setText("位置信息异常");
            }

            // Media rows are keyed by the record's string id read from the row, not by the integer
            // formID.
            String formId = infoCollectTable.getInfoCollectId();

            RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, List<List<MultiMediaTable>>>(formId) {
                @Override
                public List<List<MultiMediaTable>> doInIOThread(String formId) {
                    List<List<MultiMediaTable>> allList = new ArrayList<>();
                    // Images then video make up the grid list, and voice is kept separate; index 0
                    // and index 1 of allList are read in that order in doInUIThread.
                    List<MultiMediaTable> mediaPic =
                            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "1");
                    List<MultiMediaTable> mediaVideo =
                            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "2");
                    mediaPic.addAll(mediaVideo);
                    List<MultiMediaTable> mediaVoice = multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
                            SharedUtils.getString("userName"), formId, "3");

                    allList.add(0, mediaPic);
                    allList.add(1, mediaVoice);
                    return allList;
                }

                @Override
                public void doInUIThread(List<List<MultiMediaTable>> allList) {
                    // An empty part is only logged, so that view keeps whatever adapter it already
                    // had.
                    if (CollectionUtils.isNotEmpty(allList)) {
                        if (CollectionUtils.isNotEmpty(allList.get(0))) {
                            MultiMediaAdapter multiMediaAdapter = new MultiMediaAdapter(mContext, allList.get(0), false, formId);
                            gvNotepadMedia.setAdapter(multiMediaAdapter);
                        }else {
                            LogUtil.e("多媒体数据为空！");
                        }
                        if (CollectionUtils.isNotEmpty(allList.get(1))) {
                            NotepadVoiceAdapter notepadVoiceAdapter = new NotepadVoiceAdapter(mContext, allList.get(1), false, formId);
                            lvNotepadVoice.setAdapter(notepadVoiceAdapter);
                        }else {
                            LogUtil.e("语音数据为空！");
                        }

                    }

                }
            });


        }
    }

    /**
     * function:延时操作方法(传入时间与业务由利用handler完成)
     */
    private void sleepTime(final long times, final int what) {
        //创建任务
        ThreadPoolManager.executeTask(() -> {
            // Waits for the given number of milliseconds on a pool thread and then sends what to
            // handler, so the action runs on the handler's looper. An interrupt drops the message.
            try {
                LogUtil.i("----接收到线程沉睡----");
                Thread.sleep(times);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Only code 1 has an effect: it finishes the activity on the handler's thread. Other codes are
     * ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtil.i("-----接收到关闭当前页面----");
                    activity.finish();
                    break;
                default:
            }
        }
    }
}
