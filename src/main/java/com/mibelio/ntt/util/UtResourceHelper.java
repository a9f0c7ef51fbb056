/*
 * Converts between drawable names and resource ids in the context's own package: a null context or
 * blank name gives id 0, and a null context or a failed id lookup gives an empty name.
 */
package com.mibelio.ntt.util;

import android.content.Context;

public class UtResourceHelper {

    public static int getResImageByName(Context context, String iconName) {
        if (context==null||UtStringHelper.isBlank(iconName)){
            return 0;
        }
        return context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
    }
    public static String getResourceEntryName(Context context, int resId){
        if (context==null){
            return "";
        }
        String name = "";
        try{
            name =context.getResources().getResourceEntryName(resId);
        }catch (Exception e){
            e.printStackTrace();
        }
        return name;
    }
}
