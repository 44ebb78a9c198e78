package com.ellenor.clear.onekey.bean;

/**
 * One config entry of the server; for version_message_info, configValue is the JSON of an
 * UpdateInfoBean.
 */
public class UpdateBean {
    private String configValue;
    private int status;

    public String getConfigValue() {
        return configValue;
    }

    public int getStatus() {
        return status;
    }
}
