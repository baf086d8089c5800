/*
 * Branch callback that reads the "view" value from deep link data and opens the matching screen in
 * MainActivity, showing the welcome screen before each target. The subscribe view sits behind a
 * parental gate. If privacy preferences are not yet accepted, it also sits behind a consent
 * dialog, so settings open only after both steps succeed. Branch errors are logged, while unknown
 * views and malformed data leave the screen unchanged.
 */
package hu.telvirio.bookrkids;

import android.util.Log;

import hu.telvirio.bookrkids.dialog.ParentalGateDialog;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.renvilio.bookrcore2.log.LogManager;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

class DeepLinkHandler implements Branch.BranchReferralInitListener
{
    final MainActivity activity;

    DeepLinkHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onInitFinished(JSONObject linkData, BranchError error)
    {
        if(error == null)
        {
            LogManager.getInstance().logVerbose(MainActivity.TAG, "Deep link: " + linkData);
            // Link data without a "view" key is only logged above.
            if (linkData != null && linkData.has("view"))
            {
                try
                {
                    String viewName = linkData.getString("view");
                    if (viewName != null)
                    {
                        // Matching is case-insensitive, so "Book" and "book" both open a book. Any
                        // other name falls through the switch with no action.
                        switch (viewName.toLowerCase())
                        {
                            case "main":
                                activity.showWelcome();
                                break;
                            case "subscribe":
                                // Subscription settings are reached only from the gate's
                                // onUnlocked callback.
                                ParentalGateDialog.newInstance(new ParentalGateDialog.ParentalGateListener() {
                                    @Override
                                    public void onUnlocked() {
                                        // If privacy preferences are not yet accepted, the consent
                                        // dialog is shown and openSettings(1, 0, 0) runs from
                                        // onConsent.
                                        if (!App.getInstance().getSettingsManager().isPreferencesAccepted()) {
                                            PrivacyConsentDialog.ConsentCallback callback = new PrivacyConsentDialog.ConsentCallback() {
                                                @Override
                                                public void onConsent() {
                                                    activity.showWelcome();
                                                    activity.openSettings(1, 0, 0);
                                                }
                                            };
                                            PrivacyConsentDialog.newInstance(callback).show(activity.getSupportFragmentManager(), "PRIVACY_CONSENT");
                                        }
                                        else {
                                            activity.showWelcome();
                                            activity.openSettings(1, 0, 0);
                                        }
                                    }
                                }).show(activity.getSupportFragmentManager(), "PARENTAL_GATE");
                                break;
                            case "login":
                                activity.showWelcome();
                                activity.openSettings(0, 1, 0);
                                break;
                            case "book":
                                // getInt throws JSONException when "id" is missing or cannot be
                                // read as a number. This skips showWelcome as well and goes
                                // straight to the catch below.
                                int id = linkData.getInt("id");
                                activity.showWelcome();
                                activity.openBookWithColor(id, R.color.background1);
                                break;
                            case "talestore":
                                activity.showWelcome();
                                activity.openCategory(0);
                                break;
                        }
                    }
                } catch (JSONException e)
                {
                    // A malformed link is only printed, and the app stays where it was.
                    e.printStackTrace();
                }
            }
        }
        else
        {
            // Branch errors are logged at info level and no screen changes.
            Log.i(MainActivity.TAG, error.getMessage());
        }
    }
}
