/*
 * Toggles whether the user follows one item in one of seven nearby-data lists, and keeps that list
 * and its adapter in step with the result from the server. Each public method takes the tapped
 * position, the item's current follow state, the item, the backing list and the list's adapter.
 * When currentStatus is true it calls FollowService.cancelFollowData; otherwise it calls
 * addFollowData with a fixed type code for that kind of data. The callback then edits
 * list[position] in place, calls notifyDataSetChanged and shows a success or error toast. Nothing
 * is stored between calls, and the caller owns the list and adapter until the callback runs.
 */
package com.torrerio.inquiremodule.service

import android.content.Context
import android.widget.BaseAdapter
import com.torrerio.inquiremodule.adapter.MonitoringPointsAdapter
import com.torrerio.inquiremodule.adapter.ProjectAdapter
import com.torrerio.inquiremodule.adapter.SuccessfulHedgingNearbyAdapter
import com.torrerio.professionalwarningmodule.adapter.DangerAdapter
import com.torrerio.professionalwarningmodule.adapter.DisasterAdapter
import com.torrerio.sinfcloud.basecomponent.api.AddFollow
import com.torrerio.sinfcloud.basecomponent.api.CancelFollow
import com.torrerio.sinfcloud.basecomponent.entity.obj.FollowInfo
import com.torrerio.sinfcloud.basecomponent.entity.response.DangerData
import com.torrerio.sinfcloud.basecomponent.entity.response.DisasterData
import com.torrerio.sinfcloud.basecomponent.entity.response.HiddenDangerPointData
import com.torrerio.sinfcloud.basecomponent.entity.response.MonitoringPointsData
import com.torrerio.sinfcloud.basecomponent.entity.response.ProjectNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.RiskZoneNewData
import com.torrerio.sinfcloud.basecomponent.entity.response.SuccessfulHedgingData
import com.torrerio.sinfcloud.basecomponent.service.FollowService
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import dev.utils.app.toast.ToastTintUtils

/**
 * Passes the Context to AppService and sends every follow request through the injected
 * followService, so this class only maps results onto caller-owned lists and adapters.
 */
class FocusOnNearbyControlService(
    private val mContext: Context,
    private val followService: FollowService
) : AppService(mContext) {
    /**
     * 统一处理隐患点数据的关注状态更新
     */
    fun updateHiddenDangerPointStatus(
        position: Int,
        currentStatus: Boolean,
        itemData: HiddenDangerPointData,
        hiddenDangerPointDataList: MutableList<HiddenDangerPointData>,
        hiddenDangerPointNearbyAdapter: BaseAdapter
    ) {
        // True means the item is followed now, so this branch cancels. itemData.staffAttentionId
        // must then be non-null, because the !! throws NullPointerException before any request is
        // sent.
        if (currentStatus) {
            // 取消关注
            followService.cancelFollowData(itemData.staffAttentionId!!, itemData._id, object :
                CancelFollow {
                // Runs once the cancel request completes; only the isOrNot flag is read, and
                // dataId is ignored.
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        // The write goes through the list by index, not through itemData. Position
                        // must still point at this item when the callback arrives; if the list has
                        // shrunk below it by then, the index throws IndexOutOfBoundsException.
                        hiddenDangerPointDataList[position].isAttention = false
                        // Without notifyDataSetChanged the flag changes but the visible row keeps
                        // its old follow state until something else rebinds it.
                        hiddenDangerPointNearbyAdapter.notifyDataSetChanged()
                        // Cancel leaves staffAttentionId as it was; the next successful add
                        // overwrites it.
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        // On failure neither the list nor the adapter is touched, so the row keeps
                        // its previous state.
                        ToastTintUtils.error( "取消关注失败")
                    }
                }
            })
        } else {
            // 添加关注
            followService.addFollowData("1", itemData._id, object : AddFollow {
                // Worked example: at position 3 with currentStatus false, addFollowData("1", _id)
                // runs. On success list[3] gets attention true and the returned staffAttentionId.
                // A later tap then passes true and cancels with that id.
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        hiddenDangerPointDataList[position].isAttention = true
                        // Saving the returned staffAttentionId is what lets a later cancel work.
                        // The cancel branch sends this id and requires it to be non-null.
                        hiddenDangerPointDataList[position].staffAttentionId =
                            followInfo.staffAttentionId
                        hiddenDangerPointNearbyAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        // A failed add leaves attention false and staffAttentionId unchanged, so
                        // tapping again retries the add.
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }

    /**
     * 统一处理灾害数据的关注状态更新
     */
    fun updateDisasterDataStatus(
        position: Int,
        currentStatus: Boolean,
        itemData: DisasterData,
        disasterDataList: MutableList<DisasterData>,
        disasterAdapter: DisasterAdapter
    ) {
        // Same flow as for hidden danger points, for DisasterData. The adapter is typed as
        // DisasterAdapter instead of BaseAdapter.
        if (currentStatus) {
            // 取消关注
            followService.cancelFollowData(itemData.staffAttentionId!!, itemData._id, object :
                CancelFollow {
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        disasterDataList[position].isAttention = false
                        disasterAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        } else {
            // 添加关注
            followService.addFollowData("2", itemData._id, object : AddFollow {
                // Adds use type code "2". The code passed to addFollowData is the only thing,
                // besides the data, list and adapter types, that differs between these methods.
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        disasterDataList[position].isAttention = true
                        // Keeps the id for the next cancel, as in the other methods.
                        disasterDataList[position].staffAttentionId = followInfo.staffAttentionId
                        disasterAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }

    /**
     * 统一处理危险数据的关注状态更新
     */
    fun updateDangerDataStatus(
        position: Int,
        currentStatus: Boolean,
        itemData: DangerData,
        dangerDataList: MutableList<DangerData>,
        dangerAdapter: DangerAdapter
    ) {
        // DangerData version with DangerAdapter. Cancelling again needs a non-null
        // staffAttentionId.
        if (currentStatus) {
            // 取消关注
            followService.cancelFollowData(itemData.staffAttentionId!!, itemData._id, object :
                CancelFollow {
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        dangerDataList[position].isAttention = false
                        dangerAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        } else {
            // 添加关注
            followService.addFollowData("5", itemData._id, object : AddFollow {
                // Adds use type code "5".
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        dangerDataList[position].isAttention = true
                        dangerDataList[position].staffAttentionId = followInfo.staffAttentionId
                        // Rebinds the danger rows so the new follow state shows.
                        dangerAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }

    /**
     * 统一处理风险区数据的关注状态更新
     */
    fun updateRiskZoneDataStatus(
        position: Int,
        currentStatus: Boolean,
        itemData: RiskZoneNewData,
        riskZoneNewDataList: MutableList<RiskZoneNewData>,
        riskZoneNewAdapter: BaseAdapter
    ) {
        // RiskZoneNewData version. Like the hidden-danger method, it takes any BaseAdapter.
        if (currentStatus) {
            // 取消关注
            followService.cancelFollowData(itemData.staffAttentionId!!, itemData._id, object :
                CancelFollow {
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        riskZoneNewDataList[position].isAttention = false
                        riskZoneNewAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        } else {
            // 添加关注
            followService.addFollowData("3", itemData._id, object : AddFollow {
                // Adds use type code "3".
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        riskZoneNewDataList[position].isAttention = true
                        // Stores the id that a later cancel of this risk zone will send.
                        riskZoneNewDataList[position].staffAttentionId =
                            followInfo.staffAttentionId
                        riskZoneNewAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }

    /**
     * 统一处理监测点数据的关注状态更新
     */
    fun updateMonitoringPointsStatus(
        position: Int,
        currentStatus: Boolean,
        itemData: MonitoringPointsData,
        monitoringPointsDataList: MutableList<MonitoringPointsData>,
        monitoringPointsAdapter: MonitoringPointsAdapter
    ) {
        // MonitoringPointsData version with MonitoringPointsAdapter. The same index and non-null
        // staffAttentionId rules apply.
        if (currentStatus) {
            // 取消关注
            followService.cancelFollowData(itemData.staffAttentionId!!, itemData._id, object :
                CancelFollow {
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        monitoringPointsDataList[position].isAttention = false
                        monitoringPointsAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        } else {
            // 添加关注
            followService.addFollowData("7", itemData._id, object : AddFollow {
                // Adds use type code "7".
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        monitoringPointsDataList[position].isAttention = true
                        monitoringPointsDataList[position].staffAttentionId =
                            followInfo.staffAttentionId
                        // Redraws the monitoring point rows after the flag and id change.
                        monitoringPointsAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }

    /**
     * 统一处理防治工程数据的关注状态更新
     */
    fun updateProjectStatus(
        position: Int,
        currentStatus: Boolean,
        itemData: ProjectNewData,
        projectNewDataList: MutableList<ProjectNewData>,
        projectAdapter: ProjectAdapter
    ) {
        // ProjectNewData version with ProjectAdapter. Cancel sends the stored staffAttentionId
        // together with the item's _id.
        if (currentStatus) {
            // 取消关注
            followService.cancelFollowData(itemData.staffAttentionId!!, itemData._id, object :
                CancelFollow {
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        projectNewDataList[position].isAttention = false
                        projectAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        } else {
            // 添加关注
            followService.addFollowData("6", itemData._id, object : AddFollow {
                // Adds use type code "6".
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        projectNewDataList[position].isAttention = true
                        projectNewDataList[position].staffAttentionId =
                            followInfo.staffAttentionId
                        // Refreshes the project rows only after a confirmed success, so the UI
                        // never shows an unconfirmed state.
                        projectAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }

    /**
     * 统一处理成功避险工程数据的关注状态更新
     */
    fun updateSuccessfulHedgingStatus(
        position: Int,
        currentStatus: Boolean,
        itemData: SuccessfulHedgingData,
        successfulHedgingDataList: MutableList<SuccessfulHedgingData>,
        successfulHedgingAdapter: SuccessfulHedgingNearbyAdapter
    ) {
        // SuccessfulHedgingData version with SuccessfulHedgingNearbyAdapter. It follows the same
        // cancel-then-update flow.
        if (currentStatus) {
            // 取消关注
            followService.cancelFollowData(itemData.staffAttentionId!!, itemData._id, object : CancelFollow {
                // As elsewhere, the list entry at the captured position is changed, not
                // necessarily itemData.
                override fun cancelFollow(isOrNot: Boolean, dataId: String?) {
                    if (isOrNot) {
                        successfulHedgingDataList[position].isAttention = false
                        successfulHedgingAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("取消关注成功")
                    } else {
                        ToastTintUtils.error("取消关注失败")
                    }
                }
            })
        } else {
            // 添加关注
            followService.addFollowData("8", itemData._id, object : AddFollow {
                // Adds use type code "8", the last of the seven codes used in this class.
                override fun addFollow(isOrNot: Boolean, followInfo: FollowInfo) {
                    if (isOrNot) {
                        successfulHedgingDataList[position].isAttention = true
                        // Saves the id that the next cancel for this item depends on.
                        successfulHedgingDataList[position].staffAttentionId = followInfo.staffAttentionId
                        successfulHedgingAdapter.notifyDataSetChanged()
                        ToastTintUtils.success("添加关注成功")
                    } else {
                        // Failure only shows a toast, and the list keeps the item unfollowed.
                        ToastTintUtils.error("添加关注失败")
                    }
                }
            })
        }
    }
}
