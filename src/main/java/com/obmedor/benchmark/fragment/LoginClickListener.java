/*
 * Login button handler. It logs the event first, even when offline, and stops with a
 * request-failed message if there is no network. Otherwise it reads the email and password fields
 * and, when they pass validation and the fragment is attached, starts the secret request that
 * comes before the actual login.
 */
package com.obmedor.benchmark.fragment;

import android.view.View;
import android.widget.EditText;

import com.antu.ABenchMarl.R;
import com.obmedor.ABenchMark.ABenchmarkApplication;
import com.obmedor.Utility.Analytics;
import com.obmedor.Utility.DeviceInfo;

/**
 * 登录
 */
class LoginClickListener implements View.OnClickListener {

    final LoginFragment owner;

    LoginClickListener(LoginFragment loginFragment) {
        owner = loginFragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance(ABenchmarkApplication.getContext())
                .onEvent("event_login");
        if (!DeviceInfo.isNetworkAvailable(owner.getActivity())) {
            DeviceInfo.showMessage(owner.getActivity(),
                    owner.getActivity().getString(R.string.req_failed));
            return;
        }
        String email = ((EditText) owner.loginView.findViewById(R.id.name)).getText().toString();
        String password = ((EditText) owner.loginView.findViewById(R.id.pwd)).getText().toString();

        // validateInput also writes the reason for a failure into the tip view.
        boolean ok = owner.validateInput(email, password);
        if (ok && owner.isAdded()) {
            owner.fetchSecret();
        }
    }
}
