/*
 * Stand-in for the GIS SDK: the licence server client. There is no licence server: every activation, query and
 * recycling is refused through the callback.
 */
package com.torrerio.data;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

public class RecycleLicenseManager {
    public interface RecycleLicenseCallback {
        void success(LicenseStatus status);
        void activateFailed(String error);
        void recycleLicenseFailed(String error);
        void bindPhoneNumberFailed(String error);
        void upgradeFailed(String error);
        void queryResult(ArrayList<Module> modules);
        void queryLicenseCount(JSONArray counts);
        void otherErrors(String error);
    }

    private static final String REFUSED = "no licence server";
    private static RecycleLicenseManager instance;
    private RecycleLicenseCallback callback;

    private RecycleLicenseManager() {
    }

    public static synchronized RecycleLicenseManager getInstance(Context context) {
        if (instance == null) instance = new RecycleLicenseManager();
        return instance;
    }

    public void setActivateCallback(RecycleLicenseCallback callback) {
        this.callback = callback;
    }

    /** Refused: false, and activateFailed on the callback. */
    public boolean activateDevice(String serialNumber, ArrayList<Module> modules) {
        if (callback != null) callback.activateFailed(REFUSED);
        return false;
    }

    public void query(String serialNumber) {
        if (callback != null) callback.otherErrors(REFUSED);
    }

    public void queryLicenseCount(String serialNumber) {
        if (callback != null) callback.otherErrors(REFUSED);
    }

    public void recycleLicense(String serialNumber) {
        if (callback != null) callback.recycleLicenseFailed(REFUSED);
    }
}
