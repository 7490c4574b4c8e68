/*
 * Shows the form for one hazard as two tabs, basic info and field verification, and hands the real
 * work to HiddenFillInViewService. The hazard JSON and the check type come either from fields that
 * ARouter injects or, as a fallback, straight from the intent extras. initData parses the JSON and
 * creates the service only when an entity results. initView then fills the header texts and builds
 * the pager, and sets isScroll. initViewEvent reads isScroll to decide whether the tab headers get
 * click listeners. onDestroy cancels the form service's scope.
 */
package com.torrerio.technicalsupportmodule.activity

import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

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

/**
 * Every call to the service goes through ?., so when no entity was parsed the screen opens without
 * header texts, tab layout or navigation, and only the page switching and back button still work.
 */
class HiddenNewFillInActivity : AppActivity() {
    private var hiddenFillInViewService: HiddenFillInViewService? = null

    /**
     * 隐患信息对象  非H5跳转过来这个字段值为空
     */
    @JvmField
    var hiddenObjEntityJson: String = ""

    /**
     * Injected from the extra "hiddenCheckType"; the value "2" turns on scrolling between the
     * tabs.
     */
    @JvmField
    var hiddenCheckType: String? = null

    /**
     * Holds the parsed hazard; it stays null when neither source gives a non-empty JSON string.
     */
    var hiddenObjEntity: HiddenObjEntity? = null

    /**
     * 是否滑动
     */
    var isScroll: Boolean = false

    override fun initContentCreat(): Int {
        //简单实现沉浸式状态栏
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = this.resources.getColor(R.color.them_color)
        // Copies the extras into hiddenObjEntityJson and hiddenCheckType through the generated
        // injector, and initData branches on those values.
        ARouter.getInstance().inject(this)
        return R.layout.activity_hidden_new_fill_in_dynamic
    }

    override fun initData() {
        super.initData()
        //h5传递隐患信息进来
        if (StringUtils.isNotEmpty(hiddenObjEntityJson) && StringUtils.isNotEmpty(hiddenCheckType)) {
            // The H5 branch runs only when both injected values are non-empty. If the JSON is
            // present but the type is empty, it falls to the else branch, which reads both extras
            // again from the intent.
            LogPrintUtils.jsonTag("h5传递过来的信息对象", hiddenObjEntityJson)
            hiddenObjEntity = GsonUtils.stringToBean(
                hiddenObjEntityJson,
                HiddenObjEntity::class.java
            )
        } else {
            //非h5跳转，从intent读取
            try {
                val hiddenJsonObj = intent.getStringExtra("hiddenObjEntity")
                if (StringUtils.isNotEmpty(hiddenJsonObj)) {
                    hiddenObjEntity =
                        GsonUtils.stringToBean(
                            hiddenJsonObj,
                            HiddenObjEntity::class.java
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                hiddenCheckType = intent.getStringExtra("hiddenCheckType")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (ObjectUtils.isNotEmpty(hiddenObjEntity)) {
            // The !! rests on the isNotEmpty check just above, and the service is the only holder
            // of the entity after this point.
            hiddenFillInViewService =
                HiddenFillInViewService(mContext, this, hiddenObjEntity!!)
        }
    }

    override fun initView() {
        super.initView()
        hiddenFillInViewService?.initViewText(
            findViewById<TextView>(R.id.tv_location),
            findViewById<TextView>(R.id.tv_second_name)
        )
        val view = findViewById<TextView>(R.id.tv_field_verification)
        // The field-verification title starts grey, and the same view is then passed into
        // initTableLayout below.
        view.setTextColor(Color.parseColor("#FFBEBEBE"))

        //隐患检查类型为2时可滑动
        isScroll = hiddenCheckType.equals("2")
        // isScroll is set just above. A null hiddenCheckType gives false, because Kotlin's
        // nullable String equals returns false when compared with "2".
        hiddenFillInViewService?.initTableLayout(
            findViewById<NoScrollViewPager>(R.id.view_pager),
            supportFragmentManager,
            findViewById<TextView>(R.id.tv_basic_info),
            findViewById<View>(R.id.view_basic),
            findViewById<TextView>(R.id.tv_field_verification),
            findViewById<View>(R.id.view_field),
            isScroll
        )
    }

    override fun initViewEvent() {
        super.initViewEvent()
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_to_navigation).setOnClickListener {
            hiddenFillInViewService?.navigation()
        }
        // isScroll must already be set by initView. When it is true, no header listeners are
        // attached, and tab switching is left to how initTableLayout set up the pager with that
        // flag.
        if (!isScroll) {
            findViewById<LinearLayout>(R.id.ll_basic).setOnClickListener {
                // Page 0 is basic info and page 1 is field verification. Each click sets the page
                // and then highlights the matching title and underline.
                findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
                hiddenFillInViewService?.initTitleView(findViewById<TextView>(R.id.tv_basic_info), findViewById<View>(R.id.view_basic))
            }
            findViewById<LinearLayout>(R.id.ll_field).setOnClickListener {
                findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 1
                hiddenFillInViewService?.initTitleView(findViewById<TextView>(R.id.tv_field_verification), findViewById<View>(R.id.view_field))
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the scope only when both the fill-in service and its dynamicFormViewService
        // exist.
        hiddenFillInViewService?.dynamicFormViewService?.scopeCancel()
    }
}
