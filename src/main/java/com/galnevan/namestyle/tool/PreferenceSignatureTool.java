/*
 * Stores the settings for a signature picture (name, font type, font color, shadow, background)
 * and a daily fate value in the private SharedPreferences file "signature". Each save method
 * commits synchronously and ignores the result. Each getter falls back to a matching Const default
 * when its key is absent. The fate is saved together with the day it was saved, so a caller can
 * compare getDaily against today's formatted date to decide whether the stored fate is still
 * current.
 */
package com.galnevan.namestyle.tool;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存个性签名图片信息
 */
public class PreferenceSignatureTool {

    // 保存 signature 的名称
    public static void saveName(Context context, String name) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        preferences.edit().putString("name", name).commit();
    }

    // 保存字体类型
    public static void saveFontType(Context context, int fontType) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        // The font type is stored under the key "type", which getFontType reads below.
        preferences.edit().putInt("type", fontType).commit();
    }

    // 保存字体颜色
    public static void saveFontColor(Context context, int fontcolor) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        preferences.edit().putInt("fontColor", fontcolor).commit();

    }

    // 保存签名底色
    public static void saveShadow(Context context, int shadow) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        preferences.edit().putInt("shadow", shadow).commit();
    }

    // 保存背景图片
    public static void saveBackground(Context context, int background) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        preferences.edit().putInt("background", background).commit();
    }

    // 保存每日一签
    public static void saveDailyFate(Context context, int fate) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        Date date = new Date();
        // The pattern gives eight digits, year then month then day, in the device's default time
        // zone.
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd");
        // The day and the fate are committed in two separate writes. A read between them can see
        // the new day with the old fate, and if the second commit fails, the day is updated while
        // the fate is not.
        preferences.edit().putString("day", ft.format(date)).commit();
        preferences.edit().putInt("fate", fate).commit();
    }

    /**
     * 获取保存的签名信息
     */
    // 获取保存的日期
    public static String getDaily(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        // Returns Const.DEFAULT_DAILY until saveDailyFate has run once.
        return preferences.getString("day", Const.DEFAULT_DAILY);
    }

    // 获取签名的ID
    public static int getFate(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        // Returns Const.DEFAULT_FATE until saveDailyFate has run once.
        return preferences.getInt("fate", Const.DEFAULT_FATE);
    }

    // 获取 signature 的 name
    public static String getName(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        return preferences.getString("name", Const.DEFAULT_NAME);
    }

    // 获取字体类型
    public static int getFontType(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        // Reads the "type" key written by saveFontType.
        return preferences.getInt("type", Const.DEFAULT_FONT_TYPE);
    }

    // 获取字体颜色
    public static int getFontColor(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        return preferences.getInt("fontColor", Const.DEFAULT_FONT_COLOR);

    }

    // 获取签名底色
    public static int getShadow(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        return preferences.getInt("shadow", Const.DEFAULT_FONT_SHADOW_COLOR);
    }

    // 获取背景图片
    public static int getBackground(Context context) {
        SharedPreferences preferences = context
                .getSharedPreferences("signature", Context.MODE_PRIVATE);
        // The key holds an int that saveBackground stores, and Const.DEFAULT_FONT_BACKGROUND_COLOR
        // is used when nothing is saved.
        return preferences.getInt("background", Const.DEFAULT_FONT_BACKGROUND_COLOR);
    }
}
