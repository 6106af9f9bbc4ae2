/*
 * Activity base that places a SlideMenuListFragment behind the main content using the sliding menu
 * library. It also sets the menu's shadow, fade, full-screen touch mode and width.
 */
package com.obmedor.benchmark.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.antu.ABenchMarl.R;
import com.obmedor.benchmark.fragment.SlideMenuListFragment;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

public class SlidingMenuActivity extends SlidingFragmentActivity {
    
    protected Fragment menuFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout shown behind the content as the menu
        setBehindContentView(R.layout.menu_frame);
        // After recreation the fragment manager has already restored the menu fragment, so it is
        // looked up by container id instead of being added a second time.
        if (savedInstanceState != null) {
            menuFragment = getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            menuFragment = new SlideMenuListFragment();
            transaction.replace(R.id.menu_frame, menuFragment);
            transaction.commit();
        }
        SlidingMenu menu = getSlidingMenu();
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        // This offset is overwritten below, which makes the final behind offset come from
        // menu_width.
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        // full-screen touch mode
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        int menuWidth = (int) this.getResources().getDimension(R.dimen.menu_width);
        // The offset is screen width minus menu_width, so the revealed menu is menu_width wide;
        // e.g. a 720px screen and a 600px menu leave 120px of content visible.
        menu.setBehindOffset(this.getWindowManager().getDefaultDisplay().getWidth() - menuWidth);
    }
    
}
