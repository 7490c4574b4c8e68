/*
 * Runs a four-level administrative division picker (levels 1 to 4) in a centred dialog, reading
 * each level's children from the local divisions table dao and reporting the chosen division to a
 * callback. getAdInfo starts the flow. It loads the top level, or reopens the dialog when
 * provinces are already cached. Item clicks record the level's adcode, fix the selection flags,
 * clear the deeper lists and query the next level through getResult. getComplete then reports the
 * deepest level that has an id. All lists, ids and page counters are fields that live across
 * dialog openings, so earlier selections persist until changed or reset.
 */
package com.torrerio.earlywarningmodule.service

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ListView
import android.widget.TextView

import com.cy.dialog.BaseDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.R
import com.torrerio.earlywarningmodule.adapter.AdministrativeDivisionsSelectedAdapter
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * The dao defaults to the one UserDivisionsUtils returns for this context, and every level query
 * goes through its getAreaInfo.
 */
class DivisionsAreaService(private val mContext: Context, private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)) :
    AppService(mContext) {

    /**
     * The four adapters are rebuilt on each dialog opening, and stay null until the first opening,
     * so the notify calls in getResult do nothing before then.
     */
    private var provinceAdapter: AdministrativeDivisionsSelectedAdapter? = null
    private var cityAdapter: AdministrativeDivisionsSelectedAdapter? = null
    private var districtAdapter: AdministrativeDivisionsSelectedAdapter? = null
    private var townshipAdapter: AdministrativeDivisionsSelectedAdapter? = null
    private var smartLayoutCity: SmartRefreshLayout? = null
    private var smartLayoutDistrict: SmartRefreshLayout? = null
    private var smartLayoutTownship: SmartRefreshLayout? = null

    private var getAdministrativeDivisionsSelected: GetAdministrativeDivisionsSelected? = null
    /**
     * These hold the selected adcode per level. Click handlers set them before calling
     * clearAndSelectedDataList, which compares against them, and getComplete uses the deepest
     * non-empty one.
     */
    private var provinceId: String? = null
    private var cityId: String? = null
    private var districtId: String? = null
    private var townshipId: String? = null
    /**
     * One dialog instance is reused, and each opening gives it a freshly inflated content view.
     */
    private val baseDialog: BaseDialog = BaseDialog(mContext)
    /**
     * A value of 1 makes the next result for that level replace its list and anything else makes
     * it append. Clicking a parent sets the child's counter back to 1.
     */
    private var cityPageNo = 1
    private var districtPageNo = 1
    private var townshipPageNo = 1
    /**
     * These lists back the adapters directly and are only mutated in place, so a
     * notifyDataSetChanged is enough for the open dialog to show changes.
     */
    private val provinceList: MutableList<AdministrativeDivisionsTable> = arrayListOf()
    private val cityList: MutableList<AdministrativeDivisionsTable> = arrayListOf()
    private val districtList: MutableList<AdministrativeDivisionsTable> = arrayListOf()
    private val townshipList: MutableList<AdministrativeDivisionsTable> = arrayListOf()
    /**
     * These are keyed by adcode, and getComplete reads a value from them for the chosen item,
     * yielding null when the key is absent.
     */
    private val provinceGeometryMap: MutableMap<String, String> = mutableMapOf()
    private val cityGeometryMap: MutableMap<String, String> = mutableMapOf()
    private val districtGeometryMap: MutableMap<String, String> = mutableMapOf()
    private val townshipGeometryMap: MutableMap<String, String> = mutableMapOf()
    private var tvText: TextView? = null

    /**
     * If provinces are already loaded, the dialog opens straight away with the previous state.
     * Otherwise a level-1 query under the parent code "100000" runs, and the dialog opens from
     * getResult once data arrives.
     */
    fun getAdInfo(tvText: TextView?, getAdministrativeDivisionsSelected: GetAdministrativeDivisionsSelected) {
        this.tvText = tvText
        this.getAdministrativeDivisionsSelected = getAdministrativeDivisionsSelected
        if (CollectionUtils.isNotEmpty(provinceList)) {
            showAdministrativeDivisions()
        } else {
            getAdQueryInfo("100000", 1)
        }
    }

    /**
     * Forwards through getServerAdData to getResult, so each query runs synchronously against the
     * dao and is applied before the click handler returns.
     */
    private fun getAdQueryInfo(parent: String?, level: Int) {
        getServerAdData(parent, level)
    }

    private fun getServerAdData(parent: String?, level: Int) {
        getResult(parent, level)
    }

    private fun getResult(parent: String?, level: Int) {
        getGeometry(level)
        // The returned list holds the children of parent, and the level argument decides which
        // list receives them.
        val administrativeDivisionsList = administrativeDivisionsTableDao.getAreaInfo(parent)
        if (CollectionUtils.isNotEmpty(administrativeDivisionsList)) {
            when (level) {
                1 -> {
                    provinceList.clear()
                    // The non-empty check above guarantees the list is not null here.
                    provinceList.addAll(administrativeDivisionsList!!)
                    // With exactly one province, it is preselected and its cities are queried at
                    // once. The dialog then opens from the level-2 branch, so it appears already
                    // showing cities. If that query finds no cities, only the no-data toast shows
                    // and the dialog stays closed.
                    if (CollectionUtils.isLength(provinceList, 1)) {
                        provinceList[0].selected = true
                        provinceId = provinceList[0].adcode
                        getAdQueryInfo(provinceId!!, 2)
                    } else {
                        showAdministrativeDivisions()
                    }
                }
                2 -> {
                    // On page 1 of cities the dialog is opened. This is the path taken after a
                    // single-province auto-selection, and also after clicking a province, which
                    // re-inflates the dialog with the new city list.
                    if (cityPageNo == 1) {
                        cityList.clear()
                        cityList.addAll(administrativeDivisionsList!!)
                        showAdministrativeDivisions()
                    } else {
                        cityList.addAll(administrativeDivisionsList!!)
                        cityAdapter?.notifyDataSetChanged()
                        // This ends the load-more animation of the city list's refresh layout when
                        // appending a later page.
                        smartLayoutCity?.finishLoadMore()
                    }
                }
                3 -> {
                    // Districts and townships only ever load from a click inside an open dialog,
                    // so page 1 just refreshes the adapter and does not reopen anything.
                    if (districtPageNo == 1) {
                        districtList.clear()
                        districtList.addAll(administrativeDivisionsList!!)
                        districtAdapter?.notifyDataSetChanged()
                    } else {
                        districtList.addAll(administrativeDivisionsList!!)
                        districtAdapter?.notifyDataSetChanged()
                        smartLayoutDistrict?.finishLoadMore()
                    }
                }
                4 -> {
                    if (townshipPageNo == 1) {
                        townshipList.clear()
                        townshipList.addAll(administrativeDivisionsList!!)
                        townshipAdapter?.notifyDataSetChanged()
                    } else {
                        townshipList.addAll(administrativeDivisionsList!!)
                        townshipAdapter?.notifyDataSetChanged()
                        smartLayoutTownship?.finishLoadMore()
                    }
                }
            }
        } else {
            // An empty result leaves the existing lists untouched. Page 1 shows a no-data toast,
            // and later pages show a no-more-data toast and end the loading state. Level 1 has no
            // branch, so an empty province query does nothing visible.
            when (level) {
                2 -> {
                    if (cityPageNo == 1) {
                        ToastUtil.show("暂无数据")
                    } else {
                        ToastUtil.show("没有更多数据")
                        smartLayoutCity?.finishLoadMore()
                    }
                }
                3 -> {
                    if (districtPageNo == 1) {
                        ToastUtil.show("暂无数据")
                    } else {
                        ToastUtil.show("没有更多数据")
                        smartLayoutDistrict?.finishLoadMore()
                    }
                }
                4 -> {
                    if (townshipPageNo == 1) {
                        ToastUtil.show("暂无数据")
                    } else {
                        ToastUtil.show("没有更多数据")
                        smartLayoutTownship?.finishLoadMore()
                    }
                }
            }
        }
    }

    private fun getGeometry(level: Int) {
    }

    /**
     * 行政区选择弹框
     */
    private fun showAdministrativeDivisions() {
        // A new view is inflated on every opening, and its adapters wrap the persistent lists, so
        // the selected flags set earlier reappear.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.view_filter_other_divisions, null)
        val lvProvince: ListView = contentView.findViewById(R.id.lv_province)
        val lvCity: ListView = contentView.findViewById(R.id.lv_city)
        val lvDistrict: ListView = contentView.findViewById(R.id.lv_district)
        val lvTownship: ListView = contentView.findViewById(R.id.lv_township)
        val tvReset: TextView = contentView.findViewById(R.id.tv_reset)
        val tvComplete: TextView = contentView.findViewById(R.id.tv_complete)
        provinceAdapter = AdministrativeDivisionsSelectedAdapter(mContext, provinceList)
        lvProvince.adapter = provinceAdapter
        cityAdapter = AdministrativeDivisionsSelectedAdapter(mContext, cityList)
        lvCity.adapter = cityAdapter
        districtAdapter = AdministrativeDivisionsSelectedAdapter(mContext, districtList)
        lvDistrict.adapter = districtAdapter
        townshipAdapter = AdministrativeDivisionsSelectedAdapter(mContext, townshipList)
        lvTownship.adapter = townshipAdapter
        setOnItemClick(lvProvince, lvCity, lvDistrict, lvTownship)
        // Reset keeps the province selection. It clears the selected city and its id, and empties
        // the district and township lists.
        tvReset.setOnClickListener {
            clearAndSelectedDataList(2, -1)
        }
        tvComplete.setOnClickListener {
            // Completing reports the deepest selection and closes the dialog.
            getComplete()
        }
        //展示弹框
        baseDialog.contentView(contentView).gravity(Gravity.CENTER)
            .animType(BaseDialog.AnimInType.CENTER)
            .canceledOnTouchOutside(true).show()
    }

    private fun setOnItemClick(lvProvince: ListView, lvCity: ListView, lvDistrict: ListView, lvTownship: ListView) {
        lvProvince.setOnItemClickListener { parent, view, position, id ->
            provinceId = provinceList[position].adcode
            cityPageNo = 1
            clearAndSelectedDataList(1, position)
            // This clears the deeper lists and then reloads cities for the clicked province. With
            // cityPageNo at 1, getResult re-opens the dialog content.
            getAdQueryInfo(provinceId, 2)
        }
        lvCity.setOnItemClickListener { parent, view, position, id ->
            cityId = cityList[position].adcode
            districtPageNo = 1
            clearAndSelectedDataList(2, position)
            getAdQueryInfo(cityId, 3)
        }
        lvDistrict.setOnItemClickListener { parent, view, position, id ->
            districtId = districtList[position].adcode
            townshipPageNo = 1
            clearAndSelectedDataList(3, position)
            getAdQueryInfo(districtId, 4)
        }
        // Townships are the last level, so a click only marks the selection and starts no query.
        lvTownship.setOnItemClickListener { parent, view, position, id ->
            townshipId = townshipList[position].adcode
            clearAndSelectedDataList(4, position)
        }
    }

    /**
     * 清空并设置选中逻辑
     *层级区别 1省 2市 3区 4街道
     */
    private fun clearAndSelectedDataList(level: Int, position: Int) {
        // For each level, the item whose adcode differs from the freshly set id is unflagged and
        // the clicked row is flagged. Everything below that level is emptied and its id nulled.
        // Example: provinces [A selected, B], click B. provinceId becomes B's code, and the filter
        // gives [A], whose code differs, so A becomes unselected and B selected. Clicking A again
        // while it is selected changes nothing. Likewise, if more than one item is flagged,
        // nothing changes.
        when (level) {
            1 -> {
                // A negative position skips the selection step and only clears the deeper levels.
                if (position >= 0) {
                    val filter = provinceList.filter { item -> item.selected }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != provinceId) {
                            val positionNotNull = CollectionUtils.getPositionNotNull(provinceList, filter[0])
                            provinceList[positionNotNull].selected = false
                            provinceList[position].selected = true
                        }
                    } else {
                        provinceList[position].selected = true
                    }
                    provinceAdapter?.notifyDataSetChanged()
                }
                if (CollectionUtils.isNotEmpty(cityList)) {
                    cityList.clear()
                    cityId = null
                    cityAdapter?.notifyDataSetChanged()
                }
                if (CollectionUtils.isNotEmpty(districtList)) {
                    districtList.clear()
                    districtId = null
                    districtAdapter?.notifyDataSetChanged()
                }
                if (CollectionUtils.isNotEmpty(townshipList)) {
                    townshipList.clear()
                    townshipId = null
                    townshipAdapter?.notifyDataSetChanged()
                }
            }
            2 -> {
                if (position >= 0) {
                    val filter = cityList.filter { item -> item.selected }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != cityId) {
                            val positionNotNull = CollectionUtils.getPositionNotNull(cityList, filter[0])
                            cityList[positionNotNull].selected = false
                            cityList[position].selected = true
                        }
                    } else {
                        cityList[position].selected = true
                    }
                    cityAdapter?.notifyDataSetChanged()
                } else {
                    val filter = cityList.filter { item -> item.selected }
                    if (CollectionUtils.isNotEmpty(filter) && CollectionUtils.isLength(filter, 1)) {
                        val positionNotNull = CollectionUtils.getPositionNotNull(cityList, filter[0])
                        cityList[positionNotNull].selected = false
                        cityId = null
                    }
                    cityAdapter?.notifyDataSetChanged()
                }
                if (CollectionUtils.isNotEmpty(districtList)) {
                    districtList.clear()
                    districtId = null
                    districtAdapter?.notifyDataSetChanged()
                }
                if (CollectionUtils.isNotEmpty(townshipList)) {
                    townshipList.clear()
                    townshipId = null
                    townshipAdapter?.notifyDataSetChanged()
                }
            }
            3 -> {
                // Levels 3 and 4 have no negative-position branch, so position must be a valid
                // index into the list.
                val filter = districtList.filter { item -> item.selected }
                if (CollectionUtils.isNotEmpty(filter)) {
                    if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != districtId) {
                        val positionNotNull = CollectionUtils.getPositionNotNull(districtList, filter[0])
                        districtList[positionNotNull].selected = false
                        districtList[position].selected = true
                    }
                } else {
                    districtList[position].selected = true
                }
                districtAdapter?.notifyDataSetChanged()
                if (CollectionUtils.isNotEmpty(townshipList)) {
                    townshipList.clear()
                    townshipId = null
                    townshipAdapter?.notifyDataSetChanged()
                }
            }
            4 -> {
                val filter = townshipList.filter { item -> item.selected }
                if (CollectionUtils.isNotEmpty(filter)) {
                    if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != townshipId) {
                        val positionNotNull = CollectionUtils.getPositionNotNull(townshipList, filter[0])
                        townshipList[positionNotNull].selected = false
                        townshipList[position].selected = true
                    }
                } else {
                    townshipList[position].selected = true
                }
                townshipAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 回调选中的行政区
     */
    private fun getComplete() {
        // Checks run from township up to province, so the deepest chosen level wins. Its name is
        // written into tvText, and the callback receives a Triple of the item, its geometry-map
        // value and the level number.
        if (StringUtils.isNotEmpty(townshipId)) {
            // first() takes the first entry whose adcode equals the stored id.
            val first = townshipList.first { item -> item.adcode == townshipId }
            val triple = if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                Triple(first, townshipGeometryMap[first.adcode], 4)
            } else {
                Triple(null, null, 4)
            }
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(triple)
        } else if (StringUtils.isNotEmpty(districtId)) {
            val first = districtList.first { item -> item.adcode == districtId }
            val triple = if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                Triple(first, districtGeometryMap[first.adcode], 3)
            } else {
                Triple(null, null, 3)
            }
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(triple)
        } else if (StringUtils.isNotEmpty(cityId)) {
            val first = cityList.first { item -> item.adcode == cityId }
            val triple = if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                Triple(first, cityGeometryMap[first.adcode], 2)
            } else {
                Triple(null, null, 2)
            }
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(triple)
        } else if (StringUtils.isNotEmpty(provinceId)) {
            val first = provinceList.first { item -> item.adcode == provinceId }
            val triple = if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                Triple(first, provinceGeometryMap[first.adcode], 1)
            } else {
                Triple(null, null, 1)
            }
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(triple)
        } else {
            // This error toast shows when no level has an id.
            ToastTintUtils.error("请最少选择一个行政区")
        }
        // The dialog closes on every completion, including when nothing was chosen.
        baseDialog.dismiss()
    }
}
