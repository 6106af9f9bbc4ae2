/*
 * Screen opened from the download notification: it reads the uid and url extras carried by the
 * notification intent, with uid defaulting to 0. It passes both to the confirm button's listener,
 * while the cancel button's listener holds only the activity.
 */
package com.obmedor.Utility.downloader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.antu.ABenchMarl.R;

public class StopActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		int uid = intent.getIntExtra("uid", 0);
		String url =  intent.getStringExtra("url");
		setContentView(R.layout.download_stop);
		
		Button okButton = (Button)findViewById(R.id.btn_stop_ok);
		Button cancelButton = (Button)findViewById(R.id.btn_stop_cancel);
		
		okButton.setOnClickListener(new StopConfirmListener(this, uid, url));
		cancelButton.setOnClickListener(new StopCancelListener(this));
	}
	
}
