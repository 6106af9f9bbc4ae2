/*
 * Single-method callback; HomePageAdWebViewClient calls onClick after it passes an ad link on to
 * WebBrowserActivity.
 */
package com.obmedor.Utility.widget;

@SuppressWarnings("unused")
public interface AdClickListener {
	public abstract void onClick();
}
