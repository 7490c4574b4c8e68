/*
 * Shows a settings screen of on/off switches and pickers, each saved through SharedUtils under a
 * string key. initView restores the switches and texts from those keys. initViewEvent flips a
 * switch's selected state and writes it back under the same key, and it hands range and
 * compression choices to SetUpOtherMainViewService. The whitelist switch instead follows the
 * battery optimisation exemption, read on a tap and again in onResume. The map cache size is
 * shown when the screen opens and again when a MapCacheClearEvent arrives. For that event the
 * activity registers in initData and unregisters in onDestroy.
 */
package com.torrerio.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrerio.setting.R;
import com.torrerio.setting.R2;
import com.torrerio.setting.entity.event.MapCacheClearEvent;
import com.torrerio.setting.service.SetUpOtherMainViewService;
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity;
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils;

import dev.utils.LogPrintUtils;
import dev.utils.app.permission.PermissionUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetUpOtherMainActivity extends AppActivity {

    @BindView(R2.id.iv_screen_check)
    ImageView iv_screen_check;
    @BindView(R2.id.iv_sign_in_check)
    ImageView iv_sign_in_check;
    @BindView(R2.id.iv_save_location_check)
    ImageView iv_save_location_check;
    @BindView(R2.id.iv_white_list_check)
    ImageView iv_white_list_check;

    @BindView(R2.id.iv_upload_file_check)
    ImageView iv_upload_file_check;
    @BindView(R2.id.iv_isopen_face)
    ImageView iv_isopen_face;
    @BindView(R2.id.iv_isopen_gesture)
    ImageView iv_isopen_gesture;
    @BindView(R2.id.iv_support_check)
    ImageView iv_support_check;
    @BindView(R2.id.tv_search_range)
    TextView tv_search_range;
    @BindView(R2.id.tv_compression_ratio)
    TextView tv_compression_ratio;
    @BindView(R2.id.tv_map_clear)
    TextView tv_map_clear;
    @BindView(R2.id.tv_u_meng)
    TextView tvUmeng;

    /**
     * Built in initData with the compression and search range text views; it also gives access to
     * the map cache service used for the size display and the clearing.
     */
    private SetUpOtherMainViewService setUpOtherMainViewService;

    @Override
    protected int initContentCreat() {
        Window window = getWindow();
        // Translucent status bar
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent flag cleared, so both flag changes must come before it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(getResources().getColor(R.color.them_color));
        return R.layout.activity_setup_other_main;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册
        EventBusUtils.register(this);
        setUpOtherMainViewService = new SetUpOtherMainViewService(mContext, tv_compression_ratio, tv_search_range);
    }

    @Override
    protected void initView() {
        super.initView();
        // Each switch is restored from the key that initViewEvent writes it under, so renaming a
        // key on only one side would quietly reset that switch. The support switch uses HOME_CHECK
        // and the sign-in switch uses IS_OPEN_REFRESH_LOCATION rather than their view ids.
        boolean isboole = SharedUtils.getBoolean("HOME_CHECK");
        iv_support_check.setSelected(isboole);
        boolean getboole2 = SharedUtils.getBoolean("iv_screen_check");
        iv_screen_check.setSelected(getboole2);
        boolean getboole3 = SharedUtils.getBoolean("iv_white_list_check");
        iv_white_list_check.setSelected(getboole3);
        boolean getboole4 = SharedUtils.getBoolean("iv_upload_file_check");
        iv_upload_file_check.setSelected(getboole4);
        String searchRange = SharedUtils.getString("tv_search_range");
        tv_search_range.setText(searchRange);
        String sscompressionRatio = SharedUtils.getString("tv_compression_ratio");
        tv_compression_ratio.setText(sscompressionRatio);
        // Displays the stored U_MENG_DEVICE_TOKEN value as plain text.
        tvUmeng.setText(SharedUtils.getString("U_MENG_DEVICE_TOKEN"));
        boolean isOpenRefreshLocation = SharedUtils.getBoolean("IS_OPEN_REFRESH_LOCATION");
        iv_sign_in_check.setSelected(isOpenRefreshLocation);

        // Fills tv_map_clear with the cache size on open; getMapCacheClearCallBack calls the same
        // method with false after a clear.
        setUpOtherMainViewService.getGetMapCacheControlService().setMapCacheFileSize(tv_map_clear, true);
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();

    }

    @OnClick({R2.id.ll_back, R2.id.iv_screen_check
            , R2.id.iv_sign_in_check, R2.id.iv_save_location_check, R2.id.iv_white_list_check, R2.id.rl_search_range, R2.id.iv_support_check, R2.id.rl_priority_condition
            , R2.id.iv_upload_file_check, R2.id.iv_isopen_face, R2.id.iv_isopen_gesture, R2.id.rl_compression_ratio, R2.id.rl_map_clear})
    public void initViewEvent(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        } else if (view.getId() == R.id.iv_screen_check) { //保持屏幕常亮
            // The decision uses the state before the flip: unselected means the user is turning
            // the switch on, so the keep-screen-on flag is added and only then is the icon
            // toggled.
            if (!iv_screen_check.isSelected()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            iv_screen_check.setSelected(!iv_screen_check.isSelected());
            SharedUtils.put("iv_screen_check", iv_screen_check.isSelected());
        } else if (view.getId() == R.id.iv_sign_in_check) { //定位签到
            iv_sign_in_check.setSelected(!iv_sign_in_check.isSelected());
            SharedUtils.put("IS_OPEN_REFRESH_LOCATION", iv_sign_in_check.isSelected());
        } else if (view.getId() == R.id.iv_save_location_check) {

        } else if (view.getId() == R.id.iv_white_list_check) { // 后台白名单
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean ignoring = null != pm && pm.isIgnoringBatteryOptimizations(getPackageName());
            // Opens the system prompt that exempts this package from battery optimisation when it
            // is not yet exempt. The icon and the stored value follow the actual status, which is
            // read again in onResume once the prompt closes.
            if (!ignoring) {
                Intent i = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                i.setData(Uri.parse("package:" + getPackageName()));
                startActivity(i);
            }
            iv_white_list_check.setSelected(ignoring);
            SharedUtils.put("iv_white_list_check", iv_white_list_check.isSelected());
        } else if (view.getId() == R.id.rl_search_range) { //搜索范围
            setUpOtherMainViewService.showSelect("默认搜索范围");

        } else if (view.getId() == R.id.iv_support_check) {
            iv_support_check.setSelected(!iv_support_check.isSelected());
            SharedUtils.put("HOME_CHECK", iv_support_check.isSelected());
        } else if (view.getId() == R.id.rl_priority_condition) { // 优先条件
        } else if (view.getId() == R.id.rl_compression_ratio) {// 压缩比例
            setUpOtherMainViewService.showSelect("多媒体压缩比例");

        } else if (view.getId() == R.id.iv_upload_file_check) { //上传超过一段ID文件
            iv_upload_file_check.setSelected(!iv_upload_file_check.isSelected());
            SharedUtils.put("iv_upload_file_check", iv_upload_file_check.isSelected());
        } else if (view.getId() == R.id.iv_isopen_face) {
        } else if (view.getId() == R.id.iv_isopen_gesture) { // 是否开启手势登陆

        } else if (view.getId() == R.id.rl_map_clear) {  //清除地图缓存
            //清空地图缓存
            if (PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")) {
                // Cache handling runs only when both the external storage write and the phone
                // state permissions are granted; otherwise a warning toast is shown instead.
                setUpOtherMainViewService.getGetMapCacheControlService().getMapCacheFile();
            } else {
                ToastTintUtils.warning("您拒绝了相关权限，此功能暂时无法使用");
            }

        }
    }

    /**
     * Runs on the main thread because it updates tv_map_clear. It logs the event as JSON and
     * redisplays the cache size after a clear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapCacheClearCallBack(MapCacheClearEvent mapCacheClearEvent) {
        LogPrintUtils.jsonTag("清除的地图缓存数据", GsonUtils.beanToString(mapCacheClearEvent));
        setUpOtherMainViewService.getGetMapCacheControlService().setMapCacheFileSize(tv_map_clear, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean ignoring = null != pm && pm.isIgnoringBatteryOptimizations(getPackageName());
        iv_white_list_check.setSelected(ignoring);
        SharedUtils.put("iv_white_list_check", ignoring);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBusUtils.unregister(this);
    }
}
