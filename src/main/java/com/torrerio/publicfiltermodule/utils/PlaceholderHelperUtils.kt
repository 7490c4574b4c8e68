/*
 * Builds skeleton-screen placeholders for the Broccoli placeholder library. getParameter turns a
 * type code and a view into one PlaceholderParameter. addViewByParameter applies it to every entry
 * of a type-to-view map and collects the results in map iteration order.
 */
package com.torrerio.publicfiltermodule.utils

import android.graphics.Color
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import com.torrerio.sinfcloud.basecomponent.uiwidget.broccoli.DrawableUtils
import me.samlss.broccoli.PlaceholderParameter

object PlaceholderHelperUtils {

    fun getParameter(type: Int, view: View): PlaceholderParameter? {
        //初始化加载数据骨架屏占位控件
        val placeHolderColor = Color.parseColor("#dddddd")
        // Type 1 gives a static fill and type 2 adds an animation; any other code returns null.
        return when (type) {
            1 -> {
                //只加载背景色
                PlaceholderParameter.Builder()
                    .setView(view)
                    .setDrawable(DrawableUtils.createRectangleDrawable(placeHolderColor, 0f))
                    .build()
            }
            2 -> {
                //添加一个动画效果
                val animation = ScaleAnimation(0.45f,1f, 1f,1f)
                animation.apply { duration = 550
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE }
                PlaceholderParameter.Builder()
                    .setView(view)
                    .setAnimation(animation)
                    .setDrawable(DrawableUtils.createRectangleDrawable(placeHolderColor, 5f))
                    .build()
            }
            else -> null
        }
    }

    fun addViewByParameter(
        viewTypeMap: Map<Int, View>,
    ): MutableList<PlaceholderParameter?> {
        val parameterList = mutableListOf<PlaceholderParameter?>()
        // Unknown type codes add null entries, so the list size always equals the map size.
        viewTypeMap.forEach { (type, view) ->
            parameterList.add(getParameter(type, view))
        }
        return parameterList
    }

}
