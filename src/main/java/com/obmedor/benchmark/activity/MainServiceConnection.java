/*
 * Connects MainActivity to the NoNetRegist service. On connect it stores the service taken from
 * the binder; on disconnect it clears that field and shows a short toast.
 */
package com.obmedor.benchmark.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.Toast;

import com.obmedor.benchmark.NoNetRegistBinder;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Only NoNetRegistService's binder is taken (a host without the service hands null).
        if (service instanceof NoNetRegistBinder) {
            this.activity.noNetRegistService = ((NoNetRegistBinder) service).getService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // onServiceDisconnected runs when the connection is lost, not on a normal unbind, so this
        // clearing covers only unexpected drops.
        this.activity.noNetRegistService = null;
        Toast.makeText(this.activity, "disconnect network", Toast.LENGTH_SHORT).show();
    }
}
