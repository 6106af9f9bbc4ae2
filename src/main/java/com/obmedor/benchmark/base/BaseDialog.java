/*
 * Dialog base that applies a given style resource and keeps the creating Context in a public field
 * for subclasses and callers.
 */
package com.obmedor.benchmark.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class BaseDialog extends Dialog {
    public Context context = null;
    /**
     * 构造函数
     * @param ctx
     * @param styleId 样式资源ID
     */
    public BaseDialog(Context ctx, int styleId) {
        super(ctx, styleId);
        this.context = ctx;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
}
