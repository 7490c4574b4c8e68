/*
 * Drives a personal center screen: it shows the stored user's name, opens each grid item's
 * configured route when tapped, and logs the user out. Logout runs as a chain. First a
 * connectivity check, then a confirmation dialog, then a GET to the logout endpoint carrying the
 * saved token. On a success code it clears the local session, user rows, map, workspace and shared
 * points. After a delay on a pool thread, a main-thread handler broadcasts a close action,
 * finishes the activity and kills the process. The context and activity given at construction
 * serve the dialog, toasts, broadcast and finish call.
 */
package com.torrerio.setting.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.torrerio.configlibrary.http.HttpConfigTag;
import com.torrerio.configlibrary.http.HttpStatusCode;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Workspace;
import com.torrerio.databaselibrary.dao.PersonalFunctionTableDao;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.databaselibrary.table.PersonalFunctionTable;
import com.torrerio.databaselibrary.table.UserInfoTable;
import com.torrerio.mapping.Map;
import com.torrerio.mapping.MapControl;
import com.torrerio.personalmodule.service.RouterUrlService;
import com.torrerio.setting.adapter.PersonalMainAdapter;
import com.torrerio.setting.entity.response.LogoutResponse;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.basecomponent.manager.ThreadPoolManager;
import com.torrerio.sinfcloud.basecomponent.utils.BaseApplication;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;
import com.tamsiree.rxkit.view.RxToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import dev.utils.app.ProcessUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;
import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;

public class PersonalMainControlService extends AppService {
    private Context mContext;
    private AppCompatActivity appCompatActivity;
    private UserInfoTableDao userInfoTableDao;
    private PersonalFunctionTableDao personalFunctionTableDao;
    private RouterUrlService routerUrlService;
    /**
     * Created at field initialisation with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that builds this service. That thread must have a Looper, normally the
     * main thread. It is what lets the delayed message from sleepTime reach handleMessage on the
     * UI thread.
     */
    private MyHandler handler = new MyHandler();

    /**
     * 个人中心功能适配器
     */
    private PersonalMainAdapter personalMainAdapter;
    /**
     * 个人中心功能列表集合
     */
    private List<PersonalFunctionTable> personalFunctionTables;

    /**
     * The two DAOs and the router service share the given context, while the activity is kept
     * separately only so the exit path can finish it.
     */
    public PersonalMainControlService(Context context, AppCompatActivity personalMainActivity) {
        super(context);
        this.mContext = context;
        this.appCompatActivity = personalMainActivity;
        userInfoTableDao = new UserInfoTableDao(context);
        personalFunctionTableDao = new PersonalFunctionTableDao(context);
        routerUrlService = new RouterUrlService(context);
    }

    /**
     * 通过数据库获取用户信息
     */
    public void getUserInfo(TextView tv_user_name) {
        // The count check guards the read, so when no user row exists the label keeps whatever
        // text it already had.
        boolean countUserInfo = userInfoTableDao.getCountUserInfo();
        if (countUserInfo) {
            UserInfoTable userInfo = userInfoTableDao.getUserInfo();
            tv_user_name.setText(userInfo.getUserName());
        }
    }

    public void getFunctionList(MyGridView gv_function) {
    }

    /**
     * 设置跳转路由
     */
    public void setGridViewOnItem(MyGridView gv_function) {
        // The click position indexes personalFunctionTables directly, so that list must be filled,
        // and ordered like the grid's items, before any click arrives.
        gv_function.setOnItemClickListener((parent, view, position, id) -> {
            String url = personalFunctionTables.get(position).getUrl();
            // A null or empty URL is skipped, so an item with no route does nothing when tapped.
            if (StringUtils.isNotEmpty(url)) {
                if (url.equals("/NoteBookModule/notebookDetail")) {
                    ARouter.getInstance()
                            .build(url)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build(url)
                            .navigation();
                }
            }
        });
    }

    /**
     * 注销
     */
    public void logout() {
        // Logout needs the server, so when offline only an error toast is shown and all local data
        // stays.
        if (NetworkUtil.isConnected(mContext)) {
            // 提示对话框
            LemonHello.getWarningHello("重要提示", "注销后将退出应用，是否确认注销？")
                    .addAction(new LemonHelloAction(getResourcesString(R.string.dialog_cancel_text), (view, info, action) -> {
                        // Cancelling only dismisses the dialog; no request is sent and nothing is
                        // cleared.
                        view.hide();
                    }))
                    .addAction(new LemonHelloAction(getResourcesString(R.string.dialog_ok_text), Color.RED, (lemonHelloView, lemonHelloInfo, lemonHelloAction) -> {
                        // The dialog is hidden before the request starts, so it is not left open
                        // while the response is awaited.
                        lemonHelloView.hide();
                        logoutByService();
                    }))
                    .show(mContext);
        } else {
            RxToast.error("当前处于离线状态无法注销");
        }
    }

    /**
     * 用户注销：发送请求
     */
    private void logoutByService() {
        // The token is read under the same preference key that logoutResult removes, and is sent
        // as the access_token header.
        String url = HttpConfigTag.GET_HTTP_URL() + "/sso/logout";
        String token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
        EasyHttp.get(url)
                .headers("access_token", token)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    // A failed request is only logged: the session stays intact and the user sees
                    // no message.
                    @Override
                    public void onError(ApiException e) {
                        //请求失败
                        LogUtil.e("请求失败：" + e.toString());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // An empty body is ignored without any message.
                        if (StringUtils.isNotEmpty(s)) {
                            LogUtil.i("请求成功：" + s);
                            Gson gson = new Gson();
                            LogoutResponse logoutResponse = gson.fromJson(s, LogoutResponse.class);
                            if (ObjectUtils.isNotEmpty(logoutResponse)) {
                                int code = logoutResponse.getCode();
                                // Only the configured success code triggers local teardown; any
                                // other code shows the server's msg as an error toast and keeps
                                // the session.
                                if (code == HttpStatusCode.Success.getCode()) {
                                    logoutResult();
                                } else {
                                    RxToast.error(logoutResponse.getMsg());
                                }
                            } else {
                                LogUtil.e("---对象转换失败，对象为空---");
                            }
                        }
                    }
                });
    }

    /**
     * 退出
     */
    private void logoutResult() {
        //删除token
        SharedUtils.remove("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
        //模块数据清空
        SharedUtils.remove("MODULE_INFO");

        // Removing every user row means getUserInfo finds no count next time and leaves the name
        // label untouched.
        userInfoTableDao.deleteAll();

        // The map is closed before its control is disposed, and the workspace is closed before it
        // is disposed. Both are shared through BaseApplication, so no screen can use them
        // afterwards; that is why the process is ended next.
        MapControl mapControl = BaseApplication.getInstance().mapView.getMapControl();
        Map map = mapControl.getMap();
        map.close();
        mapControl.dispose();

        Workspace workspace = BaseApplication.getInstance().mWorkspace;
        workspace.close();
        workspace.dispose();

        // The shared point collection is emptied in place, so any holder of the same instance sees
        // it empty.
        Point2Ds point2Ds = BaseApplication.getInstance().point2Ds;
        point2Ds.clear();

        // The bubble lasts 1500 ms and the exit message is sent after 2000 ms, so the success
        // notice is fully shown before the process ends.
        LemonBubble.showRight(mContext, "注销成功", 1500);
        sleepTime(2000, 1);
    }

    /**
     * 延时后发送消息（用于退出应用）
     */
    private void sleepTime(final long time, final int what) {
        // The sleep runs on a pool thread so the UI thread is not blocked, and only the empty
        // message crosses back through the handler. If the sleep is interrupted, the message is
        // never sent and the app does not exit.
        ThreadPoolManager.executeTask(() -> {
            try {
                Thread.sleep(time);
                handler.sendEmptyMessage(what);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // sleepTime is only called with 1 in this class, so that is the one code acted on; any
            // other value falls to the default and is ignored.
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent();
                    // The broadcast lets any receiver registered for this action close the main
                    // activity. This activity then finishes, and the process is killed by pid,
                    // with System.exit as the final step.
                    intent.setAction("ACTION_CLOSE_MAIN_ACTIVITY");
                    mContext.sendBroadcast(intent);

                    appCompatActivity.finish();
                    int myPid = ProcessUtils.myPid();
                    LogUtil.i("------当前进程ID----->>" + myPid);
                    ProcessUtils.kill(myPid);
                    System.exit(0);
                    break;

                default:
                    break;
            }
        }
    }
}
