/*
 * Builds a comma-joined string of relation ids from one named group of a package, asks
 * FragmentControlService for the matching hidden entries and shows them in the ListView or in the
 * failure layout. initData feeds initView, and initView's callback refills the shared hiddenList
 * and then calls initClick. Because of that order, item clicks resolve positions against the same
 * entries the adapter was built from. After a completed load, only one of the two views is
 * visible.
 */
package com.torrerio.technicalsupportmodule.service

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.RelativeLayout

import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.GsonUtils
import com.torrerio.technicalsupportmodule.activity.HiddenFillInActivity
import com.torrerio.technicalsupportmodule.activity.HiddenFillInCheckActivity
import com.torrerio.technicalsupportmodule.adapter.HiddenDataAdapter
import com.torrerio.technicalsupportmodule.api.GetHiddenDataListBack
import com.torrerio.technicalsupportmodule.entity.obj.HiddenObjEntity
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity
import com.torrerio.technicalsupportmodule.entity.obj.HiddenPackageEntity.MapData

import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 *FragmentView的公共展示服务类
 */

class FragmentViewService(
    private val mContext: Context,
    private val lv_data: ListView,
    private val ll_fail: RelativeLayout
) :
    AppService(mContext) {
    /**
     * Holds the entries from the last non-empty result, and item clicks index into it by position,
     * so it must stay aligned with the adapter's data.
     */
    private val hiddenList: MutableList<HiddenObjEntity> = ArrayList()
    private val fragmentControlService = FragmentControlService(mContext)

    //拼接关联ID并加载数据
    fun initData(hiddenPackageEntity: HiddenPackageEntity?, type: String, name: String) {
        // Nothing happens when the package, its maps or the group under name is empty; the views
        // then keep whatever visibility they had.
        if (ObjectUtils.isNotEmpty(hiddenPackageEntity)) {
            if (ObjectUtils.isNotEmpty(hiddenPackageEntity?.maps)) {
                if (CollectionUtils.isNotEmpty(hiddenPackageEntity?.maps?.get(name))) {
                    val list: List<MapData>? = hiddenPackageEntity?.maps?.get(name)
                    var relationID = ""
                    if (list != null) {
                        // Joins the ids with commas and none after the last one; for entries "a",
                        // "b" and "c" the result is "a,b,c", and a single entry gives just its id.
                        for (u in 0..list.size - 1) {
                            relationID +=
                                if (u != list.size - 1) {
                                    list[u].dangepoint_relationid + ","
                                } else {
                                    list[u].dangepoint_relationid
                                }
                        }
                    }
                    // A request is made only for a non-empty joined string; otherwise the failure
                    // layout replaces the list.
                    if (StringUtils.isNotEmpty(relationID)) {
                        initView(relationID, type)
                    } else {
                        lv_data.visibility = View.GONE
                        ll_fail.visibility = View.VISIBLE
                    }
                }

            }
        }
    }

    //初始化页面
    fun initView(relationId: String, type: String) {
        //获取数据
        fragmentControlService.getHiddenDataList(relationId, type,
            object : GetHiddenDataListBack {
                // The fetched list arrives here, and a null or empty list shows the failure layout
                // instead of the list.
                override fun getHiddenDataBack(hiddenDataList: List<HiddenObjEntity>?) {
                    if (CollectionUtils.isNotEmpty(hiddenDataList)) {
                        // The adapter takes type as an integer, so type must parse with toInt or a
                        // NumberFormatException is thrown here.
                        val hiddenDataAdapter = HiddenDataAdapter(mContext, hiddenDataList!!, type.toInt())
                        // The list is replaced, not appended to, so that click positions match the
                        // new adapter's rows.
                        hiddenList.clear()
                        hiddenList.addAll(hiddenDataList)
                        lv_data.adapter = hiddenDataAdapter
                        lv_data.visibility = View.VISIBLE
                        ll_fail.visibility = View.GONE
                    } else {
                        lv_data.visibility = View.GONE
                        ll_fail.visibility = View.VISIBLE
                    }
                    //点击事件
                    initClick()
                }

            })

    }


    //点击事件
    fun initClick() {
        // Position i indexes hiddenList, and the entry's currentUserStatus picks the screen: "待填报"
        // and "已驳回" open HiddenFillInActivity, while "已填报" and "已完成" open
        // HiddenFillInCheckActivity.
        lv_data.setOnItemClickListener { adapterView, view, i, l ->
            var intent = Intent()
            //通过字段判别权限
            when (hiddenList[i].currentUserStatus) {
                "待填报" -> intent.setClass(
                    mContext,
                    HiddenFillInActivity::class.java
                )
                "已填报" -> intent.setClass(
                    mContext,
                    HiddenFillInCheckActivity::class.java
                )
                "已驳回" -> intent.setClass(
                    mContext,
                    HiddenFillInActivity::class.java
                )
                "已完成" -> intent.setClass(
                    mContext,
                    HiddenFillInCheckActivity::class.java
                )
            }
            // The clicked entry goes as JSON under "hiddenObjEntity", with the check type the page
            // reads: "3" on the check page, "4" on the fill-in page.
            intent.putExtra("hiddenObjEntity", GsonUtils.beanToString(hiddenList[i]))
            intent.putExtra("hiddenCheckType", if (intent.component?.className == HiddenFillInCheckActivity::class.java.name) "3" else "4")
            mContext.startActivity(intent)
        }
    }
}
