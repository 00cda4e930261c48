/*
 * Holds string settings in a Properties object mirrored to config.properties under the folder
 * given to initConfig. initConfig replaces everything in memory with the file's contents, and each
 * setParamValue rewrites the whole file. All access is synchronized on the one instance.
 */
package com.zj.library.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 本地配置文件: string settings kept in a properties file under the app root. Before initConfig
 * every value reads as null and nothing is saved.
 */
public class LocalConfigFile {
    private static final String CONFIG_FILE_NAME = "/config.properties";
    private static LocalConfigFile instance;

    private final Properties mParams = new Properties();
    private File mFile;

    public static LocalConfigFile getInstance() {
        synchronized (LocalConfigFile.class) {
            if (instance == null) {
                instance = new LocalConfigFile();
            }
        }
        return instance;
    }

    public synchronized void initConfig(Context ctx, String path) {
        mFile = new File(path + CONFIG_FILE_NAME);
        // A value set before this call is lost here; a missing file leaves an empty set.
        mParams.clear();
        if (mFile.exists()) {
            try (InputStream in = new FileInputStream(mFile)) {
                mParams.load(in);
            } catch (IOException e) {
                Log.e("LocalConfigFile", "load failed:" + e);
            }
        }
    }

    public synchronized String getParamValue(String key) {
        return mParams.getProperty(key);
    }

    public synchronized void setParamValue(String key, String value) {
        mParams.setProperty(key, value);
        // Before initConfig the value lives in memory only, until initConfig clears it.
        if (mFile == null) {
            return;
        }
        // Creates the folder when needed so that the first save can succeed.
        mFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(mFile)) {
            mParams.store(out, null);
        } catch (IOException e) {
            Log.e("LocalConfigFile", "save failed:" + e);
        }
    }
}
