/*
 * Backs the note edit page: it fills the page's text, place name and media lists from a stored
 * record, saves newly recorded voice clips and re-lists them, and checks the input before either
 * saving the record locally or handing it to the upload service. Database reads and writes run in
 * the IO callback of an RxAsyncTask, and their results reach the views in the matching UI
 * callback. saveGeoJson keeps the last drawn geometry in geometryData, which getGeoJson returns.
 * After a successful save, a pool thread waits three seconds, then MyHandler closes the activity
 * and posts UpdateSuccessEvent so the parent page reloads.
 */
package com.torrerio.notebookmodule.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.torrerio.data.GeoPoint;
import com.torrerio.databaselibrary.dao.InfoCollectTableDao;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.InfoCollectTable;
import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.notebookmodule.adapter.MultiMediaAdapter;
import com.torrerio.notebookmodule.adapter.NotepadVoiceAdapter;
import com.torrerio.notebookmodule.entity.GeomtryEntity;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.service.LocationGpsInfoService;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.tamsiree.rxui.view.dialog.RxDialogLoading;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;

import dev.utils.app.LocationUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * function : 随手拍编辑页面服务类
 */
public class NoteBookDetailService extends AppService {
    /**
     * Receives the filled record in uploadData; it is built once in the constructor with the user
     * name read at that moment.
     */
    private AssemblyPatUploadDataService assemblyPatUploadDataService;

    /**
     * Supplies the last stored position that getPoint2D reads.
     */
    private LocationGpsInfoService locationGpsInfoService;

    //数据库
    private InfoCollectTableDao infoCollectTableDao;
    /**
     * Media rows are looked up by user name, record id and a file type string: "1" images, "2"
     * video and "3" voice, as the counts in setInfoData show.
     */
    private MultiMediaTableDao multiMediaTableDao;

    /**
     * Holds the last geometry string received from the drawing page; it starts empty and changes
     * only when saveGeoJson gets a non-null intent.
     */
    private String geometryData = "";

    private Context mContext;
    private Activity activity;

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates the service; sleepTime posts to it from a pool thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * Sets up every collaborator at once; the user name given to the upload service is read only
     * here, while the other methods read it again on each call.
     */
    public NoteBookDetailService(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(context);
        this.activity = activity;
        locationGpsInfoService = new LocationGpsInfoService(context);

        assemblyPatUploadDataService = new AssemblyPatUploadDataService(context,
                multiMediaTableDao, SharedUtils.getString("userName"),
                new RxDialogLoading(context), new FileUploadService(context));

        this.infoCollectTableDao = new InfoCollectTableDao(context);
    }

    /**
     * Loads the record by its integer row id on the calling thread and shows its content and place
     * name, with fallback text when either is empty. It then reads the media on an IO thread. When
     * no record has that id, nothing is shown and no background work starts. Both adapters get
     * true, where the view-only page passes false.
     */
    public void initPageData(EditText tvNotepadContent, TextView tvPositionInfo,
                             MyGridView gvNotepadMedia, MyListView lvNotepadVoice, int formID) {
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

            // Media rows are keyed by the record's string id, not by the integer formID used for
            // the lookup above.
            String formId = infoCollectTable.getInfoCollectId();

            RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, List<List<MultiMediaTable>>>(formId) {
                @Override
                public List<List<MultiMediaTable>> doInIOThread(String formId) {
                    List<List<MultiMediaTable>> allList = new ArrayList<>();
                    // Images and video share one list for the grid, with images first; voice has
                    // its own list.
                    List<MultiMediaTable> mediaPic =
                            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "1");
                    List<MultiMediaTable> mediaVideo =
                            multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "2");
                    mediaPic.addAll(mediaVideo);
                    List<MultiMediaTable> mediaVoice = multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(
                            SharedUtils.getString("userName"), formId, "3");

                    // Index 0 feeds the grid and index 1 feeds the voice list, and doInUIThread
                    // reads them in that order.
                    allList.add(0, mediaPic);
                    allList.add(1, mediaVoice);
                    return allList;
                }

                @Override
                public void doInUIThread(List<List<MultiMediaTable>> allList) {
                    // An empty part is only logged, so the view keeps whatever adapter it already
                    // had.
                    if (CollectionUtils.isNotEmpty(allList)) {
                        if (CollectionUtils.isNotEmpty(allList.get(0))) {
                            MultiMediaAdapter multiMediaAdapter = new MultiMediaAdapter(mContext, allList.get(0), true, formId);
                            gvNotepadMedia.setAdapter(multiMediaAdapter);
                        }else {
                            LogUtil.e("多媒体数据为空！");
                        }
                        if (CollectionUtils.isNotEmpty(allList.get(1))) {
                            NotepadVoiceAdapter notepadVoiceAdapter = new NotepadVoiceAdapter(mContext, allList.get(1), true, formId);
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
     * Returns the current position from getPoint2D as longitude then latitude, or an empty list
     * when no usable fix is stored.
     */
    public List<Double> getPositionAndSetInfo(TextView tvPositionInfo){
        List<Double> point2Ds = new ArrayList<>();
        point2Ds = getPoint2D(point2Ds);
        return point2Ds;
    }

    /**
     * Returns a new list. It stays empty when the location row is missing or flagged as the
     * default location, so callers must check its size before reading index 0 or 1.
     */
    public List<Double> getPoint2D(List<Double> point2Ds) {
        List<Double> location = new ArrayList<>();
        LocationGpsOrNetWorkTable locationGpsOrNetWorkTable = locationGpsInfoService.getLocationGpsOrNetWorkTable();
        if (ObjectUtils.isNotEmpty(locationGpsOrNetWorkTable)) {
            if (!locationGpsOrNetWorkTable.isDefaultLocation()) {
                location.add(0, Double.valueOf(locationGpsOrNetWorkTable.getLongitude()));
                location.add(1, Double.valueOf(locationGpsOrNetWorkTable.getLatitude()));
            } else {
                LogUtil.e("当前位置获取失败！");
            }
        }
        return location;
    }

    /**
     * On an IO thread, fills the given voice row from the file at filePath, gives it a new id from
     * UUID.getUUID32 and inserts it; on the UI thread, it then rebuilds the voice list from the
     * database. length is stored as the description and strLength in the lens elevation angle
     * field.
     */
    public void saveVoiceDataAndShow(String formId, MultiMediaTable multiMediaTable, final long length, String filePath, final String strLength, MyListView lvNotepadVoice) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, Boolean>(filePath) {
            @Override
            public Boolean doInIOThread(String filePath) {
                multiMediaTable.setFilePath(filePath);
                multiMediaTable.setFileSize(FileUtils.getFileSize(filePath));
                // The media size holds the byte length that getTotalFileSize later adds up.
                multiMediaTable.setMediaSize(FileUtils.getFileLength(filePath));
                multiMediaTable.setFileSuffix(FileUtils.getFileSuffix(filePath));
                multiMediaTable.setFileName(new File(filePath).getName());
                multiMediaTable.setShootingTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"));
                multiMediaTable.setDesc(String.valueOf(length));
                multiMediaTable.setFileState("0");
                multiMediaTable.setFileStatus(3);
                multiMediaTable.setMultiMediaId(UUID.getUUID32());
                multiMediaTable.setLensElevationAngle(strLength);

                return multiMediaTableDao.add(multiMediaTable);
            }

            @Override
            public void doInUIThread(Boolean isSuccess) {
                // Runs whatever the insert returned, so the list always reflects what the table
                // now holds.
                refreshVoiceAdapter(formId, lvNotepadVoice);
            }
        });
    }


    /*保存收集的数据*/
    public void saveInfoCollectTable(String infoCollectId, String content, List<Double> point2Ds, int formID,
                                     String placeName, String staffName, GeomtryEntity geomtryEntity) {
        // A positive formID reloads the existing row, refills it and updates it; zero or less
        // builds a new row and inserts it. On success a bubble confirms the save, and three
        // seconds later the page closes and the parent is told to refresh. On failure only an
        // error bubble shows and the page stays open.
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, Boolean>(infoCollectId) {
            @Override
            public Boolean doInIOThread(String infoCollectId) {
                InfoCollectTable infoCollectTable ;
                if (formID > 0) {
                    infoCollectTable = infoCollectTableDao.getInfoCollectTableById(formID);
                } else {
                    infoCollectTable = new InfoCollectTable();
                }
                // setInfoData counts the media and sums their sizes from the database, so only
                // files saved before this call are counted.
                infoCollectTable = setInfoData(infoCollectTable, infoCollectId, point2Ds, content, placeName, staffName, geomtryEntity);

                boolean isSuccess = false;
                if (formID > 0) {
                    isSuccess = infoCollectTableDao.update(infoCollectTable);
                } else {
                    isSuccess = infoCollectTableDao.add(infoCollectTable);
                }
                if (isSuccess) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void doInUIThread(Boolean aBoolean) {
                if (aBoolean) {
                    LemonBubble.showRight(mContext, "保存成功", 2000);
                    // What 1 is the case MyHandler handles by closing the page; the 3000 ms wait
                    // outlasts the 2000 ms bubble.
                    sleepTime(3000L, 1);
                } else {
                    LemonBubble.showError(mContext, "保存失败", 2000);
                }
            }
        });

    }

    /**
     * Overwrites the fields it sets on the given row and returns that same object. The title is
     * today's date in yyyy-MM-dd form, then staffName, then a fixed suffix. Creation time is reset
     * on every call, updates included. Media counts are queried per type for the current user
     * under infoCollectId.
     */
    public InfoCollectTable setInfoData(InfoCollectTable infoCollectTable, String infoCollectId, List<Double> point2Ds, String content, String placeName, String staffName, GeomtryEntity geomtryEntity) {
        infoCollectTable.setInfoCollectId(infoCollectId);
        infoCollectTable.setInfoCollectTitle(DateUtils.getDateNow("yyyy-MM-dd") + staffName + "的随手拍");
        infoCollectTable.setInfoCollectContent(content);
        // With no drawn geometry, the row keeps whatever spatial info it already had; a new row
        // gets none.
        if (ObjectUtils.isNotEmpty(geomtryEntity)) {
            infoCollectTable.setSpaceInfo(geomtryEntity.getSpaceInfo());
        }
        infoCollectTable.setInfoCollectStatus(0);
        infoCollectTable.setCreateTime(DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss"));
        infoCollectTable.setCreatePerson(SharedUtils.getString("userName"));
        infoCollectTable.setImageCount(multiMediaTableDao.getCountByFileType(SharedUtils.getString("userName"), infoCollectId, "1"));
        infoCollectTable.setVideoCount(multiMediaTableDao.getCountByFileType(SharedUtils.getString("userName"), infoCollectId, "2"));
        infoCollectTable.setVoiceCount(multiMediaTableDao.getCountByFileType(SharedUtils.getString("userName"), infoCollectId, "3"));
        // The total size is read again from the media table, not derived from the counts above.
        infoCollectTable.setTotalFileSize(getTotalFileSize(infoCollectId));
        infoCollectTable.setSaveTime(DateUtils.getDateNow("yyyy-MM-dd"));
        infoCollectTable.setInfoCollectName(placeName);

        return infoCollectTable;
    }

    /**
     * Returns the string stored by the last saveGeoJson call that had data, or the initial value
     * before any such call.
     */
    public String getGeoJson() {
        return geometryData;
    }

    /*绘制结束后所做的事情*/
    public GeomtryEntity saveGeoJson(Intent data, TextView tvPositionInfo) {
        // Reads the drawing result from the intent, stores its geometry string in geometryData and
        // in the returned entity, and sets a label by type. For a point, it asks for a street name
        // only when the network is connected; a null, empty or "unknown" answer falls back to a
        // generic label. Lines and regions get fixed labels, and an empty or other type leaves the
        // label unset. Any exception is printed and the entity built so far is returned, so the
        // result is never null.
        GeomtryEntity richTextEntity = new GeomtryEntity();
        try {
            // The assignment inside the condition updates geometryData before parsing, so it
            // changes even if fromGeoJSON below throws.
            if (ObjectUtils.isNotEmpty(data) && StringUtils.isNotEmpty(geometryData = data.getStringExtra("geometryData"))) {
                //设置空间信息
                richTextEntity.setSpaceInfo(geometryData);

                String type = data.getStringExtra("Type");
                if (StringUtils.isNotEmpty(type)) {
                    if (type.equals("GeoPoint")) {
                        GeoPoint geoPoint = new GeoPoint();
                        geoPoint.fromGeoJSON(geometryData);
                        String place = null;
                        if (NetworkUtil.isConnected(mContext)) {
                            // getStreet takes latitude first, so the point's Y goes before its X.
                            place = LocationUtils.getStreet(geoPoint.getY(), geoPoint.getX());

                        }
                        // Both branches give a name that is non-empty and not "unknown", which is
                        // the same test checkEmpty applies to placeName.
                        if (StringUtils.isNotEmpty(place) && !place.equals("unknown")) {
                            tvPositionInfo.setText(place);
                            richTextEntity.setSpaceName(place);
                        } else {
                            tvPositionInfo.setText("已绘制点信息");
                            richTextEntity.setSpaceName("已绘制点信息");
                        }
                    } else if (type.equals("GeoLine")) {
                        tvPositionInfo.setText("已绘制线数据");
                        richTextEntity.setSpaceName("已绘制线数据");
                    } else if (type.equals("GeoRegion")) {
                        tvPositionInfo.setText("已绘制面数据");
                        richTextEntity.setSpaceName("已绘制面数据");
                    }
                }
            }
            return richTextEntity;
        } catch (Exception e) {
            e.printStackTrace();
            return richTextEntity;
        }

    }


    /*计算多媒体文件大小*/
    public String getTotalFileSize(String infoCollectId) {
        // Adds up the stored byte lengths of the record's image, video and voice rows for the
        // current user and formats the total; for example, rows of 1000, 2000 and 500 bytes give
        // 3500, which is passed to formatByteMemorySize.
        String userId = SharedUtils.getString("userName");
        // image
        List<MultiMediaTable> imagePathList = multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(userId, infoCollectId, "1");
        long imageSize = 0L;
        for (int i = 0; i < imagePathList.size(); i++) {
            imageSize += imagePathList.get(i).getMediaSize();
        }
        // video
        List<MultiMediaTable> videoPathList = multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(userId, infoCollectId, "2");
        long videoSize = 0L;
        for (int i = 0; i < videoPathList.size(); i++) {
            videoSize += videoPathList.get(i).getMediaSize();
        }
        // voice
        List<MultiMediaTable> voicePathList = multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(userId, infoCollectId, "3");
        long voiceSize = 0L;
        for (int i = 0; i < voicePathList.size(); i++) {
            voiceSize += voicePathList.get(i).getMediaSize();
        }

        return FileUtils.formatByteMemorySize((imageSize + videoSize + voiceSize));
    }


    /**
     * Queries the database on the calling thread; saveVoiceDataAndShow calls it from its UI
     * callback. A new adapter is set even for an empty list, so a record with no voice rows shows
     * none.
     */
    public void refreshVoiceAdapter(String formId, MyListView lvNotepadVoice) {
        List<MultiMediaTable> voiceMediaTableList =
                multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "3");
        NotepadVoiceAdapter notepadVoiceAdapter = new NotepadVoiceAdapter(mContext, voiceMediaTableList, true, formId);
        lvNotepadVoice.setAdapter(notepadVoiceAdapter);
    }

    /**
     * function:延时操作方法(传入时间与业务由利用handler完成)
     */
    private void sleepTime(final long times, final int what) {
        //创建任务
        ThreadPoolManager.executeTask(() -> {
            // Sleeping on a pool thread keeps the UI thread free, and the message goes back
            // through handler so the action runs on the handler's looper. An interrupt skips the
            // message, and the page then stays open.
            try {
                LogUtil.i("----接收到线程沉睡----");
                Thread.sleep(times);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    // 校验空
    public void checkEmpty(String infoTitle, String type, String items, List<Double> point2Ds, int formID, String placeName, String staffName, GeomtryEntity geomtryEntity) {
        // Guards save and upload. It requires a non-empty description, a place name that is
        // neither empty nor "unknown", and media rows for the current user under the record id
        // items, showing a toast for the first one missing. type "0" uploads; any other value
        // saves locally, with formID deciding between insert and update. type must not be null,
        // since equals is called on it.
        boolean imageCount = false;
        if (StringUtils.isNotEmpty(infoTitle)) {
            if (StringUtils.isNotEmpty(placeName) && !placeName.equals("unknown")) {
                // The boolean from getCount decides whether the record has media to save.
                imageCount = multiMediaTableDao.getCount(SharedUtils.getString("userName"), items);
                if (imageCount) {
                    if (type.equals("0")) {
                        uploadData(items, point2Ds, infoTitle, placeName, staffName, geomtryEntity);
                    } else {
                        saveInfoCollectTable(items, infoTitle, point2Ds, formID, placeName, staffName, geomtryEntity);
                    }
                } else {
                    ToastTintUtils.info("请添加多媒体信息");
                }
            }else {
                ToastTintUtils.info("请标绘空间信息!");
            }

        } else {
            ToastTintUtils.info("请填写描述信息！");
        }

    }

    /**
     * Always builds a new row, fills it through setInfoData and passes it to the upload service;
     * nothing is written to the local record table here.
     */
    public void uploadData(String items, List<Double> point2Ds, String infoTitle, String placeName, String staffName, GeomtryEntity geomtryEntity) {
        InfoCollectTable infoCollectTable = new InfoCollectTable();
        infoCollectTable = setInfoData(infoCollectTable, items, point2Ds, infoTitle, placeName, staffName, geomtryEntity);
        LogUtil.e("==========>" + infoCollectTable.getSpaceInfo());
        assemblyPatUploadDataService.getCheckIdUpload(infoCollectTable);
    }


    /**
     * Only what 1 has an effect: it finishes the activity and then posts UpdateSuccessEvent(true)
     * so the parent page reloads. Other codes are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    LogUtil.i("-----接收到关闭当前页面----");
                    activity.finish();
                    //通知父页面刷新页面即可
                    EventBusUtils.post(new UpdateSuccessEvent(true));
                    break;
                default:
            }
        }
    }

}
