/*
 * Point markers of one map view: each id gets one callout (an image pinned to its map point), so
 * adding an id again moves its marker. Markers are tagged "<key>_<id>" on the map view. With a
 * GetSelectorCallOut, a tap on a marker selects it (drawn red, the others blue) and hands its id
 * to the listener, a long press hands the id to longPressCallout; setOnItemSelector selects a
 * marker from outside (a list row).
 */
package com.torrerio.sinfcloud.imobile.service

import android.content.Context
import android.widget.ImageView
import com.torrerio.data.Point2D
import com.torrerio.mapping.CallOut
import com.torrerio.mapping.CalloutAlignment
import com.torrerio.mapping.MapView
import com.torrerio.sinfcloud.baselibrary.base.service.AppService
import com.torrerio.sinfcloud.imobile.R

class CallOutService(
    private val mContext: Context,
    private val mapView: MapView,
    private val key: String = "KEY_POINT",
    private val getSelectorCallOut: GetSelectorCallOut? = null
) : AppService(mContext) {

    /** ids of the markers this service added, in order */
    private val ids = LinkedHashSet<String>()

    fun addCallOutByPoint(id: String?, point2D: Point2D) {
        addCallOut(id, point2D, R.mipmap.mark_blue)
    }

    fun addRedCallOut(id: String?, point2D: Point2D) {
        addCallOut(id, point2D, R.drawable.callout_mark_red)
    }

    private fun addCallOut(id: String?, point2D: Point2D, image: Int) {
        val tag = "${key}_$id"
        mapView.removeCallOut(tag)
        val imageView = ImageView(mContext)
        imageView.setImageResource(image)
        val callOut = CallOut(mContext)
        callOut.contentView = imageView
        callOut.setLocation(point2D.x, point2D.y)
        callOut.setStyle(CalloutAlignment.BOTTOM)
        callOut.setCustomize(true)
        if (getSelectorCallOut != null) {
            imageView.setOnClickListener {
                setOnItemSelector(id)
                getSelectorCallOut.getSelectorCallOutId(id)
            }
            imageView.setOnLongClickListener {
                getSelectorCallOut.longPressCallout(id)
                true
            }
        }
        mapView.addCallout(callOut, tag)
        ids.add(id.toString())
    }

    /** draws the marker of id red and every other marker of this service blue */
    fun setOnItemSelector(id: String?) {
        for (markerId in ids) {
            val imageView = mapView.getCallOut("${key}_$markerId")?.contentView as? ImageView ?: continue
            imageView.setImageResource(if (markerId == id) R.drawable.callout_mark_red else R.mipmap.mark_blue)
        }
    }

    interface GetSelectorCallOut {
        fun getSelectorCallOutId(id: String?)
        fun longPressCallout(id: String?)
    }
}
