/*
 * Enumerates four administrative division levels, ordered from province down to township.
 */
package com.torrerio.earlywarningmodule.ui

enum class MapCluster {
    /**
     * 省
     */
    province,

    /**
     * 市
     */
    city,

    /**
     * 区县
     */
    district,

    /**
     * 乡镇
     */
    town,
}
