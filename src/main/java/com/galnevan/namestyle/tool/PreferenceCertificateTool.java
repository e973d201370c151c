/*
 * Stores the details of one certificate (type, name, sex, age, number, color, address) in the
 * private SharedPreferences file "certificate", with one key per field. Each save method commits
 * one key by itself, and each get method reads that key back, returning a fixed default when it
 * was never saved, so the getters always return a value even before anything is stored.
 */
package com.galnevan.namestyle.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnevan.namestyle.model.CertificateData;

/**
 * 保存证件信息
 * 
 */
public class PreferenceCertificateTool {

    // 保存证件类型
    public static void saveType(Context context, int type) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        // commit writes to disk synchronously and blocks the caller. Its boolean result is
        // ignored, so a failed write goes unnoticed.
        preferences.edit().putInt("type", type).commit();
    }

    // 保存用户姓名
    public static void saveName(Context context, String name) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        preferences.edit().putString("name", name).commit();
    }

    // 保存用户性别
    public static void saveSex(Context context, String sex) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        preferences.edit().putString("sex", sex).commit();
    }

    // 保存用户年龄
    public static void saveAge(Context context, String age) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        preferences.edit().putString("age", age).commit();
    }

    // 保存证件号码
    public static void saveNumber(Context context, String number) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        preferences.edit().putString("number", number).commit();
    }

    // 保存照片底色
    public static void saveColor(Context context, int color) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        preferences.edit().putInt("color", color).commit();
    }

    // 保存地址
    public static void saveAddress(Context context, String address) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        preferences.edit().putString("address", address).commit();
    }

    /**
     * 获取保存的证件信息
     */
    // 获取证件类型
    public static int getType(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        // Returns 0 until saveType is called.
        return preferences.getInt("type", 0);
    }

    // 获取用户姓名
    public static String getName(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        // Until the fields are saved, name, sex, age and number return the fixed defaults here and
        // below.
        return preferences.getString("name", "James Bond");
    }

    // 获取用户性别
    public static String getSex(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        return preferences.getString("sex", "\u7537");
    }

    // 获取用户年龄
    public static String getAge(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        return preferences.getString("age", "18");
    }

    // 获取证件号码
    public static String getNumber(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        return preferences.getString("number", "007");
    }

    // 获取照片底色
    public static int getColor(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        // This constant is returned until saveColor stores a value.
        return preferences.getInt("color", 0xff010000);
    }

    // 获取地址
    public static String getAddress(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("certificate", Context.MODE_PRIVATE);
        // The default is read from CertificateData at position 0 on each call that finds no saved
        // address.
        return preferences.getString("address",
                CertificateData.getAddressByPosition(0));
    }
}
