/*
 * Static helpers that other classes call directly; none keeps state between calls. The date
 * helpers build a new SimpleDateFormat on each call, so no formatter is shared across threads.
 * getCurrentTime and StringToDate use the same pattern, so one reads what the other writes, and
 * CacheHelper stores getCurrentTime as its save time.
 */
package com.zj.library.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 通用工具: strings, digests, device and package info, file sizes, dates and JSON maps.
 */
public class ZJCommonUtils {
    /**
     * The local-time form that getCurrentTime writes and StringToDate reads.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * UTC form with milliseconds and a literal Z, read only by StringToDateZone.
     */
    private static final String TIME_ZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; null gives the digest of "null".
     */
    public static String MD5encrypt(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(String.valueOf(str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff drops the sign, so byte -1 prints as "ff", and %02x pads 10 to "0a",
                // giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Either failure is answered with an empty string instead of an exception.
            return "";
        }
    }

    /**
     * The application meta-data value under key, or null when there is none.
     */
    public static String getMetaValue(Context ctx, String key) {
        if (ctx == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get(key) != null) {
                // Meta-data may hold numbers or booleans; String.valueOf turns an integer 5 into
                // "5".
                return String.valueOf(ai.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing id becomes empty, so getZJDeviceId never hashes the text "null" in its place.
        return id == null ? "" : id;
    }

    /**
     * A stable id of this device for the app's own backend: the MD5 of the Android id and model.
     */
    public static String getZJDeviceId(Context ctx) {
        // The model is appended to the id before hashing; the same pair always gives the same
        // 32-character hex string.
        return MD5encrypt(getDeviceId(ctx) + getPhoneModel());
    }

    private static PackageInfo getPackageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package makes the version helpers fall back to "" and 0.
            return null;
        }
    }

    public static String getAppVersionString(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersion(Context ctx) {
        PackageInfo info = getPackageInfo(ctx);
        return info == null ? 0 : info.versionCode;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * Opens this app's page in the market app, or says that there is none.
     */
    public static void GoToMaket(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
        try {
            // Without a market app the start throws; catching it shows the toast instead of
            // crashing.
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    public static String FormatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Units step by 1024: 1023 gives "1023B", 1536 gives "1.50KB", 1073741824 gives "1.00GB".
        // A negative size falls into this first branch.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Bytes of a file, or of every file below a folder; 0 for a missing path.
     */
    public static long calPathFileSize(String path) {
        if (path == null) {
            return 0;
        }
        return fileSize(new File(path));
    }

    private static long fileSize(File f) {
        // A missing path is neither a file nor a listable folder, so it counts as 0.
        if (f.isFile()) {
            return f.length();
        }
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) {
            for (File child : files) {
                // Folders recurse, so the total covers every level below path.
                size += fileSize(child);
            }
        }
        return size;
    }

    /**
     * Local time as "yyyy-MM-dd HH:mm:ss", the form StringToDate reads.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    public static Date StringToDate(String str) {
        try {
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Reads a UTC time such as "2018-03-01T10:20:30.000Z".
     */
    public static Date StringToDateZone(String str) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_ZONE_FORMAT, Locale.CHINA);
        // The trailing Z is a literal in the pattern, so the zone has to be set here; without it
        // the time would be read as local.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * How long ago a time was: 刚刚, N分钟前, N小时前, N天前, or the date itself after 30 days.
     */
    public static String getDisplayTime(Date date) {
        if (date == null) {
            return "";
        }
        // Whole minutes elapsed, rounded down; a future date gives a negative count and shows as
        // 刚刚.
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            // Hours and days are rounded down too: 90 minutes gives 1小时前, 3000 minutes gives 2天前.
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        // From 43200 minutes (30 days) on, the plain local date is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * A flat JSON object as a map of strings; empty for null, empty or malformed text.
     */
    public static Map<String, String> parserJsonString(String json) {
        Map<String, String> map = null;
        if (!isNullOrEmpty(json)) {
            try {
                map = new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // Gson can also return null, for example for whitespace-only text, so this check covers
        // that as well as the skipped and failed cases.
        return map == null ? new HashMap<String, String>() : map;
    }

    public static String StringToJson(Map<String, String> map) {
        // Gson writes a null map as the text "null".
        return new Gson().toJson(map);
    }

    public static void Log(int level, String tag, String msg) {
        // level is an android.util.Log priority such as Log.DEBUG.
        android.util.Log.println(level, tag, msg);
    }
}
