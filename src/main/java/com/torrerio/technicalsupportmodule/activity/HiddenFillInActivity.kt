/*
 * Shows a form screen for one object received as a JSON string, with a location field, a title and
 * two tabs. When the layout is chosen, the status bar colour is set and the intent extras are
 * injected. initData then parses the JSON into a HiddenObjEntity and builds a
 * HiddenFillInViewService around it. initView, the click handlers and onDestroy all work through
 * that service, and if no object can be parsed every service call is skipped.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.service.HiddenFillInViewService

import dev.utils.LogPrintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class HiddenFillInActivity : AppActivity() {

    /**
     * Stays null unless initData parsed a non-empty object; every later use goes through a safe
     * call, so a missing object leaves the screen without service setup.
     */
    private var hiddenFillInViewService: HiddenFillInViewService?= null
    /**
     * H5传递过来的信息对象
     */
    @JvmField
    var hiddenObjEntityJson: String?= null
    var hiddenObjEntity: HiddenObjEntity?= null

    /**
     * 点位类型
     */
    @JvmField
    var hiddenCheckType: String?= null

    override fun initContentCreat(): Int {
        //设置状态栏颜色
        this.window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // The status bar colour only takes effect with the translucent flag cleared and this flag
        // set.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = this.resources.getColor(R.color.them_color)

        // Fills hiddenObjEntityJson and hiddenCheckType from the intent extras; this has to run
        // before initData reads them.
        ARouter.getInstance().inject(this)
        return R.layout.activity_hidden_fill_in
    }

    override fun initData() {
        super.initData()
        //跳转时候携带的json字符串(比较丰富的数据对象信息)
        if(StringUtils.isNotEmpty(hiddenObjEntityJson) && StringUtils.isNotEmpty(hiddenCheckType)){
            //H5传递的json字符串对象
            LogPrintUtils.jsonTag("h5传递过来的信息对象", hiddenObjEntityJson)
            hiddenObjEntity = GsonUtils.stringToBean<HiddenObjEntity>(hiddenObjEntityJson, HiddenObjEntity::class.java)
        }
        //跳转时候携带的简单的String数据(比较简短的数据内容)
        else {
            // Fallback when either injected field is empty: the object is parsed only from a
            // non-empty extra, while hiddenCheckType is overwritten with whatever the extra holds,
            // null included.
            try {
                var hiddenJsonObject = this.intent.getStringExtra("hiddenObjEntity")
                if (StringUtils.isNotEmpty(hiddenJsonObject)) {
                    hiddenObjEntity = GsonUtils.stringToBean<HiddenObjEntity>(hiddenJsonObject, HiddenObjEntity::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                hiddenCheckType = this.intent.getStringExtra("hiddenCheckType")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The !! below relies on this check; with no parsed object no service is built.
        if(ObjectUtils.isNotEmpty(hiddenObjEntity)){
            hiddenFillInViewService = HiddenFillInViewService(mContext, this as AppCompatActivity, hiddenObjEntity!!)
        }
    }

    override fun initView() {
        super.initView()
        hiddenFillInViewService?.initView(findViewById(R.id.tv_location_edit), findViewById(R.id.tv_second_name))
        hiddenFillInViewService?.initTableLayout(findViewById(R.id.view_pager),
            this.supportFragmentManager,
            findViewById(R.id.tv_basic_info),
            findViewById(R.id.view_basic),
            findViewById(R.id.tv_field_verification),
            findViewById(R.id.view_field), false)
    }

    override fun initViewEvent() {
        super.initViewEvent()
        //返回
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            this.finish()
        }
        //导航
        findViewById<TextView>(R.id.tv_to_navigation).setOnClickListener {
            //跳转地址的导航页面
            hiddenFillInViewService?.navigation()
        }
        //基础信息
        findViewById<LinearLayout>(R.id.ll_basic).setOnClickListener {
            // Switches the pager by index (0 basic info, 1 verification) and lets the service
            // restyle the matching title and indicator views.
            findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
            hiddenFillInViewService?.initTitleView(findViewById(R.id.tv_basic_info), findViewById(R.id.view_basic))
        }
        //验证
        findViewById<LinearLayout>(R.id.ll_field).setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 1
            hiddenFillInViewService?.initTitleView(findViewById(R.id.tv_field_verification), findViewById(R.id.view_field))
        }

    }

    /**
     * 获取详细地址
     */
    fun getAddress():String{
        // Reads the location field text at call time, so an empty field gives an empty string.
        return findViewById<EditText>(R.id.tv_location_edit).text.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nothing is cancelled when the service or its form service was never created.
        hiddenFillInViewService?.dynamicFormViewService?.scopeCancel()
    }
}
