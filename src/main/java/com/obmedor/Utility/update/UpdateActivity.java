package com.obmedor.Utility.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.activity.DownloadAPKActivity;
import com.obmedor.benchmark.config.BenchmarkSettings;

/**
 * Asks the update host for the app's newest release and compares it with this build's version
 * code and name: a newer one is offered for download (DownloadAPKActivity), otherwise the screen
 * says that this is the newest version, or that the check failed. The automatic check at the
 * app's start ({@link #autoCheck}) opens it only when there is a newer version.
 */
public class UpdateActivity extends Activity {

    /** The app's release description on the update host. */
    public static final String UPDATE_URL = "https://com.update.vendor.example/newversion/update_ABenchMark.xml";

    UpdateInfo update;
    private TextView message;

    /** The automatic check, when the setting allows it: in the background, opening this screen for a newer version. */
    public static void autoCheck(Context context) {
        if (!BenchmarkSettings.autoUpdate) {
            return;
        }
        final Context app = context.getApplicationContext();
        new Thread("AutoUpdateCheck") {
            @Override
            public void run() {
                UpdateInfo info = new UpdateFetcher(UPDATE_URL).fetchUpdateInfo();
                if (info != null && isNewer(app, info)) {
                    app.startActivity(new Intent(app, UpdateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }.start();
    }

    /** True when info is newer than this build, by version code or by version name. */
    static boolean isNewer(Context context, UpdateInfo info) {
        try {
            PackageInfo own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.isNewerThanVersionCode(own.versionCode) || info.isNewerThanVersionName(own.versionName);
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.update_title);
        setContentView(R.layout.update_check);
        message = (TextView) findViewById(R.id.update_message);
        findViewById(R.id.update_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.update_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        Analytics.getInstance(this).logPage("_updatePage");
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread("UpdateCheck") {
            @Override
            public void run() {
                final UpdateInfo info = new UpdateFetcher(UPDATE_URL).fetchUpdateInfo();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(info);
                    }
                });
            }
        }.start();
    }

    void showResult(UpdateInfo info) {
        if (isFinishing()) {
            return;
        }
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // shown without it
        }
        boolean newer = info != null && isNewer(this, info);
        findViewById(R.id.update_progress).setVisibility(View.GONE);
        findViewById(R.id.update_buttons).setVisibility(View.VISIBLE);
        if (info == null) {
            message.setText(R.string.update_failed);
        } else if (newer) {
            update = info;
            String text = getString(R.string.update_newer, info.versionName, versionName);
            message.setText(TextUtils.isEmpty(info.info) ? text : text + "\n\n" + info.info);
            ((TextView) findViewById(R.id.update_close)).setText(R.string.update_later);
            findViewById(R.id.update_download).setVisibility(View.VISIBLE);
        } else {
            message.setText(getString(R.string.update_latest, versionName));
        }
    }

    void startDownload() {
        String url = update.downloadUrl;
        String file = url.substring(url.lastIndexOf('/') + 1);
        if (file.length() == 0) {
            file = "ABenchMark_" + update.versionName + ".apk";
        }
        startActivity(new Intent(this, DownloadAPKActivity.class).putExtra("url", url).putExtra("file", file));
        finish();
    }
}
