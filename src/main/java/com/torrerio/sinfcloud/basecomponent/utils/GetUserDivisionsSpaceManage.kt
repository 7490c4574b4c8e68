/*
 * Looks up the map extent of an administrative division in the shared SuperMap workspace. The
 * division's level picks one of four vector datasets in the "yhd聚合" datasource. That dataset is
 * queried by adcode, and the bounds of the matching records become the result. The first method
 * resolves the division from the user's stored divisions and falls back to a fixed code; the
 * second takes the division from the caller. Both return null when the workspace is missing, the
 * level is unknown, the dataset is absent or no record matches.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.content.Context

import com.torrerio.configlibrary.constant.EarthDisasterConfigTag
import com.torrerio.data.CursorType
import com.torrerio.data.DatasetVector
import com.torrerio.data.QueryParameter
import com.torrerio.data.Rectangle2D
import com.torrerio.data.Workspace
import com.torrerio.databaselibrary.sdcardtable.AdministrativeDivisionsTable

import dev.utils.common.ObjectUtils

object GetUserDivisionsSpaceManage {

    fun getUserAdministrativeDivisionsRectangle2D(mContext: Context): Rectangle2D? {
        val userDivisions = UserDivisionsUtils.instance.getUserDivisions(mContext)
        // When the user has no stored divisions, the division with code "510000" is read from the
        // divisions table and used instead.
        val newUserDivisions = if (ObjectUtils.isNotEmpty(userDivisions)) {
            userDivisions!!
        } else {
            UserDivisionsUtils.instance.getAdministrativeDivisionsTableDao(mContext).getAdministrativeDivisionsTableByCode(EarthDisasterConfigTag.SI_CHUAN_CODE)
        }
        var mRectangle2D: Rectangle2D? = null
        // The workspace is the one held by BaseApplication; while it is null the method returns
        // null without querying.
        val workspace: Workspace? = BaseApplication.getInstance().mWorkspace
        if (workspace != null) {
            val mWorkSpaceDriver = workspace.datasources.get("yhd聚合")
            // The level text selects the dataset: province, city, town and district each map to
            // one named dataset. Any other level leaves it null, so no query runs.
            val mDatasetVector = when (newUserDivisions.level) {
                "province" -> {
                    if (mWorkSpaceDriver.datasets.contains("省")) {
                        mWorkSpaceDriver.datasets.get("省") as DatasetVector
                    } else {
                        null
                    }
                }
                "city" -> {
                    if (mWorkSpaceDriver.datasets.contains("市")) {
                        mWorkSpaceDriver.datasets.get("市") as DatasetVector
                    } else {
                        null
                    }
                }
                "town" -> {
                    if (mWorkSpaceDriver.datasets.contains("乡")) {
                        mWorkSpaceDriver.datasets.get("乡") as DatasetVector
                    } else {
                        null
                    }
                }
                "district" -> {
                    if (mWorkSpaceDriver.datasets.contains("县")) {
                        mWorkSpaceDriver.datasets.get("县") as DatasetVector
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }
            if (mDatasetVector != null) {
                val mQueryParameter = QueryParameter()
                // The adcode is spliced into the filter unquoted, so for the fallback division the
                // filter reads adcode = 510000.
                mQueryParameter.attributeFilter = "adcode = ${newUserDivisions.adcode}"
                // A STATIC cursor is requested for this read-only lookup.
                mQueryParameter.cursorType = CursorType.STATIC
                val mRecordSet = mDatasetVector.query(mQueryParameter)
                // bounds covers every matching record, so several rows with the same adcode give
                // their combined extent; with no match the result stays null.
                if (mRecordSet.recordCount > 0) {
                    mRectangle2D = mRecordSet.bounds
                    mRecordSet.close()
                    mRecordSet.dispose()
                }
            }
        }
        return mRectangle2D
    }

    /**
     * Same lookup as above, but for a division the caller supplies, with no fallback to a default
     * code.
     */
    fun getDivisionsRectangle2D(administrativeDivisionsTable: AdministrativeDivisionsTable): Rectangle2D? {
        var mRectangle2D: Rectangle2D? = null
        val workspace: Workspace? = BaseApplication.getInstance().mWorkspace
        if (workspace != null) {
            val mWorkSpaceDriver = workspace.datasources.get("yhd聚合")
            val mDatasetVector = when (administrativeDivisionsTable.level) {
                "province" -> {
                    if (mWorkSpaceDriver.datasets.contains("省")) {
                        mWorkSpaceDriver.datasets.get("省") as DatasetVector
                    } else {
                        null
                    }
                }
                "city" -> {
                    if (mWorkSpaceDriver.datasets.contains("市")) {
                        mWorkSpaceDriver.datasets.get("市") as DatasetVector
                    } else {
                        null
                    }
                }
                "town" -> {
                    if (mWorkSpaceDriver.datasets.contains("乡")) {
                        mWorkSpaceDriver.datasets.get("乡") as DatasetVector
                    } else {
                        null
                    }
                }
                "district" -> {
                    if (mWorkSpaceDriver.datasets.contains("县")) {
                        mWorkSpaceDriver.datasets.get("县") as DatasetVector
                    } else {
                        null
                    }
                }
                else -> {
                    null
                }
            }
            if (mDatasetVector != null) {
                val mQueryParameter = QueryParameter()
                mQueryParameter.attributeFilter = "adcode = ${administrativeDivisionsTable.adcode}"
                mQueryParameter.cursorType = CursorType.STATIC
                val mRecordSet = mDatasetVector.query(mQueryParameter)
                if (mRecordSet.recordCount > 0) {
                    mRectangle2D = mRecordSet.bounds
                    mRecordSet.close()
                    mRecordSet.dispose()
                }
            }
        }
        return mRectangle2D
    }
}
