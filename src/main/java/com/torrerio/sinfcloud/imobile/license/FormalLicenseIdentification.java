/*
 * Activates a formal device license through the recycle-license manager, using a serial number and
 * a list of modules. The constructor fetches the manager and registers one callback object, so the
 * outcome of every later call comes back through that callback. initLicense must run after
 * construction with a non-null context. It sets up the environment, activates the device and then
 * asks for the license count. The count, validity problems and errors are only logged or shown as
 * error toasts and are not returned to the caller.
 */
package com.torrerio.sinfcloud.imobile.license;

import android.content.Context;

import com.torrerio.data.Environment;
import com.torrerio.data.LicenseStatus;
import com.torrerio.data.LicenseType;
import com.torrerio.data.RecycleLicenseManager;
import com.torrerio.sinfcloud.baselibrary.base.service.AppService;
import com.torrerio.sinfcloud.baselibrary.commonutils.FastJsonUtils;
import com.torrerio.sinfcloud.baselibrary.commonutils.LogUtil;

import dev.utils.app.toast.ToastTintUtils;
import dev.utils.common.CollectionUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 正式许可激活
 */
public class FormalLicenseIdentification extends AppService {
    private Context mContext;
    /**
     * Set only when the constructor receives a non-null context; initLicense calls it without a
     * null check.
     */
    private RecycleLicenseManager licenseManager;

    public FormalLicenseIdentification(Context context) {
        super(context);
        this.mContext = context;
        if (context != null) {
            licenseManager = RecycleLicenseManager.getInstance(context);
            // The field initializer at the callback declaration runs before this constructor body,
            // so recycleLicenseCallback is already non-null when it is registered here.
            licenseManager.setActivateCallback(recycleLicenseCallback);
        }
    }

    /**
     * 初始化许可
     *
     * @param sn      序列号
     * @param modules 需要激活的模块，为空时默认激活 Core_Runtime
     * @return 是否激活成功
     */
    public boolean initLicense(String sn, ArrayList<com.torrerio.data.Module> modules) {
        // The license type is set before initialization, and initialization runs on every call,
        // not once.
        Environment.setLicenseType(LicenseType.UUID);
        Environment.initialization(mContext);
        Environment.setDebugMode(false);
        // A null or empty list is replaced by a new list holding only Core_Runtime, so the
        // caller's list is never changed in that case.
        if (CollectionUtils.isEmpty(modules)) {
            modules = new ArrayList<>();
            modules.add(com.torrerio.data.Module.Core_Runtime);
        }
        // The boolean from activateDevice alone decides the result; the count query that follows
        // reports only through queryLicenseCount on the callback.
        boolean ret = licenseManager.activateDevice(sn, modules);
        licenseManager.queryLicenseCount(sn);
        if (ret) {
            return true;
        } else {
            return false;
        }
    }

    RecycleLicenseManager.RecycleLicenseCallback recycleLicenseCallback = new RecycleLicenseManager.RecycleLicenseCallback() {
        @Override
        public void success(LicenseStatus result) {
            // A valid result is only logged; only an invalid one shows the "license invalid"
            // toast.
            LogUtil.e("=========================" + result.isLicenseValid());
            boolean isLicense = result.isLicenseValid();
            if (!isLicense) {
                ToastTintUtils.error("许可无效！");

            }

        }

        @Override
        public void activateFailed(String error) {
            ToastTintUtils.error("许可激活失败！");
            LogUtil.e("=========================" + error);

        }

        @Override
        public void recycleLicenseFailed(String error) {
            LogUtil.e("=========================" + error);

        }

        @Override
        public void bindPhoneNumberFailed(String error) {
            LogUtil.e("=========================" + error);

        }

        @Override
        public void upgradeFailed(String error) {
            LogUtil.e("=========================" + error);

        }

        @Override
        public void queryResult(ArrayList<com.torrerio.data.Module> result) {
            LogUtil.e("==========queryResult===============");

        }

        @Override
        public void queryLicenseCount(JSONArray jsonarray) {
            LogUtil.e("==========jsonArray===============" + FastJsonUtils.objectToJson(jsonarray));
        }

        // Errors that match none of the specific callbacks show a generic activation-failure toast
        // as well as a log line.
        @Override
        public void otherErrors(String error) {
            ToastTintUtils.error("许可激活失败,出现未知错误！");
            LogUtil.e("=========================" + error);

        }
    };

}
