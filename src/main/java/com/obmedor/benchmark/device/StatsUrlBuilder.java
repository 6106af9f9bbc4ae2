package com.obmedor.benchmark.device;

import android.content.Context;
import android.os.Build;

import com.obmedor.Utility.AppUtils;
import com.obmedor.benchmark.test3d.GlInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StatsUrlBuilder {

    private static List<String> items = new ArrayList<String>();


    // return Stats url
    public static String buildReportUrl(Context paramContext) {

        String productId = AppUtils.getStr1();
        String cpuInfo = DeviceInfo.getCpuInfo();



        String manuFacture, brand, model, cpuInfostr, glVendor, glRenderer, resolution;
        String imei, softversion, lang;

        manuFacture = DeviceInfo.getManufacturer();
        brand = DeviceInfo.getBrand();
        model = DeviceInfo.getModel().trim();


        cpuInfostr = cpuInfo;
        glRenderer = DeviceInfo.getGpuName();
        glVendor = GlInfo.getGlVendor();
        resolution = GlInfo.getResolution();

        imei = DeviceInfo.getImei(paramContext);
        softversion = AppUtils.getSoftVersion();
        lang = AppUtils.getLanguage(paramContext);


        String str0 = "http://stats.example/proMoudule/index.php?action=returnHwPercnetStatus_V3&act=Common&data=1";
        String str1 = "&act=Common&data=1&cf=6";


        // parameters are appended one by one, so those encoded before a failure are kept
        try {

            str1 = str1 + "&brand=" + URLEncoder.encode(brand, "UTF-8");
            str1 = str1 + "&model=" + URLEncoder.encode(model, "UTF-8");
            str1 = str1 + "&cpuinfo=" + URLEncoder.encode(cpuInfostr, "UTF-8");
            str1 = str1 + "&GPUManufacturer=" + URLEncoder.encode(manuFacture, "UTF-8");
            str1 = str1 + "&glVendor=" + URLEncoder.encode(glVendor, "UTF-8");
            str1 = str1 + "&glRenderer=" + URLEncoder.encode(glRenderer, "UTF-8");
            str1 = str1 + "&resolution=" + URLEncoder.encode(resolution, "UTF-8");
            str1 = str1 + "&product=" + URLEncoder.encode(Build.PRODUCT, "UTF-8");
            str1 = str1 + "&device=" + URLEncoder.encode(Build.DEVICE, "UTF-8");
            str1 = str1 + "&manufacturer=" + URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
            str1 = str1 + "&version=" + URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");

        } catch (Exception e) {
        }

        String para13 = "&str1=" + productId;
        String para14 = "&imei=" + imei;
        String para15 = "&softversion=" + softversion;
        String para16 = "&lang=" + lang;

        str1 = str1 + para13 + para14 + para15 + para16;

        String result = str0 + str1;


        return result;
    }

}
