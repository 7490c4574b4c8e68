/*
 * Decides whether the map setup is an iMobile project. It reads the raw map_config JSON, parses it
 * with FastJson into IsMapTypeObj and checks its isImobile value.
 */
package com.torrerio.initializationlibrary.map;

import android.content.Context;

import com.torrerio.configlibrary.R;
import com.torrerio.initializationlibrary.entity.raw.IsMapTypeObj;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;

import dev.utils.app.ResourceUtils;
import dev.utils.common.ObjectUtils;
import dev.utils.common.StringUtils;

/**
 * @desc 用于读取地图配置文件（R.raw.map_config），判断是否为SuperMap Imobile地图工程。
 */
public class IsMapTypeService extends AppService {

    /**
     * 上下文对象
     */
    private Context mContext;

    public IsMapTypeService(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * @desc 判断是否是SuperMap Imobile地图工程
     * @return  true 是 false不是
     */
    public boolean isSuperMapImobile(){
        // 根据地图配置文件配置信息判断是否SM Imobile工程
        String mapConfigFileStr = ResourceUtils.readStringFromRaw(R.raw.map_config);

        // An empty config string, or JSON that parses to nothing, yields false rather than an
        // error.
        if (StringUtils.isNotEmpty(mapConfigFileStr)){

            IsMapTypeObj isMapTypeObj = FastJsonUtils.jsonToObject(mapConfigFileStr, IsMapTypeObj.class);
            if (ObjectUtils.isNotEmpty(isMapTypeObj)){

                // Only the exact string "1" counts as true; any other value, such as "0", returns
                // false.
                if (isMapTypeObj.getIsImobile().equals("1")){
                    return true;
                }else {
                    return false;
                }
            }
            return false;
        }
        return false;
    }
}
