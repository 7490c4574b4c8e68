/*
 * Chooses where the app goes at startup from a project type and the token cached in shared
 * preferences, and runs the later loads of menus and map topics. getProjectConfig selects the
 * web-view, native-login or native-guest path. Each path checks connectivity, then either
 * validates the cached token through TokenService, falls back to the login route or, when offline,
 * relies on user rows stored locally. The native paths, getSystemTree and getTopicLayers do not
 * return results; they post NecessaryEvent objects whose first argument is 1, 2 or 3, so a
 * subscriber can tell the steps apart.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.databaselibrary.dao.UserInfoTableDao;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.basecomponent.dialog.ErrorOrTipsDialog;
import com.torrerio.sinfcloud.basecomponent.entity.event.NecessaryEvent;
import com.torrerio.sinfcloud.basecomponent.utils.UserRoleUtils;
import com.torrerio.sinfcloud.basecomponent.work.WorkspaceWorkManager;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil;

import dev.utils.app.share.SharedUtils;
import dev.utils.common.CollectionUtils;
import dev.utils.common.StringUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;

/**
 * <p>
 * 描述：初始化项目依赖的数据
 */
public class InitNecessaryService extends AppService {
    /**
     * Used for the network check, the local user-info table and dialogs; every collaborator below
     * is built from this same context.
     */
    private Context mContext;
    private TokenService tokenService;
    private DefaultLoginService defaultLoginService;
    private DeviceInfoService deviceInfoService;
    private GetSystemTreeService getSystemTreeService;
    private UserInfoTableDao userInfoTableDao;
    private GetTopicAndLayerService getTopicLayersService;

    public InitNecessaryService(Context context) {
        super(context);
        mContext = context;
        tokenService = new TokenService(mContext);
        deviceInfoService = new DeviceInfoService(mContext);
        getSystemTreeService = new GetSystemTreeService(mContext);
        userInfoTableDao = new UserInfoTableDao(mContext);
        getTopicLayersService = new GetTopicAndLayerService(mContext);
        defaultLoginService = new DefaultLoginService(mContext);

    }

    /**
     * TODO：判断项目配置，根据项目配置确定走原生还是webview方式
     *
     * @param projectType
     * @param activity
     */
    public void getProjectConfig(String projectType, Activity activity, List<View> viewList) {
        // Project type is a string code: "0" web view, "1" native with required login, "2" native
        // guest mode. Any other value falls through and nothing happens. viewList is only passed
        // along and never read on these paths.
        switch (projectType) {
            case "0":
                //通过webview方式运行项目
                getWebViewProject(activity);
                break;
            case "1":
                //通过原生方式运行项目，且原生需要登录
                checkNetworkByLogin(activity, viewList);
                break;
            case "2":
                //通过原生方式运行项目,且原生创建游客模式
                checkNetwork(activity, viewList);
                break;
            default:
                break;
        }
    }

    /**
     * TODO：通过webview方式运行项目
     *
     * @param activity
     */
    private void getWebViewProject(Activity activity) {
        // Without a network this path does nothing: no navigation, no dialog, and the activity
        // stays open.
        boolean isConnected = NetworkUtil.isConnected(mContext);
        if (isConnected){
            // All three paths read this same preference key, so its content decides which branch
            // runs.
            String token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
            LogUtil.e("token==="+token);
            if (StringUtils.isNotEmpty(token)) {
                // The callback finishes the activity in both outcomes; only an invalid token adds
                // the login route first, while a valid one simply closes this screen.
                tokenService.checkToken(token, (isSuccess, code) -> {
                    if (!isSuccess) {
                        ARouter.getInstance().build("/loginModule/login").navigation();
                    }
                    activity.finish();
                });
            } else {
                ARouter.getInstance().build("/loginModule/login").navigation();
                activity.finish();
            }
        }
    }

    /**
     * TODO：检查网络，根据网络情况做不同的操作(原生且登录优先级最高)
     * TODO：1.根据本地缓存token去验证token是否合法---如果合法-登录到相应的主页,不合法-登录
     * TODO：2.如果没有缓存token，则去登录
     */
    private void checkNetworkByLogin(Activity activity, List<View> viewList) {
        boolean isConnected = NetworkUtil.isConnected(mContext);
        if (isConnected) {//有网络
            String token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
            if (StringUtils.isNotEmpty(token)) {
                checkTokenByLogin(token, activity);
            } else {
                ARouter.getInstance().build("/loginModule/login").navigation();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else {//无网络
            // Offline, the local user-info table replaces the server check. If it reports stored
            // users, the app routes by the saved role; otherwise an error dialog is shown and the
            // activity stays.
            boolean isEnp = userInfoTableDao.getCountUserInfo();
            if (isEnp) {
                // The role string is used directly as an ARouter path, so an empty value cannot be
                // navigated and goes to userRoleAbnormal instead.
                String userRole=UserRoleUtils.Companion.getInstance().getUserRole(mContext);
                if (StringUtils.isNotEmpty(userRole)){
                    ARouter.getInstance().build(userRole).navigation();
                    activity.finish();
                }else {
                    UserRoleUtils.Companion.getInstance().userRoleAbnormal(mContext);
                }
            } else {
                ErrorOrTipsDialog errorOrTipsDialog = new ErrorOrTipsDialog(mContext);
                errorOrTipsDialog.showErrorInfo();
            }

        }
    }

    /**
     * TODO：用户登录之后，验证token是否过期
     *
     * @param token
     */
    public void checkTokenByLogin(String token, Activity activity) {
        // Unlike checkToken, a failed check here goes to the login route instead of calling
        // getRSAPublicKey, because this path requires a signed-in user.
        tokenService.checkToken(token, (isSuccess, code) -> {
            if (isSuccess) {
                // Success is not navigated here; it is posted as step 1 with both flags true, and
                // the event subscriber decides the next move.
                EventBusUtils.post(new NecessaryEvent(1, true, true));
            } else {
                LogUtil.e("----token验证未通过，直接去登录---");
                ARouter.getInstance().build("/loginModule/login").navigation();
                activity.finish();
            }
        });
    }

    /**
     * TODO：检查网络，根据网络情况做不同的操作(游客模式优先级最高)
     * TODO：1.根据本地缓存token去验证token是否合法---如果合法-登录到相应的主页,不合法-重新获取token
     * TODO：2.如果没有缓存token，则初始化所需依赖
     */
    private void checkNetwork(Activity activity, List<View> viewList) {
        boolean isConnected = NetworkUtil.isConnected(mContext);
        if (isConnected) {//有网络
            String token = SharedUtils.getString("com.torrerio.sinfcloud.mobile.utils.KEY_TOKEN");
            if (StringUtils.isNotEmpty(token)) {
                checkToken(token, activity);
            } else {
                //初始化所需依赖信息
                defaultLoginService.getRSAPublicKey((isSuccess, code) -> {
                    // The outcome of getRSAPublicKey only changes the second argument of the
                    // step-1 event; the third stays true on both branches.
                    if (isSuccess) {
                        EventBusUtils.post(new NecessaryEvent(1, true, true));
                    } else {
                        EventBusUtils.post(new NecessaryEvent(1, false, true));
                    }
                });

            }
        } else {//无网络
            // Offline guest mode only needs stored user rows to exist and always goes to the main
            // route, without the role lookup used by the login path.
            boolean isEnp = userInfoTableDao.getCountUserInfo();
            if (isEnp) {
                ARouter.getInstance().build("/mainModule/main").navigation();
                activity.finish();
            } else {
                ErrorOrTipsDialog errorOrTipsDialog = new ErrorOrTipsDialog(mContext);
                errorOrTipsDialog.showErrorInfo();
            }

        }
    }

    /**
     * TODO：验证token是否过期
     *
     * @param token
     */
    public void checkToken(String token, Activity activity) {
        // In guest mode an invalid token is not fatal: it falls back to getRSAPublicKey, so a
        // step-1 event follows either outcome.
        tokenService.checkToken(token, (isSuccess, code) -> {
            if (isSuccess) {
                EventBusUtils.post(new NecessaryEvent(1, true, true));
            } else {
                LogUtil.e("----token验证未通过，直接去登录---");
                defaultLoginService.getRSAPublicKey((isSuccess1, code1) -> {
                    if (isSuccess1) {
                        EventBusUtils.post(new NecessaryEvent(1, true, true));
                    } else {
                        EventBusUtils.post(new NecessaryEvent(1, false, true));
                    }
                });
            }
        });
    }

    /**
     * TODO：初始化系统菜单
     */
    public void getSystemTree() {
        // Posts step 2 with the load result as the second argument and false as the third, which
        // separates these later loads from the step-1 events.
        getSystemTreeService.getFunctionInfoList(isSuccess -> {
            if (isSuccess) {
                EventBusUtils.post(new NecessaryEvent(2, true, false));
            } else {
                EventBusUtils.post(new NecessaryEvent(2, false, false));
            }
        });
    }


    /**
     * TODO：初始化系统图层和专题地图
     */
    public void getTopicLayers() {
        getTopicLayersService.getTopicDataByServer(isSuccess -> {
            if (isSuccess) {
                // Role codes are read only after the topic data loads successfully; a failed load
                // skips the workspace work below.
                List<String> mRoleList=UserRoleUtils.Companion.getInstance().getUserRoleCode(mContext);
                if (CollectionUtils.isNotEmpty(mRoleList)){
                    // distinct() makes duplicate role codes run the workspace work once. No
                    // scheduler is set, so the subscription completes on the calling thread.
                    Observable.fromIterable(mRoleList).distinct().subscribe(s -> {
                        // Only the role code "1030" starts the WorkspaceWorkManager job and then
                        // clears its hidden cache, in that order.
                        if (s.equals("1030")){
                            //初始化PPMS统一空间工作空间
                            WorkspaceWorkManager.INSTANCE.startWork(mContext);
                            //清楚里面隐藏多余的文件夹
                            WorkspaceWorkManager.INSTANCE.clearHiddenCache(mContext);
                        }
                    });
                }
                // Posted after the synchronous role loop, so any workspace work has already been
                // started when step 3 is reported.
                EventBusUtils.post(new NecessaryEvent(3, true, false));
            } else {
                EventBusUtils.post(new NecessaryEvent(3, false, false));
            }
        });
    }

    /**
     * 初始化失败时弹窗
     *
     * @param activity
     */
    public void errorHintShow(final Activity activity) {
        // Shows a fixed error text from resources. The single red action hides the dialog and
        // finishes the given activity, so the user leaves this screen on acknowledging.
        LemonHello.getErrorHello(getResourcesString(R.string.important_hint), getResourcesString(R.string.init_error_hint))
                .addAction(new LemonHelloAction(getResourcesString(R.string.init_error_i_know), Color.RED, (helloView, helloInfo, helloAction) -> {
                    helloView.hide();
                    activity.finish();
                })).show(mContext);
    }

    /**
     * 初始化失败时弹窗
     *
     * @param activity
     */
    public void errorHintShowByMsg(final Activity activity, String content) {
        // Same dialog as errorHintShow, but the body text is supplied by the caller.
        LemonHello.getErrorHello(getResourcesString(R.string.important_hint), content)
                .addAction(new LemonHelloAction(getResourcesString(R.string.init_error_i_know), Color.RED, (helloView, helloInfo, helloAction) -> {
                    helloView.hide();
                    activity.finish();
                })).show(mContext);
    }
}
