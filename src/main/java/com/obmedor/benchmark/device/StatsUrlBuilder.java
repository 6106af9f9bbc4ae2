package com.obmedor.benchmark.device;

import android.content.Context;
import android.os.Build;

import com.obmedor.Utility.AppUtils;
import com.obmedor.Utility.DeviceUtils;
import com.obmedor.benchmark.test3d.GlInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StatsUrlBuilder {

    private static List<String> items = new ArrayList<String>();


    // return Stats url
    public static String buildReportUrl(Context paramContext) {

        String productId = DeviceUtils.getExtraInfo();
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


        String str0 = "https://stats.example/proMoudule/index.php?action=returnHwPercnetStatus_V3&act=Common&data=1";
        String str1 = "&cf=6";


        str1 = str1 + "&brand=" + encode(brand);
        str1 = str1 + "&model=" + encode(model);
        str1 = str1 + "&cpuinfo=" + encode(cpuInfostr);
        str1 = str1 + "&GPUManufacturer=" + encode(manuFacture);
        str1 = str1 + "&glVendor=" + encode(glVendor);
        str1 = str1 + "&glRenderer=" + encode(glRenderer);
        str1 = str1 + "&resolution=" + encode(resolution);
        str1 = str1 + "&product=" + encode(Build.PRODUCT);
        str1 = str1 + "&device=" + encode(Build.DEVICE);
        str1 = str1 + "&manufacturer=" + encode(Build.MANUFACTURER);
        str1 = str1 + "&version=" + encode(Build.VERSION.RELEASE);

        String para13 = "&str1=" + encode(productId);
        String para14 = "&imei=" + encode(imei);
        String para15 = "&softversion=" + encode(softversion);
        String para16 = "&lang=" + encode(lang);

        str1 = str1 + para13 + para14 + para15 + para16;

        String result = str0 + str1;


        return result;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
