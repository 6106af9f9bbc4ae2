package com.obmedor.Utility;

import com.obmedor.benchmark.view.MultiDirectionSlidingDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one drawer of a group open: selecting one closes the others first, then opens it.
 */
public class DrawerSelector {

    private final List<MultiDirectionSlidingDrawer> drawers;

    public DrawerSelector(List<MultiDirectionSlidingDrawer> drawers) {
        this.drawers = new ArrayList<MultiDirectionSlidingDrawer>(drawers);
    }

    public void select(MultiDirectionSlidingDrawer drawer) {
        for (MultiDirectionSlidingDrawer other : drawers) {
            if (other != drawer && other.isOpened()) {
                other.close();
            }
        }
        drawer.open();
    }
}
