/*
 * Builds a new SuperMap GeoStyle for point or region geometries from a colour name: orange, yellow
 * or red. Point styles differ only in marker symbol and share one marker size; region styles fill
 * with colours from app resources.
 */
package com.torrerio.hi_earlywarning.utils

import com.torrerio.data.Color
import com.torrerio.data.GeoStyle
import com.torrerio.data.Size2D
import com.torrerio.hi_earlywarning.R

import dev.utils.app.ResourceUtils

object GetGeometryStyle {

    /*点，面实体的外观*/

    fun getPointStyle(styleType: String): GeoStyle {
        // 黑色细点
        val geostyle = GeoStyle()
        // Any other string, empty included, takes the else branch, so a symbol is always set.
        when (styleType) {
            "orange" -> {  //橘黄色的点
                geostyle.markerSymbolID = 6;
            }
            "yellow" -> { //黄色的点
                geostyle.markerSymbolID = 7;
            }
            "red" -> { //红色的点
                geostyle.markerSymbolID = 9;
            }
            else -> { //黑色的点
                geostyle.markerSymbolID = 1;
            }
        }
        // Set after the when, so every colour gets the same 6 by 6 marker.
        geostyle.markerSize = Size2D(6.0, 6.0)

        return geostyle
    }

    fun getGeoRegionStyle(styleType: String): GeoStyle {
        val geostyle = GeoStyle()
        // No else branch: an unknown styleType returns an untouched default GeoStyle.
        when (styleType) {
            "orange" -> {   //橘黄色的PRegion
                // Fore and back fills share one resource colour; opaque rate 50 and line symbol 5
                // are the same in all branches.
                geostyle.fillForeColor = Color(ResourceUtils.getColor(R.color.orange_text_color));
                geostyle.fillOpaqueRate = 50;
                geostyle.fillBackColor = Color(ResourceUtils.getColor(R.color.orange_text_color));
                geostyle.isFillBackOpaque = false;
                geostyle.lineSymbolID = 5;
            }
            "yellow" -> { //黄色的PRegion
                geostyle.fillForeColor = Color(ResourceUtils.getColor(R.color.yellow_text_color));
                geostyle.fillOpaqueRate = 50;
                geostyle.fillBackColor = Color(ResourceUtils.getColor(R.color.yellow_text_color));
                geostyle.isFillBackOpaque = false;
                geostyle.lineSymbolID = 5;
            }
            "red" -> { //红色的PRegion

                geostyle.fillForeColor = Color(ResourceUtils.getColor(R.color.red_text_color));
                geostyle.fillOpaqueRate = 50;
                geostyle.fillBackColor = Color(ResourceUtils.getColor(R.color.red_text_color));
                geostyle.isFillBackOpaque = false;
                geostyle.lineSymbolID = 5;
            }

        }
        return geostyle
    }


}
