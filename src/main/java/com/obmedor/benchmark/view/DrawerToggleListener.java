package com.obmedor.benchmark.view;

import android.view.View;

/**
 * On click, closes or opens the drawer depending on its state, unless it is locked.
 */
class DrawerToggleListener implements View.OnClickListener {
    final MultiDirectionSlidingDrawer drawer;

    DrawerToggleListener(MultiDirectionSlidingDrawer msd) {
        this.drawer = msd;
    }

    @Override
    public void onClick(View v) {
        // The handle controller is told even when the drawer is locked (it then decides).
        if (this.drawer.handleListener != null) {
            this.drawer.handleListener.onHandleClick(this.drawer);
        }
        if (!this.drawer.locked) {
            if (this.drawer.expanded) {
                this.drawer.close();
            } else {
                this.drawer.open();
            }
        }
    }
}
