/*
 * Static probes of the device's network state. Connectivity checks read ConnectivityManager
 * through the shared UtContext context or a caller-supplied one. ping runs the system ping command
 * against a fixed host and reports its exit status. Hotspot state and configuration are read from
 * WifiManager by looking up methods by name through reflection. The MAC address comes from the
 * wlan0 interface, and the current Wi-Fi name is found by matching the connection's network id
 * against the saved configurations. The methods share no state, and caught failures become false,
 * null or an empty string instead of being thrown.
 */
package com.mibelio.ntt.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class UtNetworkHelper {

    /**
     * Uses isAvailable rather than isConnected, so the answer is whether connectivity is possible
     * on the active network; no active network gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)UtContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            // Check if network is capable of being available
            return activeNetwork.isAvailable();
        }
        return false;
    }

    /**
     * Looks only at the Wi-Fi network info; a missing ConnectivityManager or no Wi-Fi info both
     * give false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            if (mWiFiNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same pattern as the Wi-Fi check but for the mobile network, and it takes its context from
     * UtContext instead of a parameter.
     */
    public static boolean isMobileConnected() {
        ConnectivityManager cm = (ConnectivityManager)UtContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            // Check if network is connected
            return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Blocks the calling thread while ping sends three packets with a 100-second deadline; true
     * only when the process exits with status 0.
     */
    public static boolean ping() {
        // result only feeds the log line in finally, which also runs after the successful return.
        String result = null;
        try {
            String ip = "www.baidu.com";
            String cmd = "ping -c 3 -w 100 " + ip;
            Process p = Runtime.getRuntime().exec(cmd);
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuilder stringBuilder = new StringBuilder();
            String content = "";
            // The output is read to the end before waitFor so the child cannot stall on a full
            // output pipe; the joined text is only logged.
            while((content = in.readLine()) != null){
                stringBuilder.append(content);
            }
            Log.d("------ping-----", "result content : " + stringBuilder.toString());
            int status = p.waitFor();
            if (status == 0) {
                result = "success";
                return true;
            } else {
                result = "failed";
            }
        } catch (IOException e) {
            result = "IOException";
        } catch (InterruptedException e) {
            result = "InterruptedException";
        } finally {
            Log.d("----result---", "result = " + result);
        }
        return false;
    }
    /**
     * Calls WifiManager's isWifiApEnabled, found by name at runtime; a missing service or any of
     * the four caught reflection exceptions gives false.
     */
    public static boolean isWifiApEnabled(Context context) {
        try
        {
            WifiManager wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            if (wifi != null){
                Method method = wifi.getClass().getMethod("isWifiApEnabled");
                return (Boolean) method.invoke(wifi);
            }
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return false;


    }
    /**
     * Same reflection lookup for the hotspot configuration; null when the service or method is
     * unavailable or the call fails.
     */
    public static WifiConfiguration getWifiApConfiguration(Context context) {
        try
        {
            WifiManager wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            if (wifi != null){
                Method method = wifi.getClass().getMethod("getWifiApConfiguration");
                return (WifiConfiguration) method.invoke(wifi);
            }
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Empty string rather than null when no hotspot configuration can be read.
     */
    public static String getWifiApSSID(Context context) {
        
        WifiConfiguration wifiConfiguration = getWifiApConfiguration(context);
        if (wifiConfiguration != null) {
            return wifiConfiguration.SSID;
        }
        return "";
    }

     /**
      * Only the interface named wlan0, in any letter case, is used; null comes back when it has no
      * hardware address, and an empty string when there is no wlan0 or enumeration throws.
      */
     public static String getMacAddress() {
     try {
             List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
             for (NetworkInterface intf : interfaces) {
                 if (!intf.getName().equalsIgnoreCase("wlan0")){
                     continue;
                 }
                 byte[] mac = intf.getHardwareAddress();
                 
                 if (mac==null){
                     return null;
                 }
                 
                 StringBuilder buf = new StringBuilder();
                 for (byte aMac : mac) {
                     // %02X prints a negative byte as its unsigned value, so bytes 0x0A and 0xFF
                     // give "0A:FF:", and the trailing colon is removed below to leave "0A:FF".
                     buf.append(String.format("%02X:", aMac));  
                 }        
                 if (buf.length()>0) {
                     buf.deleteCharAt(buf.length()-1);
                 }
                 return buf.toString();
             }
         } catch (Exception ex) {
             ex.printStackTrace();
         } 
         return "";
     }

    /**
     * Takes the name from the saved configuration whose network id matches the current connection;
     * no manager, no connection info, no saved networks, no match or any exception all give an
     * empty string.
     */
    public static String getSsidAndroidP(Context mContext) {

        try {
            WifiManager wifi = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return "";
            }
            WifiInfo winfo = wifi.getConnectionInfo();
            if (winfo == null) {
                return "";
            }
            int netId = winfo.getNetworkId();

            // 从wifi的配置中找出具体的哪个wifi的
            List<WifiConfiguration> configs = wifi.getConfiguredNetworks();
            if(configs == null || configs.size() == 0) {
                return "";
            }
            for (WifiConfiguration conf : configs) {
                if (conf.networkId == netId) {
                    return conf.SSID;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
