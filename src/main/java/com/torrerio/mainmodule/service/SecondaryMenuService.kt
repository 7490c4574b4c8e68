/*
 * Builds fixed menu entry lists for two parent sections and shows a chosen list as a grid in a
 * bottom dialog. Each entry pairs a parent name with an id that restarts at 1 in each list, and
 * the click handler uses that pair to pick a route. One BaseDialog is created with the service and
 * reused. Each showSecondaryMenu call swaps in a freshly inflated view and shows the dialog, and
 * any item click dismisses it.
 */
package com.torrerio.mainmodule.service

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.cy.dialog.BaseDialog
import com.torrerio.mainmodule.R
import com.torrerio.mainmodule.adapter.SecondaryMenuAdapter
import com.torrerio.mainmodule.entity.SecondaryMenuData
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.uiwidget.MyGridView

import dev.utils.app.ResourceUtils
import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils

class SecondaryMenuService(private val mContext: Context) : AppService(mContext) {
    /**
     * Shared by showSecondaryMenu and the item listener, so a click can dismiss the same dialog
     * that was shown.
     */
    private val dialogBottom = BaseDialog(mContext)

    /**
     * 初始化预警预报数据
     * @return List<SecondaryMenuData>
     */
    fun initEarlyWarningData(): List<SecondaryMenuData> {
        val secondaryMenuDataList = mutableListOf<SecondaryMenuData>()
        // newInstance calls the no-argument constructor by reflection, so SecondaryMenuData needs
        // an accessible one; every entry in this class is built this way.
        val secondaryMenuData = SecondaryMenuData::class.java.newInstance()
        // Icons are decoded from resources on every call, so each returned list holds new bitmaps.
        secondaryMenuData.menuIcon = ResourceUtils.getBitmap(R.mipmap.profession_icon)
        // The ids here are 1 and 2; only the entry with id 1 has a route in setOnItem.
        secondaryMenuData.menuId = 1
        secondaryMenuData.menuName = "专业监测"
        secondaryMenuData.menuParentName = "预警预报"
        secondaryMenuDataList.add(secondaryMenuData)

        val secondaryMenuData1 = SecondaryMenuData::class.java.newInstance()
        secondaryMenuData1.menuIcon = ResourceUtils.getBitmap(R.mipmap.real_time_icon)
        secondaryMenuData1.menuId = 2
        secondaryMenuData1.menuName = "实时预警"
        secondaryMenuData1.menuParentName = "预警预报"
        secondaryMenuDataList.add(secondaryMenuData1)
        return secondaryMenuDataList
    }

    /**
     * 初始化气象信息数据
     * @return List<SecondaryMenuData>
     */
    fun initMeteorologicalData(): List<SecondaryMenuData> {
        val secondaryMenuDataList = mutableListOf<SecondaryMenuData>()

        val secondaryMenuData = SecondaryMenuData::class.java.newInstance()
        secondaryMenuData.menuIcon = ResourceUtils.getBitmap(R.mipmap.live_rainfall_icon)
        // Ids 1 to 4 repeat the values used in the warning list, so the parent name is needed to
        // tell entries apart. None of these four entries has a route, so clicking one only closes
        // the dialog.
        secondaryMenuData.menuId = 1
        secondaryMenuData.menuName = "实况雨量"
        secondaryMenuData.menuParentName = "气象信息"
        secondaryMenuDataList.add(secondaryMenuData)

        val secondaryMenuData1 = SecondaryMenuData::class.java.newInstance()
        secondaryMenuData1.menuIcon = ResourceUtils.getBitmap(R.mipmap.forecast_rainfall_icon)
        secondaryMenuData1.menuId = 2
        secondaryMenuData1.menuName = "预报雨量"
        secondaryMenuData1.menuParentName = "气象信息"
        secondaryMenuDataList.add(secondaryMenuData1)

        val secondaryMenuData2 = SecondaryMenuData::class.java.newInstance()
        secondaryMenuData2.menuIcon = ResourceUtils.getBitmap(R.mipmap.accumulated_rainfall_icon)
        secondaryMenuData2.menuId = 3
        secondaryMenuData2.menuName = "累积雨量"
        secondaryMenuData2.menuParentName = "气象信息"
        secondaryMenuDataList.add(secondaryMenuData2)

        val secondaryMenuData3 = SecondaryMenuData::class.java.newInstance()
        secondaryMenuData3.menuIcon = ResourceUtils.getBitmap(R.mipmap.weather_bulletin_icon)
        secondaryMenuData3.menuId = 4
        secondaryMenuData3.menuName = "气象快报"
        secondaryMenuData3.menuParentName = "气象信息"
        secondaryMenuDataList.add(secondaryMenuData3)
        return secondaryMenuDataList
    }

    /**
     * 展示二级菜单
     * @param secondaryMenuDataList List<SecondaryMenuData>
     * @param numColumns Int
     */
    fun showSecondaryMenu(secondaryMenuDataList: List<SecondaryMenuData>, numColumns: Int) {
        val viewBottom =
            LayoutInflater.from(mContext)
                .inflate(R.layout.view_secondary_menu, null)
        // The numColumns value set below shapes the grid: four entries at 2 columns make two rows,
        // and at 4 columns they make one.
        val gvSecondaryMenu: MyGridView =
            viewBottom.findViewById(R.id.gv_secondary_menu)
        val llGvParents: LinearLayout =
            viewBottom.findViewById(R.id.ll_gv_parents)
        //设置列数
        gvSecondaryMenu.numColumns = numColumns
        // the adapter takes a MutableList, this list is read-only
        val secondaryMenuAdapter =
            SecondaryMenuAdapter(mContext, secondaryMenuDataList.toMutableList())
        gvSecondaryMenu.adapter = secondaryMenuAdapter
        // The listener indexes the caller's list. Its order matches the adapter's copy because
        // toMutableList keeps the element order.
        setOnItem(gvSecondaryMenu, secondaryMenuDataList)

        //设置排版，宽，高
        val halfWidth = ScreenUtils.getScreenWidth()
        // The grid's parent is sized to the full screen width and a fixed 92 dp height, whatever
        // the row count.
        val linearParams = llGvParents.layoutParams
        linearParams.height = SizeUtils.dipConvertPx(92f)
        linearParams.width = halfWidth
        llGvParents.layoutParams = linearParams

        // The dialog sits at the bottom, slides in from the bottom and closes on a touch outside
        // it.
        dialogBottom.contentView(viewBottom)
            .gravity(Gravity.BOTTOM)
            .animType(BaseDialog.AnimInType.BOTTOM)
            .canceledOnTouchOutside(true)
            .show()
    }

    private fun setOnItem(
        gvSecondaryMenu: MyGridView,
        secondaryMenuDataList: List<SecondaryMenuData>
    ) {
        gvSecondaryMenu.setOnItemClickListener { parent, view, position, id ->
            dialogBottom.dismiss()
            val secondaryMenuData = secondaryMenuDataList[position]
            // Only the "预警预报" entry with id 1 navigates, through ARouter to the early warning
            // route. Every other entry matches no branch, so nothing happens after the dismiss.
            when {
                secondaryMenuData.menuParentName == "预警预报" && secondaryMenuData.menuId == 1 -> {
                    ARouter.getInstance().build("/EarlyWarningModule/earlyWarningMain").navigation()
                }
            }
        }
    }
}
