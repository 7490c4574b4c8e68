/*
 * Asks for one page of the risk-zone list: the list posts it on pull-to-refresh (page 1) and on
 * load-more (the next page), and the real-time warning screen queries that page with its filters.
 */
package com.torrerio.realtimeearlymodule.entity.event

import com.torrerio.realtimeearlymodule.entity.Poko

import java.io.Serializable

@Poko
data class PageChangeEvent(
    var page: Int,
    var size: Int
) : Serializable
