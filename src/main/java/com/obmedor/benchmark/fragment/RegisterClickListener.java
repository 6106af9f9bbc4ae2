/*
 * Opens RegisterFragment inside IndependentActivity, started for a result with request code 1 from
 * the login fragment's activity.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.benchmark.activity.IndependentActivity;

/**
 * 注册点击
 */
class RegisterClickListener implements View.OnClickListener {

    final LoginFragment owner;

    RegisterClickListener(LoginFragment loginFragment) {
        owner = loginFragment;
    }

    @Override
    public void onClick(View v) {
        IndependentActivity.startFragmentForResult(owner.getActivity(),
                RegisterFragment.class, null, true, true, 1);
    }
}
