/*
 * Builds an attribute filter string from several dropdown selections and reports it to the
 * GetFilterResultData listener. initView must run before any filter method, because each one
 * dereferences cardViewParentContainer with !!. Each filter method opens a selection service with
 * a callback. The callback stores one clause in its field, rebuilds titleFilterData.attFilter
 * through getFilter, and passes the same TitleFilterData object on. Clauses stay in their fields
 * between calls, so a new selection combines with the earlier ones.
 */
package com.torrerio.normalmodule.service

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable
import com.torrerio.earlywarningmodule.api.GetAdministrativeDivisionsSelected
import com.torrerio.earlywarningmodule.api.GetQueryRangeSelected
import com.torrerio.earlywarningmodule.entity.obj.TitleFilterData
import com.torrerio.earlywarningmodule.service.AdministrativeAreaService
import com.torrerio.publicfiltermodule.api.GetFilterResultData
import com.torrerio.sinfcloud.basecomponent.utils.UserDivisionsUtils
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil
import dev.utils.common.StringUtils
import kotlin.Triple

class NormalFilterService(private val mContext: Context, private val getFilterResultData: GetFilterResultData):AppService(mContext) {

	private var tvAdministrativeDivisions: TextView? = null
	private var ivAdministrativeDivisions: ImageView? = null
	private var tvObjectType: TextView? = null
	private var ivObjectType: ImageView? = null

	private var tvSelectRange: TextView? = null
	private var ivSelectRange: ImageView? = null
	private var tvSelectTime: TextView? = null
	private var ivSelectTime: ImageView? = null

	/**
	 * Created once by reflection, then mutated and re-sent on every callback, so listeners receive
	 * the same instance each time.
	 */
	private var titleFilterData=TitleFilterData::class.java.newInstance()
	private var cardViewParentContainer: CardView? = null
	private val administrativeAreaService = AdministrativeAreaService(mContext)//行政区域
	private val warmingLevelSelectedService = LevelSelectedService(mContext)//预警等级
	private val processingSatuslSelectedService = SatuslSelectedService(mContext)//任务状态
	private val finishedTypeSelectedService = FinishedTypeSelectedService(mContext)//预处置等级

	//过滤条件
	private var adCode:String?=null//行政区划代码
	private var disasterType:String?=null//预警等级

	//预处置的
	private var taskType:String?=null//任务状态
	private var finishedType:String?=null//预处置等级




	/**
	 * @Description 初始化View
	 */
	fun initView(
		tv_administrative_divisions: TextView,
		iv_administrative_divisions: ImageView,
		tv_object_type: TextView,
		iv_object_type: ImageView,
		tv_select_range:TextView,
		iv_select_range:ImageView,
		card_view_parent_container: CardView
	) {
		this.tvAdministrativeDivisions=tv_administrative_divisions
		this.ivAdministrativeDivisions=iv_administrative_divisions
		this.tvObjectType=tv_object_type
		this.ivObjectType=iv_object_type
		this.tvSelectRange=tv_select_range
		this.ivSelectRange=iv_select_range
		this.cardViewParentContainer=card_view_parent_container
	}

	/**
	 * @Description 行政区过滤
	 */
	fun administrativeDivisionsFilter(){
		// The area picker starts from the current user's divisions taken from UserDivisionsUtils.
		// Its callback gets the picked table row in triple.first and the administrative level in
		// triple.third.
		administrativeAreaService.getAdInfo(tvAdministrativeDivisions,ivAdministrativeDivisions,cardViewParentContainer!!,
			UserDivisionsUtils.getInstance().getUserDivisions(mContext),object :
				GetAdministrativeDivisionsSelected {
				override fun getAdministrativeDivisions(triple: Triple<AdministrativeDivisionsTable?, String?, Int>) { // the level comes non-null, as the callback declares
					var sqlStr: String?=null
					// 按行政级别截取编码
					when(triple.third){
						1 -> sqlStr= StringUtils.substring(triple.first?.adcode,2)
						2 ->sqlStr= StringUtils.substring(triple.first?.adcode,4)
						3 ->sqlStr= StringUtils.substring(triple.first?.adcode,6)
						4 ->sqlStr= triple.first?.adcode
						}
					LogUtil.i("截取之后的行政区划编码：$sqlStr")
					// A LIKE prefix pattern, such as "adcode like '3301%'", matches the chosen
					// division and every code under it.
					adCode="adcode like '$sqlStr%'"
					titleFilterData.attFilter =getFilter()
					getFilterResultData.getFilterResultData(titleFilterData)

				}

			})
	}

	/**
	 * @Description 预警等级过滤
	 */
	fun objectTypeFilter(){
		warmingLevelSelectedService.initQueryRangeData(cardViewParentContainer!!,tvObjectType,ivObjectType,object :
			GetQueryRangeSelected {
			override fun getQueryRangeSelected(name: String?) {
				if(StringUtils.isNotEmpty(name)){
					// The selected name goes verbatim inside the parentheses, so "1,2" becomes
					// "WarningGrade in (1,2)". An empty or null selection removes the clause.
					disasterType="WarningGrade in ("+ name+")"
				}
				else{
					disasterType=null
				}
				titleFilterData.attFilter =getFilter()
				getFilterResultData.getFilterResultData(titleFilterData)
			}
		})
	}
	/**
	 * @Description 任务状态
	 */
	@Throws(IllegalAccessException::class, InstantiationException::class)
	fun queryRangeFilter(){
		processingSatuslSelectedService.initQueryRangeData(cardViewParentContainer!!,tvSelectRange,ivSelectRange,object :
			GetQueryRangeSelected {
			override fun getQueryRangeSelected(code: String?) {
				if(StringUtils.isNotEmpty(code)){
					// Only code "1" maps to "Processing = true", and any other non-empty code maps
					// to false.
					taskType=if(code=="1"){"Processing = true"} else {"Processing = false"}

				}
				else{
					taskType=null
				}
				titleFilterData.attFilter =getFilter()
				getFilterResultData.getFilterResultData(titleFilterData)
			}
		})
	}

	/**
	 * @Description 预处置等级过滤
	 */
	fun queryFinishedFilter(){
		// This uses the same tvSelectRange and ivSelectRange views as queryRangeFilter, so both
		// pickers write to one label and icon.
		finishedTypeSelectedService.initQueryRangeData(cardViewParentContainer!!,tvSelectRange,ivSelectRange,object :
			GetQueryRangeSelected {
			override fun getQueryRangeSelected(code: String?) {
				if(StringUtils.isNotEmpty(code)){
					// The code is quoted as a string literal, and the clause keeps a trailing
					// space.
					finishedType="ProcessingType = '$code' "
				}
				else{
					finishedType=null
				}
				titleFilterData.attFilter =getFilter()
				getFilterResultData.getFilterResultData(titleFilterData)
			}
		})
	}

	/**
	 * @Description 拼接条件
	 */
	 fun getFilter(): String {
		// Reads adCode, disasterType, taskType and finishedType. It joins the non-empty ones in
		// that fixed order with "and"; the local finishedType holds taskType and finishedType
		// already joined. For example, adCode plus finishedType gives "adcode like '33%'
		// and ProcessingType = '2' ". When none are set, it returns an empty string.
		val finishedType = listOf(taskType, this.finishedType).filter { StringUtils.isNotEmpty(it) }.joinToString(" and ")
		if(StringUtils.isNotEmpty(adCode)){
			if(StringUtils.isNotEmpty(disasterType)){
				if(StringUtils.isNotEmpty(finishedType)){
					return "$adCode and $disasterType and $finishedType"
				}
				return "$adCode and $disasterType"
			}
			if(StringUtils.isNotEmpty(finishedType)){
				return "$adCode  and $finishedType"
			}
			return "$adCode"
		}
		if(StringUtils.isNotEmpty(disasterType)){
			if(StringUtils.isNotEmpty(finishedType)){
				return "$disasterType and $finishedType"
			}
			return "$disasterType "
		}
		if(StringUtils.isNotEmpty(finishedType)){
			return " $finishedType"
		}
		return ""
	}

	/**
	 * Clears the selection flags, disasterType and the label; attFilter keeps its text until another
	 * callback rebuilds it without the level.
	 */
	fun resetLevel(){
		for(i in warmingLevelSelectedService.queryRangeDataList){
			i.isSelected=false
		}
		disasterType=null
		tvObjectType?.text="预警等级"
	}
}
