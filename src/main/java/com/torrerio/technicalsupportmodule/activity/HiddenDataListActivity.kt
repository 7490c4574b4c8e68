/*
 * Lists the hazards of one hazard package across four tabs: pending review (0), in approval (1),
 * rejected (2) and passed (3). The package arrives as a Serializable "HiddenPackage" extra.
 * initData registers with EventBus and builds HiddenDataListViewService from the pager, the four
 * title/indicator pairs and the package. initView then shows the package name, asks the service
 * for the counts, sets up the tabs and highlights tab 0. Tab taps set the pager index and pass
 * that tab's pair to the service. DynamicFormResultEvent posts reach the service's refreshData on
 * the main thread until onDestroy unregisters.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import com.torrerio.earlywarningmodule.ui.BanViewPager
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.event.DynamicFormResultEvent
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity
import com.torrerio.technicalsupportmodule.service.HiddenDataListViewService

import dev.utils.common.ObjectUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 隐患包数据列表界面
 */
class HiddenDataListActivity : AppActivity() {

    /**
     * Created unconditionally in initData, so it is non-null afterwards even when no package was
     * passed.
     */
    private var hiddenDataListViewService: HiddenDataListViewService? = null
    var hiddenPackageEntity: HiddenPackageEntity? = null

    override fun initContentCreat(): Int {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(R.color.them_color)
        return R.layout.activity_hidden_data_list
    }

    override fun initData() {
        super.initData()

        //注册EventBus
        EventBusUtils.register(this)

        //隐患包对象
        try {
            // A missing extra gives null, and a value of another type is caught and also leaves
            // null. The service below is still built, with a null package.
            hiddenPackageEntity = intent.getSerializableExtra("HiddenPackage") as HiddenPackageEntity?
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //服务实例化
        hiddenDataListViewService = HiddenDataListViewService(mContext,findViewById(R.id.hidden_view_pager),
            findViewById(R.id.tv_verified_name),findViewById(R.id.view_verified),findViewById(R.id.tv_approval_name),
            findViewById(R.id.view_approval),findViewById(R.id.tv_rejected_name),findViewById(R.id.view_rejected),
            findViewById(R.id.tv_passed_name),findViewById(R.id.view_passed),hiddenPackageEntity)

    }

    override fun initView() {
        super.initView()

        //包名称
        if (ObjectUtils.isNotEmpty(hiddenPackageEntity)){
            // The package's jobname is shown only when a package was received.
            findViewById<TextView>(R.id.tv_data_name).text = hiddenPackageEntity?.jobname
        }

        //初始化各个数量
        if(hiddenDataListViewService!=null){
            // The service receives the same package, possibly null, that it was built with.
            hiddenDataListViewService?.initNum(hiddenPackageEntity)
        }

        //初始化切换页签
        hiddenDataListViewService?.initTableLayout(supportFragmentManager)

        //默认选中待审核
        if(hiddenDataListViewService!=null){
            // Highlighting tab 0 matches the pager's first page, which the taps below also treat
            // as index 0.
            hiddenDataListViewService?.setTextColorAndIndicator(findViewById(R.id.tv_verified_name),findViewById(R.id.view_verified))
        }

    }

    override fun initViewEvent() {
        super.initViewEvent()

        //返回
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }

        //待审核
        findViewById<TextView>(R.id.tv_verified_name).setOnClickListener {
            // Each tab's tap sets its pager index and passes its own title/indicator pair, so the
            // index and the highlighted pair stay matched (0 pending, 1 approval, 2 rejected, 3
            // passed).
            findViewById<BanViewPager>(R.id.hidden_view_pager).currentItem = 0
            if(hiddenDataListViewService!=null){
                hiddenDataListViewService?.setTextColorAndIndicator(findViewById(R.id.tv_verified_name),findViewById(R.id.view_verified))
            }
        }

        //审批中
        findViewById<TextView>(R.id.tv_approval_name).setOnClickListener {
            // Index 1 is the in-approval tab.
            findViewById<BanViewPager>(R.id.hidden_view_pager).currentItem = 1
            if(hiddenDataListViewService!=null){
                hiddenDataListViewService?.setTextColorAndIndicator(findViewById(R.id.tv_approval_name),findViewById(R.id.view_approval))
            }
        }

        //已退回
        findViewById<TextView>(R.id.tv_rejected_name).setOnClickListener {
            // Index 2 is the rejected tab.
            findViewById<BanViewPager>(R.id.hidden_view_pager).currentItem = 2
            if(hiddenDataListViewService!=null){
                hiddenDataListViewService?.setTextColorAndIndicator(findViewById(R.id.tv_rejected_name),findViewById(R.id.view_rejected))
            }
        }

        //已通过
        findViewById<TextView>(R.id.tv_passed_name).setOnClickListener {
            // Index 3 is the passed tab.
            findViewById<BanViewPager>(R.id.hidden_view_pager).currentItem = 3
            if(hiddenDataListViewService!=null){
                hiddenDataListViewService?.setTextColorAndIndicator(findViewById(R.id.tv_passed_name),findViewById(R.id.view_passed))
            }
        }

    }

    /**
     * eventbus接收更新数据和数量的动作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRefreshData(dynamicFormResultEvent: DynamicFormResultEvent) {
        if(hiddenDataListViewService!=null){
            // Delivery on the main thread lets the service update views directly from the event's
            // result.
            hiddenDataListViewService?.refreshData(dynamicFormResultEvent)
        }
    }

    /**
     * Unregistering here pairs with the registration in initData, so the destroyed screen stops
     * receiving refresh events.
     */
    override fun onDestroy() {
        super.onDestroy()

        //取消事件绑定
        EventBusUtils.unregister(this)

    }


}
