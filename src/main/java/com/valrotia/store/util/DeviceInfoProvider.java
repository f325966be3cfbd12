/*
 * Static accessors for app and device details, collected into one JSON object by
 * getFirstLaunchData. The app version, platform and environment are fixed constants. Device values
 * come from Build, Settings.Secure and TelephonyManager through the application context.
 * getDeviceId caches an MD5 hash of ANDROID_ID so the lookup and hashing happen once per process.
 */
package com.valrotia.store.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valrotia.store.ValrotiaApplication;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Used to set and get device information
 */

public class DeviceInfoProvider {
    /**
     * Cached hashed id. It stays null until a lookup succeeds, so failed calls are tried again
     * next time.
     */
    private static String deviceId = null;

    /**
     * To get app version
     */
    public static String getAppVersionName() {
        // The version name and number are constants here, not read from the installed package.
        return "2.1.1";
    }

    public static int getAppVersionNumber() {
        return 41;
    }

    /**
     * To get device Id
     */
    public static String getDeviceId() {
        try {
            // Only the first successful call does the work; an exception leaves the cache null and
            // the method returns null.
            if (deviceId == null) {
                Context context = ValrotiaApplication.getAppContext();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // The empty-string concatenation turns a null ANDROID_ID into the text "null"
                // before it is hashed.
                deviceId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceId = Utils.md5(deviceId);
            }
        } catch (Exception ex) {
        }
        return deviceId;
    }

    /**
     * To get os name
     */
    public static String getOsName() {
        String codeName = "";
        // Scans the public constants of VERSION_CODES and keeps the name of the last one whose
        // value equals the running SDK_INT. If none match, the result is the empty string.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // For a static field the object argument is ignored; a field that cannot be read
                // as an int keeps -1 and so never matches.
                fieldValue = field.getInt(new Object());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                codeName = fieldName;
            }
        }
        return codeName;
    }

    /**
     * To get device manufacturer
     */
    private static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * To get os version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * To get device model
     */
    private static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * To get app platform
     */
    public static String getAppPlatform() {
        return "Android";
    }


    /**
     * To get raw device id
     */
    public static String getRawDeviceId() {
        // Returns the unhashed ANDROID_ID, or the empty string if the lookup throws.
        String rawDeviceId = "";
        try {
            rawDeviceId = Settings.Secure.getString(ValrotiaApplication.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
        }
        return rawDeviceId;
    }

    /**
     * If any put or getter throws, filling stops there and the object is returned with only the
     * keys added before the failure.
     */
    public static JSONObject getFirstLaunchData() {
        JSONObject launchdata = new JSONObject();
        try {
            launchdata.put("appVersion", getAppVersionName());
            launchdata.put("appVersionNumber", getAppVersionNumber());
            launchdata.put("osVersion", getOsVersion());
            launchdata.put("appPlatform", getAppPlatform());
            launchdata.put("deviceManufacturer", getDeviceManufacturer());
            launchdata.put("deviceModel", getDeviceModel());
            launchdata.put("carrierName", getCarrierName());
            launchdata.put("state", getAppState());
            launchdata.put("rawDeviceId", getRawDeviceId());
            launchdata.put("osName", getOsName());
            launchdata.put("deviceId", getDeviceId());
            launchdata.put("environment", getEnviroment());
            launchdata.put("density", ScreenMathUtils.getScreenDpiString());
        } catch (Exception ex) {
        }
        return launchdata;
    }

    /**
     * To get app state
     */
    public static String getAppState() {
        return PreferenceUtils.getAppState();
    }

    /**
     * To get carrier name
     */
    public static String getCarrierName() {
        Context context = ValrotiaApplication.getAppContext();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the name of the registered network operator as reported by TelephonyManager.
        String carrierName = manager.getNetworkOperatorName();
        return carrierName;
    }

    /**
     * To get environment
     */
    private static String getEnviroment() {
        // A fixed environment code that is sent under the "environment" key.
        return "P";
    }
}
