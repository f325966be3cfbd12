package com.valrotia.store.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells whether the device is online and how fast its connection is. initialize must run first
 * (ValrotiaApplication does it at start).
 */
public class NetworkMonitor {

    /**
     * Connection classes that pick the image quality: Wi-Fi (or wired), slow mobile (2G and
     * anything unknown or offline) and fast mobile (3G and later).
     */
    public enum Network {
        NET_WIFI, NET_2G, NET_3G
    }

    private static Context context;

    public static void initialize(Context context) {
        NetworkMonitor.context = context.getApplicationContext();
    }

    private static NetworkInfo getActiveNetworkInfo() {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Network getNetwork() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return Network.NET_2G;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return Network.NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        return Network.NET_2G;
                    default:
                        return Network.NET_3G;
                }
            default:
                return Network.NET_2G;
        }
    }
}
