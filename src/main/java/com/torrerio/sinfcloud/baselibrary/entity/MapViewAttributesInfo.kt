package com.torrerio.sinfcloud.baselibrary.entity

import java.io.Serializable

/**
 * 数据类表示组合上述构造函数参数类型的值的队。注意 equals（）、hashCode（）、toString（）方法由Kotlin自动生成：
 * 另外还有 componentN() 和 copy（） 可用
 *
 * 用于表示MapView中的参数和属性
 * @var attributesKey 参数属性的key
 * @var attributesValue 参数属性的key对应的value
 *
 */
@Poko
data class MapViewAttributesInfo
//主构造函数
(var attributesKey: String = "",
    var attributesValue: String = ""
) :  Serializable
