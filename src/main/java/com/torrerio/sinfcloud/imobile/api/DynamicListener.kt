package com.torrerio.sinfcloud.imobile.api

import com.torrerio.data.Point2D
import com.torrerio.mapping.dyn.DynamicElement

//动态标注点击、长按监听
interface DynamicListener {


    /**
     * 动态标注单击事件的处理
     * @param dynamicElement  图元图层 DynamicElement 类
     * @param  dynamicId  点击动态标注的 id
     */
    fun dynamicOnClickListener(
        dynamicElement: DynamicElement,
        innerPoint2D: Point2D?,
        dynamicId: String
    )


    /**
     * 动态标注长按事件的处理
     * @param dynamicElement  图元图层 DynamicElement 类
     * @param  dynamicId  长按动态标注的 id
     */
    fun dynamicOnLongPressListener(
        dynamicElement: DynamicElement,
        innerPoint2D: Point2D,
        dynamicId: String
    )
}
