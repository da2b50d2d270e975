/*
 * Wraps one private SharedPreferences file with typed string getters and setters. Every setter
 * commits synchronously through a single shared editor. Most text values are trimmed and
 * upper-cased both when stored and when read, so callers get normalised values even for entries
 * written elsewhere. Coordinates and scan times are stored exactly as given, the six scan-time
 * getters default to 10, and URL defaults to apicalling.URL lower-cased.
 */
package com.solnotia.cfsscanning;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Although this extends Application, it is built directly with a context and uses only that
 * context.
 */
public class PreferenceManager extends Application {

    private static final String SHARED_PREF_NAME = "KLIKSEALCFS";
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public PreferenceManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The editor is created once and reused by every setter.
        editor = preferences.edit();

    }

    public String getSealNo() {
        // A missing key gives an empty string, and a stored value of " ab12 " reads back as AB12.
        return preferences.getString("SealNo", "").trim().toUpperCase();
    }

    public void setSealNo(String SealNo) {
        // Calling trim means a null argument throws NullPointerException before anything is
        // stored.
        editor.putString("SealNo", SealNo.trim().toUpperCase()).commit();
    }

    public String getDeviceName() {
        return preferences.getString("DeviceName", "").trim().toUpperCase();
    }

    public void setDeviceName(String DeviceName) {
        editor.putString("DeviceName", DeviceName.trim().toUpperCase()).commit();
    }

    public String getIMEINo() {
        return preferences.getString("IMEINo", "").trim().toUpperCase();
    }

    public void setIMEINo(String IMEINo) {
        editor.putString("IMEINo", IMEINo.trim().toUpperCase()).commit();
    }

    public String getTID() {
        return preferences.getString("TID", "").trim().toUpperCase();
    }

    public void setTID(String TID) {
        editor.putString("TID", TID.trim().toUpperCase()).commit();
    }

    public String getLAT() {
        // Latitude and longitude are stored and read unchanged and default to an empty string.
        return preferences.getString("LAT", "");
    }

    public void setLAT(String LAT) {
        editor.putString("LAT", LAT).commit();
    }

    public String getLON() {
        return preferences.getString("LON", "");
    }

    public void setLON(String LON) {
        editor.putString("LON", LON).commit();
    }

    public String getMODE() {
        return preferences.getString("MODE", "").trim().toUpperCase();
    }

    public void setMODE(String MODE) {
        editor.putString("MODE", MODE.trim().toUpperCase()).commit();
    }

    public void setQICDScanTime(String QICDScanTime) {
        editor.putString("QICDScanTime", QICDScanTime).commit();
    }

    public String getQICDScanTime() {
        // Scan times are kept as strings; an unset time reads as 10.
        return preferences.getString("QICDScanTime", "10");
    }

    public void setAICDScanTime(String AICDScanTime) {
        editor.putString("AICDScanTime", AICDScanTime).commit();
    }

    public String getAICDScanTime() {
        return preferences.getString("AICDScanTime", "10");
    }

    public void setMICDScanTime(String MICDScanTime) {
        editor.putString("MICDScanTime", MICDScanTime).commit();
    }

    public String getMICDScanTime() {
        return preferences.getString("MICDScanTime", "10");
    }

    public void setQPORTScanTime(String QPORTScanTime) {
        editor.putString("QPORTScanTime", QPORTScanTime).commit();
    }

    public String getQPORTScanTime() {
        return preferences.getString("QPORTScanTime", "10");
    }

    public void setAPORTScanTime(String APORTScanTime) {
        editor.putString("APORTScanTime", APORTScanTime).commit();
    }

    public String getAPORTScanTime() {
        return preferences.getString("APORTScanTime", "10");
    }

    public void setMPORTScanTime(String MPORTScanTime) {
        editor.putString("MPORTScanTime", MPORTScanTime).commit();
    }

    public String getMPORTScanTime() {
        return preferences.getString("MPORTScanTime", "10");
    }

    public String getURL() {
        return preferences.getString("URL", apicalling.URL).trim().toLowerCase();
    }

    public void setURL(String URL) {
        editor.putString("URL", URL.trim().toLowerCase()).commit();
    }

}
