/*
 * Turns message 1 into a registration call on RegisterFragment and ignores all other messages.
 */
package com.obmedor.benchmark.fragment;

import android.os.Handler;
import android.os.Message;

import com.obmedor.Utility.DeviceInfo;

import java.util.HashMap;

class RegisterHandler extends Handler {
    final RegisterFragment fragment;

    RegisterHandler(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.fragment.isAdded()) {
                    // msg.obj is expected to be the SessionModel. A null result means the form
                    // failed validation and its tip is already shown.
                    HashMap<String, String> queryParams = this.fragment.buildRegisterParams(msg.obj);
                    if (queryParams != null) {
                        if (!DeviceInfo.isNetworkConnected(this.fragment.getActivity())) {
                            DeviceInfo.isNetworkConnected(this.fragment.getActivity());
                        }
                        this.fragment.submitRegister(queryParams);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
