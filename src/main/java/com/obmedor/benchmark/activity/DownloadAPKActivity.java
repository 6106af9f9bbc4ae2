/*
 * Downloads a file from an HTTPS URL into the external Download folder while showing its
 * percentage, and can open a downloaded APK in the package installer. onCreate reads the "url" and
 * "file" intent extras, builds the full target path and only then starts an ApkDownloadThread.
 * updateProgress displays the progress field, and installApk launches the installer for an
 * existing file. The url, filePath, cancelled, finished and progress fields are package-private,
 * so the helper objects built with this activity can reach them.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.antu.ABenchMarl.R;
import com.obmedor.Utility.Analytics;
import com.obmedor.benchmark.view.CircleProgress;

import java.io.File;

public class DownloadAPKActivity extends Activity {
    private CircleProgress circleProgress;
    private TextView progressText;
    private TextView informationText;

    String url = "";
    String filePath = "";
    Thread downloadThread = null;
    boolean cancelled = false;
    boolean finished = false;

    int progress = 0;

    DownloadHandler handler = new DownloadHandler(this);

    // Shows the current value of the progress field, clamped to 0..100; the message code is unused
    void updateProgress(int messageCode) {
        // The clamped value is written back to the field, so later reads see it too. For example,
        // 130 shows as 100% and -5 as 0%.
        if(this.progress > 100) {
            this.progress = 100;
        }
        if(this.progress < 0) {
            this.progress = 0;
        }
        circleProgress.setMainProgress(this.progress);
        progressText.setText(this.progress + "%");
    }

    /**
     * Returns true only when the path names an existing regular file and the view intent was
     * started. Any exception, such as no app handling the APK type, gives false.
     */
    boolean installApk(String filePath) {
        try {
            File file = new File(filePath);
            if(file.exists() && file.isFile()) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String type = "application/vnd.android.package-archive";
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), type);
                this.startActivity(intent);
                return true;
            }
        } catch(Exception e) {
            // Ignored
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.download);

        Analytics.getInstance(this).logEvent("_downloadPage");

        this.circleProgress = (CircleProgress) this.findViewById(R.id.progress);
        this.progressText = (TextView) this.findViewById(R.id.ProgressText);
        this.informationText = (TextView) this.findViewById(R.id.InformationText);

        this.informationText.setText(R.string.downloading);

        // Both flags are reset here, so each creation of the activity starts with no cancel and no
        // finish recorded.
        cancelled = false;
        finished = false;

        try {
            Intent intent = getIntent();
            this.url = intent.getStringExtra("url");
            this.filePath = intent.getStringExtra("file");
        } catch(Exception e) {
            finish();
            return;
        }
        if(this.url == null || this.url.startsWith("https://") == false) {
            finish();
            return;
        }
        if(this.filePath == null || this.filePath.length() < 1) {
            finish();
            return;
        }

        // The "file" extra is only a name. For example, "app.apk" becomes <external
        // storage>/Download/app.apk.
        String filePathParent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        File downloadFolder = new File(filePathParent);
        if(downloadFolder.exists() == false || downloadFolder.isDirectory() == false) {
            downloadFolder.mkdirs();
        }
        this.filePath = filePathParent + this.filePath;

        // The thread starts last, after filePath holds the full path.
        downloadThread = new ApkDownloadThread(this);
        downloadThread.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens a confirmation dialog, so the activity stays open until
        // confirm is chosen. Other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this).setTitle(R.string.cancle_download)
                    .setMessage(R.string.cancle_download_info)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DownloadCancelListener(this)).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
