/*
 * Provides one shared helper for the app's external-storage folders, a private preferences file, a
 * reusable Toast, timestamp formatting and screen size. Construction prepares an image and an
 * audio folder under the app folder and puts an empty .nomedia file in each, which tells the
 * Android media scanner to skip them. The preference methods reopen the same config file on every
 * call and write through commit, so the data is on disk when they return.
 */
package com.lz.lswseller.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataManager {

    private static final String CONFIG_NAME = "config";//配置文件名
    private Context context;
    // 全局Toast
    private Toast mToast;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private File mImageDir;
    private File mAudioDir;

    /**
     * Filled lazily by getInstance; the Context passed on the first call is kept, later arguments
     * are ignored, and the public constructor still allows extra instances.
     */
    public static DataManager instance;
    /* SD卡根目录 */
    private String path = Environment.getExternalStorageDirectory()
            + File.separator + Constants.APP_DIR_NAME + File.separator;

    public DataManager(Context context) {
        this.context = context;
        init();
    }

    public static DataManager getInstance(Context context) {
        if (instance == null)
            instance = new DataManager(context);
        return instance;
    }

    /**
     * Runs only when external storage is mounted and the base folder exists or could be made;
     * otherwise both folder fields stay null and their getters return null. The base folder is
     * checked first because mkdir makes only the last path segment.
     */
    private void init() {
        if (existSDCard() && isFolderExists(path)) {
            String imagePath = path + "image";
            String audioPath = path + "audio";
            mImageDir = openDir(mImageDir, imagePath);
            File fileimg = new File(mImageDir, ".nomedia");
            mAudioDir = openDir(mAudioDir, audioPath);
            File fileaud = new File(mAudioDir, ".nomedia");
            if (!fileimg.exists()) {
                try {
                    fileimg.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!fileaud.exists()) {
                try {
                    fileaud.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * 判断指定路径是否存在此文件夹，不存在就进行创建
     *
     * @param strFolder
     * @return
     */
    private boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        // Creates a missing folder with mkdir, so its parent must already exist; any existing
        // path, file or folder, counts as present.
        if (!file.exists()) {
            if (file.mkdir()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 打开指定文件夹
     *
     * @param dir
     * @param path
     * @return
     */
    private File openDir(File dir, String path) {
        // On failure the incoming dir is returned unchanged, which is null on first use.
        if (isFolderExists(path)) {
            dir = new File(path);
        }
        return dir;
    }

    public File getImageDir() {
        return mImageDir;
    }

    public File getAudioDir() {
        return mAudioDir;
    }

    /**
     * 保存数据
     *
     * @param key：数据键名
     * @param value：数据内容
     */
    public void saveBooleanTempData(String key, boolean value) {
        // Mode 0 is MODE_PRIVATE; the settings and editor fields are overwritten on each call.
        settings = context.getSharedPreferences(CONFIG_NAME, 0);
        editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 读取数据
     *
     * @param key：数据键名
     * @return
     */
    public boolean readBooleanTempData(String key) {
        settings = context.getSharedPreferences(CONFIG_NAME, 0);
        // A key never saved reads as false.
        return settings.getBoolean(key,false);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        settings = context.getSharedPreferences(CONFIG_NAME, 0);
        settings.edit().clear().commit();
    }

    public  String getFormatDate(SimpleDateFormat sdfDate,String time){
        String fordate;
        // Empty or "0" input gives an empty string; null input throws, and non-digit text throws
        // NumberFormatException.
        if (time.equals("") || time.equals("0")) {
            fordate = "";
        }else {
            // 秒级时间戳补齐为毫秒
            long endDate = !(time.length() < 13) ? Long.parseLong(time) : Long.parseLong(time + "000");
            Date start = new Date(endDate);
            fordate = sdfDate.format(start);
        }
        return fordate;
    }

    /**
     * 显示Toast
     *
     * @param textId 资源ID
     */
    public void showToast(int textId) {
        showToast(context.getString(textId));
    }

    /**
     * 显示Toast
     *
     * @param string
     */
    public void showToast(String string) {
        // One Toast is reused, so a second call before the first fades replaces its text instead
        // of queueing another.
        if (mToast == null) {
            mToast = Toast.makeText(context, string,
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(string);
        }
        mToast.show();
    }

    /**
     * 判断SD卡是否存在
     *
     * @return
     */
    public boolean existSDCard() {
        // Read-only or absent storage counts as unavailable; only MEDIA_MOUNTED returns true.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * 登出的时候清除登陆状态
     */
    public void clearLoginCache() {
        // Clears every key in the config file, the same as clearData, not only login entries; this
        // local editor shadows the field.
        settings = context.getSharedPreferences(CONFIG_NAME, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * 获取屏幕的宽度
     *
     * @return
     */
    public int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;

    }

    /**
     * 获取屏幕的高度
     *
     * @return
     */
    public int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
