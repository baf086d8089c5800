/*
 * Shows the signed-in user's profile form with a logout button. onCreateView fills the gender
 * spinner, the text fields and the newsletter toggle from the core's current user, and keeps them
 * in fields. The save handler later reads those fields to build the update. Both save and logout
 * show the shared loading dialog and run their core calls on a new thread. Logout also clears the
 * logged-in flag, moves push topic subscriptions from the user's own topic to the guest topic, and
 * posts a UserChangedEvent on the main thread.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSpinner;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.events.UserChangedEvent;
import hu.telvirio.bookrkids.manager.LoadingDialog;
import hu.renvilio.bookrcore2.User;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseDetailFragment;
import hu.renvilio.bookrcore2.log.LogManager;

public class ProfileFragment extends BaseDetailFragment implements View.OnClickListener {

    private EditText nameField;
    private EditText childNameField;
    private EditText childAgeField;
    private EditText zipField;
    private EditText cityField;
    private EditText addressField;
    private TextView saveButton;
    private ToggleButton newsToggle;
    private AppCompatSpinner genderSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The soft input mode is set on the activity's window, so it remains in effect for that
        // window after this fragment is left. It is reapplied on every resume.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_profile, container, false);

        User user = App.getInstance().getCore().getUserData();

        TextView tv = v.findViewById(R.id.tvUserStatus);
        // The status line is the user's email followed by the translated "logged in" text.
        tv.setText(user.getEmail() +  " " + App.getInstance().getCore().getTranslation("TXT_PROFILE_LOGGEDIN"));

        // Logout is routed to this fragment's onClick, which is the only view that uses it.
        v.findViewById(R.id.btnLogout).setOnClickListener(this);

        saveButton = v.findViewById(R.id.button_save);
        // The listener is attached before the spinner and text fields below are assigned. It reads
        // them only when clicked, which happens after onCreateView has returned.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new User is filled from the form only. Nothing else is copied from the current
                // user before updateUserData.
                final User user = new User();

                // Positions follow the adapter order built below: 0 is male and 1 is female. Any
                // other position, such as -1 when nothing is selected, leaves the gender unset.
                if (genderSpinner.getSelectedItemPosition() == 0) {
                    user.setGender("male");
                }
                else if (genderSpinner.getSelectedItemPosition() == 1) {
                    user.setGender("female");
                }

                user.setName(nameField.getText().toString());
                user.setChildName(childNameField.getText().toString());
                user.setChildAge(childAgeField.getText().toString());
                user.setZipcode(zipField.getText().toString());
                user.setCity(cityField.getText().toString());
                user.setAddress(addressField.getText().toString());
                user.setNewsletter(newsToggle.isChecked());

                // The dialog is shown on the main thread before the worker starts. It stays up
                // until updateUserData returns on the worker.
                LoadingDialog.getInstance().show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        App.getInstance().getCore().updateUserData(user);

                        LoadingDialog.getInstance().hide();
                    }
                }).start();
            }
        });

        genderSpinner = v.findViewById(R.id.spinner_gender);

        // The order of this array defines the spinner positions that both the save handler and the
        // selection below depend on.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, new String[]{
                App.getInstance().getCore().getTranslation("TXT_MALE"),
                App.getInstance().getCore().getTranslation("TXT_FEMALE")
        });
        genderSpinner.setAdapter(spinnerArrayAdapter);
        // A stored gender other than these two strings leaves the spinner on its default first
        // item.
        if ("male".equals(user.getGender())) {
            genderSpinner.setSelection(0);
        }
        else if ("female".equals(user.getGender())) {
            genderSpinner.setSelection(1);
        }

        nameField = v.findViewById(R.id.nameEdit);
        nameField.setText(user.getName());

        childNameField = v.findViewById(R.id.childNameEdit);
        childNameField.setText(user.getChildName());

        childAgeField = v.findViewById(R.id.childAgeEdit);
        childAgeField.setText(user.getChildAge());

        zipField = v.findViewById(R.id.zipCodeEdit);
        zipField.setText(user.getZipcode());

        cityField = v.findViewById(R.id.cityEdit);
        cityField.setText(user.getCity());

        addressField = v.findViewById(R.id.addressEdit);
        addressField.setText(user.getAddress());

        newsToggle = v.findViewById(R.id.toggle_news);
        newsToggle.setChecked(user.isNewsletter());

        return v;
    }

    @Override
    public void onClick(View v){

        // Logout proceeds only when ViewHelper.approveText returns true for the clicked view.
        if (ViewHelper.approveText((TextView)v)){
            LogManager.getInstance().logVerbose("PROFILE", "logout ");

            LoadingDialog.getInstance().show();

            new Thread(new Runnable() {
                @Override
                public void run() {

                    Crashlytics.log("Logout: " + App.getInstance().getCore().getUserData().getEmail() + " - " + App.getInstance().getCore().getUserData().getId());
                    LogManager.getInstance().log(6, "user.activity", "Kijelentkezés", null);
                    // The id is read before logout() so the topic name still refers to the
                    // departing user; an id of 42 gives "users-42".
                    int userId = App.getInstance().getCore().getUserData().getId();
                    App.getInstance().getCore().logout();
                    App.getInstance().getSettingsManager().setLoggedIn(false);

                    // leave the user's topics and switch to the guest topic
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("users-" + userId);
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("topics-user");
                    FirebaseMessaging.getInstance().subscribeToTopic("topics-guest");

                    // Posted to the main looper so the event is delivered and the dialog is hidden
                    // from the main thread, after the topic changes have been requested.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new UserChangedEvent());
                            LoadingDialog.getInstance().hide();
                        }
                    });

                }
            }).start();

        }
    }

}
