/*
 * Lays out a sign-in map screen around a ScrollLayout drawer: it sets the drawer's docking
 * offsets, positions two floating button columns and the MapView, and moves them again when the
 * drawer opens or closes. The constructor builds control and map sub-services that share the same
 * MapView. initView must run before initViewScrollLayout, because the layout calls use null-safe
 * access and simply skip any column that is still unset. initViewScrollLayout stores the screen
 * width token in resolvingPower and registers mOnScrollChangedListener. That listener fades the
 * drawer background and calls setOpenScroll or setCloseScroll, and setOpenScroll reads
 * resolvingPower again to pick its bottom margin.
 */
package com.torrerio.signinmodule.service

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarBottomUtils
import com.torrerio.sinfcloud.basecomponent.utils.NavigationBarInfo
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.AbStrUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.yinglan.scrolllayout.ScrollLayout

import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils
import dev.utils.common.ArrayUtils

/**
 * Owns the screen's drawer and map layout, and hands per-section work to the control, map, cycle
 * and special sub-services.
 */
class SignInMainViewService(
    mContext: Context,
    mapView: MapView,
    mScrollLayout: ScrollLayout,
) : AppService(mContext) {
    private val mContext: Context = mContext
    private val mapView: MapView = mapView
    /**
     * 局部服务
     */
    val signInMainControlService: SignInMainControlService =
        SignInMainControlService(
            this.mContext,
            this.mapView,
        )

    /**
     * Property initializers run in declaration order, so signInMainControlService already exists
     * when it is passed in here; moving this declaration above it would pass an uninitialized
     * value.
     */
    val signInMainMapService: SignInMainMapService =
        SignInMainMapService(
            this.mContext,
            mapView,
            signInMainControlService,
        )
    private val mScrollLayout: ScrollLayout = mScrollLayout
    /**
     * The listener sets this to true on OPENED and to false on any finish other than OPENED or
     * CLOSED; a CLOSED finish leaves it unchanged.
     */
    private var drawerState: Boolean = true
    /**
     * The 49dp title bar height in pixels. It is subtracted from half the screen height for both
     * the drawer's max offset and the map's open height.
     */
    private val titleViewHeight = SizeUtils.dipConvertPx(49f)

    /**
     * 布局
     */
    private var llLocationOperation: LinearLayout? = null // 左侧悬浮布局
    private var llMapOperation: LinearLayout? = null // 右侧边布局
    private var tvSignInFoot: TextView? = null
    private var tvTitleView: TextView? = null
    private var signInView: View? = null
    /**
     * First token of the screen size string, before the "x", stored by initViewScrollLayout.
     * setOpenScroll does nothing while this is null or empty.
     */
    private var resolvingPower: String? = null


    private var ivWeekSelect: ImageView? = null
    private var tvTimeName: TextView? = null
    private var ivSpecialSelect: ImageView? = null
    private var tvSpecialName: TextView? = null
    var signInMainCycleService: SignInMainCycleService? = null
    var signInMainSpecialService: SignInMainSpecialService? = null

    /**
     * Keeps the views for later layout and visibility changes, and builds the cycle and special
     * sub-services on the shared control service; calling it again replaces both sub-services.
     */
    fun initView(
        llMapOperation: LinearLayout,
        llLocationOperation: LinearLayout,
        tvSignInFoot: TextView,
        signInView: View,
        ivSpecialSelect: ImageView,
        tvSpecialName: TextView,
        tvTimeName: TextView,
        ivWeekSelect: ImageView,
    ) {
        this.llLocationOperation = llLocationOperation
        this.llMapOperation = llMapOperation
        this.tvSignInFoot = tvSignInFoot
        this.signInView = signInView
        this.ivSpecialSelect = ivSpecialSelect
        this.tvSpecialName = tvSpecialName
        this.tvTimeName = tvTimeName
        this.ivWeekSelect = ivWeekSelect
        this.signInMainCycleService = SignInMainCycleService(this.mContext, ivWeekSelect, tvTimeName, this.signInMainControlService)
        this.signInMainSpecialService = SignInMainSpecialService(this.mContext, ivSpecialSelect, tvSpecialName, this.signInMainControlService)
    }

    /**
     * 初始化
     */
    fun initViewScrollLayout() {
        // 获取手机屏幕的高
        val screenSize = ScreenUtils.getScreenSize()
        val mPhoneHeight: Int = ScreenUtils.getScreenHeight()
        NavigationBarInfo.getStatusBarHeight(this.mContext)
        // 虚拟按键高度
        NavigationBarBottomUtils.getNavigationBarHeightIfRoom(this.mContext)
        // Bottom margin for both button columns. It stays 0 if the size string is empty or has no
        // "x", and in that case the drawer offsets and the scroll listener are never set either.
        var heightStatu = 0

        LogUtil.e("----------------------屏幕分辨率：" + screenSize)
        if (!AbStrUtil.isEmpty(screenSize)) {// 设置底座位置
            if (screenSize.indexOf("x") != -1) {
                val strings = screenSize.split("x").toTypedArray()
                if (ArrayUtils.isNotEmpty(strings)) {
                    if (!AbStrUtil.isEmpty(strings[0])) {
                        resolvingPower = strings[0]
                        // Only the first token of the size string picks the branch. "2280" and any
                        // other value share the same formula and differ only in exit offset;
                        // "2340" uses a taller margin.
                        when (strings[0]) {
                            "2280"
                            -> {
                                // Min offset 0 and max offset half the screen minus the title bar.
                                // At a height of 2340px and density 3, that is 1170 - 147 =
                                // 1023px.
                                this.mScrollLayout.setMinOffset(
                                    0)//最小值自动停靠位置

                                this.mScrollLayout.setMaxOffset(
                                    (ScreenUtils.getScreenHeight() * 0.5 - titleViewHeight).toInt())//最大值自动停靠位置

                                // The exit offset is 20dp here, -70 raw pixels for "2340" and 50dp
                                // otherwise. Exiting is switched off on the next line in every
                                // branch.
                                this.mScrollLayout.setExitOffset(
                                    SizeUtils.dipConvertPx(20f))//退出的偏移位置
                                this.mScrollLayout.setIsSupportExit(false)
                                mScrollLayout.setAllowHorizontalScroll(false);
                                this.mScrollLayout.setOnScrollChangedListener(
                                    mOnScrollChangedListener)

                                this.mScrollLayout.setToOpen()

                                // The drawer background starts fully transparent;
                                // onScrollProgressChanged later sets its alpha from scroll
                                // progress.
                                this.mScrollLayout.background.alpha = 0
                                // The let block ignores its receiver and returns 15dp in pixels,
                                // so this is half the screen height minus 15dp. At 2280px and
                                // density 3: 1140 - 45 = 1095.
                                heightStatu = (mPhoneHeight / 2) -
                                        (mPhoneHeight / 2).toInt().let {
                                            SizeUtils.dipConvertPx(15f)
                                        }
                            }
                            "2340"->{
                                this.mScrollLayout.setMinOffset(
                                    0)//最小值自动停靠位置

                                this.mScrollLayout.setMaxOffset(
                                    (ScreenUtils.getScreenHeight() * 0.5 - titleViewHeight).toInt())//最大值自动停靠位置

                                this.mScrollLayout.setExitOffset(
                                    -70)//退出的偏移位置
                                this.mScrollLayout.setIsSupportExit(false)
                                mScrollLayout.setAllowHorizontalScroll(false);
                                this.mScrollLayout.setOnScrollChangedListener(
                                    mOnScrollChangedListener)

                                this.mScrollLayout.setToOpen()

                                this.mScrollLayout.background.alpha = 0
                                // For "2340" the margin is 55% of the screen height, for example
                                // 2340 * 0.55 = 1287px.
                                heightStatu = (mPhoneHeight * 0.55).toInt()
                            }
                            else -> {
                                this.mScrollLayout.setMinOffset(
                                    0)//最小值自动停靠位置

                                this.mScrollLayout.setMaxOffset(
                                    (ScreenUtils.getScreenHeight() * 0.5 - titleViewHeight).toInt())//最大值自动停靠位置

                                this.mScrollLayout.setExitOffset(
                                    SizeUtils.dipConvertPx(50f))//退出的偏移位置
                                this.mScrollLayout.setIsSupportExit(false)
                                mScrollLayout.setAllowHorizontalScroll(false);
                                this.mScrollLayout.setOnScrollChangedListener(
                                    mOnScrollChangedListener)

                                this.mScrollLayout.setToOpen()

                                this.mScrollLayout.background.alpha = 0
                                heightStatu = (mPhoneHeight / 2) -
                                        (mPhoneHeight / 2).toInt().let {
                                            SizeUtils.dipConvertPx(15f)
                                        }
                            }
                        }
                    }
                }
            }
        }

        // The left column is pinned bottom-left, 14dp in from the edge and heightStatu up from the
        // bottom, so it floats above the open drawer.
        val left_params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,  // width
            ViewGroup.LayoutParams.WRAP_CONTENT // height
        )
        left_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        left_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        left_params.setMargins(
            SizeUtils.dipConvertPx(14f),
            0,                                         // top
            0,                                         // right
            heightStatu
        )

        this.llLocationOperation?.layoutParams = left_params

        // Mirror of the left column: pinned bottom-right with a 14dp right margin and the same
        // bottom margin.
        val rightOption = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,  // width
            ViewGroup.LayoutParams.WRAP_CONTENT // height
        )
        rightOption.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightOption.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rightOption.setMargins(
            0,
            0,
            SizeUtils.dipConvertPx(14f),
            heightStatu
        )
        this.llMapOperation?.layoutParams = rightOption
        val paramsMap = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,  // width
            ViewGroup.LayoutParams.MATCH_PARENT // height
        )

        // The map height equals the drawer's max offset value, half the screen minus the title
        // bar, while the width spans the full screen.
        paramsMap.height = ScreenUtils.getScreenHeight() / 2 - titleViewHeight
        paramsMap.width = ScreenUtils.getScreenWidth()

        mapView.layoutParams = paramsMap
    }

    /**
     * 设置打开控件位置
     */
    private fun setOpenScroll() {
        // Rebuilds the same margins and map size as initViewScrollLayout from the stored token,
        // without touching the drawer's offsets. Any token other than "2340", including "2280",
        // gets half the height minus 15dp.
        if (!AbStrUtil.isEmpty(resolvingPower)) {// 设置底座位置
            val mPhoneHeight = ScreenUtils.getScreenHeight()
            var heightStatu = if (resolvingPower == "2340") (mPhoneHeight * 0.55).toInt()
            else (mPhoneHeight / 2) -
                    (mPhoneHeight / 2).toInt().let {
                        SizeUtils.dipConvertPx(15f)
                    }
            val left_params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,  // width
                ViewGroup.LayoutParams.WRAP_CONTENT // height
            )
            left_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            left_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            left_params.setMargins(
                SizeUtils.dipConvertPx(14f),
                0,                                         // top
                0,                                         // right
                heightStatu
            )

            this.llLocationOperation?.layoutParams = left_params

            val rightOption = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,  // width
                ViewGroup.LayoutParams.WRAP_CONTENT // height
            )
            rightOption.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            rightOption.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            rightOption.setMargins(
                0,
                0,
                SizeUtils.dipConvertPx(14f),
                heightStatu
            )
            this.llMapOperation?.layoutParams = rightOption
            val paramsMap = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,  // width
                ViewGroup.LayoutParams.MATCH_PARENT // height
            )
            paramsMap.height = ScreenUtils.getScreenHeight() / 2 - titleViewHeight
            paramsMap.width = ScreenUtils.getScreenWidth()

            mapView.layoutParams = paramsMap
        }
    }

    /**
     * 设置关闭控件位置
     */
    private fun setCloseScroll() {
        // 设置底座位置
        val left_params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,  // width
            ViewGroup.LayoutParams.WRAP_CONTENT // height
        )
        left_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        left_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        // When the drawer is not open, both columns sit a fixed 55dp above the bottom, whatever
        // the screen size.
        left_params.setMargins(
            SizeUtils.dipConvertPx(14f),
            0,                                         // top
            0,                                         // right
            SizeUtils.dipConvertPx(55f)
        )
        this.llLocationOperation?.layoutParams = left_params

        val rightOption = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,  // width
            ViewGroup.LayoutParams.WRAP_CONTENT // height
        )
        rightOption.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rightOption.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        rightOption.setMargins(
            0,
            0,
            SizeUtils.dipConvertPx(14f),
            SizeUtils.dipConvertPx(55f)
        )
        this.llMapOperation?.layoutParams = rightOption

        val paramsMap = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,  // width
            ViewGroup.LayoutParams.MATCH_PARENT // height
        )
        // The map grows to the full screen height, where the open state gives it only half minus
        // the title bar.
        paramsMap.height = ScreenUtils.getScreenHeight()
        paramsMap.width = ScreenUtils.getScreenWidth()
        mapView.layoutParams = paramsMap
    }

    /**
     *监听scroll事件
     */
    private val mOnScrollChangedListener: ScrollLayout.OnScrollChangedListener =
        object : ScrollLayout.OnScrollChangedListener {
            override fun onChildScroll(top: Int) {

            }

            // Progress maps to an inverse background alpha: 0.4 gives 102, so the alpha is 153.
            // Values are clamped to 0..255, and negative progress leaves the alpha as it was. Any
            // progress change hides the footer text.
            override fun onScrollProgressChanged(currentProgress: Float) {
                if (currentProgress >= 0) {
                    var precent = 255 * currentProgress
                    if (precent > 255) {
                        precent = 255f
                    } else if (precent < 0) {
                        precent = 0f
                    }
                    mScrollLayout.background.alpha = 255 - precent.toInt()
                }
                if (tvSignInFoot != null) {
                    tvSignInFoot!!.visibility = View.GONE
                }
            }

            override fun onScrollFinished(currentStatus: ScrollLayout.Status) {
                // The footer text comes back only on an EXIT finish; other finishes leave it as
                // onScrollProgressChanged set it.
                if (currentStatus == ScrollLayout.Status.EXIT) {
                    if (tvSignInFoot != null) {
                        tvSignInFoot!!.visibility = View.VISIBLE
                    }
                }
                when (currentStatus) {
                    // CLOSED only shows signInView; it changes neither the layout nor drawerState.
                    ScrollLayout.Status.CLOSED -> {
                        LogUtil.e("关闭")
                        if (signInView != null) {
                            signInView!!.visibility = View.VISIBLE
                        }
                    }
                    ScrollLayout.Status.OPENED -> {
                        drawerState = true
                        // 打开时 设置scroll控件位置
                        setOpenScroll()
                        LogUtil.e("打开状态")
                        if (signInView != null) {
                            signInView!!.visibility = View.GONE
                        }
                    }
                    else -> {
                        drawerState = false
                        // 其它状态时 设置scroll控件位置
                        setCloseScroll()
                        LogUtil.e("其它")
                        if (signInView != null) {
                            signInView!!.visibility = View.GONE
                        }
                    }
                }
            }


        }


    /**
     * 为空时界面
     */
    fun setFirstEmptyByView() {
        // Writes zero-count texts into the footer and title views; each write is skipped while
        // that view is null.
        if (tvSignInFoot != null) {
            tvSignInFoot!!.text = "共有0条签到数据"
        }
        if (tvTitleView != null) {
            tvTitleView!!.text = "0条"
        }
    }

}
