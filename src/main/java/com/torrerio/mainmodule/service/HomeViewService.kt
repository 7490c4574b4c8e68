/*
 * Fills the home grid with the stored function entries and routes taps. Two entries open a
 * secondary menu, and every other entry navigates by its url through ARouter. initGridView must
 * run first, since it caches the list that the click listener indexes.
 */
package com.torrerio.mainmodule.service

import android.content.Context
import android.widget.AdapterView

import com.alibaba.android.arouter.launcher.ARouter
import com.torrerio.databaselibrary.table.PersonalFunctionTable
import com.torrerio.mainmodule.adapter.HomeFunctionAdapter
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.common.CollectionUtils

class HomeViewService(
    private val mContext: Context,
    private val myGridView: MyGridView
) : AppService(
    mContext
) {
    private val homeControlService = HomeControlService(mContext)
    /**
     * Holds the same list the adapter shows, so a grid position indexes the matching entry; it is
     * null until initGridView runs.
     */
    private var homeFunctionList: List<PersonalFunctionTable>? = null

    private val secondaryMenuService = SecondaryMenuService(
        mContext = mContext
    )
    
    /**
     * 设置gridView
     */
    fun initGridView() {
        val functionInfoList = homeControlService.functionInfoByAdapter
        homeFunctionList = functionInfoList
        // With no entries, neither the adapter nor the click listener is installed, so the grid
        // keeps whatever it had.
        if (CollectionUtils.isNotEmpty(functionInfoList)) {
            val homeFunctionAdapter =
                HomeFunctionAdapter(mContext, functionInfoList)
            myGridView.adapter = homeFunctionAdapter
            setOnItemClickListener()
        }
    }
    
    /**
     * 功能：填充点击事件
     */
    private fun setOnItemClickListener() {
        myGridView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            when (homeFunctionList!![position].url) {
                "/EarlyWarningModule/earlyWarningMain" -> {
                    // Each menu's data is built fresh by SecondaryMenuService and shown with its
                    // own second argument, 2 here and 4 for the meteorological entry.
                    secondaryMenuService.showSecondaryMenu(
                        secondaryMenuService.initEarlyWarningData(),
                        2
                    )
                }

                "/MeteorologicalModule/meteorologicalMain" -> {
                    secondaryMenuService.showSecondaryMenu(
                        secondaryMenuService.initMeteorologicalData(),
                        4
                    )
                }

                else -> {
                    // Any other url is used directly as an ARouter path, so each entry's url must
                    // match a registered route.
                    ARouter.getInstance().build(homeFunctionList!![position].url)
                        .navigation()
                }
            }

        }
    }
}
