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
 * says that this is the newest version, or that the check failed. Started with the extra
 * {@link #EXTRA_AUTO} (the automatic check) it shows nothing unless there is a newer version.
 */
public class UpdateActivity extends Activity {

    /** The app's release description on the update host. */
    public static final String UPDATE_URL = "http://com.update.vendor.example/newversion/update_ABenchMark.xml";
    public static final String EXTRA_AUTO = "auto";

    private static boolean autoChecked;

    UpdateInfo update;
    private boolean auto;
    private TextView message;

    /** The automatic check, once a process, when the setting allows it. */
    public static void autoCheck(Context context) {
        if (BenchmarkSettings.autoUpdate && !autoChecked) {
            autoChecked = true;
            context.startActivity(new Intent(context, UpdateActivity.class).putExtra(EXTRA_AUTO, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auto = getIntent().getBooleanExtra(EXTRA_AUTO, false);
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
        if (auto) {
            getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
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
        int versionCode = 0;
        try {
            PackageInfo own = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = own.versionName;
            versionCode = own.versionCode;
        } catch (Exception e) {
            // Unknown: any release counts as newer.
        }
        boolean newer = info != null
                && (info.isNewerThanVersionCode(versionCode) || info.isNewerThanVersionName(versionName));
        if (auto && !newer) {
            finish();
            return;
        }
        getWindow().getDecorView().setVisibility(View.VISIBLE);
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
