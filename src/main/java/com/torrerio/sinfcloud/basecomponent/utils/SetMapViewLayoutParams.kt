/*
 * Resizes the map's parent LinearLayout when the bottom sheet settles, so the map fills the screen
 * height left above the sheet.
 */
package com.torrerio.sinfcloud.basecomponent.utils

import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import dev.utils.app.ScreenUtils
import dev.utils.app.SizeUtils

/**
 *
 *
 * Desc:设置MapView的高度
 *
 */
object SetMapViewLayoutParams {
    /**
     * 设置MapView的高度
     */
    fun setViewLayoutParams(
        newState: Int,
        mapViewParentContainer: LinearLayout,
        bottomSheetUnfoldHeight: Float,
        bottomSheetFoldHeight: Float
    ) {
        // Only the expanded and collapsed states change the height; dragging, settling and any
        // other state leave the layout as it is.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> { //处于展开的时候，设置MapView的高度
                val screenHeight = ScreenUtils.getScreenHeight()
                val dpValue = SizeUtils.dipConvertPx(bottomSheetUnfoldHeight.toFloat())
                // For example, a 1920 px screen and a sheet whose dp height converts to 900 px
                // give the map 1020 px.
                val mapHeight = screenHeight - dpValue
                val layoutParams = mapViewParentContainer.layoutParams
                layoutParams.height = mapHeight
                // Reassigning the params makes the view request a new layout, which changing the
                // height field alone would not do.
                mapViewParentContainer.layoutParams = layoutParams
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {//处于折叠的时候，设置MapView的高度
                val screenHeight = ScreenUtils.getScreenHeight()
                val dpValue = SizeUtils.dipConvertPx(bottomSheetFoldHeight.toFloat())
                val mapHeight = screenHeight - dpValue
                val layoutParams = mapViewParentContainer.layoutParams
                layoutParams.height = mapHeight
                mapViewParentContainer.layoutParams = layoutParams
            }
        }
    }
}
