/*
 * Runs a four-level cascading picker of administrative divisions (province, city, district,
 * township) in a drop-down PopupWindow, and reports the chosen division to a
 * GetAdministrativeDivisionsSelected callback. getAdInfo is the entry point. It stores the anchor
 * views and the callback, then either pre-fills the lists from the user's own division through the
 * DAO or loads the top level, and showAdministrativeDivisions then inflates the popup and binds
 * one adapter per level. Item clicks, gated by clickOn, set that level's id, fix the selection
 * flags through clearAndSelectedDataList and load the next level into the shared lists. Lists and
 * ids persist between calls, and Complete reports the deepest chosen id through getComplete and
 * closes the popup.
 */
package com.torrerio.earlywarningmodule.service

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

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

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Predicate

/**
 * Picker state lives in this instance and survives between openings of the popup. The DAO defaults
 * to the one UserDivisionsUtils gives for the context, and another can be passed through the
 * constructor.
 */
class AdministrativeAreaService(
    private val mContext: Context,
    private val administrativeDivisionsTableDao: AdministrativeDivisionsTableDao =
        UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)
) : AppService(mContext) {
    /**
     * Anchor label and icon. They are marked selected while the popup is open and unmarked when
     * it closes, whether by the background, Complete or a touch outside it.
     */
    private var tvText: TextView? = null
    private var ivIcon: ImageView? = null
    /**
     * The user's own division, which may be null. When present it fixes the upper levels of the
     * chain and decides what Reset restores.
     */
    private var userDivisions: AdministrativeDivisionsTable? = null
    private var dropView: View? = null
    /**
     * One popup is reused for every opening: full width, with height wrapping its content.
     * showAdministrativeDivisions installs a newly inflated content view each time.
     */
    private var popupWindow: PopupWindow =PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * 晒选的条数
     */
    private val pageSize: Int = 10
    /**
     * Page counters per level. On page 1 a load replaces the level's list; on a higher page it
     * appends and finishes the refresh layout's load-more. A click on the level above resets the
     * counter to 1.
     */
    private var cityPageNo: Int = 1
    private var districtPageNo: Int = 1
    private var townshipPageNo: Int = 1
    private var smartLayoutCity: SmartRefreshLayout? = null
    private var smartLayoutDistrict: SmartRefreshLayout? = null
    private var smartLayoutTownship: SmartRefreshLayout? = null
    /**
     * A new adapter is built on every showAdministrativeDivisions over the same list objects
     * below. The lists are therefore changed in place with clear and addAll, so that
     * notifyDataSetChanged reaches the visible ListViews.
     */
    private var provinceAdapter: AdministrativeDivisionsSelectedAdapter? = null
    private var cityAdapter: AdministrativeDivisionsSelectedAdapter? = null
    private var districtAdapter: AdministrativeDivisionsSelectedAdapter? = null
    private var townshipAdapter: AdministrativeDivisionsSelectedAdapter? = null
    /**
     * Rows shown at each level. Each row's selected flag drives its highlight, and
     * clearAndSelectedDataList keeps one selected row per level when it starts from one.
     */
    private val provinceList: MutableList<AdministrativeDivisionsTable> = ArrayList()
    private val cityList: MutableList<AdministrativeDivisionsTable> = ArrayList()
    private val districtList: MutableList<AdministrativeDivisionsTable> = ArrayList()
    private val townshipList: MutableList<AdministrativeDivisionsTable> = ArrayList()
    /**
     * Geometry strings keyed by adcode, read when a selection is reported. A missing key puts null
     * in the callback's second slot.
     */
    private val provinceGeometryMap: MutableMap<String, String> = HashMap()
    private val cityGeometryMap: MutableMap<String, String> = HashMap()
    private val districtGeometryMap: MutableMap<String, String> = HashMap()
    private val townshipGeometryMap: MutableMap<String, String> = HashMap()
    /**
     * The adcode chosen at each level. getComplete reports the deepest non-empty one, and choosing
     * at a level nulls the ids below it.
     */
    private var provinceId: String? = null
    private var cityId: String? = null
    private var districtId: String? = null
    private var townshipId: String? = null
    private var getAdministrativeDivisionsSelected: GetAdministrativeDivisionsSelected? = null

    /**
     * Lock depth taken from the user's division: 0 none, 1 province, 2 city, 3 district, 4
     * township. Clicks on any level at or above it are ignored. For example, with clickOn 2 only
     * the district and township lists react.
     */
    private var clickOn: Int = 0

    /**
     * Must run before the popup can appear, because it sets dropView, the anchor used by
     * showAsDropDown, and the callback used by getComplete.
     */
    fun getAdInfo(tvText: TextView?,
                  ivIcon: ImageView?,
                  dropView: View,
                  userDivisions:AdministrativeDivisionsTable?,
                  getAdministrativeDivisionsSelected: GetAdministrativeDivisionsSelected){
        this.tvText = tvText
        this.ivIcon = ivIcon
        this.dropView = dropView
        this.getAdministrativeDivisionsSelected = getAdministrativeDivisionsSelected
        this.userDivisions = userDivisions
        // A user division takes its own path. Without one the lock is cleared, and a non-empty
        // province list from an earlier opening is shown again without reloading.
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            getUserDivisions(userDivisions)
        } else {
            clickOn = 0
            if (CollectionUtils.isNotEmpty(provinceList)) {
                showAdministrativeDivisions()
            } else {
                // The first load asks the DAO for the children of this fixed root code at level 1.
                // getResult then shows them, or with a single province selects it and continues to
                // the cities.
                getAdQueryInfo(
                    "100000",
                    1
                )
            }
        }
    }

    /**
     * 用户行政区划默认选中项
     * */
    private fun getUserDivisions(userDivisions: AdministrativeDivisionsTable?){
        if (ObjectUtils.isNotEmpty(userDivisions)) {
            // clickOn is 0 only before the first pre-fill, or after an unknown level. So later
            // calls skip the DAO reads and reopen the popup with the lists and flags as the user
            // left them.
            if (clickOn != 0) {
                showAdministrativeDivisions()
            } else {
                // Each case rebuilds the chain up to the province by following parent codes. Each
                // fixed level ends up with one selected row and its id set. The children of the
                // user's division are loaded so the first free level can be chosen. Note that
                // district maps to clickOn 3 and town to 4.
                when (userDivisions!!.level) {
                    "province" -> {
                        // Province user: clickOn 1 leaves the city, district and township lists
                        // clickable.
                        clickOn = 1
                        val provinceData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(userDivisions.adcode)
                        provinceId = provinceData.adcode
                        provinceList.clear()
                        provinceList.add(provinceData)
                        provinceList[0].selected = true
                        // The city list holds every child of the user's province. None is
                        // selected, so cityId and the deeper levels are cleared.
                        val cityData = administrativeDivisionsTableDao.getAreaInfo(userDivisions.adcode)
                        cityList.clear()
                        cityList.addAll(cityData)
                        cityId = null
                        districtList.clear()
                        districtId = null
                        townshipList.clear()
                        townshipId = null
                        showAdministrativeDivisions()
                    }
                    "city" -> {
                        // City user: province and city are fixed single rows, and the district
                        // list is filled with the city's children.
                        clickOn = 2
                        val provinceData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(userDivisions.parent)
                        provinceId = provinceData.adcode
                        provinceList.clear()
                        provinceList.add(provinceData)
                        provinceList[0].selected = true
                        val cityData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(userDivisions.adcode)
                        cityId = cityData.adcode
                        cityList.clear()
                        cityList.add(cityData)
                        cityList[0].selected = true
                        val districtData = administrativeDivisionsTableDao.getAreaInfo(userDivisions.adcode)
                        districtList.clear()
                        districtList.addAll(districtData)
                        districtId = null
                        townshipList.clear()
                        townshipId = null
                        showAdministrativeDivisions()
                    }
                    "town" -> {
                        // Township user: the whole chain is fixed, so every list holds one
                        // selected row and no list reacts to clicks. District, city and province
                        // are found by walking parent codes upward from the township.
                        clickOn = 4
                        val townData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(userDivisions.adcode)
                        townshipId = townData.adcode
                        townshipList.clear()
                        townshipList.add(townData)
                        townshipList[0].selected = true
                        val districtData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(userDivisions.parent)
                        districtId = districtData.adcode
                        districtList.clear()
                        districtList.add(districtData)
                        districtList[0].selected = true
                        // The city comes from the district's parent and the province from the
                        // city's parent, because the user row only carries its own parent code.
                        val cityData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(districtData.parent)
                        cityId = cityData.adcode
                        cityList.clear()
                        cityList.add(cityData)
                        cityList[0].selected = true
                        val provinceData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(cityData.parent)
                        provinceId = provinceData.adcode
                        provinceList.clear()
                        provinceList.add(provinceData)
                        provinceList[0].selected = true
                        showAdministrativeDivisions()
                    }
                    "district" -> {
                        // District user: the township list gets every child of the district and is
                        // the only level that still reacts to clicks.
                        clickOn = 3
                        val districtData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(userDivisions.adcode)
                        districtId = districtData.adcode
                        districtList.clear()
                        districtList.add(districtData)
                        districtList[0].selected = true
                        val cityData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(userDivisions.parent)
                        cityId = cityData.adcode
                        cityList.clear()
                        cityList.add(cityData)
                        cityList[0].selected = true
                        val provinceData = administrativeDivisionsTableDao.getAdministrativeDivisionsTableByCode(cityData.parent)
                        provinceId = provinceData.adcode
                        provinceList.clear()
                        provinceList.add(provinceData)
                        provinceList[0].selected = true
                        val townData = administrativeDivisionsTableDao.getAreaInfo(userDivisions.adcode)
                        townshipList.clear()
                        townshipList.addAll(townData)
                        townshipId = null
                        showAdministrativeDivisions()
                    }
                    else -> clickOn = 0
                }
            }
        }
    }

    /**
     * Loads the children of parent for the given level. The call passes straight through to
     * getResult, which reads the local DAO synchronously on the calling thread.
     */
    private fun getAdQueryInfo( parent: String?,  level: Int){
        getServerAdData(parent, level)
    }

    private fun getServerAdData(parent: String?, level: Int) {
        getResult(parent, level)
    }

    @SuppressLint("CheckResult")
    private fun getResult( parent: String?,  level: Int){
        // Reads the rows whose parent is the given code. An empty result is handled in the else
        // branch with a toast instead of changing any list.
        val administrativeDivisionsList = administrativeDivisionsTableDao.getAreaInfo(parent)
        if (CollectionUtils.isNotEmpty(administrativeDivisionsList)) {
            when (level) {
                // Level 1 fills the provinces. With exactly one province it is selected and its
                // cities are loaded, and that city load on page 1 opens the popup. With several
                // provinces the popup opens showing provinces only.
                1 -> {
                    provinceList.clear();
                    provinceList.addAll(administrativeDivisionsList);
                    if (CollectionUtils.isLength(provinceList, 1)) {
                        provinceList.get(0).selected = true;
                        provinceId = provinceList.get(0).adcode;
                        getAdQueryInfo(provinceId!!, 2);
                    } else {
                        showAdministrativeDivisions();
                    }
                }
                // Level 2 on page 1 replaces the cities. If the popup is not showing it calls
                // showAdministrativeDivisions, which inflates and shows the popup with new
                // adapters; otherwise it notifies the visible city adapter.
                2 -> {
                    if (cityPageNo == 1) {
                        cityList.clear();
                        cityList.addAll(administrativeDivisionsList);
                        if (popupWindow.isShowing) {
                            cityAdapter?.notifyDataSetChanged();
                        } else {
                            showAdministrativeDivisions();
                        }
                    } else {
                        cityList.addAll(administrativeDivisionsList);
                        cityAdapter?.notifyDataSetChanged();
                        smartLayoutCity?.finishLoadMore();
                    }
                }
                // Levels 3 and 4 only notify their existing adapters, so the popup already shown
                // by an earlier level picks up the new rows.
                3 -> {
                    if (districtPageNo == 1) {
                        districtList.clear();
                        districtList.addAll(administrativeDivisionsList);
                        districtAdapter?.notifyDataSetChanged();
                    } else {
                        districtList.addAll(administrativeDivisionsList);
                        districtAdapter?.notifyDataSetChanged();
                        smartLayoutDistrict?.finishLoadMore();
                    }
                }
                4 -> {
                    if (townshipPageNo == 1) {
                        townshipList.clear();
                        townshipList.addAll(administrativeDivisionsList);
                        townshipAdapter?.notifyDataSetChanged();
                    } else {
                        townshipList.addAll(administrativeDivisionsList);
                        townshipAdapter?.notifyDataSetChanged();
                        smartLayoutTownship?.finishLoadMore();
                    }
                }
            }
        } else {
            // Empty result: page 1 shows a no-data toast, and later pages show a no-more-data
            // toast and end load-more so the footer stops. An empty level 1 does nothing, so no
            // popup appears.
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

    private fun getGeometry( level: Int) {
    }

    /**
     * Builds a fresh content view each time and binds adapters to the shared lists, so the current
     * selection flags are what the user sees. It then attaches listeners, configures the popup and
     * drops it below dropView.
     */
    private fun showAdministrativeDivisions() {
        val contentView: View = LayoutInflater.from(mContext)
            .inflate(R.layout.view_filter_administrative_divisions, null)
        val lvProvince: ListView = contentView.findViewById(R.id.lv_province)
        val lvCity: ListView = contentView.findViewById(R.id.lv_city)
        val lvDistrict: ListView = contentView.findViewById(R.id.lv_district)
        val lvTownship: ListView = contentView.findViewById(R.id.lv_township)
        val viewBg: View = contentView.findViewById(R.id.view_bg)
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
        // The listeners need the four ListViews from this inflation, so they are attached again on
        // every show.
        setOnItemClick(lvProvince, lvCity, lvDistrict, lvTownship)
        // Tapping the dimmed background closes the popup without reporting anything and clears the
        // anchor highlight.
        viewBg.setOnClickListener(View.OnClickListener {
            tvText?.setSelected(false)
            ivIcon?.setSelected(false)
            popupWindow.dismiss()
        })

        // With a user division, Reset restores what that division implies. Fixed levels keep their
        // single row selected, the first free level has its flags cleared and its id nulled, and
        // deeper lists are emptied. Without a user division it clears the city selection and
        // everything below it, but keeps the province.
        tvReset.setOnClickListener(View.OnClickListener {
            if (ObjectUtils.isNotEmpty(userDivisions)) {
                when (userDivisions!!.level) {
                    "province" -> {
                        provinceList[0].selected = true
                        provinceAdapter?.notifyDataSetChanged()
                        // fromIterable with no scheduler emits on this thread, so the flags are
                        // cleared before the notify that follows.
                        Observable.fromIterable(cityList).filter(Predicate { item ->
                            item.selected
                        }).subscribe { t ->
                            t.selected = false
                        }
                        cityAdapter?.notifyDataSetChanged()
                        cityId = null
                        districtList.clear()
                        districtAdapter?.notifyDataSetChanged()
                        districtId = null
                        townshipList.clear()
                        townshipAdapter?.notifyDataSetChanged()
                        townshipId = null
                    }
                    "city" -> {
                        provinceList[0].selected = true
                        provinceAdapter?.notifyDataSetChanged()
                        cityList[0].selected = true
                        cityAdapter?.notifyDataSetChanged()
                        Observable.fromIterable(districtList).filter(Predicate { item ->
                            item.selected
                        }).subscribe { t ->
                            t.selected = false
                        }
                        districtAdapter?.notifyDataSetChanged()
                        districtId = null
                        townshipList.clear()
                        townshipAdapter?.notifyDataSetChanged()
                        townshipId = null
                    }
                    "town" -> {
                        // Township user: every level is fixed, so Reset only marks the single row
                        // in each list again and leaves the ids untouched.
                        provinceList[0].selected = true
                        provinceAdapter?.notifyDataSetChanged()
                        cityList[0].selected = true
                        cityAdapter?.notifyDataSetChanged()
                        districtList[0].selected = true
                        districtAdapter?.notifyDataSetChanged()
                        townshipList[0].selected = true
                        townshipAdapter?.notifyDataSetChanged()
                    }
                    "district" -> {
                        provinceList[0].selected = true
                        provinceAdapter?.notifyDataSetChanged()
                        cityList[0].selected = true
                        cityAdapter?.notifyDataSetChanged()
                        districtList[0].selected = true
                        districtAdapter?.notifyDataSetChanged()
                        // District user: districts stay fixed and the township flags are cleared.
                        // Unlike the city case, the township list is kept for choosing again.
                        Observable.fromIterable(townshipList).filter(Predicate { item ->
                            item.selected
                        }).subscribe { t ->
                            t.selected = false
                        }
                        townshipAdapter?.notifyDataSetChanged()
                        townshipId = null
                    }
                    else -> {
                        provinceList[0].selected = true
                        provinceAdapter?.notifyDataSetChanged()
                        cityList[0].selected = true
                        cityAdapter?.notifyDataSetChanged()
                        districtList[0].selected = true
                        districtAdapter?.notifyDataSetChanged()
                        townshipList[0].selected = true
                        townshipAdapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // Position -1 means no new row. The single selected city, if any, is unselected
                // and cityId nulled, then the district and township lists are emptied.
                clearAndSelectedDataList(2, -1)
            }
        })

        // Complete reports the deepest chosen division and then closes the popup.
        tvComplete.setOnClickListener(View.OnClickListener { getComplete() })
        popupWindow.contentView = contentView
        // The popup does not take focus, but touches outside it may dismiss it.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = true
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            tvText?.setSelected(false)
            ivIcon?.setSelected(false)
        })
        // With clipping disabled the popup may extend beyond the screen edges instead of being
        // pushed inside them.
        popupWindow.isClippingEnabled = false
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        tvText?.setSelected(true)
        ivIcon?.setSelected(true)
        // Shown under the anchor passed to getAdInfo. Both the selected highlight above and this
        // drop position depend on getAdInfo having run.
        popupWindow.showAsDropDown(dropView)
    }

    private fun setOnItemClick(lvProvince: ListView, lvCity: ListView, lvDistrict: ListView, lvTownship: ListView) {
        // The order inside each listener matters. The id is set first, because
        // clearAndSelectedDataList compares against it. Then the page counter is reset to 1, so
        // the next level's load replaces its list instead of appending.
        lvProvince.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (clickOn == 0) {
                provinceId = provinceList[position].adcode
                cityPageNo = 1
                clearAndSelectedDataList(1, position)
                getAdQueryInfo( provinceId,  2)
            }
        })
        // A city tap loads its districts at level 3. The district list is emptied first by
        // clearAndSelectedDataList, then refilled by the DAO read.
        lvCity.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (clickOn == 0 || clickOn == 1) {
                cityId = cityList[position].adcode
                districtPageNo = 1
                clearAndSelectedDataList(2, position)
                getAdQueryInfo(cityId, 3)
            }
        })
        // A district tap resets townshipPageNo and loads its townships at level 4.
        lvDistrict.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (clickOn == 0 || clickOn == 1 || clickOn == 2) {
                districtId = districtList[position].adcode
                townshipPageNo = 1
                clearAndSelectedDataList(3, position)
                getAdQueryInfo(districtId,  4)
            }
        })
        // Township is the last level, so a tap only moves the selection and loads nothing.
        lvTownship.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            if (clickOn == 0 || clickOn == 1 || clickOn == 2 || clickOn == 3) {
                townshipId = townshipList[position].adcode
                clearAndSelectedDataList(4, position)
            }
        })
    }

    /**
     * Moves the selection at one level to position and empties every deeper list and id. Position
     * -1 is handled only for level 2; levels 3 and 4 expect a real row index.
     */
    private fun clearAndSelectedDataList(level: Int, position: Int) {
        when (level) {
            1 -> {
                if (position >= 0) {
                    // The caller has already set provinceId to the tapped row. Example: row 2 is
                    // selected and the user taps row 5. provinceId is row 5's adcode, and the
                    // selected row 2 differs, so row 2 is unselected and row 5 selected. Tapping
                    // row 2 again changes nothing. With two or more selected rows nothing changes
                    // either.
                    val filter: List<AdministrativeDivisionsTable> = provinceList.filter { item -> item.selected }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != provinceId) {
                            val positionNotNull: Int= CollectionUtils.getPositionNotNull(provinceList, filter[0])
                            provinceList[positionNotNull].selected = false
                            provinceList[position].selected = true
                        }
                    } else {
                        provinceList[position].selected = true
                    }
                    provinceAdapter?.notifyDataSetChanged()
                }
                // Deeper lists and ids are cleared so that getComplete, which prefers the deepest
                // id, cannot report a division from the previous branch.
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
                    val filter: List<AdministrativeDivisionsTable> = cityList.filter { item -> item.selected }
                    if (CollectionUtils.isNotEmpty(filter)) {
                        if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != cityId) {
                            val positionNotNull: Int = CollectionUtils.getPositionNotNull(cityList, filter[0])
                            cityList[positionNotNull].selected = false
                            cityList[position].selected = true
                        }
                    } else {
                        cityList[position].selected = true
                    }
                    cityAdapter?.notifyDataSetChanged()
                } else {
                    // Used by Reset: only a single selected city is cleared, along with cityId.
                    // The adapter is notified whether or not anything changed.
                    val filter: List<AdministrativeDivisionsTable> = cityList.filter { item -> item.selected }
                    if (CollectionUtils.isNotEmpty(filter) && CollectionUtils.isLength(filter, 1)) {
                        val positionNotNull: Int = CollectionUtils.getPositionNotNull(cityList, filter[0])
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
            // Same selection rule as level 1, applied to districts. Only the township list and
            // townshipId are cleared below it.
            3 -> {
                val filter: List<AdministrativeDivisionsTable> = districtList.filter { item -> item.selected }
                if (CollectionUtils.isNotEmpty(filter)) {
                    if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != districtId) {
                        val positionNotNull: Int = CollectionUtils.getPositionNotNull(districtList, filter[0])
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
            // Townships have no lower level, so only their flags change.
            4 -> {
                val filter: List<AdministrativeDivisionsTable> = townshipList.filter { item -> item.selected }
                if (CollectionUtils.isNotEmpty(filter)) {
                    if (CollectionUtils.isLength(filter, 1) && filter[0].adcode != townshipId) {
                        val positionNotNull: Int = CollectionUtils.getPositionNotNull(townshipList, filter[0])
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
     * Checks ids from deepest to shallowest. For example, with cityId and districtId set and
     * townshipId null, the district is reported with level 3. The callback gets a Triple of the
     * row, its geometry from that level's map, and the level number 1 to 4, and the anchor label
     * shows the row's name.
     */
    private fun getComplete() {
        if(StringUtils.isNotEmpty(townshipId)) {
            val first: AdministrativeDivisionsTable = townshipList.first{ it.adcode == townshipId }
            var township: Triple<AdministrativeDivisionsTable?, String?, Int>
            if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                township = Triple(first, townshipGeometryMap[first.adcode], 4)
            } else {
                township = Triple(null, null, 4)
            }
            // 回调
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(township)
        } else if(StringUtils.isNotEmpty(districtId)){
            val first: AdministrativeDivisionsTable = districtList.first{ it.adcode == districtId }
            var district: Triple<AdministrativeDivisionsTable?, String?, Int>
            if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                district = Triple(first, districtGeometryMap[first.adcode], 3)
            } else {
                district = Triple(null, null, 3)
            }
            // 回调
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(district)
        } else if(StringUtils.isNotEmpty(cityId)){
            val first: AdministrativeDivisionsTable = cityList.first{ it.adcode == cityId }
            var city: Triple<AdministrativeDivisionsTable?, String?, Int>
            if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                city = Triple(first, cityGeometryMap[first.adcode], 2)
            } else {
                city = Triple(null, null, 2)
            }
            // 回调
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(city)
        } else if(StringUtils.isNotEmpty(provinceId)){
            val first: AdministrativeDivisionsTable = provinceList.first{ it.adcode == provinceId }
            var province: Triple<AdministrativeDivisionsTable?, String?, Int>
            if (ObjectUtils.isNotEmpty(first)) {
                tvText?.text = first.name
                province = Triple(first, provinceGeometryMap[first.adcode], 1)
            } else {
                province = Triple(null, null, 1)
            }
            // 回调
            getAdministrativeDivisionsSelected?.getAdministrativeDivisions(province)
        } else {
            // No id at any level: an error toast is shown, and the popup still closes below.
            ToastTintUtils.error("请最少选择一个行政区")
        }
        // Runs after every Complete, whether or not anything was reported, so the anchor highlight
        // and the popup always close together.
        tvText?.setSelected(false)
        ivIcon?.setSelected(false)
        popupWindow.dismiss()
    }

}
