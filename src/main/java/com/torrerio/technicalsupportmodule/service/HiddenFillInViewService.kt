/*
 * Drives the screen for filling in one hidden-hazard record. It fills the location and title views
 * from the entity, runs navigation from the device position to the point, reacts to the dynamic
 * form's save and submit results, and switches two tabbed pages. The device position is read once,
 * when the service is built, so navigation always uses that snapshot. A successful save or submit
 * ends in sleepTime, whose pool thread sleeps and then sends message 1 to MyHandler, which
 * finishes the activity. initTableLayout must run before any page change, because onPageSelected
 * restyles only the tab views it has stored.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.patrolmodule.adapter.DailyFragmentAdapter
import com.torrerio.technicalsupportmodule.R
import com.torrerio.sinfcloud.basecomponent.api.AddressDetailsCallBack
import com.torrerio.sinfcloud.basecomponent.entity.event.HiddenAuditResultEvent
import com.torrerio.sinfcloud.basecomponent.service.NavigationService
import com.torrerio.sinfcloud.basecomponent.utils.AddressUtils
import com.torrerio.sinfcloud.basecomponent.utils.GetLocationUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.NetworkUtil
import com.torrerio.sinfcloud.baselibrary.commonutils.ThreadPoolManager
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager
import com.torrerio.sinfcloud.baselibrary.utils.HiExecutor
import com.torrerio.technicalsupportmodule.entity.event.DynamicFormResultEvent
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.fragment.FieldVerificationFragment
import com.torrerio.technicalsupportmodule.fragment.HiddenBasicFragment
import com.torrerio.technicalsupportmodule.service.dynamicform.DynamicFormViewService

import dev.utils.app.ResourceUtils
import dev.utils.app.share.SharedUtils
import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.StringUtils

import net.lemonsoft.lemonbubble.LemonBubble

/**
 * The default for jsonArray is evaluated once, at construction, from GetLocationUtils. navigation()
 * reads the location again when called and uses jsonArray only if no fix is returned; a null or
 * empty result makes navigation stop with an error toast.
 */
class HiddenFillInViewService(
    private val mContext: Context,
    private val activity: AppCompatActivity,
    private val hiddenObjEntity: HiddenObjEntity,
    private val jsonArray: JSONArray? = GetLocationUtils.getInstance().getCurrentLocation(mContext)
) : AppService(mContext), ViewPager.OnPageChangeListener {
    val dynamicFormViewService = DynamicFormViewService(mContext, hiddenObjEntity.id, hiddenObjEntity)
    private val navigationService = NavigationService(mContext)
    /**
     * Built along with the service, so the handler is bound to the looper of the constructing
     * thread; sleepTime posts to it from a pool thread.
     */
    private val handler = MyHandler(activity)

    /**
     * The tab views stay null until initTableLayout stores them, and initTitleView skips any that
     * are still null.
     */
    var tvBasicInfo: TextView? = null  //基础信息
    var viewBasic: View? = null //基础信息视图

    var tvFieldVerification: TextView? = null  //实地核实
    var viewField: View? = null //实地核实视图

    fun initView(tvLocation: EditText, tv_second_name: TextView) {
        // An address saved under the record's id takes precedence over the entity's
        // concrete_address; an empty saved value falls back to concrete_address.
        var address = SharedUtils.getString(hiddenObjEntity.id)
        if (StringUtils.isNotEmpty(address)) {
            tvLocation.setText(address)
        } else {
            tvLocation.setText(hiddenObjEntity.concrete_address)
        }
        // The title is decode in 【】 brackets followed by detype, so decode A1 and detype X give
        // 【A1】X.
        tv_second_name.setText("【${hiddenObjEntity.decode}】${hiddenObjEntity.detype}")
        // Tapping the field makes it focusable and gives it focus, so the location text can be
        // edited after the tap.
        tvLocation.setOnClickListener {
            tvLocation.setFocusable(true)
            tvLocation.setFocusableInTouchMode(true)
            tvLocation.requestFocus()
        }

    }

    /**
     * Read-only variant of initView that always shows concrete_address and ignores any saved
     * address.
     */
    fun initViewText(tvLocation: TextView, tv_second_name: TextView) {
        tvLocation.setText(hiddenObjEntity.concrete_address)
        tv_second_name.setText("【${hiddenObjEntity.decode}】${hiddenObjEntity.detype}")
    }

    /**
     * 导航，先取当前位置坐标，再根据隐患点坐标反查地址，调取对应的导航弹窗。
     */
    fun navigation() {
        // The checks run in a fixed order, each with its own error toast: network, then positive x
        // and y, then a non-empty device position, then a non-empty parsed list. A point with x or
        // y at zero or below never reaches reverse geocoding.
        if (NetworkUtil.isConnected(mContext)) {
            if (hiddenObjEntity.x > 0.0 && hiddenObjEntity.y > 0.0) {
                val jsonArray = GetLocationUtils.getInstance().getCurrentLocation(mContext) ?: this.jsonArray
                if (jsonArray == null || jsonArray.size <= 0) {
                    ToastTintUtils.error("无法获取到位置信息，无法导航")
                    return
                }
                val location = FastJsonUtils.jsonToList<Double>(jsonArray.toJSONString())
                if (CollectionUtils.isNotEmpty(location)) {
                    // Reverse geocoding the point supplies only the address text; the route itself
                    // uses the stored device position and the point's coordinates.
                    AddressUtils.getReverseGeography(
                        hiddenObjEntity.x, hiddenObjEntity.y,
                        object : AddressDetailsCallBack {
                            override fun detailAddress(addr: Triple<String, JSONObject, JSONObject>?) {
                                if (addr != null) {
                                    // Passes the device list's second element before its first,
                                    // then the point's y before its x, with the address taken from
                                    // the triple's first value; for a position [a, b] the call
                                    // starts b, a.
                                    navigationService.initNavigationPop(
                                        location[1], location[0],
                                        "", hiddenObjEntity.y, hiddenObjEntity.x, addr.first
                                    )
                                } else {
                                    ToastTintUtils.error(false, "逆地理编码获取失败，无法导航", 1)
                                }
                            }
                        })
                } else {
                    ToastTintUtils.error("无法获取到位置信息，无法导航")
                }
            } else {
                ToastTintUtils.error("当前隐患点空间数据异常，无法导航")
            }
        } else {
            ToastTintUtils.error("当前处于离线状态，无法导航")
        }
    }

    /**
     * 表单页面直接“暂存”或“提交”后的回调方法
     *
     * @param dynamicFormResultEvent
     */
    fun dynamicFormOperateResult(dynamicFormResultEvent: DynamicFormResultEvent) {
        // Type 0 is a draft save and type 1 a submit. Any other type is ignored, and a failed
        // result leaves the activity open.
        when (dynamicFormResultEvent.operateType) {
            0 -> { //暂存
                if (dynamicFormResultEvent.operateResultState) {
                    LemonBubble.showRight(
                        mContext,
                        "保存成功",
                        1500
                    )
                    // The delay matches the bubble's 1500 ms, so the message shows fully before
                    // message 1 finishes the activity.
                    sleepTime(1500L, 1)
                } else {
                    LemonBubble.showError(
                        mContext,
                        "保存失败",
                        1500
                    )
                }
            }
            1 -> { // 提交
                if (dynamicFormResultEvent.operateResultState) {
                    // The audit event with state 1 is posted at once, before the background draft
                    // cleanup starts.
                    EventBusUtils.post(HiddenAuditResultEvent(hiddenObjEntity.id, 1))
                    //删除草稿
                    HiExecutor.execute(9, object : HiExecutor.Callable<Boolean>() {
                        override fun onBackground(): Boolean {
                            // The draft keys are the record id joined with the stored userName,
                            // once directly and once with "all" between them; id 12 and user u
                            // give 12u and 12allu.
                            var userId = SharedUtils.getString("userName")
                            HiStorage.deleteCache(hiddenObjEntity.id + userId)
                            HiStorage.deleteCache(hiddenObjEntity.id + "all" + userId)
                            return true
                        }

                        override fun onCompleted(t: Boolean?) {
                            // Only a true result shows the success bubble and schedules finishing;
                            // a null result leaves the screen open.
                            if (t != null && t) {
                                LemonBubble.showRight(
                                    mContext,
                                    "提交成功",
                                    1500
                                )
                                sleepTime(1500L, 1)
                            }
                        }
                    })

                } else {
                    LemonBubble.showError(
                        mContext,
                        "提交失败",
                        1500
                    )
                }
            }
            else -> {

            }
        }
    }

    /**
     * 延时一定的时间后向handler发送消息
     *
     * @param time
     * @param what
     */
    private fun sleepTime(time: Long, what: Int) {
        // The sleep runs on a pool thread so the UI thread stays free; if the thread is
        // interrupted, the message is never sent and the activity stays open.
        ThreadPoolManager.executeTask {
            try {
                Thread.sleep(time)
                handler.sendEmptyMessage(what)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    private class MyHandler(val activity: AppCompatActivity) : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> activity.finish()
            }
        }
    }


    /**
     * 顶部导航栏与ViewPage配合的页面切换监听
     * @param mViewPager
     * @param fragmentManager
     */
    fun initTableLayout(
        mViewPager: NoScrollViewPager,
        fragmentManager: FragmentManager,
        tv_basic_info: TextView,
        view_basic: View,
        tv_field_verification: TextView,
        view_field: View,
        isScroll: Boolean
    ) {
        // Stores the tab views so that onPageSelected and initTitleView can restyle them later.
        tvBasicInfo = tv_basic_info
        viewBasic = view_basic
        tvFieldVerification = tv_field_verification
        viewField = view_field

        // DailyFragmentAdapter takes AppFragment pages
        val fragmentList: MutableList<com.torrerio.sinfcloud.baselibrary.base.fragment.AppFragment> = mutableListOf()
        // List order fixes the page positions: 0 is the basic page and 1 the field verification
        // page, matching the cases in onPageSelected.
        fragmentList.add(HiddenBasicFragment())
        fragmentList.add(FieldVerificationFragment())
        mViewPager.setNoScroll(isScroll)
        val mAdapter = DailyFragmentAdapter(fragmentManager, fragmentList)
        mViewPager.adapter = mAdapter
        mViewPager.addOnPageChangeListener(this)
        // A limit equal to the page count (2) keeps both fragments alive off screen, so switching
        // tabs does not rebuild them.
        mViewPager.offscreenPageLimit = fragmentList.size
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        when (position) {
            0 ->  //基础信息
                initTitleView(tvBasicInfo, viewBasic);
            1 -> //实地核实
                initTitleView(tvFieldVerification, viewField);
        }
    }

    /**
     * 滑动的时候重置头部
     * @param textView
     * @param view
     */
    fun initTitleView(textView: TextView?, view: View?) {
        // Resets both tabs to the grey look first, then paints the given pair blue, so exactly one
        // tab is highlighted when the pair is one of the stored ones.
        tvBasicInfo?.setTextColor(ResourceUtils.getColorStateList(com.torrerio.setting.R.color.black_title_text_color));
        viewBasic?.background = ResourceUtils.getDrawable(R.drawable.background_grey_border);
        tvFieldVerification?.setTextColor(
            ResourceUtils.getColor(R.color.text_black_color)
        );
        viewField?.background = ResourceUtils.getDrawable(R.drawable.background_grey_border)
        textView?.setTextColor(ResourceUtils.getColor(R.color.text_blue_color))
        view?.background = ResourceUtils.getDrawable(R.drawable.background_blue_border)
    }
}
