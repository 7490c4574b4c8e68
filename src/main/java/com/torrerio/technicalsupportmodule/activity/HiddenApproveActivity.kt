/*
 * Shows the approval screen for one hazard record, handing the display work to
 * HiddenFillInCheckViewService. The hazard arrives as a JSON string plus a check type. ARouter
 * injection in initContentCreat fills the two @JvmField properties, and initData falls back to
 * reading the same intent extras itself when either injected value is empty. initData creates the
 * service only for a parsed entity with a non-empty id. From then on every view setup and click
 * handler checks for the service first, so without it the screen shows its layout and the back and
 * tab clicks still act, but nothing is filled in. onDestroy cancels the service's coroutines.
 */
package com.torrerio.technicalsupportmodule.activity

import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.torrerio.sinfcloud.baselibrary.base.activity.AppActivity
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.sinfcloud.baselibrary.uiwidget.NoScrollViewPager
import com.torrerio.technicalsupportmodule.R
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.service.HiddenFillInCheckViewService

import dev.utils.LogPrintUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

class HiddenApproveActivity : AppActivity() {

    /**
     * Stays null unless initData parsed an entity with an id, and every later use checks for null.
     */
    private var hiddenFillInCheckViewService: HiddenFillInCheckViewService? = null

    //h5传递过来的隐患信息
    @JvmField
    var hiddenObjEntityJson: String? = null

    //hiddenCheckType
    @JvmField
    var hiddenCheckType: String? = null

    //原生传递过来的隐患对象
    var hiddenObjEntity: HiddenObjEntity? = null
    var pageParameterJsonObject: JSONObject? = null
    var address: String = ""



    override fun initContentCreat(): Int {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The translucent flag is cleared and the system-bar background flag added because Android
        // only applies statusBarColor under those conditions. The inject call that follows fills
        // the two @JvmField properties that initData reads.
        window.statusBarColor = resources.getColor(R.color.them_color)
        //ARouter初始化注入数据
        ARouter.getInstance().inject(this)
        return R.layout.activity_hidden_new_fill_in_dynamic
    }



    override fun initData() {
        super.initData()
        // Both injected values must be non-empty. For example, JSON without a check type falls to
        // the else branch, which reads both extras again and can set hiddenCheckType to null.
        if (StringUtils.isNotEmpty(hiddenObjEntityJson) && StringUtils.isNotEmpty(hiddenCheckType)) {
            //h5传递过来的参数不为空
            LogPrintUtils.jsonTag("h5传递过来的信息对象", hiddenObjEntityJson)
            hiddenObjEntity = GsonUtils.stringToBean(hiddenObjEntityJson, HiddenObjEntity::class.java)
        }else{
            //原生的页面传递参数
            try {
                // This is the same "hiddenObjEntity" key the injector reads. Malformed JSON is
                // caught here, leaving hiddenObjEntity null so that no service is built.
                val hiddenJsonObj = intent.getStringExtra("hiddenObjEntity")
                if (StringUtils.isNotEmpty(hiddenJsonObj)) {
                    hiddenObjEntity = GsonUtils.stringToBean(hiddenJsonObj, HiddenObjEntity::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // This overwrites any injected value, including with null when the extra is
                // absent.
                hiddenCheckType = intent.getStringExtra("hiddenCheckType")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //获取隐患对象进行初始化
        if (ObjectUtils.isNotEmpty(hiddenObjEntity) && StringUtils.isNotEmpty(hiddenObjEntity!!.id)) {
            // The service is built only when the entity has a non-empty id, and it holds the
            // entity and check type for the rest of the screen's life; a missing check type is
            // passed as an empty string.
            hiddenFillInCheckViewService = HiddenFillInCheckViewService(mContext, this, hiddenObjEntity!!, hiddenCheckType ?: "")
        }
    }

    override fun initView() {
        super.initView()

        //初始化基础信息和定位
        if (hiddenFillInCheckViewService != null) {
            // These lines pass the location and second-name text views to the service to fill from
            // the hazard.
            val tvLocation: TextView = findViewById(R.id.tv_location)
            val tvSecondName: TextView = findViewById(R.id.tv_second_name)
            hiddenFillInCheckViewService!!.initView(tvLocation, tvSecondName)
        }

        //初始化页签切换标题
        if (hiddenFillInCheckViewService != null) {
            // The service binds the pager to the fragment manager and receives both
            // title/indicator pairs, so it can set up the basic-info and field-verification tabs.
            val tabViewPager: NoScrollViewPager = findViewById(R.id.view_pager)
            val fragmentManager: FragmentManager = supportFragmentManager
            val tvBasicInfo: TextView = findViewById(R.id.tv_basic_info)
            val viewBasic: View = findViewById(R.id.view_basic)
            val tvFieldVerification: TextView = findViewById(R.id.tv_field_verification)
            val viewField: View = findViewById(R.id.view_field)
            hiddenFillInCheckViewService!!.initTableLayout(tabViewPager, fragmentManager, tvBasicInfo, viewBasic, tvFieldVerification, viewField)
        }
    }

    override fun initViewEvent() {
        super.initViewEvent()

        //返回
        val llBack: LinearLayout = findViewById(R.id.ll_back)
        // Finishing lets onDestroy cancel the service's coroutines.
        llBack.setOnClickListener {
            finish()
        }

        //去导航
        val tvToNavigation: TextView = findViewById(R.id.tv_to_navigation)
        tvToNavigation.setOnClickListener {
            if (hiddenFillInCheckViewService != null) {
                hiddenFillInCheckViewService!!.navigation()
            }
        }


        //切换为基础信息
        val llBasic: LinearLayout = findViewById(R.id.ll_basic)
        llBasic.setOnClickListener {
            val tabViewPager: NoScrollViewPager = findViewById(R.id.view_pager)
            // Page 0 is basic info. The pager switches even without a service, but the title views
            // are handed to the service only when it exists.
            tabViewPager.setCurrentItem(0);
            if (hiddenFillInCheckViewService != null) {
                val tvBasicInfo: TextView = findViewById(R.id.tv_basic_info)
                val viewBasic: View = findViewById(R.id.view_basic)
                hiddenFillInCheckViewService!!.initTitleView(tvBasicInfo, viewBasic)
            }
        }

        //切换为现场核实
        val llField: LinearLayout = findViewById(R.id.ll_field)
        llField.setOnClickListener {
            val tabViewPager: NoScrollViewPager = findViewById(R.id.view_pager)
            // Page 1 is field verification, mirroring the basic-info handler with the other
            // title/indicator pair.
            tabViewPager.setCurrentItem(1);
            if (hiddenFillInCheckViewService != null) {
                val tvFieldVerification: TextView = findViewById(R.id.tv_field_verification)
                val viewField: View = findViewById(R.id.view_field)
                hiddenFillInCheckViewService!!.initTitleView(tvFieldVerification, viewField)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The cancel runs only when a service was created, since otherwise no coroutines were
        // started through it.
        if (hiddenFillInCheckViewService != null) {
            //关闭协程
            hiddenFillInCheckViewService!!.scopeCancel()
        }
    }


}
