/*
 * Static queries against Android system services about connectivity: GPS provider state, the
 * active network, whether Wi-Fi is on, mobile network availability and the Wi-Fi MAC address. Each
 * call fetches its service from the given Context anew, so no state is kept between calls.
 */
package com.android.libs.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * 系统通讯相关功能
 */
public class NetUtils
{
    /**
     * 判断GPS是否可用
     */
    public static boolean isGpsAvailable(Context context)
    {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); // 通过位置提供器设置
        boolean canUse = manager.isProviderEnabled(LocationManager.GPS_PROVIDER); // GPS定位模块是否可用

        return canUse;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager mag = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = mag.getActiveNetworkInfo();
        // When there is no active network the result is false rather than an exception.
        boolean canUse = network != null && network.isAvailable();

        return canUse;
    }

    /**
     * 判断WiFi是否可用
     */
    public static boolean isWifiAvailable(Context context)
    {
        WifiManager mag = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Reports only whether Wi-Fi is switched on, not whether it is connected.
        boolean canUse = mag.isWifiEnabled();

        return canUse;
    }

    /**
     * 判断移动网络是否可用
     */
    public static boolean isMobileNetAvailable(Context context)
    {
        ConnectivityManager mag = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getNetworkInfo can return null when the device has no mobile network type, and that case
        // counts as unavailable.
        NetworkInfo network = mag.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean canUse = network != null && network.isAvailable();

        return canUse;
    }

    /**
     * 获取当前Wifi连接的MAC号
     */
    public static String getMacAddress(Context context)
    {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String result = null;
        // An empty MAC address is treated like a missing one, so the method returns null in both
        // cases.
        if (info != null && !TextUtils.isEmpty(info.getMacAddress()))
        {
            result = info.getMacAddress();
        }

        return result;
    }

}
