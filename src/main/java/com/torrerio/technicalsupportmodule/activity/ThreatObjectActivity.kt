/*
 * Lets the user pick threat objects from a list that ThreatObjectViewService owns, then returns
 * the choice through the event bus rather than an activity result. The caller's "tag" extra is
 * read in initData and sent back unchanged in a ThreatObjectResultEvent. The finish button asks
 * the service for its result string. Only a non-empty result is posted, and only then does the
 * screen close.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.EventBusUtils
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.event.ThreatObjectResultEvent
import com.torrerio.technicalsupportmodule.service.ThreatObjectViewService

import dev.utils.common.StringUtils

class ThreatObjectActivity : AppActivity() {
    private var threatObjectViewService: ThreatObjectViewService? = null

    /**
     * Stays -1 when the caller passed no "tag" extra. That -1 is what goes into the result event.
     */
    var tag: Int? = null

    override fun initContentCreat(): Int {
        //简单实现沉浸式状态栏
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.resources.getColor(R.color.them_color)
        ARouter.getInstance().inject(this)
        return R.layout.activity_threat_object
    }

    override fun initData() {
        super.initData()
        try {
            tag = intent.getIntExtra("tag", -1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The service is created after the tag is read, and initView needs it to bind the list.
        threatObjectViewService = ThreatObjectViewService(mContext)
    }

    override fun initView() {
        super.initView()
        threatObjectViewService?.initView(findViewById<ListView>(R.id.list_view))
    }

    override fun initViewEvent() {
        super.initViewEvent()
        // 返回图标绑定事件
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener { finish() }
        // 完成按钮绑定事件
        findViewById<TextView>(R.id.tv_finish_data).setOnClickListener {
            // The result is a string produced by the service from the current selection, and it is
            // null if the service does not exist.
            var result = threatObjectViewService?.finish()
            LogUtil.e("选择的数据：$result")
            // With a null or empty result nothing is posted and the activity stays open, so the
            // user can keep choosing.
            if (StringUtils.isNotEmpty(result)) {
                EventBusUtils.post(ThreatObjectResultEvent(result, tag))
                finish()
            }
        }
    }
}
