/*
 * Checks a trial license stored as files in a directory and reports whether it is currently valid.
 * The checks run in a fixed order: the path must be non-empty, then it must be a directory, then
 * environment initialization must succeed, and last the license status must be valid. A failure at
 * any of the first three steps shows an error toast and returns false. An invalid license is only
 * logged.
 */
package com.torrerio.sinfcloud.imobile.license;

import android.content.Context;

import com.torrerio.data.Environment;
import com.torrerio.data.LicenseStatus;
import com.torrerio.sinfcloud.baselibrary.commonutils.DateTimeUtil;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.DateUtils;
import dev.utils.common.FileUtils;
import dev.utils.common.StringUtils;

import java.util.Date;

/**
 * 试用许可激活
 */
public class FreeLicenseIdentification {


    /**
     * 进行许可激活，true：许可有效，false:无效许可
     *
     * @param licensePath 许可文件所在目录
     * @param mContext    上下文
     * @return 许可是否有效
     */
    public static boolean activeLicense(String licensePath, Context mContext) {
        if (StringUtils.isNotEmpty(licensePath)) {
            boolean isDir = FileUtils.isDirectory(licensePath);
            if (isDir) {
                // The license path must be set before initialization, because initialization is
                // what reads the license.
                Environment.setLicensePath(licensePath);
                boolean initLicense = Environment.initialization(mContext);
                if (initLicense) {
                    // Debug and OpenGL modes are switched on only after initialization has
                    // succeeded.
                    Environment.setDebugMode(true);
                    Environment.setOpenGLMode(true);
                    LicenseStatus licenseStatus = Environment.getLicenseStatus();
                    boolean licenseValid = licenseStatus.isLicenseValid();
                    if (licenseValid) {
                        Date expireDate = licenseStatus.getExpireDate();
                        // The number of days between today and the expiry date is only logged and
                        // does not change the result.
                        int dayNum = DateTimeUtil.getDayCount(DateUtils.parseDate(DateUtils.getDateNow()), expireDate);
                        LogUtil.i("-------试用许可可用-------" + dayNum + "-------天--------");
                        return true;
                    } else {
                        LogUtil.e("许可过期！");
                        return false;
                    }
                } else {
                    ToastTintUtils.error("许可初始化失败！");
                    return false;
                }
            } else {
                ToastTintUtils.error("许可路径有误！");
                return false;
            }
        } else {
            ToastTintUtils.error("许可路径为空！");
            return false;
        }
    }
}
