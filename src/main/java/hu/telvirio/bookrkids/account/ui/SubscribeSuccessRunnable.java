/*
 * Finishes a successful registration on the main thread. It posts a PurchaseEvent so a started
 * subscribe fragment refreshes its buttons, shows the translated success notification if the
 * fragment is still attached, and hides the loading dialog.
 */
package hu.telvirio.bookrkids.account.ui;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.events.PurchaseEvent;
import hu.telvirio.bookrkids.manager.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class SubscribeSuccessRunnable implements Runnable {
    final PurchaseRegistrationTask task;

    SubscribeSuccessRunnable(PurchaseRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new PurchaseEvent());
        // The cast expects the host activity to be MainActivity, and the notification is skipped
        // once the fragment is detached.
        if (task.fragment.getActivity() != null) {
            ((MainActivity) task.fragment.getActivity()).showNotification(App.getInstance().getCore().getTranslation("MSG_SUBSCRIBE_SUCCESS"), "", true);
        }
        LoadingDialog.getInstance().hide();
    }
}
