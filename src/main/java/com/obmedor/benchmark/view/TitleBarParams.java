/*
 * Holder of title bar settings: icon resources or drawables, title text, visibility of the title
 * and of the left and right items, and three click listeners. The no-argument constructor sets the
 * default back and message icons, an empty visible title, hidden side items and no listeners.
 */
package com.obmedor.benchmark.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.antu.ABenchMarl.R;

public class TitleBarParams {
    public int backIconRes;
    public int rightIconRes;
    public Drawable leftIcon;
    /**
     * Neither constructor sets this, so it stays 0 unless assigned directly.
     */
    public int iconColor;
    public Drawable rightIcon;
    public String title;
    public boolean titleVisible;
    public boolean leftVisible;
    public boolean rightVisible;
    public View.OnClickListener leftClickListener, rightClickListener, extraClickListener;

    public TitleBarParams() {
        this.backIconRes = R.drawable.main_title_icon_back;
        this.rightIconRes = R.drawable.icon_message;
        this.title = "";
        this.titleVisible = true;
        this.leftVisible = false;
        this.rightVisible = false;
        this.leftClickListener = null;
        this.rightClickListener = null;
        this.extraClickListener = null;
    }

    /**
     * backIconRes is a resource id. rightIconRes stays 0 and rightVisible false here.
     */
    public TitleBarParams(int backIconRes, String title, boolean backVisible, View.OnClickListener backOrLogoClickListener, View.OnClickListener rightClickListener) {
        // extraClickListener, leftIcon and rightIcon also stay null here, and iconColor stays 0.
        this.backIconRes = backIconRes;
        this.title = title;
        this.titleVisible = true;
        this.leftVisible = backVisible;
        this.leftClickListener = backOrLogoClickListener;
        this.rightClickListener = rightClickListener;
    }
}
