/*
 * Starts navigation from a start point to a destination in one of three external map apps, or asks
 * the user which app to use. initNavigationPop first checks which apps are installed. If a choice
 * was saved under KEY_NAVIGATION_TYPE and that app is still installed, it opens that app at once.
 * Otherwise it inflates a bottom sheet with one row per installed app, sizes the sheet from the
 * screen, and shows it in the dialog this service keeps. Tapping a row saves that app as the
 * default if the checkbox is ticked, opens the app and closes the dialog, so later calls skip the
 * sheet.
 */
package com.torrerio.sinfcloud.basecomponent.service;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cy.dialog.BaseDialog;
import com.torrerio.sinfcloud.basecomponent.R;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.MapNavigationUtils;

import dev.utils.app.DeviceUtils;
import dev.utils.app.ScreenUtils;
import dev.utils.app.share.SharedUtils;
import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.ArrayUtils;

/**
 * Description: <导航服务类><br>
 * <br>
 */
public class NavigationService extends AppService {
    //上下文
    private Context mContext;
    /**
     * One dialog is reused by every call to initNavigationPop. Each call gives it a new content
     * view before showing it, and the row and cancel handlers dismiss this same instance.
     */
    private BaseDialog dialog_bottom;

    public NavigationService(Context mContext) {
        super(mContext);
        this.mContext = mContext;

        dialog_bottom = new BaseDialog(mContext);
    }

    /**
     * 获取底部弹出式对话框对象
     * @return
     */
    public BaseDialog getDialog_bottom(){
        // Returns the same instance that the row and cancel handlers dismiss.
        return dialog_bottom;
    }

    /**
     *  描述：根据终点解决选择
     * @param slat
     * @param slon
     * @param sname
     * @param dlat
     * @param dlon
     * @param dname
     */
    public void initNavigationPop(final double slat, final double slon, final String sname, final double dlat, final double dlon, final String dname) {
        boolean gaode = MapNavigationUtils.isGdMapInstalled();
        boolean baidu = MapNavigationUtils.isBaiduMapInstalled();
        boolean tencent = MapNavigationUtils.isTencentMapInstalled();

        // With none of the three apps installed there is nothing to open, so a toast is shown and
        // neither the saved default nor the dialog is used.
        if (!gaode && !baidu && !tencent) {
            ToastTintUtils.info(false, "请下载安装高德地图或百度地图或腾讯地图APP软件", 1);
            return;
        }

        String navigationDefault = SharedUtils.getString("KEY_NAVIGATION_TYPE");
        // A saved app that is no longer installed is ignored, so the sheet is shown instead.
        if (("GaoDe".equals(navigationDefault) && !gaode) || ("BaiDu".equals(navigationDefault) && !baidu)
                || ("Tencent".equals(navigationDefault) && !tencent)) {
            navigationDefault = null;
        }
        if(!AbStrUtil.isEmpty(navigationDefault)){
            // A saved default skips the sheet entirely. A stored value other than the three keys
            // written by getCheckBoxBySaveType falls to default, and nothing happens.
            switch (navigationDefault) {
                case "GaoDe":
                    MapNavigationUtils.openGaoDeNavi(mContext, slat, slon, sname, dlat, dlon, dname);
                    break;
                case "BaiDu":
                    MapNavigationUtils.openBaiDuNavi(mContext, slat, slon, sname, dlat, dlon, dname);
                    break;
                case "Tencent":
                    MapNavigationUtils.openTencentMap(mContext, slat, slon, sname, dlat, dlon, dname);
                    break;
                default:
                    break;
            }
        }else {
            // 初始化导航弹窗布局
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_navigation_view, null);

            RelativeLayout ll_navigation_view  = contentView.findViewById(R.id.ll_navigation_view); //区域控件
            LinearLayout ll_autonavi = (LinearLayout) contentView.findViewById(R.id.ll_autonavi); // 高德地图
            LinearLayout ll_baidu = (LinearLayout) contentView.findViewById(R.id.ll_baidu); // 百度地图
            LinearLayout ll_tencent = (LinearLayout) contentView.findViewById(R.id.ll_tencent); // 腾讯地图
            RelativeLayout rl_cancel = (RelativeLayout) contentView.findViewById(R.id.rl_cancel); // 取消
            CheckBox ch_selection = (CheckBox)contentView.findViewById(R.id.ch_selection); // 设置为默认导航选项

            // 设置导航显示的按钮
            if (gaode) {
                // Only installed apps get a visible row. GONE, rather than INVISIBLE, lets the
                // remaining rows close up with no gap.
                ll_autonavi.setVisibility(View.VISIBLE);
            } else {
                ll_autonavi.setVisibility(View.GONE);
            }
            if (baidu) {
                ll_baidu.setVisibility(View.VISIBLE);
            } else {
                ll_baidu.setVisibility(View.GONE);
            }
            if (tencent) {
                ll_tencent.setVisibility(View.VISIBLE);
            } else {
                ll_tencent.setVisibility(View.GONE);
            }

            // 根据屏幕宽高设置局部弹窗的大小
            String screenSize = ScreenUtils.getScreenSize(); // 获取分辨率
            // The height is chosen from the text before the first x in the screen size string; for
            // example, a size starting with 2280 gives 25% of the screen height. If the string is
            // empty or has no x, the region keeps the height and width from its layout.
            if (!AbStrUtil.isEmpty(screenSize) && screenSize.contains("x")){
                String[] split = screenSize.split("x");
              if (ArrayUtils.isNotEmpty(split) && !AbStrUtil.isEmpty(split[0])){
                  // This stays 0 when the 2340 branch finds an empty manufacturer, because that
                  // branch sets no height in that case.
                  int navigationHeight = 0; // 默认高度
                  int lw = ScreenUtils.getScreenWidth(); // 屏幕宽度
                  int lh = ScreenUtils.getScreenHeight(); // 屏幕高度
                  switch (split[0]){
                      case "2280":
                          navigationHeight = (int) Math.round(lh * 0.25);
                          break;
                      case "2340":
                          // For the 2340 case the manufacturer chooses between 25% and 24% of the
                          // screen height. The model is only logged.
                          String manufacturer = DeviceUtils.getManufacturer(); // 获取设备生产商
                          String celling = DeviceUtils.getModel(); // 获取设备型号
                          LogUtil.i("设备厂商：" + manufacturer);
                          LogUtil.i("设备型号：" + celling);
                          if (!AbStrUtil.isEmpty(manufacturer)){
                              switch (manufacturer){
                                  case "HUAWEI":
                                      navigationHeight = (int) Math.round(lh * 0.25);
                                      break;
                                  default:
                                      navigationHeight = (int) Math.round(lh * 0.24);
                                      break;
                              }
                          }
                          break;
                      default:
                          // Any other value gets one third of the height with integer division;
                          // for example, a screen height of 1920 gives 640.
                          navigationHeight = lh / 3;
                          break;
                  }
                  LogUtil.e("导航高度：" + navigationHeight);

                  // 设置高度
                  LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ll_navigation_view.getLayoutParams(); //取区域控件当前的布局参数
                  // The cast to LinearLayout parameters requires the region's parent to give it
                  // that type of layout parameters, otherwise a ClassCastException is thrown. The
                  // width is set to the full screen width.
                  linearParams.height = navigationHeight;// 控件的高设为计算出的导航高度
                  linearParams.width = lw;// 控件的宽设为屏幕宽度
                  ll_navigation_view.setLayoutParams(linearParams); //使设置好的布局参数应用到区域控件上
              }
            }

            ll_autonavi.setOnClickListener(v -> {
                // Installation is checked again when the row is tapped. On failure the sheet stays
                // open and only an error toast appears, with nothing saved.
                if (MapNavigationUtils.isGdMapInstalled()) {
                    //保存默认导航
                    getCheckBoxBySaveType(ch_selection, "GaoDe");
                    // The default has already been stored before the app is opened and the dialog
                    // is dismissed, whenever this row is tapped with the checkbox ticked.
                    MapNavigationUtils.openGaoDeNavi(mContext, slat, slon, sname, dlat, dlon, dname);
                    dialog_bottom.dismiss();
                } else {
                    ToastTintUtils.error( "检测到当前设备未安装高德地图，不能进行高德导航");
                }
            });

            ll_baidu.setOnClickListener(v -> {
                if (MapNavigationUtils.isBaiduMapInstalled()) {
                    getCheckBoxBySaveType(ch_selection, "BaiDu");
                    MapNavigationUtils.openBaiDuNavi(mContext, slat, slon, sname, dlat, dlon, dname);
                    dialog_bottom.dismiss();
                } else {
                    ToastTintUtils.error( "检测到当前设备未安装百度地图，不能进行百度导航");
                }
            });

            ll_tencent.setOnClickListener(v -> {
                if (MapNavigationUtils.isTencentMapInstalled()) {
                    getCheckBoxBySaveType(ch_selection, "Tencent");
                    MapNavigationUtils.openTencentMap(mContext, slat, slon, sname, dlat, dlon, dname);
                    dialog_bottom.dismiss();
                } else {
                    ToastTintUtils.error( "检测到当前设备未安装腾讯地图，不能进行腾讯导航");
                }
            });

            // Cancel only dismisses the dialog. Nothing is saved, even if the checkbox is ticked.
            rl_cancel.setOnClickListener(v -> dialog_bottom.dismiss());

            // The sheet slides in at the bottom and can be closed by touching outside it, which
            // also saves nothing.
            dialog_bottom.contentView(contentView)
                    .gravity(Gravity.BOTTOM)
                    .animType(BaseDialog.AnimInType.BOTTOM)
                    .canceledOnTouchOutside(true)
                    .show();
        }
    }

    /**
     * A tap on a row of the navigation sheet (as NavigationPopClickListener passes it on): the row's
     * id names the app; if it is installed the choice may be kept as default, the app opens and the
     * sheet closes.
     */
    public void handleNavigationPopClick(CheckBox cb_selection, double slat, double slon, String sname, double dlat, double dlon, String dname, View view) {
        int id = view.getId();
        if (id == R.id.ll_autonavi && MapNavigationUtils.isGdMapInstalled()) {
            getCheckBoxBySaveType(cb_selection, "GaoDe");
            MapNavigationUtils.openGaoDeNavi(mContext, slat, slon, sname, dlat, dlon, dname);
        } else if (id == R.id.ll_baidu && MapNavigationUtils.isBaiduMapInstalled()) {
            getCheckBoxBySaveType(cb_selection, "BaiDu");
            MapNavigationUtils.openBaiDuNavi(mContext, slat, slon, sname, dlat, dlon, dname);
        } else if (id == R.id.ll_tencent && MapNavigationUtils.isTencentMapInstalled()) {
            getCheckBoxBySaveType(cb_selection, "Tencent");
            MapNavigationUtils.openTencentMap(mContext, slat, slon, sname, dlat, dlon, dname);
        } else if (id != R.id.rl_cancel) {
            ToastTintUtils.error("检测到当前设备未安装所选地图，不能进行导航");
            return;
        }
        dialog_bottom.dismiss();
    }

    /**
     * 保存默认导航
     * @param cb_selection
     * @param navigationType
     */
    private void getCheckBoxBySaveType(CheckBox cb_selection, String navigationType){
        // The key is written only when the box is ticked. An unticked box leaves the setting
        // empty, so the sheet appears again on the next call.
        if (cb_selection.isChecked()){
            // 保存导航方式
            SharedUtils.put("KEY_NAVIGATION_TYPE", navigationType);
        }
    }
}
