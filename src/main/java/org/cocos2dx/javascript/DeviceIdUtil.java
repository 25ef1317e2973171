/*
 * Produces a device identifier that stays stable once cached, and stores it in a hidden file.
 * getDeviceId first tries the cached value from getDevicesFile. On a miss it joins the telephony
 * device ID and the MAC address without colons, falls back to a random UUID if both give nothing,
 * and hashes the result with MD5 into 32 lowercase hex characters. It then writes that hash back
 * so later calls return the same string. getIMEI is a separate public lookup that prefers the
 * per-slot IMEIs and falls back to the Android ID.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * DeviceUtil
 */
public class DeviceIdUtil {

    /**
     * Each byte becomes two hex digits, so a 16-byte digest always gives 32 characters. A signed
     * byte -1 is shifted to 255 and gives "ff", and 5 gets a leading zero and gives "05".
     */
    private static String bytesToHex(byte[] md, boolean p_upper) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < md.length; i++) {
            int tmp = md[i];
            if (tmp < 0) tmp += 256;
            if (tmp < 16) sb.append("0");
            sb.append(Integer.toHexString(tmp));
        }
        String s = sb.toString();
        if (p_upper) {
            s = s.toUpperCase();
        } else {
            s = s.toLowerCase();
        }
        return s;

    }


    public static String getDeviceId(Context context) {
        String device_id = readDeviceID(context);
        if (device_id != null && !"".equals(device_id))
            return device_id;
        StringBuffer buffer = new StringBuffer();
        try {
            // Any exception here, such as a missing permission, is caught so the MAC and UUID
            // fallbacks can still run.
            String imei = getIMEIStatus(context);
            Log.e("获取设备IMEI", imei);
            buffer.append(imei);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            buffer.append(getLocalMac(context).replace(":", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("device_id :" + buffer);
        // A random UUID is used only when both sources added nothing, and such an ID stays stable
        // only through the cached file.
        if (buffer.length() <= 0) {
            buffer.append(UUID.randomUUID().toString().replace("-", ""));
        }
        // Example: IMEI "123" and MAC "0A1B" hash the string "1230A1B" into a 32-character
        // lowercase digest.
        String rc = getMD5(buffer.toString(), false);
        if (buffer.length() > 0) {
            saveDeviceID(rc, context);
        }
        return rc;
    }

    private static final String DEVICES_FILE_NAME = ".DEVICES";

    private static final String CACHE_DEVICES_DIR = "csair-mmp-devices/devices";

    /**
     * Uses external storage when it is mounted and the app's internal files directory otherwise,
     * creating the directory chain if needed. A change in mount state therefore makes the lookup
     * use a different file.
     */
    private static File getDevicesFile(Context context) {

        File deviceFile = null;
        //判断sdcard是否存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dataDir = new File(Environment
                    .getExternalStorageDirectory(), CACHE_DEVICES_DIR);
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            deviceFile = new File(dataDir, DEVICES_FILE_NAME);
        } else {
            File dataDir = new File(context.getFilesDir(), CACHE_DEVICES_DIR);
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            deviceFile = new File(dataDir, DEVICES_FILE_NAME);
        }

        return deviceFile;
    }

    /**
     * 获得缓存的设备
     *
     * @param context
     * @return 缓存的设备ID，读取失败时为 null
     */
    private static String readDeviceID(Context context) {
        // A missing file raises FileNotFoundException, which is an IOException, so null is
        // returned and getDeviceId regenerates. An empty file gives "", which also triggers
        // regeneration.
        File deviceFile = getDevicesFile(context);
        StringBuffer strBuffer = new StringBuffer();
        try {
            FileInputStream is = new FileInputStream(deviceFile);
            InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            BufferedReader reader = new BufferedReader(isr);
            int len = -1;
            while ((len = reader.read()) > -1) {
                strBuffer.append((char) len);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return strBuffer.toString();
    }

    /**
     * 保存设备ID
     */
    private static void saveDeviceID(String deviceID, Context context) {
        // Overwrites any earlier content. A failed write is only logged, so the next call computes
        // the ID again.
        File deviceFile = getDevicesFile(context);
        try {
            FileOutputStream os = new FileOutputStream(deviceFile);
            OutputStreamWriter osw = new OutputStreamWriter(os, StandardCharsets.UTF_8);
            osw.write(deviceID);
            osw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description: 获取手机IMEI
     */
    private static String getIMEIStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * @Description: 获取设备唯一标识
     */
    public static String getIMEI(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            // getImei(int) is looked up by reflection. If the lookup or either slot call throws,
            // control drops to the legacy getDeviceId and then to the Android ID.
            Method method = telephony.getClass().getMethod("getImei", Integer.TYPE);
            String imei1 = (String) method.invoke(telephony, 0);
            String imei2 = (String) method.invoke(telephony, 1);

            // The choice does not depend on slot order: "86..." and "35..." give "35..." either
            // way. One empty slot yields the other slot's value.
            if (TextUtils.isEmpty(imei2)) {
                imei = imei1;
            } else if (!TextUtils.isEmpty(imei1)) {
                //两个都有时取较小的
                imei = imei1.compareTo(imei2) > 0 ? imei2 : imei1;
            } else {
                imei = imei2;
            }
        } catch (Exception e) {
            try {
                if (null != telephony.getDeviceId()) {
                    imei = telephony.getDeviceId();
                } else {
                    // 直接用安卓ID作为唯一标识
                    imei = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Exception es) {
                // 读取失败，直接用安卓ID作为唯一标识
                imei = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        return imei;
    }


    /**
     * 获取MAC地址
     *
     * @return MAC地址，取不到时为空字符串
     */
    private static String getLocalMac(Context context) {
        StringBuffer buffer = new StringBuffer();
        try {
            String interfaceName = "eth1";
            // Tries "eth1" first and "wlan0" second, and returns an empty string when neither
            // interface exists.
            NetworkInterface networkInterface = NetworkInterface.getByName(interfaceName);
            if (networkInterface == null) {
                interfaceName = "wlan0";
                networkInterface = NetworkInterface.getByName(interfaceName);
            }
            if (networkInterface == null) {
                return "";
            }

            byte[] addr = networkInterface.getHardwareAddress();

            // Each byte is written as two uppercase hex digits and a colon: {0x0A, 0x1B} gives
            // "0A:1B:", and the trailing colon is then removed.
            for (byte b : addr) {
                buffer.append(String.format("%02X:", b));
            }

            if (buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length() - 1);
            }

        } catch (SocketException e) {
            e.printStackTrace();
            return "";
        }

        return buffer.toString();
    }


    /**
     * Hashes the string's bytes in the platform default charset, and returns an empty string on
     * any failure.
     */
    private static String getMD5(String data, boolean p_upper) {
        String value = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] byteArray = data.getBytes();
            byte[] md5Bytes = md.digest(byteArray);
            value = bytesToHex(md5Bytes, p_upper);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
