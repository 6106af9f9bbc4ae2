/*
 * Fragment base that records its host activity in onCreate. It implements Finishable by finishing
 * that activity with a slide-in-from-left transition. onResult is an empty hook for subclasses to
 * override.
 */
package com.obmedor.benchmark.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.antu.ABenchMarl.R;

public class BaseFragment extends Fragment implements Finishable{
    
    public Activity activity;
    
    public void onResult(Object value) {
        
    }
    
    @Override
    public void finish() {
        // activity is null until onCreate has run, and finish does nothing then.
        if (activity != null){
            activity.finish();
            activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
