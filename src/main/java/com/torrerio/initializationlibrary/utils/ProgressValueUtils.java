/*
 * Rounds a progress float to two decimals by formatting it as text and parsing it back, logging
 * both forms. Callers get 0 whenever the formatted text holds no '.'.
 */
package com.torrerio.initializationlibrary.utils;

import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.logger.DevLogger;
import dev.utils.common.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ProgressValueUtils {


    public float getProgressValue(float progress) {
        // The pattern has no integer digit, so 0.456f formats as ".46" and parses back to 0.46,
        // while 12.5f formats as "12.50". The separator is always '.', whatever the default locale.
        DecimalFormat decimalFormat = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        String progressDown = decimalFormat.format(progress);

        LogUtil.i("------下载格式化进度-------->" + progressDown);
        float valueProgress = 0;
        if (progressDown.contains(".")) {
            String substring = progressDown.substring(0, 1);
            if (!StringUtils.isEmpty(substring)) {
                if (substring.equals(".")) {
                    if (StringUtils.length(progressDown) > 3) {
                        progressDown = progressDown.substring(0, 3);
                    }
                }
                valueProgress = Float.parseFloat(progressDown);
                LogUtil.i("--------格式化之后字符串--------->" + valueProgress);
                DevLogger.i(String.valueOf(valueProgress));
            }
        } else {
            DevLogger.e("不包含.");
        }
        return valueProgress;
    }

}
