// Stand-in for Huawei HMS Scan Kit: one decoded code: its raw value, its form, and the parsed SMS or Wi-Fi content.
package com.huawei.hms.ml.scan;

/**
 * Holds one decoded code exactly as its constructor was given it; unlike Scan Kit, which builds
 * each HmsScan from a scan, nothing in this stub ever makes one, since ScanUtil returns no result.
 */
public class HmsScan {

    public static final int SMS_FORM = 1;
    public static final int WIFI_CONNECT_INFO_FORM = 2;

    private final String originalValue;
    private final int scanTypeForm;
    private final SmsContent smsContent;
    private final WiFiConnectionInfo wiFiConnectionInfo;

    public HmsScan(String originalValue, int scanTypeForm, SmsContent smsContent, WiFiConnectionInfo wiFiConnectionInfo) {
        this.originalValue = originalValue;
        this.scanTypeForm = scanTypeForm;
        this.smsContent = smsContent;
        this.wiFiConnectionInfo = wiFiConnectionInfo;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanTypeForm() {
        return scanTypeForm;
    }

    public SmsContent getSmsContent() {
        return smsContent;
    }

    public WiFiConnectionInfo getWiFiConnectionInfo() {
        return wiFiConnectionInfo;
    }

    public static class SmsContent {
        private final String msgContent;
        private final String destPhoneNumber;

        public SmsContent(String msgContent, String destPhoneNumber) {
            this.msgContent = msgContent;
            this.destPhoneNumber = destPhoneNumber;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getDestPhoneNumber() {
            return destPhoneNumber;
        }
    }

    public static class WiFiConnectionInfo {
        private final String ssidNumber;
        private final String password;
        private final int cipherMode;

        public WiFiConnectionInfo(String ssidNumber, String password, int cipherMode) {
            this.ssidNumber = ssidNumber;
            this.password = password;
            this.cipherMode = cipherMode;
        }

        public String getSsidNumber() {
            return ssidNumber;
        }

        public String getPassword() {
            return password;
        }

        public int getCipherMode() {
            return cipherMode;
        }
    }
}
