/*
 * Stand-in for the library the code names lib.messaging.core.client.receiver: no served library is
 * known under this name. The project uses it to receive connectivity changes as networkevents'
 * ConnectivityChanged events. Only the members the project calls.
 *
 * A real receiver of connectivity broadcasts: while started, each broadcast makes it read the
 * ConnectivityManager and hand a ConnectivityChanged with the current status to its listener, on
 * the main thread.
 */
package lib.messaging.core.client.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;

public class MessageReceiver extends BroadcastReceiver {
    private final Application application;
    private final MessageListener listener;

    public MessageReceiver(Application application, MessageListener listener) {
        this.application = application;
        this.listener = listener;
    }

    public void start() {
        application.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stop() {
        application.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onMessage(new ConnectivityChanged(getConnectivityStatus(context)));
    }

    private static ConnectivityStatus getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityStatus.OFFLINE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return ConnectivityStatus.WIFI_CONNECTED;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ConnectivityStatus.MOBILE_CONNECTED;
        }
        return ConnectivityStatus.UNKNOWN;
    }
}
