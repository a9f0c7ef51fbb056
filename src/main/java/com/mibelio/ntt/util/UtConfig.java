/*
 * Holds the app's configuration: static constants for server addresses, third-party API parameters
 * and ports, plus a lazily created singleton. The singleton's mDomainName is read once from the
 * stored "serverAddress" preference. It chooses between main and demo values for the key, client
 * id, gateway, push, MQTT and helper endpoints. Static helpers store and read the OAuth JSON and
 * the account ids, each in its own preference file.
 */
package com.mibelio.ntt.util;

import android.text.TextUtils;

import com.mibelio.ntt.active.X5Utils;
import com.mibelio.ntt.controller.EventController;
import com.mibelio.ntt.model.Oauth;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;

public class UtConfig {
    /**
     * mDomainName is compared against these two by exact string equality, so a stored address that
     * differs in any character, such as a trailing slash, matches neither.
     */
    public static final String DEMO_SERVER_ADDRESS = "https://app-demo.example";
    public static final String MAIN_SERVER_ADDRESS = "https://app.example";

    public static final String DEMO_SERVER_ADDRESS_NEW = "https://gateway-demo.example";
    public static final String MAIN_SERVER_ADDRESS_NEW = "https://gateway.example";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final String API_V = "/v6/";

    ////////////酷客接口参数//////////////////
    public static String KUKE_VCODE = "";
    public static String KUKE_UID = "YOUR_KUKE_UID";
    public static String KUKE_MD5_KEY = "YOUR_KUKE_MD5_KEY";
    public static String KUKE_SNID = "YOUR_KUKE_SNID";
    public static String KUKE_CODE = "YOUR_KUKE_CODE";
    public static String XIMALAYA_NAME = "YOUR_XIMALAYA_NAME";
    /////////////////

    public static Boolean DEBUG = true;

    public static int UDP_PORT = 9527;//udp端口

    public static String HTTPS = "https://";
    public static String HTTP = "http://";

    public static String XIMALAYA_API_URL = "http://3rd.ximalaya.com";
    public static String KUKE_API_URL = "http://api.kuke.com";
    public static String DOUBAN_API_URL = "https://api.douban.com";

    /**
     * 接口地址
     */
    private String BASE_API_URL;

    private String mDomainName;

    /**
     * Runs once through the holder, so getInstance keeps the address read at first use even if the
     * serverAddress preference changes later.
     */
    public UtConfig() {
        mDomainName = UtSharePreferences.getInstance().getString("serverAddress", MAIN_SERVER_ADDRESS);
    }

    public static UtConfig getInstance() {
        return UtConfigHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call and runs that
     * initialization only once, even when several threads call at the same time.
     */
    private static class UtConfigHolder {
        private static final UtConfig INSTANCE = new UtConfig();
    }

    /**
     * Only the exact main address gets the main key. The demo address and any other address get
     * the demo key.
     */
    public String getKey() {
        if (MAIN_SERVER_ADDRESS.equals(mDomainName)) {
            return "eTZNTUZEQjhGUVZFclpmdWNreW91ISE=";  //main
        } else if (DEMO_SERVER_ADDRESS.equals(mDomainName)) {
        }
        return "dGVzdGdvb2RmdWNreW91ISE=";  //demo
    }

    public boolean isMainServer() {
        return MAIN_SERVER_ADDRESS.equals(mDomainName);
    }

    /**
     * Same choice as getKey: any address other than the main one gets the demo client id.
     */
    public String getClientId() {
        if (MAIN_SERVER_ADDRESS.equals(mDomainName)) {
            return "YOUR_MAIN_CLIENT_ID";

        } else if (DEMO_SERVER_ADDRESS.equals(mDomainName)) {
        }
        return "YOUR_DEMO_CLIENT_ID";
    }

    /**
     * Also copies the domain into BASE_API_URL, which is what getApiUrl returns. getApiUrl
     * therefore returns null until getBaseApiUrl has been called once.
     */
    public String getBaseApiUrl() {
        return BASE_API_URL = mDomainName;
    }

    /**
     * The main address maps to the main gateway and the demo address to the demo gateway. Any
     * other stored address is returned unchanged.
     */
    public String getBaseApiUrlNew() {
        if (MAIN_SERVER_ADDRESS.equals(mDomainName)) {
            return MAIN_SERVER_ADDRESS_NEW;

        } else if (DEMO_SERVER_ADDRESS.equals(mDomainName)) {
            return DEMO_SERVER_ADDRESS_NEW;
        }
        return mDomainName;
    }

    public boolean isDemo() {
        return DEMO_SERVER_ADDRESS.equals(mDomainName);
    }

    /**
     * A stored "pushServer" comes first. Else only the main domain uses the main push endpoint;
     * every other address uses the demo one.
     */
    public String getWebSocketUrl() {
        String pushServer = UtSharePreferences.getInstance().getString("pushServer", "");
        if (!TextUtils.isEmpty(pushServer)) return pushServer;
        if (MAIN_SERVER_ADDRESS.equals(mDomainName)) {
            return "https://push.example:7777/notify";

        }
        return "https://push-demo.example:7777/notify";
    }

    /**
     * A stored "mqttServer" value wins. Otherwise only the main address gets the main broker, and
     * every other address gets the demo broker.
     */
    public String getMqttServer() {
        String mqttServer = UtSharePreferences.getInstance().getString("mqttServer", "");
        if (!TextUtils.isEmpty(mqttServer)) return mqttServer;
        if (MAIN_SERVER_ADDRESS.equals(mDomainName)) {
            return "ssl://mqttx.example:8883";

        } else if (DEMO_SERVER_ADDRESS.equals(mDomainName)) {
        }
        return "ssl://mqttx-demo.example:8883";
    }

    /**
     * The map track service (queried for a day's trace), stored as "traceServer".
     */
    public String getTraceServer() {
        return UtSharePreferences.getInstance().getString("traceServer", "https://yingyan.baidu.com");
    }

    /**
     * Here only the exact demo address gets the demo page, and any other address gets the main
     * page. This is the reverse of the default used by the push and MQTT getters.
     */
    public String getHelperServer() {
        if (isDemo()) {
            return "https://helper-demo.example/helper/#/aIPlus";
        }
        return "https://helper.example/helper/#/aIPlus";
    }


    public String getApiUrl() {
        return BASE_API_URL;
    }

    public String getDomainName() {
        return mDomainName;
    }

    public static final int REQUEST_CODE = 100;

    /**
     * Saves the raw OAuth JSON, clears WebView cookies, and then posts a data-update event of type
     * 7.
     */
    public static void putNewOauth(String content) {
        UtSharePreferences.getInstance("ntt_sp_file_oauth").put("oauth", content);
        X5Utils.removeAllCookie(Utils.getApp());

        EventController.postEventDataUpdateMessage("更新Token", 7);
    }

    /**
     * Parses the stored JSON on every call. An empty value, a parse failure or a null parse result
     * gives an empty string.
     */
    public static String getAuthorization() {
        String o = UtSharePreferences.getInstance("ntt_sp_file_oauth").getString("oauth", "");
        Oauth oauth;
        try {
            if (!TextUtils.isEmpty(o)) {
                oauth = GsonUtils.fromJson(o, Oauth.class);
                if (oauth != null) {
                    return oauth.getAuthorization();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getAccessToken() {
        String o = UtSharePreferences.getInstance("ntt_sp_file_oauth").getString("oauth", "");
        Oauth oauth;
        try {
            if (!TextUtils.isEmpty(o)) {
                oauth = GsonUtils.fromJson(o, Oauth.class);
                if (oauth != null) {
                    return oauth.getAccessToken();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns null when nothing is stored or parsing fails, unlike the string getters, which
     * return empty strings.
     */
    public static Oauth getLocalOauth() {
        String o = UtSharePreferences.getInstance("ntt_sp_file_oauth").getString("oauth", "");
        Oauth oauth = null;
        try {
            if (!TextUtils.isEmpty(o)) {
                oauth = GsonUtils.fromJson(o, Oauth.class);
                return oauth;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oauth;
    }

    /**
     * Account ids live in a preference file separate from the OAuth file and read back as 0 when
     * never stored.
     */
    public static void storageUserId(long userId) {
        UtSharePreferences.getInstance("ntt_sp_file_account").put("userId", userId);
    }

    /**
     * 保存孩子id
     */
    public static void storageBabyId(long babyId) {
        UtSharePreferences.getInstance("ntt_sp_file_account").put("c_babyId", babyId);
    }

    public static long getLocalUserId() {
        return UtSharePreferences.getInstance("ntt_sp_file_account").getLong("userId", 0);
    }

    /**
     * 获取孩子id
     */
    public static long getLocalBabyId() {
        return UtSharePreferences.getInstance("ntt_sp_file_account").getLong("c_babyId", 0);
    }

    public static void storageFamilyId(long familyId) {
        UtSharePreferences.getInstance("ntt_sp_file_account").put("familyId", familyId);
    }
    /**
     * 获取familyId
     */
    public static long getFamilyId() {
        return UtSharePreferences.getInstance("ntt_sp_file_account").getLong("familyId", 0);
    }
}
