/*
 * Stores the logged-in user as a Gson JSON string under the USER_INFO preference key. Saving
 * serializes the bean, reading parses it back, and clearing writes an empty string instead of
 * removing the key.
 */
package com.lorvitec.chongjiapplication.dao;

import android.content.Context;

import com.google.gson.Gson;
import com.lorvitec.chongjiapplication.beans.UserInfoBean;
import com.lorvitec.chongjiapplication.utils.SharedPreferencesUtil;

public class UserInfoDao {
    public static Gson gson = new Gson();

    public static void saveUserInfo(Context context, UserInfoBean userInfoBean) {
        String s = gson.toJson(userInfoBean);
        SharedPreferencesUtil.saveData(context, "USER_INFO", s);
    }
    public static UserInfoBean getUserInfo(Context context){
        String data= (String) SharedPreferencesUtil.getData(context,"USER_INFO","");
        // Gson returns null for the empty default, so this returns null when nothing is stored.
        return gson.fromJson(data,UserInfoBean.class);
    }
    public static void clearUserInfo(Context context){
        SharedPreferencesUtil.saveData(context,"USER_INFO","");
    }
    public static boolean isLogin(Context context){
        // Logged in means the stored string is non-empty and also parses to a non-null bean.
        if("".equals(SharedPreferencesUtil.getData(context,"USER_INFO",""))){
            return false;
        }else return getUserInfo(context)!=null;
    }
}
