/*
 * Gives fixed version and package strings and a per-install UUID that is created in preferences on
 * first use and then cached in a static field.
 */
package com.galmenex.rephoto.Utils;

import android.content.Context;

import prefs.SpUtils;

import java.util.UUID;

public abstract class AppInfo {
    private static String uuid;
    public static String getVersionName(Context ctx){
        return "2.3.3";
    }
    public static String getPackageName(Context ctx){
        return "com.galmenex.rephoto";
    }

    public static String getUuid(){
        // Until the agree key exists, an empty string is returned and nothing is generated or
        // cached.
        if (!SpUtils.contains("agree")) {
            return "";
        }
        if(uuid==null) {
            if (!SpUtils.contains("app_uuid")) {
                SpUtils.putString("app_uuid", UUID.randomUUID().toString());
            }
            uuid = SpUtils.getString("app_uuid");
        }
        return uuid;
    }
}
