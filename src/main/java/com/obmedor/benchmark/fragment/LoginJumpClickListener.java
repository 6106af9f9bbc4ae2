/*
 * Click handler on the register screen that opens LoginFragment through IndependentActivity,
 * passing no arguments.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;

import com.obmedor.benchmark.activity.IndependentActivity;

class LoginJumpClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    LoginJumpClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onClick(View v) {
        IndependentActivity.startFragment(this.fragment.getActivity(), LoginFragment.class, null, true);
    }
}
