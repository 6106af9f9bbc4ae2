/*
 * Routes messages for LoginFragment: what 1 hands the message object to submitLogin, which casts
 * it to SessionModel, and any other what is ignored.
 */
package com.obmedor.benchmark.fragment;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {

    final LoginFragment owner;

    LoginHandler(LoginFragment loginFragment) {
        owner = loginFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // submit the login request
                owner.submitLogin(msg.obj);
                break;

            default:
                break;
        }
    }
}
