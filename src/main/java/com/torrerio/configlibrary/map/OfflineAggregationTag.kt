/*
 * Names the datasets, datasources and map layers used for offline aggregation of disaster points,
 * danger points and the risk zone; layer names take the form name@name.
 */
package com.torrerio.configlibrary.map

// 离线聚合Tag
object OfflineAggregationTag {

    // 灾情点数据集名称
    const val DisasterDataSetName =  "灾情点"

    // 险情点数据集名称
    const val DangerDataSetName =  "险情点"

    // 灾情点数据源数据集
    const val DisasterDatasourceName =  "灾情点_灾情"

    // 险情点数据源数据集
    const val DangerDatasourceName =  "险情点"

    // 险情点图层名称
    const val DangerLayerName =  "险情点@险情点"

    // 灾情点图层名称
    const val DisasterLayerName =  "灾情点@灾情点_灾情"

    // 风险区图层名称
    const  val RiskZoneLayerName = "试点风险区@SDFXQ#1"

    /**
     * The part after @ equals WorkspaceConfigTag.YHD_JH_DATA_SOURCE_NAME.
     */
    const val layerName = "divisionPoints@yhd聚合"

    // 聚合 1 3
    const val layerName1 =  "LayerGroup#1#3"

    // 聚合 1 2
    const val layerName2 =  "LayerGroup#1#2"

    // 聚合 1 1
    const val layerName3 =  "LayerGroup#1#1"

    // 聚合 1
    const val layerName4 =  "LayerGroup#1"
}
