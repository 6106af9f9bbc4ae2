/*
 * Handles the close button of NewMedalsDialog; a click only dismisses the dialog.
 */
package com.obmedor.benchmark.view;

import android.view.View;

class CloseNewMedalListener implements View.OnClickListener {
    final NewMedalsDialog dialog;

    CloseNewMedalListener(NewMedalsDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      this.dialog.dismiss();
    }
  }
