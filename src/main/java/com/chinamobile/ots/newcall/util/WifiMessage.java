/*
 * Mutable holder for one Wi-Fi reading's SSID, signal strength and MAC address, all kept as
 * strings; the no-argument constructor leaves every field null until its setter is called.
 */
package com.chinamobile.ots.newcall.util;

public class WifiMessage {
    private  String ssid;
    private  String wifiRssi;
    private  String macAddr;

    public WifiMessage() {
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWifiRssi() {
        return wifiRssi;
    }

    public void setWifiRssi(String wifiRssi) {
        this.wifiRssi = wifiRssi;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }
}
