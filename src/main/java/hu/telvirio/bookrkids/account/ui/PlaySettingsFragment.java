/*
 * Shows a settings screen of on/off image buttons whose selected state mirrors values kept in
 * several stores. onCreateView reads each setting from the app singleton's core, its graphics
 * settings, its settings manager or the "CORE" shared preferences, and registers this fragment as
 * the click listener for every toggle. onClick first hands the view to
 * MainActivity.onTogglePressed, then reads the selected state and writes it back to the matching
 * store, and finally logs a settings-change event. setDevModeVisible must be called before the
 * view is created. Toggling dev mode saves the flag, deletes files from the app's storage
 * directories and restarts the process.
 */
package hu.telvirio.bookrkids.account.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.renvilio.bookrcore2.User;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseListFragment;
import hu.renvilio.bookrcore2.log.LogManager;

import java.io.File;

public class PlaySettingsFragment extends BaseListFragment implements View.OnClickListener {

    private View devModeLayout;

    /**
     * Defaults to false, so the dev mode row stays hidden unless the setter is called first.
     */
    private boolean devModeVisible;
    /**
     * Returns this so it can be chained onto construction, for example new
     * PlaySettingsFragment().setDevModeVisible(true).
     */
    public PlaySettingsFragment setDevModeVisible(boolean devModeVisible) {
        this.devModeVisible = devModeVisible;
        return this;
    }


    @Override
    public void onClick(View view) {
        ((MainActivity) getActivity()).onTogglePressed(view);
        // Stays empty for the newsletter toggle and for any id not matched below, so the logged
        // label is empty in those cases.
        String settingName = "";
        LogManager.getInstance().logVerbose("ONOFF", "Set " + view.isSelected());

        // Captured once and used only in the final log entry.
        boolean enabled = view.isSelected();

        switch (view.getId()) {
            case R.id.onoff_narration:
                settingName = "Narrálás";
                // The core stores a muted flag, so the state is inverted: selected (narration on)
                // stores muted false.
                App.getInstance().getCore().setMuted(!view.isSelected());
                break;
            case R.id.onoff_hw_acc:
                settingName = "Hardver gyorsítás";
                App.getInstance().getGraphicsSettings().setEnabled(view.isSelected());
                break;
            case R.id.onoff_firstpage:
                settingName = "Könyv folytatás";
                App.getInstance().getCore().setResumeReadingEnabled(view.isSelected());
                break;
            case R.id.onoff_uisounds:
                settingName = "Hangok";
                App.getInstance().getCore().setUISoundEnabled(view.isSelected());
                break;
            case R.id.onoff_wifionly:
                settingName = "Csak wifi";
                App.getInstance().getCore().setDownloadAllowedOnlyOnWifi(view.isSelected());
                break;
            case R.id.onoff_newsletter:

                // The local setting is always written. For a signed-in, non-anonymous user the
                // choice is also copied into the user object and sent with updateUserData on a new
                // thread, so the call does not run on the main thread.
                App.getInstance().getSettingsManager().setNewsletterAllowed(view.isSelected());
                if (!App.getInstance().getCore().getUserData().isAnon()) {


                    final User user = App.getInstance().getCore().getUserData();
                    user.setNewsletter(view.isSelected());

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            App.getInstance().getCore().updateUserData(user);
                        }
                    }).start();
                }
                break;
            case R.id.onoff_devmode:

                SharedPreferences prefs = getContext().getSharedPreferences("CORE", Context.MODE_PRIVATE);
                // commit() writes synchronously, which matters because the process is ended with
                // System.exit a few lines below; apply() would return before the write finished.
                prefs.edit().putBoolean("DEVMODE", view.isSelected()).commit();

                // Only the direct entries of each directory are removed. File.delete() removes
                // files and empty directories only, so a directory with contents stays.
                File filesDir = getContext().getFilesDir();
                if (filesDir != null) {
                    for (File file : filesDir.listFiles() ) {
                        file.delete();
                    }
                }
                filesDir = getContext().getCacheDir();
                if (filesDir != null) {
                    for (File file : filesDir.listFiles() ) {
                        file.delete();
                    }
                }
                // getExternalFilesDir returns null when external storage is unavailable, which is
                // why this directory is null-checked like the others.
                filesDir = getContext().getExternalFilesDir("");
                if (filesDir != null) {
                    for (File file : filesDir.listFiles() ) {
                        file.delete();
                    }
                }

                // Schedules a MainActivity launch 100 ms from now and then ends the process, so
                // the app comes back up with the new dev mode flag and emptied storage.
                // FLAG_CANCEL_CURRENT replaces any pending intent already held under the same
                // request code; FLAG_IMMUTABLE is required when targeting API 31 or newer.
                Intent restartIntent = new Intent(getContext(), MainActivity.class);
                int requestCode = 123456;
                PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), requestCode, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager)getContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
                // The process ends here, so for dev mode the break and the settings log below
                // never run.
                System.exit(0);

                break;
        }

        // Reached by every toggle except dev mode, and logged at level 6 under "user.settings".
        Bundle extra = new Bundle();
        extra.putString("beállítás", settingName);
        extra.putString("aktív:", "" + enabled);
        LogManager.getInstance().log(6, "user.settings", "Beállítás módosítás", extra);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_play_settings, container, false);


        // Visibility is decided once from devModeVisible. Changing the flag after the view exists
        // does not update this row.
        devModeLayout = v.findViewById(R.id.layout_devmode);
        if (devModeVisible) {
            devModeLayout.setVisibility(View.VISIBLE);
        }
        else {
            devModeLayout.setVisibility(View.GONE);
        }


        ImageButton bt;
        bt = v.findViewById(R.id.onoff_uisounds);
        bt.setSelected(App.getInstance().getCore().isUISoundEnabled(true));
        bt.setOnClickListener(this);

        bt = v.findViewById(R.id.onoff_narration);
        // Inverse of the mapping in onClick: the button shows selected when the core is not muted.
        bt.setSelected(!App.getInstance().getCore().isMuted(false));
        bt.setOnClickListener(this);

        bt = v.findViewById(R.id.onoff_firstpage);
        bt.setSelected(App.getInstance().getCore().isResumeReadingEnabled(false));
        bt.setOnClickListener(this);

        bt = v.findViewById(R.id.onoff_wifionly);
        bt.setSelected(App.getInstance().getCore().isDownloadAllowedOnlyOnWifi(false));
        bt.setOnClickListener(this);

        bt = v.findViewById(R.id.onoff_hw_acc);
        bt.setSelected(App.getInstance().getGraphicsSettings().isEnabled());
        bt.setOnClickListener(this);

        bt = v.findViewById(R.id.onoff_devmode);
        // Reads the same "CORE" preferences file and "DEVMODE" key that onClick writes with
        // commit().
        SharedPreferences prefs = getContext().getSharedPreferences("CORE", Context.MODE_PRIVATE);
        bt.setSelected(prefs.getBoolean("DEVMODE", false));
        bt.setOnClickListener(this);

        bt = v.findViewById(R.id.onoff_newsletter);
        // Matches the two places onClick writes. Anonymous users read the local settings value;
        // signed-in users read the flag on their user record.
        if (App.getInstance().getCore().getUserData().isAnon()) {
            bt.setSelected(App.getInstance().getSettingsManager().isNewsletterAllowed());
        } else {
            bt.setSelected(App.getInstance().getCore().getUserData().isNewsletter());
        }
        bt.setOnClickListener(this);

        View privacyBt = v.findViewById(R.id.layout_privacy);
        privacyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with a null callback, so nothing further is triggered from this screen
                // after the dialog closes.
                PrivacyConsentDialog
                        .newInstance(null)
                        .show(getFragmentManager(), "PRIVACY_CONSENT");
            }
        });


        return v;
    }



}
