/*
 * Shows the verify_message layout with OK and cancel buttons, each handled by its own listener,
 * which receives this activity.
 */
package com.obmedor.benchmark.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.antu.ABenchMarl.R;

public class VerifyMessageActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_message);
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		
		btn_ok.setOnClickListener(new VerifyMessageConfirmListener(this));
		
		btn_cancel.setOnClickListener(new VerifyMessageCloseListener(this));
		
	}

	
}
