/*
 * Runs a screen for writing or amending a note record. The record is a description, a location and
 * attached photos, videos and voice clips, all tied together by formId. ARouter fills id_2 and
 * staff_name from the intent. A positive id_2 loads the stored record and reuses its form id;
 * otherwise UUID.getUUID32 starts a new one. Captures go through setMultiMediaTableData and other
 * activities, and EventBus events refresh the media grid or voice list, or close the page.
 * NoteBookDetailService does the loading and saving, and the update flag decides whether leaving
 * an existing record saves first.
 */
package com.torrerio.notebookmodule.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.cy.dialog.BaseDialog;
import com.torrerio.databaselibrary.dao.InfoCollectTableDao;
import com.torrerio.databaselibrary.dao.MultiMediaTableDao;
import com.torrerio.databaselibrary.table.InfoCollectTable;
import com.torrerio.databaselibrary.table.MultiMediaTable;
import com.torrerio.notebookmodule.R;
import com.torrerio.notebookmodule.R2;
import com.torrerio.notebookmodule.adapter.MultiMediaAdapter;
import com.torrerio.notebookmodule.entity.GeomtryEntity;
import com.torrerio.notebookmodule.entity.event.NoteBookRefreshVoiceEvent;
import com.torrerio.notebookmodule.entity.event.NoteBookUploadSuccessEvent;
import com.torrerio.notebookmodule.service.NoteBookDetailService;
import com.torrerio.sinfcloud.basecomponent.activity.PhotoDetailsActivity;
import com.torrerio.sinfcloud.basecomponent.activity.TakeCameraActivity;
import com.torrerio.sinfcloud.basecomponent.entity.event.MediaSaveSuccessEvent;
import com.torrerio.sinfcloud.basecomponent.service.InitializationService;
import com.torrerio.sinfcloud.basecomponent.utils.GetMultimediaDaoUtils;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.UUID;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyListView;
import com.torrerio.voicelib.RecordVoiceButton;

import dev.utils.app.LocationUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteBookDetailActivity extends AppActivity {
    @BindView(R2.id.et_notepad_content)
    EditText etNotepadContent;
    @BindView(R2.id.tv_position_info)
    TextView tvPositionInfo;
    @BindView(R2.id.gv_notepad_media)
    MyGridView gvNotepadMedia;
    @BindView(R2.id.iv_audio)
    RecordVoiceButton ivAudio;
    @BindView(R2.id.lv_notepad_voice)
    MyListView lvNotepadVoice;
    @BindView(R2.id.tv_save_submit)
    TextView tv_save_submit;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * Backing list shared with MultiMediaAdapter; mediaSaveSuccess clears and refills it from the
     * database.
     */
    private List<MultiMediaTable> multiMediaTableList;
    /**
     * Most recently prepared media row, rebuilt by setMultiMediaTableData before every capture so
     * each photo, video or voice clip gets its own object.
     */
    private MultiMediaTable multiMediaTable;
    private MultiMediaTableDao multiMediaTableDao;
    /**
     * Stays -1 when the "id" extra is absent; any value above 0 means an existing InfoCollectTable
     * row is shown.
     */
    @Autowired(name = "id")
    public int id_2 = -1;
    /**
     * Replaced by an empty string in initData when null or empty, so the save calls never receive
     * null.
     */
    @Autowired(name = "staff_name")
    public String staff_name;
    private String typeFlag;//0:签到   1:灾情

    /**
     * 底部弹出框相关控件.
     */
    private BaseDialog dialogBottom;
    private TextView tvComera;
    private TextView tvFile;
    private Button btnCancle;

    private NoteBookDetailService noteBookDetailService;
    private MultiMediaAdapter multiMediaAdapter;
    /**
     * Key shared by the record and all its media rows; media queries and saves filter on it.
     */
    private String formId;

    /**
     * Current point as [longitude, latitude]: index 0 becomes the shooting longitude and index 1
     * the latitude.
     */
    private List<Double> point2D;
    /**
     * Set once media or voice data changes; finishThisPage uses it to decide whether leaving an
     * existing record must save first.
     */
    boolean update = false;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        // The status bar colour only shows when translucent status is cleared and the window draws
        // system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // Fills id_2 and staff_name from the intent, so it must run before initData reads them.
        ARouter.getInstance().inject(this);
        return R.layout.activity_notepad_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; the @Subscribe methods below fire only while
        // registered.
        EventBusUtils.register(this);

        // Example: id_2 = 5 loads row 5 and reuses its info collect id as formId, so new media
        // attach to that record; id_2 = -1 gets a fresh id.
        if (id_2 > 0) {
            InfoCollectTableDao infoDao = new InfoCollectTableDao(mContext);
            InfoCollectTable infoCollectTable = infoDao.getInfoCollectTableById(id_2);
            formId = infoCollectTable.getInfoCollectId();
        } else {
            formId = UUID.getUUID32();
        }
        multiMediaTableList = new ArrayList<>();
        noteBookDetailService = new NoteBookDetailService(mContext, this);
        multiMediaAdapter = new MultiMediaAdapter(mContext, multiMediaTableList, true, formId);
        multiMediaTableDao = GetMultimediaDaoUtils.getInstance().getMultiMediaTableDao(mContext);


        InitializationService initializationService = new InitializationService(this);
        // The first element of the project config pair gives the screen mode; the Boolean is not
        // used here.
        Pair<String, Boolean> projectConfigPair = initializationService.initProjectConfigService.getProjectConfig();
        typeFlag = projectConfigPair.getFirst();
        if (StringUtils.isEmpty(staff_name)) {
            staff_name = "";
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Only "0" and "1" change the button and title text; any other value leaves the layout's
        // own text.
        switch (typeFlag) {
            case "0":
                tv_save_submit.setText("提交");
                tvTitle.setText("签到");
                break;
            case "1":
                tv_save_submit.setText("保存");
                tvTitle.setText("灾情填报");
                break;
        }

        // Bottom sheet with camera, gallery and cancel entries, built once here so initViewEvent
        // can attach listeners to its views.
        dialogBottom = new BaseDialog(this);
        dialogBottom.contentView(R.layout.layout_dialog)
                .gravity(Gravity.BOTTOM)
                .animType(BaseDialog.AnimInType.BOTTOM)
                .canceledOnTouchOutside(true);

        tvComera = (TextView) dialogBottom.findViewById(R.id.tv_camera);
        tvFile = (TextView) dialogBottom.findViewById(R.id.tv_file);
        btnCancle = (Button) dialogBottom.findViewById(R.id.btnCancel);
        // point2D comes from the service in both branches; the new-record branch also passes
        // tvPositionInfo for the service to fill.
        if (id_2 > 0) {
            //给控件设置数据
            noteBookDetailService.initPageData(etNotepadContent, tvPositionInfo, gvNotepadMedia, lvNotepadVoice, id_2);
            point2D = noteBookDetailService.getPoint2D(point2D);
        } else {
            point2D = noteBookDetailService.getPositionAndSetInfo(tvPositionInfo);
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();

        // A finished recording arrives as duration, display time and file path, and is stored as
        // file type 3 by the service, which also updates the voice list.
        ivAudio.setEnrecordVoiceListener((time, strTime, path) -> {
            update = true;
            setMultiMediaTableData("3");
            noteBookDetailService.saveVoiceDataAndShow(formId, multiMediaTable, time, path, strTime, lvNotepadVoice);
        });

        //摄影机
        tvComera.setOnClickListener(v -> {
            // The camera screen is started without expecting a result; the grid refreshes only
            // when a MediaSaveSuccessEvent arrives.
            dialogBottom.dismiss();
            setMultiMediaTableData("1");
            Intent intent = new Intent(mContext, TakeCameraActivity.class);
            intent.putExtra("MultiMediaTable", multiMediaTable);
            mContext.startActivity(intent);
        });

        tvFile.setOnClickListener(v -> {
            dialogBottom.dismiss();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 188 is handled in onActivityResult, which copies the picked image to a
            // file before treating it as a photo.
            startActivityForResult(intent, 188);

        });

        btnCancle.setOnClickListener(v -> {
            dialogBottom.dismiss();
        });
    }

    /**
     * Example: point2D [116.3, 39.9] gives longitude "116.3" and latitude "39.9". When online, it
     * also gives a street lookup called as getStreet(39.9, 116.3), latitude first.
     */
    private void setMultiMediaTableData(String fileType) {
        multiMediaTable = new MultiMediaTable();
        // 多媒体对象添加ID
        multiMediaTable.setUserId(SharedUtils.getString("userName"));
        multiMediaTable.setFormId(formId);
        //设置文件类型 1.照片 2，视频  3录音
        multiMediaTable.setFileType(fileType);
        // A non-empty point2D must hold at least two values, since get(1) is read.
        if (ObjectUtils.isNotEmpty(point2D)) {
            multiMediaTable.setShootingLongitude(String.valueOf(point2D.get(0)));
            multiMediaTable.setShootingLatitude(String.valueOf(point2D.get(1)));
            if (NetworkUtil.isConnected(mContext)) {
                multiMediaTable.setFilmingLocation(LocationUtils.getStreet(point2D.get(1), point2D.get(0)));

            }
        }
    }

    /**
     * Geometry returned by MapActivity; null until a map result arrives, and passed as-is to both
     * save paths.
     */
    GeomtryEntity geomtryEntity;

    @OnClick({R2.id.iv_notepad_back, R2.id.ll_notepad_save, R2.id.iv_big_position, R2.id.iv_big_pic, R2.id.iv_video})
    public void onViewClicked(View view) {
        String content = etNotepadContent.getText().toString();
        String positionInfo = tvPositionInfo.getText().toString();
        if (view.getId() == R.id.iv_notepad_back) {
            finishThisPage();
        } else if (view.getId() == R.id.ll_notepad_save) {
            // The service gets the form id, point, record id, position text and geometry, so an
            // unset geometry is sent as null.
            noteBookDetailService.checkEmpty(content, typeFlag, formId, point2D, id_2, positionInfo, staff_name, geomtryEntity);
        } else if (view.getId() == R.id.iv_big_position) {
            Intent mapIntent = new Intent(this, MapActivity.class);
            mapIntent.putExtra("GeoJson", noteBookDetailService.getGeoJson());
            // The current GeoJSON goes to the map screen; the chosen geometry comes back under
            // SPACE_REQUEST.
            startActivityForResult(mapIntent, SPACE_REQUEST);
        } else if (view.getId() == R.id.iv_big_pic) {
            dialogBottom.show();
        } else if (view.getId() == R.id.iv_video) {
            // Video reuses TakeCameraActivity with file type 2 and, like photos, is not started
            // for a result.
            setMultiMediaTableData("2");
            Intent intent1 = new Intent(mContext, TakeCameraActivity.class);
            intent1.putExtra("MultiMediaTable", multiMediaTable);
            mContext.startActivity(intent1);
        }
    }

    /**
     * Request code for the map screen, distinct from 188 used for the gallery pick.
     */
    public static final int SPACE_REQUEST = 888;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SPACE_REQUEST:
                    // The service reads the returned data, updates tvPositionInfo and returns the
                    // entity kept for saving.
                    geomtryEntity = noteBookDetailService.saveGeoJson(data, tvPositionInfo);
                    break;
                case 188:
                    ContentResolver cr = this.getContentResolver();
                    try (InputStream inputStream = cr.openInputStream(data.getData())) {
                        // Any failure here, including a missing result Uri, is caught below and
                        // reported to the user, so the pick is dropped.
                        Bitmap bos = BitmapFactory.decodeStream(inputStream);
                        // The decoded bitmap is written to a file so the photo row can refer to a
                        // file path.
                        String t_itempicpath = FileUtil.saveBitmap("SinfCloud_Mobile_Manage/image", bos);

                        setMultiMediaTableData("1");
                        multiMediaTable.setFilePath(t_itempicpath);
                        // Shooting time is the moment of import, to the second, not when the image
                        // was taken.
                        String time = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss");
                        multiMediaTable.setShootingTime(time);

                        // The row is not stored here but handed to PhotoDetailsActivity.
                        Intent intent2 = new Intent(mContext, PhotoDetailsActivity.class);
                        intent2.putExtra("MultiMediaTable", multiMediaTable);
                        startActivity(intent2);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastTintUtils.info("图片导入失败！");
                    }
                    break;
            }
        }

    }


    /**
     * 多媒体数据保存成功后，根据回调参数标志刷新流程
     *
     * @param mediaSaveSuccessEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mediaSaveSuccess(MediaSaveSuccessEvent mediaSaveSuccessEvent) {
        if (ObjectUtils.isNotEmpty(mediaSaveSuccessEvent)) {
            // Any non-null event marks the page as changed, even when the save flag is false.
            update = true;
            if (mediaSaveSuccessEvent.getSaveSuccess()) {
                // Photos (type 1) are listed before videos (type 2). A new adapter is set so the
                // grid redraws from the refilled list.
                multiMediaTableList.clear();
                multiMediaTableList.addAll(multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "1"));
                multiMediaTableList.addAll(multiMediaTableDao.getMultiMediaTableByFormIdAndFileType(SharedUtils.getString("userName"), formId, "2"));
                multiMediaAdapter = new MultiMediaAdapter(mContext, multiMediaTableList, true, formId);
                gvNotepadMedia.setAdapter(multiMediaAdapter);
            }
        } else {
            LogUtil.e("保存完成后回调对象为空！");
        }
    }

    /**
     * 添加录音文件后更新列表
     *
     * @param refreshVoiceEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVoiceAdapter(NoteBookRefreshVoiceEvent refreshVoiceEvent) {
        if (ObjectUtils.isNotEmpty(refreshVoiceEvent)) {
            update = true;
            // Voice rows are reloaded by the service for this form, not kept in a local list.
            noteBookDetailService.refreshVoiceAdapter(formId, lvNotepadVoice);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadSuccess(NoteBookUploadSuccessEvent uploadSuccessEvent) {
        if (ObjectUtils.isNotEmpty(uploadSuccessEvent)) {
            // Only a successful upload closes the page; a failed one leaves it open.
            if (uploadSuccessEvent.getSuccess()) {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key up, so it follows the same save-before-leave rules as the back
        // icon.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            finishThisPage();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    private long firstTime = 0;

    /**
     * New records and unchanged existing ones just close. A changed existing record is saved only
     * when the description is non-empty and the position text is neither empty nor "unknown".
     * Otherwise a toast is shown and the page stays open.
     */
    private void finishThisPage() {
        if (id_2 > 0) {
            if (update) {
                String content = etNotepadContent.getText().toString();
                String positionInfo = tvPositionInfo.getText().toString();
                if (StringUtils.isNotEmpty(content)) {
                    if (StringUtils.isNotEmpty(positionInfo) && !positionInfo.equals("unknown")) {
                        // finish is not called on this path.
                        noteBookDetailService.saveInfoCollectTable(formId, content, point2D, id_2, positionInfo, staff_name, geomtryEntity);
                    } else {
                        ToastTintUtils.info("请输入位置信息！");
                    }
                } else {
                    ToastTintUtils.info("请填写描述信息！");
                }

            } else {
                finish();
            }
        } else {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the bus delivering events to a destroyed activity.
        EventBusUtils.unregister(this);
    }
}
