/*
 * Backs the personal page. It creates a MineFragmentViewService that fills in the user name, the
 * function grid and the weather, and it shows the app version and the cache size. Row clicks lead
 * to other pages, to logout or to clearing the cache. EventBus delivers VersionUpdateEvent to show
 * or hide the new-version badge, so the fragment registers in initData and unregisters in
 * onDestroy. A CLOSE_SYSTEM_DIALOGS broadcast kills the process when the shared LOGOUT flag is
 * set, and the flag is cleared at start so an old value cannot trigger that.
 */
package com.torrerio.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.activity.AccountSafetyActivity;
import com.torrerio.setting.activity.OpinionBackActivity;
import com.torrerio.setting.activity.VersionInfoActivity;
import com.torrerio.setting.service.MineFragmentViewService;
import com.torrerio.setting.utils.GetVersionUtils;
import com.torrerio.setting.utils.Utils;
import com.torrerio.sinfcloud.basecomponent.entity.event.VersionUpdateEvent;
import com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView;

import dev.utils.app.ProcessUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends AppFragment {
    /**
     * Created in initData and used by initView, the logout click and onDestroy, so all of those
     * depend on initData having run first.
     */
    private MineFragmentViewService mineFragmentViewService;
    @BindView(R2.id.tv_user_name)
    TextView tv_user_name;          //用户名
    @BindView(R2.id.tv_temperature)
    TextView tv_temperature;        //温度
    @BindView(R2.id.tv_weather)
    TextView tv_weather;            //天气
    @BindView(R2.id.tv_notice)
    TextView tv_notice;             //通知信息
    @BindView(R2.id.tv_version_name)
    TextView tv_version_name;       //版本信息
    @BindView(R2.id.tv_cache_size)
    TextView tv_cache_size;         //缓存大小
    @BindView(R2.id.iv_new_version)
    ImageView iv_new_version;       //是否有新版本
    @BindView(R2.id.gv_function_list)
    MyGridView gv_function_list;

    @Override
    protected int initContentView() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        EventBusUtils.register(this);
        // Clears any LOGOUT flag left from before, so the next Home-key broadcast does not kill
        // the process unless the flag is set again afterwards.
        SharedUtils.remove("LOGOUT");
        //初始化服务
        mineFragmentViewService = new MineFragmentViewService(mContext, getActivity(), gv_function_list, tv_user_name);
        //获取天气信息
        mineFragmentViewService.getWeatherData(tv_temperature, tv_weather);
    }

    @Override
    protected void initView() {
        super.initView();
        //初始化用户信息
        mineFragmentViewService.initUserInfo();
        //初始化版本信息
        String versionName = GetVersionUtils.INSTANCE.getVersionName(mContext);
        tv_version_name.setText(versionName);
        //初始化缓存信息
        setCache();
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
    }

    /**
     * One handler serves all seven bound rows and picks the action by the clicked view's id; an id
     * not listed here does nothing.
     */
    @OnClick({R2.id.rl_about, R2.id.rl_sign_in, R2.id.iv_set, R2.id.rl_version, R2.id.rl_safety, R2.id.rl_cache, R2.id.rl_opinion})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.rl_about) {
            ARouter.getInstance().build("/SettingModule/About").navigation();
        } else if (view.getId() == R.id.rl_sign_in) {
            //退出登录
            mineFragmentViewService.logout();
        } else if (view.getId() == R.id.iv_set) {
            ARouter.getInstance().build("/SettingModule/Setup").navigation();
        } else if (view.getId() == R.id.rl_version) {
            startActivity(new Intent(getActivity(), VersionInfoActivity.class));
        } else if (view.getId() == R.id.rl_safety) {
            //账户安全设置
            startActivity(new Intent(getActivity(), AccountSafetyActivity.class));
        } else if (view.getId() == R.id.rl_cache) {
            //清除缓存
            boolean status = Utils.deleteDir(getActivity().getCacheDir());
            if (status) {
                ToastTintUtils.info("清除成功！");
                setCache();
            } else {
                ToastTintUtils.info("清除失败！");
            }
        } else if (view.getId() == R.id.rl_opinion) {
            //意见反馈
            startActivity(new Intent(getActivity(), OpinionBackActivity.class));
        }
    }

    @Override
    protected List<String> addAction() {
        List<String> actionList = new ArrayList<>();
        actionList.add("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        return actionList;
    }

    @Override
    protected void onAppReceive(Context context, Intent intent) {
        super.onAppReceive(context, intent);
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            // 按了Home键
            LogUtil.e("=====按了home键,程序到了后台=======");
            // The process is killed only when LOGOUT reads true, and the flag is removed first so
            // it does not carry over into a later start.
            boolean isQuit = SharedUtils.getBoolean("LOGOUT");
            if (isQuit) {
                SharedUtils.remove("LOGOUT");
                int myPid = ProcessUtils.myPid();
                LogUtil.i("------当前进程ID----->>" + myPid);
                ProcessUtils.kill(myPid);
                getActivity().finish();
            }
        }
    }

    /**
     * Measures the activity's cache directory through Utils.getCacheSize and shows the returned
     * text; if measuring throws, the label is set to an empty string instead.
     */
    public void setCache() {
        String str = "";
        File fileDir = new File(getActivity().getCacheDir().getPath());
        try {
            str = Utils.getCacheSize(fileDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache_size.setText(str);
    }

    /**
     * Runs on the main thread because it changes view visibility: the badge is shown when the
     * event reports an update and removed from the layout (GONE) otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVersionUpdateStatus(VersionUpdateEvent versionUpdateEvent) {
        if (versionUpdateEvent.isUpdateStatus()) {
            iv_new_version.setVisibility(View.VISIBLE);
        } else {
            iv_new_version.setVisibility(View.GONE);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("============父级显示或者隐藏===" + hidden);
        // Refreshes the cache size each time the fragment becomes visible again, since the cache
        // may have changed while it was hidden.
        if (!hidden) {
            setCache();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so version events stop reaching a destroyed fragment, then
        // calls cancel on the service.
        EventBusUtils.unregister(this);
        mineFragmentViewService.cancel();
    }
}
