/*
 * Reads the resource-obtain-way setting from a raw JSON file, returning "0" when the file is empty
 * or lacks the key.
 */
package com.torrerio.initializationlibrary.resource

import com.alibaba.fastjson.JSON
import com.torrerio.initializationlibrary.R
import dev.utils.app.ResourceUtils
import dev.utils.common.StringUtils

object ResourceConfiguration {

    /**
     * 资源获取方式
     * 未配置时返回0
     */
    fun getResourceObtainWay():String{
          var fileObtainWay = "0"
          val resourceObtainWayConfig = ResourceUtils.readStringFromRaw(R.raw.resource_obtain_way_config)
          if (StringUtils.isNotEmpty(resourceObtainWayConfig)){
             val jsonObject = JSON.parseObject(resourceObtainWayConfig)
             // If the JSON is {"obtainWay":"2"} the result is "2"; if the key is absent, "0"
             // stays.
             if(jsonObject.containsKey("obtainWay")){
                fileObtainWay = jsonObject.getString("obtainWay")
            }
          }
          return fileObtainWay
    }

}
