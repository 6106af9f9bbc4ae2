/*
 * Fluent builder for title bar settings. Each setter writes one field of a single TitleBarParams
 * that starts with that class's defaults, then returns the builder for chaining. build returns
 * that same instance, so setters called after build still change the object already handed out. No
 * setter covers rightIconRes, leftIcon, rightIcon or iconColor, so those keep their defaults.
 */
package com.obmedor.benchmark.view;

import android.view.View;

public class TitleBarBuilder {
    private TitleBarParams params = new TitleBarParams();

    public TitleBarParams build() {
        return this.params;
    }

    public TitleBarBuilder setBackIconRes(int res) {
        this.params.backIconRes = res;
        return this;
    }

    public TitleBarBuilder setLeftClickListener(View.OnClickListener listener) {
        this.params.leftClickListener = listener;
        return this;
    }

    public TitleBarBuilder setTitle(String title) {
        this.params.title = title;
        return this;
    }

    public TitleBarBuilder setTitleVisible(boolean visible) {
        this.params.titleVisible = visible;
        return this;
    }

    public TitleBarBuilder setRightClickListener(View.OnClickListener listener) {
        this.params.rightClickListener = listener;
        return this;
    }

    public TitleBarBuilder setLeftVisible(boolean visible) {
        this.params.leftVisible = visible;
        return this;
    }

    public TitleBarBuilder setExtraClickListener(View.OnClickListener listener) {
        this.params.extraClickListener = listener;
        return this;
    }

    public TitleBarBuilder setRightVisible(boolean visible) {
        this.params.rightVisible = visible;
        return this;
    }
}
