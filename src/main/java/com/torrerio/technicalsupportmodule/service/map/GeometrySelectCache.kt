/*
 * Remembers which tracking-layer geometry was last selected and restores that geometry's marker
 * style when the selection moves or is cleared. saveSelected stores a pair of (geometry ID, marker
 * symbol ID) under one storage key. getSaveSelected and deletedSelected read that pair back and
 * look the geometry up in the tracking layer. They then rewrite its style's marker symbol and size
 * and set it back under the same ID. Each method does its work on a new thread and resumes the
 * suspended caller from there.
 */
package com.torrerio.technicalsupportmodule.service.map

import android.content.Context

import com.torrerio.data.GeoStyle
import com.torrerio.data.Size2D
import com.torrerio.databaselibrary.room.HiStorage
import com.torrerio.mapping.TrackingLayer
import com.torrerio.sinfcloud.baselibrary.base.service.AppService

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GeometrySelectCache(
    private val mContext: Context, val trackingLayer: TrackingLayer
) : AppService(mContext) {

    companion object {
        /**
         * This is the only storage key, so just one selection is cached at a time and each save
         * overwrites the previous pair.
         */
        const val GEOMETRY_ID = "geometryId"
    }

    // 设置选择要素
    suspend fun saveSelected(
        geometryId: Int,
        markerSymbolID: Int
    ): Boolean = suspendCancellableCoroutine {
        Thread { // 异步线程
            // The first value is the geometry's ID in the tracking layer; the second is the marker
            // symbol that is written back when the geometry is deselected.
            val hiddenObjEntityResult = Pair<Int, Int>(geometryId, markerSymbolID)
            // 在Hi缓存图元ID和符号ID
            HiStorage.saveCache<Pair<Int, Int>>(
                GEOMETRY_ID, hiddenObjEntityResult
            )

            it.resume(true)
        }.start()
    }

    // 读取被选择要素（0，与上次选中相同）（1，已恢复上次选中图元）（-1，无缓存）
    suspend fun getSaveSelected(geometryId: Int): Int = suspendCancellableCoroutine {
        Thread { // 异步线程
            // 在Hi缓存中读取图元ID和符号ID
            val hiddenObjEntityResult =
                HiStorage.getCache<Pair<Int, Int>>(GEOMETRY_ID)
            if (hiddenObjEntityResult != null) { // 缓存有数据,判断图元选择状态

                // 判断之前选中的图层和这次是否一样
                if (geometryId == hiddenObjEntityResult.first) {
                    // For example, with cached (5, 12) and geometryId 5 the result is 0: nothing
                    // is restyled and the cache is left unchanged.
                    it.resume(0) // 选中前后的图层相同，不执行任务
                } else {
                    // 获取之前选中的图元
                    val geometry = trackingLayer.get(hiddenObjEntityResult.first)
                    // 将之前点击选中的图元置为非选中状态
                    val style: GeoStyle = geometry.style
                    style.apply { // TODO 获取原样式和原点大小
                        // 获得已经渲染过的符号样式，恢复选中前样式
                        markerSymbolID = hiddenObjEntityResult.second
                        // The symbol comes from the cache, but the size is fixed at 9 x 9 whatever
                        // the geometry had before.
                        markerSize = Size2D(9.0, 9.0)
                    }
                    // The changed geometry is written back under the cached ID so the layer holds
                    // the restyled object.
                    trackingLayer?.set(hiddenObjEntityResult.first, geometry)

                    // The cache still holds the old pair here; it changes only when saveSelected
                    // is called with the new selection.
                    it.resume(1) // 选中前后的图层不同，清除点击的图元样式
                }
            } else { // 缓存为空，第一次点击图元

                it.resume(-1) // 选中前为空，选中后点击图元为第一次点击
            }
        }.start()
    }

    // 取消选中选择要素
    suspend fun deletedSelected(
    ): Boolean = suspendCancellableCoroutine {
        Thread { // 异步线程
            // 在Hi缓存中读取图元ID和符号ID
            val hiddenObjEntityResult =
                HiStorage.getCache<Pair<Int, Int>>(GEOMETRY_ID)
            //  判断图元缓存是否为空
            if (!(hiddenObjEntityResult == null)) { //不等于空
                // 获取之前选中的图元
                val geometry = trackingLayer.get(hiddenObjEntityResult.first)
                // 将之前点击选中的图元置为非选中状态
                val style: GeoStyle = geometry.style
                style.apply { // TODO 获取原样式和原点大小
                    // 获得已经渲染过的符号样式，恢复选中前样式
                    markerSymbolID = hiddenObjEntityResult.second
                    // This path sets the marker to 6 x 6, not the 9 x 9 used in getSaveSelected.
                    markerSize = Size2D(6.0, 6.0)
                }
                trackingLayer?.set(hiddenObjEntityResult.first, geometry)

                // The cached pair is not removed here, so a second call finds the same pair and
                // restyles the same geometry again.
                it.resume(true) // 成功取消选中的图元
            } else { //空，则没有选中的图元

                it.resume(false) // 没有成功取消选中的图元
            }
        }.start()
    }
}
