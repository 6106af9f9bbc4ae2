package com.obmedor.Utility;

import android.graphics.drawable.Drawable;

/**
 * One row of the clean-up list: an app whose cache holds size bytes.
 */
public class GarbageItem {
    public String packageName;
    public Drawable icon;
    public CharSequence label;
    public long size;
}
