/*
 * Shows the subscribe error dialog, with its retry option, for the purchase whose registration
 * failed.
 */
package hu.telvirio.bookrkids.account.ui;

class SubscribeFailureRunnable implements Runnable {
    final PurchaseRegistrationTask task;

    SubscribeFailureRunnable(PurchaseRegistrationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.showSubscribeErrorDialog(task.purchase);
    }
}
