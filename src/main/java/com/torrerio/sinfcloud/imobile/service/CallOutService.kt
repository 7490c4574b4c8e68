/*
 * Marks on the map for the items of a list: one callout per item id at its point. A tap selects
 * the mark (shown red, the others blue) and tells the listener the item's id; a long press tells
 * it too. Marks of one service are named with its key, so several lists can share a map.
 */
package com.torrerio.sinfcloud.imobile.service

import android.content.Context
import android.widget.ImageView

import com.torrerio.data.Point2D
import com.torrerio.mapping.CallOut
import com.torrerio.mapping.CalloutAlignment
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.imobile.R

class CallOutService(
    private val mContext: Context,
    private val mapView: MapView,
    private val key: String = "KEY_CALL_OUT",
    private val getSelectorCallOut: GetSelectorCallOut? = null
) {

    /** What the marks report back. */
    interface GetSelectorCallOut {
        fun getSelectorCallOutId(id: String?)

        fun longPressCallout(id: String?)
    }

    /** The icon of each mark, by item id. */
    private val marks = LinkedHashMap<String?, ImageView>()

    /** Puts a blue mark for the item at the point. */
    fun addCallOutByPoint(id: String?, point2D: Point2D) {
        addCallOut(id, point2D, R.mipmap.mark_blue)
    }

    /** Puts a red (highlighted) mark for the item at the point; nothing without a point. */
    fun addRedCallOut(id: String?, point2D: Point2D?) {
        if (point2D != null) {
            addCallOut(id, point2D, R.mipmap.mark_red)
        }
    }

    /** Shows the item's mark as selected (red) and every other mark as not (blue). */
    fun setOnItemSelector(id: String?) {
        for ((markId, icon) in marks) {
            icon.setImageResource(if (markId == id) R.mipmap.mark_red else R.mipmap.mark_blue)
        }
    }

    private fun addCallOut(id: String?, point2D: Point2D, iconRes: Int) {
        val icon = ImageView(mContext)
        icon.setImageResource(iconRes)
        icon.setOnClickListener {
            setOnItemSelector(id)
            getSelectorCallOut?.getSelectorCallOutId(id)
        }
        icon.setOnLongClickListener {
            getSelectorCallOut?.longPressCallout(id)
            true
        }
        val callOut = CallOut(mContext)
        callOut.setContentView(icon)
        callOut.setLocation(point2D.x, point2D.y)
        callOut.setCustomize(true)
        callOut.setStyle(CalloutAlignment.BOTTOM)
        mapView.addCallout(callOut, key + id)
        marks[id] = icon
        mapView.refresh()
    }
}
