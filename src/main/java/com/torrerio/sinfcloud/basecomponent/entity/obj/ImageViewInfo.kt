/*
 * One picture of the preview gallery, named by its file path or URL.
 */
package com.torrerio.sinfcloud.basecomponent.entity.obj

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo

import java.io.Serializable

data class ImageViewInfo(private val url: String) : IPreviewInfo, Serializable {
    override fun getUrl(): String = url
}
