/*
 * Runs a cascading four-level administrative division picker (province, city, district, township)
 * in a popup anchored under a caller-supplied view. Rows for each level come from a local DAO,
 * keyed by the parent row's adcode. The lists, selected ids and page counters are fields shared by
 * the query, click and reset code and persist between calls. A tap at one level stores that row's
 * adcode, resets the next level's page to 1, clears all deeper lists and ids, then queries
 * children for the next level. On completion the deepest chosen level and its code are sent to the
 * callback.
 */
package com.torrerio.realtimeearlymodule.service

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torrerio.databaselibrary.sdcarddao.AdministrativeDivisionsTableDao
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.realtimeearlymodule.R
import com.torrerio.realtimeearlymodule.adapter.AdministrativeAreaCodeSelectedAdapter
import com.torrerio.realtimeearlymodule.api.GetAdministrativeAreaCodeSelected
import com.torrerio.realtimeearlymodule.entity.request.AdRequestData
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.ToastUtil
import com.tamsiree.rxui.view.dialog.RxDialogLoading

import dev.utils.app.toast.ToastTintUtils
import dev.utils.common.CollectionUtils
import dev.utils.common.ObjectUtils
import dev.utils.common.StringUtils

/**
 * State lives for the whole instance, so a second getAdInfo call reopens the popup with the
 * earlier lists and highlighted rows intact.
 */
class AdministrativeAreaCodeService(private val mContext: Context, private val rxDialogLoading: RxDialogLoading = RxDialogLoading(mContext)) : AppService(mContext) {
	// 四级（省、市、区、镇）列表适配器
	private var provinceAdapter: AdministrativeAreaCodeSelectedAdapter? = null
	private var cityAdapter: AdministrativeAreaCodeSelectedAdapter? = null
	private var districtAdapter: AdministrativeAreaCodeSelectedAdapter? = null
	private var townshipAdapter: AdministrativeAreaCodeSelectedAdapter? = null

	// 选择后显示的文字、图标及弹窗的锚点
	private var tvText: TextView? = null
	private var ivIcon: ImageView? = null
	private var dropView: View? = null

	/**
	 * A single PopupWindow is reused; each showAdministrativeDivisions call replaces its content
	 * view and shows it again, full width and content height.
	 */
	private var popupWindow: PopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
	// 每页条数
	private val pageSize = 10

	// 市、区、镇分页页码
	private var cityPageNo = 1
	/**
	 * Page 1 means the next result for that level replaces its list; a higher page means it is
	 * appended.
	 */
	private var districtPageNo = 1
	private var townshipPageNo = 1

	// 四级集合（省、市、区、镇）
	private var provinceList: MutableList<AdministrativeDivisionsTable> = mutableListOf()
	/**
	 * These lists are only changed in place with clear and addAll, never reassigned, because the
	 * adapters hold these same list objects and notifyDataSetChanged alone refreshes them.
	 */
	private var cityList: MutableList<AdministrativeDivisionsTable> = mutableListOf()
	private var districtList: MutableList<AdministrativeDivisionsTable> = mutableListOf()
	private var townshipList: MutableList<AdministrativeDivisionsTable> = mutableListOf()

	// 四级（省、市、区、镇）选择
	private var provinceId: String? = null
	/**
	 * The deepest non-empty id among these decides what getComplete reports; clearing a level also
	 * nulls the ids below it.
	 */
	private var cityId: String? = null
	private var districtId: String? = null
	private var townshipId: String? = null

	// 传递成功后的结果
	private var getAdministrativeAreaCodeSelected: GetAdministrativeAreaCodeSelected? = null

	// 当前选择的信息
	private var data: AdRequestData? = null

	// dao数据库操作
	private var administrativeDivisionsTableDao: AdministrativeDivisionsTableDao = UserDivisionsUtils.getInstance().getAdministrativeDivisionsTableDao(mContext)

	/**
	 * Entry point and the required first call: it stores the anchor, labels and callback that the
	 * popup and getComplete use later. Provinces are loaded only when the cached list is empty.
	 */
	fun getAdInfo(tvText: TextView?, ivIcon: ImageView?, dropView: View, data: AdRequestData?, getAdministrativeAreaCodeSelected: GetAdministrativeAreaCodeSelected) {
		this.tvText = tvText
		this.ivIcon = ivIcon
		this.dropView = dropView
		this.data = data
		this.getAdministrativeAreaCodeSelected = getAdministrativeAreaCodeSelected
		// 所有的省列表为空时本地查询
		if (CollectionUtils.isNotEmpty(provinceList)) {
			showAdministrativeDivisions()
		} else {
			// Level 1 asks for the children of this fixed root code; they become the province
			// list.
			getAdQueryInfo("100000", 1)
		}
	}

	/**
	 * A null parent is skipped silently, so a load-more or query before the parent level is chosen
	 * does nothing.
	 */
	private fun getAdQueryInfo(parent: String?, level: Int) {
		if (parent != null) {
			getServerAdData(parent, level)
		}
	}

	/**
	 * Forwards to getResult; the lookup is a synchronous DAO call on the caller's thread.
	 */
	private fun getServerAdData(parent: String, level: Int) {
		getResult(parent, level)
	}

	private fun getResult(parent: String, level: Int) {
		// Only the parent code reaches the DAO; the page counters decide solely whether the rows
		// replace or extend a list.
		val administrativeDivisionsList = administrativeDivisionsTableDao.getAreaInfo(parent)
		if (CollectionUtils.isNotEmpty(administrativeDivisionsList)) {
			when (level) {
				1 -> {
					provinceList.clear()
					provinceList.addAll(administrativeDivisionsList)
					// 只有一个省时默认选中
					if (CollectionUtils.isLength(provinceList, 1)) {
						// With exactly one province it is marked selected and the cascade goes
						// straight to the city query, whose page-1 branch opens the popup. If no
						// cities come back, the popup is not shown.
						provinceList[0].selected = true
						provinceId = provinceList[0].adcode
						getAdQueryInfo(provinceId!!, 2)
					} else {
						showAdministrativeDivisions()
					}
				}
				2 -> {
					// Page 1 replaces the cities; an open popup only has its city adapter
					// notified, otherwise showAdministrativeDivisions builds the popup over the
					// same lists.
					if (cityPageNo == 1) {
						cityList.clear()
						cityList.addAll(administrativeDivisionsList)
						if (popupWindow.isShowing) {
							cityAdapter?.notifyDataSetChanged()
						} else {
							showAdministrativeDivisions()
						}
					} else {
						cityList.addAll(administrativeDivisionsList)
						cityAdapter?.notifyDataSetChanged()
					}
				}
				// Districts and townships never reopen the popup; notifying the adapter is enough
				// because it wraps this same list.
				3 -> if (districtPageNo == 1) {
					districtList.clear()
					districtList.addAll(administrativeDivisionsList)
					districtAdapter?.notifyDataSetChanged()
				} else {
					districtList.addAll(administrativeDivisionsList)
					districtAdapter?.notifyDataSetChanged()
				}
				4 -> if (townshipPageNo == 1) {
					townshipList.clear()
					townshipList.addAll(administrativeDivisionsList)
					townshipAdapter?.notifyDataSetChanged()
				} else {
					townshipList.addAll(administrativeDivisionsList)
					townshipAdapter?.notifyDataSetChanged()
				}
				else -> {}
			}
		} else {
			// An empty province result shows nothing. For lower levels the toast depends on the
			// page: on page 1 it says there is no data, and on later pages it says there is no
			// more.
			when (level) {
				2 -> if (cityPageNo == 1) {
					ToastUtil.show("暂无数据")
				} else {
					ToastUtil.show("没有更多数据")
				}
				3 -> if (districtPageNo == 1) {
					ToastUtil.show("暂无数据")
				} else {
					ToastUtil.show("没有更多数据")
				}
				4 -> if (townshipPageNo == 1) {
					ToastUtil.show("暂无数据")
				} else {
					ToastUtil.show("没有更多数据")
				}
				else -> {}
			}
		}
	}

	/**
	 * 显示行政区划下拉弹出框
	 */
	private fun showAdministrativeDivisions() {
		val view = LayoutInflater.from(mContext).inflate(R.layout.view_item_administrative_divisions, null)
		val lvProvince = view.findViewById<ListView>(R.id.lv_province)//省列表
		val lvCity = view.findViewById<ListView>(R.id.lv_city)//市列表
		val lvDistrict = view.findViewById<ListView>(R.id.lv_district)//区县列表
		val lvTownship = view.findViewById<ListView>(R.id.lv_township)//镇列表
		val viewBg = view.findViewById<View>(R.id.view_bg)
		val tvReset = view.findViewById<TextView>(R.id.tv_reset)
		val tvComplete = view.findViewById<TextView>(R.id.tv_complete)
		// New adapters are built on every show, but they wrap the shared lists, so the existing
		// selected flags carry over.
		provinceAdapter = AdministrativeAreaCodeSelectedAdapter(mContext, provinceList)
		cityAdapter = AdministrativeAreaCodeSelectedAdapter(mContext, cityList)
		districtAdapter = AdministrativeAreaCodeSelectedAdapter(mContext, districtList)
		townshipAdapter = AdministrativeAreaCodeSelectedAdapter(mContext, townshipList)
		// 行政区划列表
		// The adapter property can't be assigned on a view that findViewById may return null for, so its setter is called.
		lvProvince.setAdapter(provinceAdapter)
		lvCity.setAdapter(cityAdapter)
		lvDistrict.setAdapter(districtAdapter)
		lvTownship.setAdapter(townshipAdapter)
		// 确定ListView item的点击事件
		setOnItemClick(lvProvince, lvCity, lvDistrict, lvTownship)
		// 点击空白处关闭弹窗
		viewBg.setOnClickListener {
			// Tapping the dimmed background closes the popup without reporting anything and clears
			// the selected look of the trigger views. List selections stay for the next opening.
			tvText?.isSelected = false
			ivIcon?.isSelected = false
			popupWindow.dismiss()
		}
		// 重置数据
		tvReset.setOnClickListener {
			// 清空数据列表
			clearAndSelectedDataList(2, -1)
		}
		// 完成
		tvComplete.setOnClickListener { getComplete() }
		popupWindow.contentView = view
		// A non-focusable, outside-touchable popup with a background drawable lets touches outside
		// it dismiss it. Disabling clipping lets it extend past the screen edge.
		popupWindow.isFocusable = false
		popupWindow.setOnDismissListener {
			tvText?.isSelected = false
			ivIcon?.isSelected = false
		}
		popupWindow.isOutsideTouchable = true
		popupWindow.isClippingEnabled = false
		// 设置背景
		popupWindow.setBackgroundDrawable(BitmapDrawable())
		tvText?.isSelected = true
		ivIcon?.isSelected = true
		// Marking the label and icon selected shows the open state; every dismiss path resets
		// them. dropView comes from getAdInfo.
		popupWindow.showAsDropDown(dropView)
	}

	/**
	 * 设置ListView item的点击事件
	 *
	 * @param lvProvince 省列表
	 * @param lvCity     市列表
	 * @param lvDistrict 区县列表
	 * @param lvTownship 镇列表
	 */
	private fun setOnItemClick(lvProvince: ListView, lvCity: ListView, lvDistrict: ListView, lvTownship: ListView) {
		// provinceId must be set before clearAndSelectedDataList, which compares the highlighted
		// row's adcode with it to detect a change. cityPageNo is reset so the query replaces the
		// cities instead of appending.
		lvProvince.setOnItemClickListener { parent, view, position, id ->
			provinceId = provinceList[position].adcode
			// 分页页数初始化
			cityPageNo = 1
			// 清空及数据列表
			clearAndSelectedDataList(1, position)
			// 根据省Id查询数据
			getAdQueryInfo(provinceId, 2)
		}
		lvCity.setOnItemClickListener { parent, view, position, id ->
			cityId = cityList[position].adcode
			// 分页页数初始化
			districtPageNo = 1
			// 清空及数据列表
			clearAndSelectedDataList(2, position)
			// 根据市Id查询数据
			getAdQueryInfo(cityId, 3)
		}
		lvDistrict.setOnItemClickListener { parent, view, position, id ->
			districtId = districtList[position].adcode
			// 分页页数初始化
			townshipPageNo = 1
			// 清空及数据列表
			clearAndSelectedDataList(3, position)
			// 根据区Id查询数据
			getAdQueryInfo(districtId, 4)
		}
		lvTownship.setOnItemClickListener { parent, view, position, id ->
			townshipId = townshipList[position].adcode
			// 清空及数据列表
			clearAndSelectedDataList(4, position)
		}
	}

	/**
	 * 上拉列表加载
	 *
	 * @param smartLayoutCity     城市列表
	 * @param smartLayoutDistrict 区县列表
	 * @param smartLayoutTownship 城镇列表
	 */
	private fun setOnRefresh(smartLayoutCity: SmartRefreshLayout, smartLayoutDistrict: SmartRefreshLayout, smartLayoutTownship: SmartRefreshLayout) {
		// Each load-more raises that level's page and queries the same parent again, so getResult
		// appends the returned rows to the list.
		smartLayoutCity.setOnLoadMoreListener {
			cityPageNo++
			// 根据省 Id 查询数据
			getAdQueryInfo(provinceId, 2)
		}
		smartLayoutDistrict.setOnLoadMoreListener {
			districtPageNo++
			// 根据市 Id 查询数据
			getAdQueryInfo(cityId, 3)
		}
		smartLayoutTownship.setOnLoadMoreListener {
			townshipPageNo++
			// 根据区 Id 查询数据
			getAdQueryInfo(districtId, 4)
		}
	}

	/**
	 * 数据列表清空及数据列表
	 *
	 * @param flag 级别
	 * @param position 位置
	 */
	private fun clearAndSelectedDataList(flag: Int, position: Int) {
		// The flag is the level tapped (1 to 4); position -1 comes only from the reset button,
		// with flag 2. Every row's selected flag must be non-null, because the filters unwrap it
		// with !!.
		when (flag) {
			1 -> {
				if (position >= 0) {
					// Example: provinces [A selected, B]. Tapping B at position 1 sets provinceId
					// to B, and the filter gives [A]. Because A differs from B, A is cleared and B
					// is marked. Tapping the already highlighted A changes nothing.
					val filterList = provinceList.filter { it.selected!! }
					if (CollectionUtils.isNotEmpty(filterList)) {
						if (CollectionUtils.isLength(filterList, 1) && filterList!![0].adcode != provinceId) {
							val index =
								CollectionUtils.getPositionNotNull(provinceList, filterList[0])
							provinceList!![index].selected = false
							provinceList!![position].selected = true
						}
					} else {
						provinceList!![position].selected = true
					}
					provinceAdapter?.notifyDataSetChanged()
				}
				// Emptying the deeper lists and nulling their ids keeps getComplete from reporting
				// a city, district or township left over from the previous province.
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
					val filterList = cityList.filter { it.selected!! }
					if (CollectionUtils.isNotEmpty(filterList)) {
						if (CollectionUtils.isLength(filterList, 1) && filterList!![0].adcode != cityId) {
							val index =
								CollectionUtils.getPositionNotNull(cityList, filterList[0])
							cityList!![index].selected = false
							cityList!![position].selected = true
						}
					} else {
						cityList!![position].selected = true
					}
					cityAdapter?.notifyDataSetChanged()
				} else {
					// Reset path: the single highlighted city is cleared and cityId is nulled. The
					// province choice and the city list stay, and districts and townships are
					// emptied below.
					val filterList = cityList.filter { it.selected!! }
					if (CollectionUtils.isNotEmpty(filterList) && CollectionUtils.isLength(filterList, 1)) {
						val index =
							CollectionUtils.getPositionNotNull(cityList, filterList!![0])
						cityList!![index].selected = false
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
				// Unlike levels 1 and 2 there is no position guard here; only item clicks call
				// this branch, with a real position.
				val filterList = districtList.filter { it.selected!! }
				if (CollectionUtils.isNotEmpty(filterList)) {
					if (CollectionUtils.isLength(filterList, 1) && filterList!![0].adcode != districtId) {
						val index =
							CollectionUtils.getPositionNotNull(districtList, filterList[0])
						districtList!![index].selected = false
						districtList!![position].selected = true
					}
				} else {
					districtList!![position].selected = true
				}
				districtAdapter?.notifyDataSetChanged()
				if (CollectionUtils.isNotEmpty(townshipList)) {
					townshipList.clear()
					townshipId = null
					townshipAdapter?.notifyDataSetChanged()
				}
			}
			4 -> {
				// Townships are the last level, so no deeper list needs clearing.
				val filterList = townshipList.filter { it.selected!! }
				if (CollectionUtils.isNotEmpty(filterList)) {
					if (CollectionUtils.isLength(filterList, 1) && filterList!![0].adcode != townshipId) {
						val index =
							CollectionUtils.getPositionNotNull(townshipList, filterList[0])
						townshipList!![index].selected = false
						townshipList!![position].selected = true
					}
				} else {
					townshipList!![position].selected = true
				}
				townshipAdapter?.notifyDataSetChanged()
			}
			else -> {}
		}
	}

	/**
	 * 完成回调（选择完成后回调到服务中）
	 */
	private fun getComplete() {
		// The deepest chosen level wins. Example: with a province and city chosen but no district,
		// the label shows the city name and the callback gets (cityId, 2).
		if (StringUtils.isNotEmpty(townshipId)) {
			// first throws if no row matches. The id always comes from a row of this list and is
			// nulled whenever the list is cleared, so a match exists.
			val administrativeDivisionsTable = townshipList.first { it.adcode == townshipId }
			if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
				tvText?.text = administrativeDivisionsTable?.name
			}
			// 传递到服务中
			getAdministrativeAreaCodeSelected?.getAdministrativeDivisions(townshipId!!, 4)
		} else if (StringUtils.isNotEmpty(districtId)) {
			val administrativeDivisionsTable = districtList.first { it.adcode == districtId }
			if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
				tvText?.text = administrativeDivisionsTable?.name
			}
			// 传递到服务中
			getAdministrativeAreaCodeSelected?.getAdministrativeDivisions(districtId!!, 3)
		} else if (StringUtils.isNotEmpty(cityId)) {
			val administrativeDivisionsTable = cityList.first { it.adcode == cityId }
			if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
				tvText?.text = administrativeDivisionsTable?.name
			}
			// 传递到服务中
			getAdministrativeAreaCodeSelected?.getAdministrativeDivisions(cityId!!, 2)
		} else if (StringUtils.isNotEmpty(provinceId)) {
			val administrativeDivisionsTable = provinceList.first { it.adcode == provinceId }
			if (ObjectUtils.isNotEmpty(administrativeDivisionsTable)) {
				tvText?.text = administrativeDivisionsTable?.name
			}
			// 传递到服务中
			getAdministrativeAreaCodeSelected?.getAdministrativeDivisions(provinceId!!, 1)
		} else {
			// With nothing chosen only an error toast is shown, and the popup still closes below.
			ToastTintUtils.error("请最少选择一个行政区")
		}
		// Every outcome, including the error case, ends by closing the popup and restoring the
		// trigger views' unselected look.
		tvText?.isSelected = false
		ivIcon?.isSelected = false
		popupWindow.dismiss()
	}
}
