// Stand-in for JPush's Sp: keeps Key values in the app's shared preferences.
package cn.jpush.android.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class Sp {
    private static final String PREFS = "jpush_stand_in_cache";

    private Sp() {
    }

    public static String get(Context context, Key<String> key) {
        return prefs(context).getString(key.name, key.defaultValue);
    }

    public static void set(Context context, Key<String> key) {
        prefs(context).edit().putString(key.name, key.value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
