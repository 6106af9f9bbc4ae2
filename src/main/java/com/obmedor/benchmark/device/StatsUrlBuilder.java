/*
 * Builds a stats report URL describing the device by collecting hardware, GPU, build and app
 * details, URL-encoding each one, and appending them as query parameters to a fixed base address.
 * The parameters keep a fixed order: cf=6 first, then the device and build fields, then the
 * product id, IMEI, app version and language.
 */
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
    public static String buildReportUrl(Context context) {

        String productId = DeviceUtils.getExtraInfo();
        String cpuInfo = DeviceInfo.getCpuInfo();



        String manufacturer, brand, model, glVendor, glRenderer, resolution;
        String imei, softVersion, language;

        manufacturer = DeviceInfo.getManufacturer();
        brand = DeviceInfo.getBrand();
        // Trimming first keeps leading and trailing spaces out of the model parameter, where they
        // would be encoded as "+".
        model = DeviceInfo.getModel().trim();


        glRenderer = DeviceInfo.getGpuName();
        glVendor = GlInfo.getGlVendor();
        resolution = GlInfo.getResolution();

        imei = DeviceInfo.getImei(context);
        softVersion = AppUtils.getSoftVersion();
        language = AppUtils.getLanguage(context);


        String baseUrl = "https://stats.example/proMoudule/index.php?action=returnHwPercnetStatus_V3&act=Common&data=1";
        String query = "&cf=6";


        query = query + "&brand=" + encode(brand);
        query = query + "&model=" + encode(model);
        query = query + "&cpuinfo=" + encode(cpuInfo);
        // GPUManufacturer is filled with the device manufacturer from Build, and the same value is
        // sent again below as manufacturer.
        query = query + "&GPUManufacturer=" + encode(manufacturer);
        query = query + "&glVendor=" + encode(glVendor);
        query = query + "&glRenderer=" + encode(glRenderer);
        query = query + "&resolution=" + encode(resolution);
        query = query + "&product=" + encode(Build.PRODUCT);
        query = query + "&device=" + encode(Build.DEVICE);
        query = query + "&manufacturer=" + encode(Build.MANUFACTURER);
        query = query + "&version=" + encode(Build.VERSION.RELEASE);

        String productParam = "&str1=" + encode(productId);
        String imeiParam = "&imei=" + encode(imei);
        String versionParam = "&softversion=" + encode(softVersion);
        String languageParam = "&lang=" + encode(language);

        query = query + productParam + imeiParam + versionParam + languageParam;

        return baseUrl + query;
    }

    /**
     * Maps null to an empty parameter value. URLEncoder uses UTF-8 and turns a space into "+", so
     * "Pixel 5" becomes "Pixel+5". An encoding failure also yields an empty value rather than an
     * exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

}
