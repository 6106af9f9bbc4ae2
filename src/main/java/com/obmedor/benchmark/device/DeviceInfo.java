/*
 * Static accessors for device identity used in reports: build manufacturer, brand and model, the
 * IMEI from the benchmark settings, CPU text from native code and the GL renderer name.
 */
package com.obmedor.benchmark.device;

import android.content.Context;
import android.os.Build;

import com.obmedor.ABenchMark.JNILIB;
import com.obmedor.benchmark.config.BenchmarkSettings;
import com.obmedor.benchmark.test3d.GlInfo;


public class DeviceInfo {

    // 厂商
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
    // 品牌
    public static String getBrand() {
        return Build.BRAND;
    }
    // 型号
    public static String getModel() {
        return Build.MODEL;
    }
    // IMEI
    public static String getImei(Context context) {
        return BenchmarkSettings.getInstance().getImei(context, false);
    }
    // cpu info
    public static String getCpuInfo(){
        String cpuinfo = JNILIB.getCpuInfo();
        // The native call can return null, so callers get an empty string instead.
        return cpuinfo == null ? "" : cpuinfo;
    }
    //GPU name
    public static String getGpuName(){
        return GlInfo.getGlRenderer();
    }
}
