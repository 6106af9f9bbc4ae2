/*
 * Click handler that forwards any click to its owning BaseActivity's onConfirmClick.
 */
package com.obmedor.benchmark.base;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    
    final BaseActivity owner;

    ConfirmClickListener(BaseActivity act){
        owner=act;
    }
    
    @Override
    public void onClick(View v) {
        
        owner.onConfirmClick();
        
    }
    
}
