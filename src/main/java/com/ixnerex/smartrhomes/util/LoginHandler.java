/*
 * Reads back the credentials stored at sign-in from one private SharedPreferences file on each
 * call, with nothing cached, so a new sign-in is seen at once.
 */
package com.ixnerex.smartrhomes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's credentials, stored in SharedPreferences "login_details" at sign-in.
 */
public class LoginHandler {

    /**
     * {mobile, password}; empty strings when nobody has signed in.
     */
    public static String[] getUserMobile(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("login_details", Context.MODE_PRIVATE);
        return new String[]{preferences.getString("mobile", ""), preferences.getString("password", "")};
    }
}
