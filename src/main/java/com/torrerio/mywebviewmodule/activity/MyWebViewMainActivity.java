/*
 * Shows one web page inside an AgentWeb view and links it with the native app in both directions.
 * The address arrives as webUrl through the ARouter injection in initContentCreat. initView reads
 * it to pick the title bar state and, when it is non-empty, builds mAgentWeb with the
 * MyWebViewService created in initData and registers AndroidInterface under the name Android_SCDZ.
 * Page scripts call AndroidInterface to read the token, cache size or version, clear the cache,
 * open native screens by ARouter route or Intent, and download or open files. In the other
 * direction, EventBus events received between registration in initData and onDestroy become
 * quickCallJs calls that make the page refresh its lists.
 */
package com.torrerio.mywebviewmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.databaselibrary.table.DailyPatrolTable;
import com.torrerio.databaselibrary.table.WebDownloadTable;
import com.torrerio.initializationlibrary.project.InitProjectConfigService;
import com.torrerio.mywebviewmodule.R;
import com.torrerio.mywebviewmodule.R2;
import com.torrerio.mywebviewmodule.entity.MyEvent;
import com.torrerio.mywebviewmodule.service.WebFileDownloadService;
import com.torrerio.publictaskmodule.activity.TaskDetailsActivity;
import com.torrerio.publictaskmodule.entity.UpLoadDataEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.HiddenAuditResultEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateDisasterNewsEvent;
import com.torrerio.sinfcloud.basecomponent.entity.event.UpdateTaskNewsEvent;
import com.torrerio.sinfcloud.basecomponent.entity.obj.TaskNewsInfo;
import com.torrerio.sinfcloud.basecomponent.entity.response.GetFunctionListResponse;
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData;
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData;
import com.torrerio.sinfcloud.basecomponent.entity.response.SchemaInfoData;
import com.torrerio.sinfcloud.basecomponent.service.MyWebViewService;
import com.torrerio.sinfcloud.basecomponent.service.wps.OpenWpsOfficeService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.xui.Utils;
import com.xuexiang.rxutil2.rxjava.RxJavaUtils;
import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.utils.UpdateUtils;

import dev.utils.LogPrintUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mAgentWeb is assigned only in initView, and only for a non-empty webUrl. The EventBus handlers
 * and most bridge methods below call through it, and a few of the bridge methods test it for null
 * first.
 */
public class MyWebViewMainActivity extends AppActivity {
    /**
     * Web view wrapper returned by myWebViewService.createAgentWeb. It stays null when webUrl is
     * empty, and the cache, reload and version bridge methods check for that before doing
     * anything.
     */
    AgentWeb mAgentWeb;
    //退出标识
    private static boolean sIsExit = false;
    //文件下载
    private WebFileDownloadService webFileDownloadService;
    /**
     * Container view that createAgentWeb places the web view into.
     */
    @BindView(R2.id.sinfcloud_web_container)
    FrameLayout sinfcloud_web_container;
    /**
     * Filled from the launching extras by the ARouter inject call in initContentCreat. It stays
     * null until then, and initView reads it both to choose the title bar state and to load the
     * page.
     */
    @Autowired
    public String webUrl;

    /**
     * Title text. It is set only in the initView branches that also make rl_title visible.
     */
    @BindView(R2.id.tv_title)
    TextView tv_title;

    /**
     * Native title bar row. initView shows it for the listed report and policy pages and hides it
     * for the message pages and for any URL that matches no pattern.
     */
    @BindView(R2.id.rl_title)
    RelativeLayout rl_title;

    private InitProjectConfigService initProjectConfigService;
    /**
     * Used only by openWebDownLoadFile, to check whether the office app is present and then to
     * hand it a file path.
     */
    private OpenWpsOfficeService openWpsOfficeService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for the setStatusBarColor call below to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        // Copies the launching extras into the @Autowired webUrl field. initView depends on this
        // value, so the injection has to happen before the view is set up.
        ARouter.getInstance().inject(this);
        return R.layout.activity_webview_main;
    }
    /**
     * Builds the AgentWeb instance. It is created in initData and used once, in initView.
     */
    private MyWebViewService myWebViewService;

    @Override
    protected void initData() {
        // Registration comes first so that the @Subscribe handlers below can receive events.
        // onDestroy undoes it. The services created after it are needed by initView and by the
        // bridge methods.
        super.initData();
        //注册EventBus
        EventBusUtils.register(this);
        //Web浏览的接口公共类
        myWebViewService = new MyWebViewService(mContext);
        // 配置项目地址
        initProjectConfigService = new InitProjectConfigService(mContext);
        //配置WPS
        openWpsOfficeService = new OpenWpsOfficeService(mContext);
    }

    @Override
    protected void initView() {
        super.initView();
        // The chain below is tested top to bottom and the first match wins, so a URL containing
        // two patterns gets the earlier branch. For example, a URL containing webServer +
        // "/sichuanApi/mobile/hiddenDangerStatistics" shows the bar with 隐患统计.
        if (StringUtils.isNotEmpty(webUrl)) {
            LogUtil.i("--------当前加载的Web地址------>>" + webUrl);
            // the pages' own server, as the app builds their addresses (the sinfcloud.server setting)
            String webServer = "http://" + HttpConfigTag.server("203.0.113.10:12000");

            // contains() matches anywhere in the URL, so these prefixes may be followed by query
            // parameters. All five of these message and portal pages hide the native title bar.
            if (webUrl.contains("http://www.portal.example/caiyunSinglePage?access_token=") ||
                    webUrl.contains(webServer + "/h5/chatMessageList") ||
                    webUrl.contains(webServer + "/h5/chatMessageDetail?id=") ||
                    webUrl.contains(webServer + "/h5/noticeMessageList") ||
                    webUrl.contains(webServer + "/h5/noticeMessageDetail?")
            ) {
                rl_title.setVisibility(View.GONE);
            } else if (webUrl.contains(webServer + "/sichuanApi/mobile/earlyWarning")) {
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("区域预警");
            } else if (webUrl.contains(webServer + "/sichuanApi/mobile/professionalEarlyWarning")) {
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("专业预警");
            } else if (webUrl.contains(webServer + "/sichuanApi/mobile/hiddenDangerStatistics")) {
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("隐患统计");
            } else if (webUrl.contains(webServer + "/sichuanApi/mobile/disasterAndDanger")) {
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("灾险情");
            } else if (webUrl.contains(webServer + "/sichuanApi/mobile/successfulHedging")) {
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("成功避险");
            } else if (webUrl.contains(webServer + "/privacyStatement/")) {
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("隐私政策");
            } else if (webUrl.contains("disasterDetail?tableName=geohazard")) {
                rl_title.setVisibility(View.VISIBLE);
                tv_title.setText("详情");
            } else {
                // Any other non-empty URL also hides the bar, just as the message pages do.
                rl_title.setVisibility(View.GONE);
            }

        }
        // This check is separate from the title choice above. An empty address creates no web
        // view, which leaves mAgentWeb and webFileDownloadService null, and shows an error bubble
        // for 2000 ms instead.
        if (StringUtils.isNotEmpty(webUrl)) {
            mAgentWeb = myWebViewService.createAgentWeb(this, sinfcloud_web_container, webUrl);
            // The download service is given this same AgentWeb instance, and downLoadFile and
            // isExistFile rely on it through the bridge.
            webFileDownloadService = new WebFileDownloadService(mContext, mAgentWeb);
            //注册js调用的方法
            LogUtil.e("注册js调用的方法");
            // Registration has to follow creation because it needs the AgentWeb instance. Page
            // scripts then reach the AndroidInterface methods under the name Android_SCDZ.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("Android_SCDZ", new AndroidInterface());
        } else {
            LemonBubble.showError(mContext, "项目地址异常", 2000);
        }
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    /**
     * The annotation uses R2 ids, as ButterKnife requires in library modules, while the runtime
     * comparison uses R ids. Only ll_back is bound, and it closes the activity.
     */
    @OnClick({
            R2.id.ll_back,
    })
    public void initViewEvent(View view) {
        int i = view.getId();
        if (i == R.id.ll_back) {
            finish();
        }
    }

    /**
     * Calls the page's goback function with no arguments and discards its reply. messageEventBus
     * uses it when the posted state says no video is playing.
     */
    public void getJsback() {
        String android = "goback";
        mAgentWeb.getJsAccessEntrace().quickCallJs(android, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
            }
        });
    }

    /**
     * Asks the page's getVideoPlay function for its state. Boolean.parseBoolean turns only the
     * text "true", in any case, into true; null or any other reply gives false. The posted MyEvent
     * comes back to messageEventBus, which then closes the video or sends the page back.
     */
    public void videoPlay() {
        String android = "getVideoPlay";
        mAgentWeb.getJsAccessEntrace().quickCallJs(android, value -> {
            MyEvent event = new MyEvent();
            event.videoPlay = Boolean.parseBoolean(value);
            EventBusUtils.post(event);
        });
    }

    /**
     * Calls the page's closeVideo function; nothing in the callback reaches the page or the
     * activity.
     */
    public void closeVideo() {
        String android = "closeVideo";
        mAgentWeb.getJsAccessEntrace().quickCallJs(android, value -> {
            List formBodyDataList = new ArrayList<>();
            formBodyDataList.clear();
        });
    }

    /**
     * videoPlay为true时关闭视频播放，否则调用h5返回
     *
     * @param event 视频播放状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MyEvent event) {
        // When the event was posted from videoPlay(), this holds parseBoolean's result, so any
        // reply other than true leads to getJsback.
        Boolean videoPlay = event.videoPlay;
        if (videoPlay) {
            closeVideo();
        } else {
            getJsback();
        }
    }

    /**
     * webview调用h5返回隐患识别审核结果刷新列表接口
     *
     * @param hiddenAuditResultEvent 隐患识别审核结果Event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHiddenAudit(HiddenAuditResultEvent hiddenAuditResultEvent) {
        // An empty event is ignored. Otherwise the event id is the only argument passed to the
        // page's refreshDistinguishList function.
        if (ObjectUtils.isNotEmpty(hiddenAuditResultEvent)) {
            LogPrintUtils.jsonTag("接收到隐患识别审核回调", GsonUtils.beanToString(hiddenAuditResultEvent));
            mAgentWeb.getJsAccessEntrace().quickCallJs("refreshDistinguishList", hiddenAuditResultEvent.getId());
        }
    }


    /**
     * webview调用h5返回刷新任务接口
     *
     * @param upLoadDataEvent 上报任务上报完成回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpLoadDataEvent upLoadDataEvent) {
        // EventBus chooses among the three updateTaskNews overloads by the class of the posted
        // event, so sharing the name has no effect on which one runs. ThreadMode.MAIN delivers
        // them on the main thread, where the quickCallJs calls are made.
        LogUtil.e("收到刷新回调");
        // Task type "1" refreshes the page's refreshWarmingList and any other type refreshes
        // refreshReaList. The same fixed "123" argument goes to every refresh call in this class
        // except refreshDistinguishList.
        if (upLoadDataEvent.getTaskType().equals("1")) {
            mAgentWeb.getJsAccessEntrace().quickCallJs("refreshWarmingList", "123");
        } else {
            mAgentWeb.getJsAccessEntrace().quickCallJs("refreshReaList", "123");
        }
    }

    /**
     * webview调用h5返回刷新任务接口
     *
     * @param updateTaskNewsEvent 刷新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpdateTaskNewsEvent updateTaskNewsEvent) {
        LogUtil.e("收到专业预警刷新回调");
        // getSupervise() is tested before the task type, so a supervise event always refreshes the
        // supervise list whatever its type. updateNewsSuccess below posts an UpdateTaskNewsEvent,
        // which lands here.
        if (updateTaskNewsEvent.getSupervise()) {
            LogUtil.e("收到专业预警刷新回调");
            mAgentWeb.getJsAccessEntrace().quickCallJs("refreshSuperviseList", "123");
        } else {
            if (updateTaskNewsEvent.getTaskType().equals("1")) {
                mAgentWeb.getJsAccessEntrace().quickCallJs("refreshWarmingList", "123");
            } else {
                mAgentWeb.getJsAccessEntrace().quickCallJs("refreshReaList", "123");
            }
        }
    }

    /**
     * webview调用h5返回刷新任务接口
     *
     * @param updateTaskNewsEvent 刷新回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTaskNews(UpdateDisasterNewsEvent updateTaskNewsEvent) {
        LogUtil.e("收到灾情上报刷新回调");
        // Supervise events refresh the same supervise list as the handler above; all other
        // disaster events refresh refreshDisasterList.
        if (updateTaskNewsEvent.getSupervise()) {
            mAgentWeb.getJsAccessEntrace().quickCallJs("refreshSuperviseList", "123");
        } else {
            mAgentWeb.getJsAccessEntrace().quickCallJs("refreshDisasterList", "123");
        }
    }

    /**
     * 与h5交互的类
     */
    public class AndroidInterface {
        /**
         * 接收h5的隐患识别调用
         */
        @JavascriptInterface
        public void callAndroidToHiddenIdentify() {
            // Only logs the call. The page gets no reply and no screen opens.
            LogUtil.e("=========接收到h5调用=========");
        }

        /**
         * Js调用Android，以提示显示传入的内容
         *
         * @param msg 内容
         */
        @JavascriptInterface
        public void callAndroid(final String msg) {
            // msg is appended after a fixed prefix, so a null msg shows as the text "null".
            ToastTintUtils.info("这是Js调用Android的方法，内容:" + msg);
        }

        /**
         * 获取Token信息
         */
        @JavascriptInterface
        public String getToken() {
            // The token goes only to a page loaded from the configured server; any other page gets "".
            return HttpConfigTag.isServerUrl(webUrl) ? SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN") : "";
        }

        /**
         * 返回登陆界面
         */
        @JavascriptInterface
        public void backToLogin() {
            //清除Token并关闭当前页面
            SharedUtils.remove("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
            // The token key is removed before the activity closes, so getToken no longer finds the
            // stored value after this call.
            finish();
        }

        /**
         * 刷新页面
         */
        @JavascriptInterface
        public void refreshWeb() {
            // Reloads whatever page the AgentWeb instance currently holds. Without a web view the
            // call does nothing.
            if (mAgentWeb != null) {
                mAgentWeb.getUrlLoader().reload();
            }
        }

        /**
         * 清理缓存
         */
        @JavascriptInterface
        public void clearWebCache() {
            if (mAgentWeb != null) {
                // Passes the app directory from getCacheDir to Utils.deleteDir. The mAgentWeb
                // check only makes the call a no-op when no web view was created.
                Utils.deleteDir(mContext.getCacheDir());
            }
        }

        /**
         * 更新Web消息
         */
        @JavascriptInterface
        public void updateNewsSuccess(boolean success) {
            LogUtil.e("更新消息状态");
            // false does nothing. true posts an UpdateTaskNewsEvent, which this activity's own
            // updateTaskNews handler receives and turns into a supervise-list or task-list refresh
            // in the page.
            if (success) {
                EventBusUtils.post(new UpdateTaskNewsEvent(true, "1", false));
            }
        }

        /**
         * 日常巡查跳转详情界面,传递数据列表
         *
         * @param info 日常巡查列表实体类
         */
        @JavascriptInterface
        public void dailyPatrolDetail(String info) {
            // info must be a JSON object string. Each field is copied by key, and a missing key
            // gives null through fastjson's getString. reportstaffname fills both the user name
            // and the report person, and the upload flag is always set to "1" rather than read
            // from the JSON.
            LogUtil.e("日常巡查返回的信息对象：" + info);
            JSONObject itemJsonObject = JSONObject.parseObject(info);
            DailyPatrolTable dailyPatrolTable = new DailyPatrolTable();
            dailyPatrolTable.setUpdateType(itemJsonObject.getString("reporttype"));
            dailyPatrolTable.setPositionInfo(itemJsonObject.getString("address"));
            dailyPatrolTable.setUserName(itemJsonObject.getString("reportstaffname"));
            dailyPatrolTable.setUserId(itemJsonObject.getString("reportstaffid"));
            dailyPatrolTable.setDisasterType(itemJsonObject.getString("disastertype"));
            dailyPatrolTable.setDisasterScale(itemJsonObject.getString("zhgm"));
            dailyPatrolTable.setSceneSituation(itemJsonObject.getString("info"));
            dailyPatrolTable.setReportPerson(itemJsonObject.getString("reportstaffname"));
            dailyPatrolTable.setPersonTel(itemJsonObject.getString("reporttel"));
            dailyPatrolTable.setReportTime(itemJsonObject.getString("reporttime"));
            dailyPatrolTable.setUpload("1");
            dailyPatrolTable.setOtherDesc(itemJsonObject.getString("remark"));
            dailyPatrolTable.setZipFileDownloadUrl(itemJsonObject.getString("zipFileDownloadUrl"));
            dailyPatrolTable.setZipFileId(itemJsonObject.getString("zipFileId"));
            dailyPatrolTable.setZipFileName(itemJsonObject.getString("zipFileName"));
            dailyPatrolTable.setReportId(itemJsonObject.getString("reportid"));
            dailyPatrolTable.setGeoHazardName(itemJsonObject.getString("geoHazardName"));
            // The table travels as the Serializable extra PatrolTable to the daily-details route.
            ARouter.getInstance().build("/PatrolModule/DailyDetails")
                    .withSerializable("PatrolTable", dailyPatrolTable)
                    .navigation();
        }

        /**
         * 获取版本号
         */
        @JavascriptInterface
        public Map getVersionCode() {
            // Returns an empty map when no web view exists. Otherwise it holds versionCode as an
            // int and versionName, both read through XUpdate's context.
            Map map = new HashMap();
            if (mAgentWeb != null) {
                int versionCode = UpdateUtils.getVersionCode(XUpdate.getContext());
                String versionName = UpdateUtils.getVersionName(XUpdate.getContext());
                map.put("versionCode", versionCode);
                map.put("versionName", versionName);
            }
            return map;
        }

        /**
         * 查看详情
         *
         * @param type           1 隐患点，其他 风险区
         * @param objDataJson    详情数据
         * @param SchemaInfoJson 字段信息
         * @param TYBH           统一编号
         */
        @JavascriptInterface
        public void goToDetails(String type, String objDataJson, String SchemaInfoJson, String TYBH) {
            LogUtil.e("type=" + type);
            LogUtil.e("objData=" +
                    objDataJson);
            LogUtil.e("schemanInfoData=" + SchemaInfoJson);
            // Type "1" parses both JSON strings straight into MonitoringPointsData and
            // SchemaInfoData on the calling thread and also passes TYBH. Any other type builds
            // RiskZoneNewData field by field in the background task below.
            if (type.equals("1")) {
                //隐患点
                ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPointDetails")
                        .withSerializable("monitoringPointsData", FastJsonUtils.jsonToObject(objDataJson, MonitoringPointsData.class))
                        .withSerializable("schemaInfoData", FastJsonUtils.jsonToObject(SchemaInfoJson, SchemaInfoData.class))
                        .withString("TYBH", TYBH).navigation();
            } else {
                //风险区
                RxJavaUtils.executeAsyncTask(new RxAsyncTask<String, RiskZoneNewData>(objDataJson) {
                    @Override
                    public RiskZoneNewData doInIOThread(String s) {
                        // The task's input s is objDataJson, passed to the RxAsyncTask
                        // constructor. The body reads the captured objDataJson, which is the same
                        // string.
                        RiskZoneNewData riskZoneNewData = new RiskZoneNewData();
                        JSONObject jsonObject = JSON.parseObject(objDataJson);
                        riskZoneNewData.set_id(jsonObject.getString("_id"));
                        riskZoneNewData.setBH(jsonObject.getString("BH"));
                        riskZoneNewData.setBT(jsonObject.getString("BT"));
                        riskZoneNewData.setCC(jsonObject.getDouble("CC"));
                        riskZoneNewData.setDCJY(jsonObject.getString("DCJY"));
                        // getIntValue yields 0 for a missing DMTX key. The FZ fields below use
                        // getInteger, which yields null instead, and CC, MJ and MJZB use getDouble
                        // and getFloat, which also yield null when the key is missing.
                        riskZoneNewData.setDMTX(jsonObject.getIntValue("DMTX"));
                        riskZoneNewData.setFW(jsonObject.getString("FW"));
                        riskZoneNewData.setFXGKFZR(jsonObject.getString("FXGKFZR"));
                        riskZoneNewData.setFXGKFZRDH(jsonObject.getString("FXGKFZRDH"));
                        riskZoneNewData.setFXQMC(jsonObject.getString("FXQMC"));
                        riskZoneNewData.setFXQWGY(jsonObject.getString("FXQWGY"));
                        riskZoneNewData.setFZ12H10(jsonObject.getInteger("FZ12H10"));
                        riskZoneNewData.setFZ12H100(jsonObject.getInteger("FZ12H100"));
                        riskZoneNewData.setFZ12H20(jsonObject.getInteger("FZ12H20"));
                        riskZoneNewData.setFZ12H50(jsonObject.getInteger("FZ12H50"));
                        riskZoneNewData.setFZ1H10(jsonObject.getInteger("FZ1H10"));
                        riskZoneNewData.setFZ1H100(jsonObject.getInteger("FZ1H100"));
                        riskZoneNewData.setFZ1H20(jsonObject.getInteger("FZ1H20"));
                        riskZoneNewData.setFZ1H50(jsonObject.getInteger("FZ1H50"));
                        riskZoneNewData.setHP(jsonObject.getString("HP"));
                        riskZoneNewData.setJBDZ(jsonObject.getString("JBDZ"));
                        riskZoneNewData.setJCFZR(jsonObject.getString("JCFZR"));
                        riskZoneNewData.setJCFZRDH(jsonObject.getString("JCFZRDH"));
                        riskZoneNewData.setJYGK10(jsonObject.getString("JYGK10"));
                        riskZoneNewData.setJYGK100(jsonObject.getString("JYGK100"));
                        riskZoneNewData.setJYGK20(jsonObject.getString("JYGK20"));
                        riskZoneNewData.setJYGK50(jsonObject.getString("JYGK50"));
                        riskZoneNewData.setMJ(jsonObject.getFloat("MJ"));
                        riskZoneNewData.setMJZB(jsonObject.getFloat("MJZB"));
                        riskZoneNewData.setNSL(jsonObject.getString("NSL"));
                        riskZoneNewData.setQT(jsonObject.getString("QT"));
                        riskZoneNewData.setRS(jsonObject.getString("RS"));
                        riskZoneNewData.setWGYDH(jsonObject.getString("WGYDH"));
                        riskZoneNewData.setYHDWXCC(jsonObject.getString("YHDWXCC"));
                        riskZoneNewData.setYHDWXRS(jsonObject.getString("YHDWXRS"));
                        // The geometry value is stored as text through getString; it is not parsed
                        // into a structure here.
                        riskZoneNewData.setGeometryJson(jsonObject.getString("geometry"));
                        riskZoneNewData.setAdcode(jsonObject.getString("adcode"));
                        riskZoneNewData.setName(jsonObject.getString("name"));
                        riskZoneNewData.setDistrict(jsonObject.getString("district"));
                        riskZoneNewData.setCity(jsonObject.getString("city"));
                        return riskZoneNewData;
                    }

                    @Override
                    public void doInUIThread(RiskZoneNewData riskZoneNewData) {
                        LogPrintUtils.e(FastJsonUtils.objectToJson(riskZoneNewData));
                        // Runs after doInIOThread has returned the parsed object. getInnerMap
                        // returns the top-level map backing the parsed schema JSON, and that map
                        // becomes the fieldsMap sent with the risk-zone data.
                        JSONObject jsonObject = JSONObject.parseObject(SchemaInfoJson);
                        Map<String, Object> fieldsMap = new HashMap<>();
                        fieldsMap = jsonObject.getInnerMap();
                        SchemaInfoData schemaInfo = new SchemaInfoData();
                        schemaInfo.setFieldsMap(fieldsMap);
                        //经过异步处理之后跳转。因为需要遍历数据
                        ARouter.getInstance().build("/RealTimeEarlyModule/RiskZoneDetails")
                                .withSerializable("riskZoneData", riskZoneNewData)
                                .withSerializable("schemaInfoData", schemaInfo)
                                .navigation();
                    }
                });
            }
        }

        /**
         * 获取缓存大小
         */
        @JavascriptInterface
        public String getCacheSize() {
            // Starts as the empty string, which is what the page gets when no web view exists or
            // Utils.getCacheSize throws. Otherwise it is the size text for the app cache
            // directory.
            String cacheSize = "";
            if (mAgentWeb != null) {
                File cacheFile = new File(mContext.getCacheDir().getPath());
                try {
                    cacheSize = Utils.getCacheSize(cacheFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return cacheSize;
        }

        /**
         * 一键签到
         *
         * @param json 功能列表数据
         */
        @JavascriptInterface
        public void signIn(String json) {
            // json is parsed into a function-list DataBean. When the result is non-empty, only the
            // staff name from its staff object is passed on, as staff_name, to the notebook detail
            // route.
            GetFunctionListResponse.DataBean dataBean = FastJsonUtils.jsonToObject(json, GetFunctionListResponse.DataBean.class);
            if (ObjectUtils.isNotEmpty(dataBean)) {
                String staff_Name = dataBean.getStaff().getStaff_Name();
                ARouter.getInstance().build("/NoteBookModule/notebookDetail")
                        .withString("staff_name", staff_Name)
                        .navigation();
            }
        }

        /**
         * H5主页面点击跳转
         *
         * @param type 跳转类型
         */
        @JavascriptInterface
        public void goToDetails(int type) {
            // Codes 1 to 6 each open a native screen. Any other number, including 0 or a negative
            // value, matches no case and does nothing.
            LogUtil.i("----跳转页面标识---->>" + type);
            switch (type) {
                case 1:
                    ARouter.getInstance().build("/RealTimeEarlyModule/RealTimeEarlyWarning").navigation();
                    break;
                case 2:
                    ARouter.getInstance().build("/ProfessionalWarningModule/ProfessionalWarningMain").navigation();
                    break;
                case 3:
                    ARouter.getInstance().build("/ProfessionalWarningModule/HiddenDangerPoint").navigation();
                    break;
                case 4:
                    ARouter.getInstance().build("/ProfessionalWarningModule/DisasterMain").navigation();
                    break;
                // 5 falls through to 6, so both codes open the same SuccessfulHedging route.
                case 5:
                case 6:
                    ARouter.getInstance().build("/EarlyWarningModule/SuccessfulHedging").navigation();
                    break;
            }
        }

        /**
         * 下载文件列表中的文件
         */
        @JavascriptInterface
        public void downLoadFile(String downLoadUrl, String fileName, String fileExtension, String fileFormId, String fileId) {
            LogUtil.e("下载文件");
            // Depends on webFileDownloadService, which exists only after initView has created the
            // web view. All five strings are passed through unchanged.
            webFileDownloadService.downLoadFile(downLoadUrl, fileName, fileExtension, fileFormId, fileId);
        }

        /**
         * 判断文件是否已经下载
         *
         * @param fileId 文件ID
         */
        @JavascriptInterface
        public void isExistFile(String formId, String fileId) {
            // The result goes back to the page as a call, not as a return value. The map is
            // serialised with Gson and handed to the page's isExistDownloadFile function.
            Map<String, WebDownloadTable> webDownloadTableMap = webFileDownloadService.getWebDownloadTableByFileId(formId, fileId);
            String json = GsonUtils.beanToString(webDownloadTableMap);
            LogPrintUtils.jsonTag("判断是否已下载", json);
            mAgentWeb.getJsAccessEntrace().quickCallJs("isExistDownloadFile", json);
        }

        /**
         * 打开Wps文件
         *
         * @param filePath 文件路径
         */
        @JavascriptInterface
        public void openWebDownLoadFile(String filePath) {
            // Three outcomes: a missing file shows 当前预览文件不存在, a present file without the office
            // app shows the install prompt, and otherwise the file opens through
            // openWpsOfficeService.
            if (FileUtils.isFileExists(filePath)) {
                if (openWpsOfficeService.judgmentWps()) {
                    openWpsOfficeService.openFileByWps(filePath);
                } else {
                    ToastTintUtils.normal("请安装WPS软件");
                }
            } else {
                ToastTintUtils.normal("当前预览文件不存在");

            }
        }

        /**
         * 返回页面
         */
        @JavascriptInterface
        public void goBack() {
            // Closes this activity without removing the token, unlike backToLogin.
            finish();
        }

        /**
         * 前往项目隐患点选择
         */
        @JavascriptInterface
        public void goToProjectHiddenDangerPointByMap(String id) {
            // The id string is passed on unchanged, as the id extra, to the project map route.
            LogUtil.i("-----传递过来的项目ID--->>" + id);
            ARouter.getInstance().build("/ProjectManagementModule/projectMap")
                    .withString("id", id)
                    .navigation();
        }

        /**
         * 前往隐患识别Map界面
         */
        @JavascriptInterface
        public void goToHiddenIdentifyMap(){
            // Opens the identify map route with no extras.
            ARouter.getInstance().build("/TechnicalSupportModule/IdentifyMap").navigation();
        }

        /**
         * 隐患识别跳转详情界面
         *
         * @param hiddenObjEntity     实体类
         * @param hiddenCheckType 隐患识别审核状态
         */
        @JavascriptInterface
        public void goToHiddenIdentifyDetail(String hiddenObjEntity, String hiddenCheckType){
            LogUtil.e("json=" + hiddenObjEntity);
            LogUtil.e("type=" + hiddenCheckType);
            // Both strings must be non-empty. The check type then selects HiddenApprove for "1",
            // HiddenNewFillIn for "2", HiddenFillInCheck for "3" or HiddenFillIn for "4", and each
            // route receives the same two strings. Any other type does nothing and shows no
            // message.
            if (StringUtils.isNotEmpty(hiddenObjEntity)&&StringUtils.isNotEmpty(hiddenCheckType)) {
                LogUtil.e("类型"+hiddenCheckType);
                if (hiddenCheckType.equals("1")){
                    ARouter.getInstance().build("/TechnicalSupportModule/HiddenApprove")
                            .withString("hiddenObjEntity", hiddenObjEntity)
                            .withString("hiddenCheckType", hiddenCheckType).navigation();
                }else if (hiddenCheckType.equals("2")){
                    ARouter.getInstance().build("/TechnicalSupportModule/HiddenNewFillIn")
                            .withString("hiddenObjEntity", hiddenObjEntity)
                            .withString("hiddenCheckType", hiddenCheckType).navigation();
                }else if (hiddenCheckType.equals("3")){
                    ARouter.getInstance().build("/TechnicalSupportModule/HiddenFillInCheck")
                            .withString("hiddenObjEntity", hiddenObjEntity)
                            .withString("hiddenCheckType", hiddenCheckType).navigation();
                }else if (hiddenCheckType.equals("4")){
                    ARouter.getInstance().build("/TechnicalSupportModule/HiddenFillIn")
                            .withString("hiddenObjEntity", hiddenObjEntity)
                            .withString("hiddenCheckType", hiddenCheckType).navigation();
                }
            }else {
                ToastTintUtils.error("数据异常，请联系管理员");
            }
        }

        /**
         * 风险点跳转详情页面
         *
         * @param taskNewsInfo 详情
         * @param supervise 是否是督办页面 True 督办 False 正常
         * @param isRealTime 是否为实时预警数据
         */
        @JavascriptInterface
        public void goToWarmingDetail(String taskNewsInfo, boolean supervise,boolean isRealTime) {
            // Gson first maps the JSON onto TaskNewsInfo. For real-time data the fields below are
            // then set again from the raw JSON by explicit key, including keys whose names differ
            // from the setters, such as messageType for the warning type.
            if (StringUtils.isNotEmpty(taskNewsInfo)) {
                LogPrintUtils.jsonTag("h5传递过来的参数", taskNewsInfo);
                TaskNewsInfo taskNewsInfo1 = GsonUtils.stringToBean(taskNewsInfo, TaskNewsInfo.class);
                if (isRealTime) {
                    JSONObject jsonObject = JSONObject.parseObject(taskNewsInfo);
                    taskNewsInfo1.set_id(jsonObject.getString("_id"));
                    taskNewsInfo1.setEventId(jsonObject.getString("EventId"));
                    // FXQBH is used when present, otherwise YHDBH. name falls back to title. All
                    // four time fields take startTime when that key exists, otherwise warningTime,
                    // so {"warningTime":"t1"} without startTime sets every one of them to t1.
                    taskNewsInfo1.setFXQBH(jsonObject.containsKey("FXQBH")?jsonObject.getString("FXQBH"):jsonObject.getString("YHDBH"));
                    // getIntValue gives 0 when PotentialEconomicLoss or ThreatenNumber is missing.
                    taskNewsInfo1.setPotentialEconomicLoss(jsonObject.getIntValue("PotentialEconomicLoss"));
                    taskNewsInfo1.setThreatenNumber(jsonObject.getIntValue("ThreatenNumber"));
                    taskNewsInfo1.setWarningGrade(jsonObject.getString("WarningGrade"));
                    taskNewsInfo1.setAdcode(jsonObject.getString("adcode"));
                    taskNewsInfo1.setCity(jsonObject.getString("city"));
                    taskNewsInfo1.setDistrict(jsonObject.getString("district"));
                    taskNewsInfo1.setWarningType(jsonObject.getString("messageType"));
                    taskNewsInfo1.setName(jsonObject.containsKey("name")?jsonObject.getString("name"):jsonObject.getString("title"));
                    taskNewsInfo1.setWarningStartTime(jsonObject.containsKey("startTime")?jsonObject.getString("startTime"):jsonObject.getString("warningTime"));
                    taskNewsInfo1.setLastWarningTime(jsonObject.containsKey("startTime")?jsonObject.getString("startTime"):jsonObject.getString("warningTime"));
                    taskNewsInfo1.setWarningTime(jsonObject.containsKey("startTime")?jsonObject.getString("startTime"):jsonObject.getString("warningTime"));
                    taskNewsInfo1.setWarningDate(jsonObject.containsKey("startTime")?jsonObject.getString("startTime"):jsonObject.getString("warningTime"));
                    taskNewsInfo1.setTitle(jsonObject.getString("title"));
                    taskNewsInfo1.setWarningTarget(jsonObject.getString("warningTarget"));
                    taskNewsInfo1.setReadstate(jsonObject.getBoolean("readstate"));
                }
                if (ObjectUtils.isNotEmpty(taskNewsInfo1)) {
                    // This screen is started directly by Intent, not through ARouter. The object
                    // goes under the extra key YHDBH, with supervise beside it.
                    Intent intent = new Intent(mContext, TaskDetailsActivity.class);
                    intent.putExtra("YHDBH", taskNewsInfo1);
                    intent.putExtra("supervise", supervise);
                    mContext.startActivity(intent);
                } else {
                    ToastTintUtils.error("数据异常请联系管理员处理");
                }
            } else {
                ToastTintUtils.error("数据异常，请联系管理员处理");
            }
        }

        /**
         * 灾情详情跳转
         *
         * @param disasterInfo 灾情详情
         * @param supervise 特殊标识
         */
        @JavascriptInterface
        public void goToDisasterDetail(String disasterInfo,boolean supervise){
            // The two failed checks show toasts that differ only in their comma, full-width for a
            // failed parse and ASCII for an empty string, which tells the two cases apart.
            if (StringUtils.isNotEmpty(disasterInfo)) {
                LogPrintUtils.jsonTag("群众上报h5传递过来的参数", disasterInfo);
                LogUtil.e("标识"+supervise);
                TaskNewsInfo taskNewsInfo = GsonUtils.stringToBean(disasterInfo, TaskNewsInfo.class);
                if (ObjectUtils.isNotEmpty(taskNewsInfo)) {
                    // The bundle carries selected fields separately and also the whole
                    // TaskNewsInfo under disasterInfo. The route receives it as a single extra
                    // named bundle, so the target screen has to read that bundle first.
                    Bundle bundle = new Bundle();
                    bundle.putString("zipFileId", taskNewsInfo.getZipFileId()); //文件Id
                    bundle.putString("zipFileName", taskNewsInfo.getZipFileName());//文件名称
                    bundle.putString("informationId", taskNewsInfo.getEventId()); //灾情信息Id
                    bundle.putString("zipFileDownloadUrl", taskNewsInfo.getZipFileDownloadUrl());     //文件下载路径
                    bundle.putSerializable("processing", taskNewsInfo.getProcessing());  //审核状态
                    bundle.putString("processingMethod", taskNewsInfo.getProcessingMethod());
                    bundle.putSerializable("disasterInfo", taskNewsInfo);  //传递信息给下一个页面
                    bundle.putBoolean("supervise", supervise);//标识
                    ARouter.getInstance().build("/PatrolModule/DisasterAudit")
                            .withBundle("bundle", bundle)
                            .navigation();
                } else {
                    ToastTintUtils.error("数据异常，请联系管理员处理");
                }
            } else {
                ToastTintUtils.error("数据异常,请联系管理员处理");
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later events from reaching handlers that call into this activity's
        // web view after it is destroyed.
        super.onDestroy();
        //注销EventBus
        EventBusUtils.unregister(this);
    }
}
