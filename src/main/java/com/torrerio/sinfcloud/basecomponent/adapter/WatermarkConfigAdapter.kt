/*
 * Fills a list with watermark settings, one row per WatermarkConfigTable, showing the name as the
 * key and a value that is either stored text or read live. getView inflates or reuses a row.
 * Status 0 shows the stored watermarkInfo, and status 1 takes the value from the location record
 * or the clock, chosen by a keyword in the name. The location record and the network flag are
 * fixed at construction and shared by every row.
 */
package com.torrerio.sinfcloud.basecomponent.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.torrerio.databaselibrary.table.LocationGpsOrNetWorkTable
import com.torrerio.databaselibrary.table.WatermarkConfigTable
import com.torrerio.sinfcloud.basecomponent.R
import com.torrerio.sinfcloud.baselibrary.commonutils.AbViewHolder

import dev.utils.app.LocationUtils
import dev.utils.common.DateUtils

class WatermarkConfigAdapter(
    private val mContext: Context,
    private val watermarkList: List<WatermarkConfigTable>,
    private val isNetWork: Boolean,
    private val locationGps: LocationGpsOrNetWorkTable
) : BaseAdapter() {
    override fun getCount(): Int {
        return watermarkList.size
    }

    override fun getItem(position: Int): Any {
        return watermarkList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * convertView is reused when the list passes one, so the key and value text are set again on
     * each call. A status other than 0 or 1, or a status-1 name that matches no keyword, leaves
     * tvValue as it was.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var mContextView = convertView
        if (mContextView == null) {
            mContextView =
                LayoutInflater.from(mContext).inflate(R.layout.watermark_config_item, null)
        }
        val tvKey = AbViewHolder.get(mContextView, R.id.tv_key) as TextView
        val tvValue = AbViewHolder.get(mContextView, R.id.tv_value) as TextView
        val watermarkConfigItem = watermarkList[position]
        tvKey.text = watermarkConfigItem.watermarkName
        when (watermarkConfigItem.watermarkStatus) {
            0 -> tvValue.text = watermarkConfigItem.watermarkInfo
            1 -> {
                // The value is filled in by matching keywords in the watermark name
                when {
                    // Branches are tried in order and the first keyword found wins. For example,
                    // with longitude 116.3 in locationGps, a name containing this keyword shows
                    // "116.3".
                    watermarkConfigItem.watermarkName.contains("经度") -> {
                        tvValue.text = locationGps.longitude.toString()
                    }
                    watermarkConfigItem.watermarkName.contains("纬度") -> {
                        tvValue.text = locationGps.latitude.toString()
                    }
                    // The time and date branches use the same format, so a name that holds both
                    // keywords reads the same whichever branch matches.
                    watermarkConfigItem.watermarkName.contains("时间") -> {
                        tvValue.text = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
                    }
                    watermarkConfigItem.watermarkName.contains("日期") -> {
                        tvValue.text = DateUtils.getDateNow("yyyy-MM-dd HH:mm:ss")
                    }
                    watermarkConfigItem.watermarkName.contains("地点") -> {
                        // The street lookup runs only when isNetWork is true. Offline, the value
                        // is set to an empty string so no text remains from a reused row.
                        if (isNetWork) {
                            val address =
                                LocationUtils.getStreet(locationGps.latitude, locationGps.longitude)
                            tvValue.text = address
                        } else {
                            tvValue.text = ""
                        }
                    }
                    watermarkConfigItem.watermarkName.contains("海拔") -> {
                        // Altitude is shown as the number's plain toString text, with no unit
                        // added.
                        val altitude=locationGps.altitude.toString()
                        tvValue.text = altitude
                    }
                }
            }
        }
        return mContextView!! // getView returns a non-null View
    }
}
