/*
 * Moves the new-medals dialog back one medal, wrapping from the first to the last, then refreshes
 * the title and the medal shown; with 3 medals, index 0 goes to 2.
 */
package com.obmedor.benchmark.view;

import android.view.View;

/**
 * 上一个勋章按钮点击事件回调
 *
 */
class PreviousMedalListener implements View.OnClickListener {
	final NewMedalsDialog dialog;
	
	PreviousMedalListener(NewMedalsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.currentIndex == 0) {// 如果当前已经是第一个
			dialog.currentIndex = dialog.medals.size() - 1;
		} else {// 不是第一个
			dialog.currentIndex--;
		}
		// 更新标题：当前第几个，共几个
		dialog.updateTitle(dialog.currentIndex);
		// 显示图片及描述
		dialog.showMedal(dialog.currentIndex);
	}
}
