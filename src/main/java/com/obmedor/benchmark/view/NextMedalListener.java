/*
 * Moves the new-medals dialog forward one medal, wrapping from the last to the first, then
 * refreshes the title and the medal shown; with 3 medals, index 2 goes to 0.
 */
package com.obmedor.benchmark.view;

import android.view.View;

/**
 * 下一个勋章按钮点击事件回调
 *
 */
class NextMedalListener implements View.OnClickListener {
	final NewMedalsDialog dialog;
	
	NextMedalListener(NewMedalsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.currentIndex == dialog.medals.size() - 1) {// 如果当前已经是最后一个
			dialog.currentIndex = 0;
		} else {// 不是最后一个
			dialog.currentIndex++;
		}
		// 更新标题：当前第几个，共几个
		dialog.updateTitle(dialog.currentIndex);
		// 显示图片及描述
		dialog.showMedal(dialog.currentIndex);
	}
}
