/*
 * Shows the check variant of the form screen, with its own dynamic layout, for one object received
 * as a JSON string. When the layout is chosen, the status bar is coloured and the intent extras
 * are injected. initData then parses the JSON and builds a HiddenFillInCheckViewService from both
 * the object and the check type. The views, the tab and navigation clicks and the final scope
 * cancel all go through that service.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.service.HiddenFillInCheckViewService

import dev.utils.LogPrintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class HiddenFillInCheckActivity : AppActivity() {
    /**
     * Null until initData parses a non-empty object; all later calls use safe calls and become
     * no-ops without it.
     */
    private var hiddenFillInCheckViewService: HiddenFillInCheckViewService?= null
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
        // Clearing the translucent flag and adding this one are both needed for statusBarColor to
        // apply.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.statusBarColor = this.resources.getColor(R.color.them_color)

        // Injects hiddenObjEntityJson and hiddenCheckType from the extras; initData depends on
        // this having run first.
        ARouter.getInstance().inject(this)
        return R.layout.activity_hidden_new_fill_in_dynamic
    }


    override fun initData() {
        super.initData()

        if(StringUtils.isNotEmpty(hiddenObjEntityJson) && StringUtils.isNotEmpty(hiddenCheckType)){
            //H5传递的json字符串对象
            LogPrintUtils.jsonTag("h5传递过来的信息对象", hiddenObjEntityJson)
            hiddenObjEntity = GsonUtils.stringToBean<HiddenObjEntity>(hiddenObjEntityJson, HiddenObjEntity::class.java)
        }else {
            // Fallback when either injected field is empty: only a non-empty extra is parsed, and
            // hiddenCheckType takes the extra's value even when it is null.
            try {
                var hiddenJsonObj = this.intent.getStringExtra("hiddenObjEntity")
                if (StringUtils.isNotEmpty(hiddenJsonObj)) {
                    hiddenObjEntity = GsonUtils.stringToBean<HiddenObjEntity>(
                        hiddenJsonObj,
                        HiddenObjEntity::class.java
                    )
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

        // The service receives both the object and hiddenCheckType as non-null values, so a
        // missing check type is passed as an empty string.
        if(ObjectUtils.isNotEmpty(hiddenObjEntity)){
            hiddenFillInCheckViewService = HiddenFillInCheckViewService(mContext,
                this as AppCompatActivity,
                hiddenObjEntity!!,
                hiddenCheckType ?: "")
        }
    }

    override fun initView() {
        super.initView()
        // Here the location view is tv_location, and initTableLayout is called without the extra
        // boolean the fill-in screen passes.
        hiddenFillInCheckViewService?.initView(findViewById(R.id.tv_location), findViewById(R.id.tv_second_name))
        hiddenFillInCheckViewService?.initTableLayout(findViewById(R.id.view_pager),
            this.supportFragmentManager,
            findViewById(R.id.tv_basic_info),
            findViewById(R.id.view_basic),
            findViewById(R.id.tv_field_verification),
            findViewById(R.id.view_field))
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
            hiddenFillInCheckViewService?.navigation()
        }
        //基础信息
        findViewById<LinearLayout>(R.id.ll_basic).setOnClickListener {
            // Page 0 is basic info and page 1 verification; the service then restyles the tapped
            // title and its indicator.
            findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 0
            hiddenFillInCheckViewService?.initTitleView(findViewById(R.id.tv_basic_info), findViewById(R.id.view_basic))
        }
        //验证
        findViewById<LinearLayout>(R.id.ll_field).setOnClickListener {
            findViewById<NoScrollViewPager>(R.id.view_pager).currentItem = 1
            hiddenFillInCheckViewService?.initTitleView(findViewById(R.id.tv_field_verification), findViewById(R.id.view_field))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when no service was built.
        hiddenFillInCheckViewService?.scopeCancel()
    }



}
