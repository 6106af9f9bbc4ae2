/*
 * Handles the close button of AllMedalsDialog; a click only dismisses the dialog.
 */
package com.obmedor.benchmark.view;

import android.view.View;

class CloseMedalsListener implements View.OnClickListener {
    final AllMedalsDialog dialog;

    CloseMedalsListener(AllMedalsDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      this.dialog.dismiss();
    }
  }
