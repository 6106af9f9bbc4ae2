/*
 * Handles the rating dialog's cancel button; a click only closes the dialog.
 */
package com.obmedor.benchmark.view;

import android.view.View;

class CancelRatingListener implements View.OnClickListener {
    final RatingDialog dialog;

    CancelRatingListener(RatingDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
      this.dialog.dismiss();
    }
  }
