/*
 * Shows every medal in a scrolling list that opens at a chosen entry. The constructor stores the
 * medal list and clamps the start index. onCreate centres the window and sets its width, wires the
 * close button to a CloseMedalsListener, and attaches a MedalsAdapter, which reads the medals,
 * context and imagePathFormat back from this dialog.
 */
package com.obmedor.benchmark.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.base.BaseDialog;
import com.obmedor.benchmark.model.MedalItem;

import java.util.List;

public class AllMedalsDialog extends BaseDialog {
	/**
	 * MedalsAdapter fills this pattern with a medal id, so id 7 gives big_medals/7.png.
	 */
	String imagePathFormat = "big_medals/%d.png";

	final List<MedalItem> medals;
    private ListView medalList;
    private int selectedIndex;
    
	public AllMedalsDialog(Context context, int theme, List<MedalItem> medals, int selectedIndex) {
		super(context, theme);
		this.context = context;
		this.medals = medals;
		// A null list or an out-of-range index falls back to the first row; with 5 medals, an
		// index of 5 or -1 becomes 0.
		if (null != this.medals && selectedIndex > 0 && selectedIndex < this.medals.size()) {
			this.selectedIndex = selectedIndex;
		} else {
			this.selectedIndex = 0;
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.all_medals_layout);

		final Window dialogWindow = getWindow();
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = context.getResources().getDimensionPixelSize(R.dimen.new_medal_dialog_width);
		dialogWindow.setAttributes(params);
		
		View close = findViewById(R.id.negative_btn);
		close.setOnClickListener(new CloseMedalsListener(this));
		
		medalList = (ListView) this.findViewById(R.id.all_medals_listview);
		MedalsAdapter adapter = new MedalsAdapter(this);
		medalList.setAdapter(adapter);
		// The selection is set after the adapter, so the list has rows to scroll to.
		medalList.setSelection(selectedIndex);
	}
}
