/*
 * Shows the email and password sign-in page, the first page of the login pager. Its buttons either
 * start a login, guarded by the same privacy-consent check as the password page, or move the pager
 * one or two pages forward to registration or the password reset. attemptLogin needs the activity
 * to report it is online. It checks the email and then the password for emptiness and runs the
 * core login on a worker thread. Success marks the user as logged in, changes the push topics, and
 * posts a LoginEvent for other parts of the app. Failure writes the core's message into the error
 * view. The loading dialog is hidden at the end of the thread either way.
 */
package hu.telvirio.bookrkids.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.greenrobot.eventbus.EventBus;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.telvirio.bookrkids.events.LoginEvent;
import hu.telvirio.bookrkids.manager.LoadingDialog;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseContentFragment;

public class LoginFragment extends BaseContentFragment implements View.OnClickListener {

    private EditText emailField;
    private EditText passwordField;
    private TextView errorView;
    /**
     * The ErrorMessage the core fills on a failed login; it is swapped out of the app-wide list
     * before each new attempt, so only the latest stays tracked.
     */
    private ErrorMessage request;

    @SuppressWarnings("all")
    @Override
    public void onClick(View view) {
        ViewPager pager;
        switch (view.getId()) {
            case R.id.btnLogin:
                // Keeps the keyboard hidden while the consent dialog or loading dialog is on
                // screen.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                if(App.getInstance().getSettingsManager().isPrivacyAccepted()) {
                    attemptLogin();
                }
                else {
                    PrivacyConsentDialog.ConsentCallback cc = new PrivacyConsentDialog.ConsentCallback() {
                        @Override
                        public void onConsent() {
                            // The callback does not start a login by itself; the stored privacy
                            // flag must also be set.
                            if(!App.getInstance().getSettingsManager().isPrivacyAccepted())
                                return;
                            attemptLogin();
                        }
                    };
                    PrivacyConsentDialog.newInstance(cc).show(getFragmentManager(), "PRIVACY_CONSENT");
                }
                break;
            case R.id.btnRegister:
                pager = ViewHelper.findViewPager(view);
                if (pager != null) {
                    // Registration is the page right after login, at index 1 in the pager.
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                break;
            case R.id.btnForgotpass:
                pager = ViewHelper.findViewPager(view);
                if (pager != null) {
                    // The password-reset page is two pages ahead, at index 2.
                    pager.setCurrentItem(pager.getCurrentItem() + 2);
                }
                break;
        }
    }


    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_email, container, false);

        emailField = rootView.findViewById(R.id.etEmail);
        // Each hint in the layout doubles as a translation key and is replaced by its translated
        // text.
        emailField.setHint(App.getInstance().getCore().getTranslation(emailField.getHint().toString()));

        passwordField = rootView.findViewById(R.id.etPassword);
        passwordField.setHint(App.getInstance().getCore().getTranslation(passwordField.getHint().toString()));

        errorView = rootView.findViewById(R.id.tvError);
        errorView.setText("");

        rootView.findViewById(R.id.btnLogin).setOnClickListener(this);
        rootView.findViewById(R.id.btnRegister).setOnClickListener(this);
        rootView.findViewById(R.id.btnForgotpass).setOnClickListener(this);

        return rootView;
    }

    private void attemptLogin(){
        // Nothing happens unless the host MainActivity's isOnlineWithNotice returns true.
        if (!((MainActivity) getActivity()).isOnlineWithNotice()) return;
        if (emailField.hasFocus()) emailField.clearFocus();
        if (passwordField.hasFocus()) passwordField.clearFocus();
        if(getActivity() != null) {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for the window holding the email field, after focus was cleared
            // above.
            mgr.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        }
        // Email is checked before password, so when both are empty only the email error is shown.
        if (emailField.getText().length() > 0)
            if (passwordField.getText().length() > 0) {
                Bundle params = new Bundle();
                params.putString("email", emailField.getText().toString());
                // The email goes into the log entry's parameter bundle; the password is never put
                // into it.
                LogManager.getInstance().log(6,"user.activity","Kézi bejelentkezési kísérlet email címmel", params);

                LoadingDialog.getInstance().show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes the previous attempt's entry before registering a fresh one; on
                        // the first attempt request is still null.
                        App.getInstance().getErrorMessages().remove(request);
                        request = new ErrorMessage();
                        App.getInstance().getErrorMessages().add(request);

                        // login blocks this worker thread; on false the core leaves the reason in
                        // request.
                        if (App.getInstance().getCore().login(
                                emailField.getText().toString(),
                                passwordField.getText().toString(),
                                request)) {
                            // The logged-in flag is stored before the topic changes, so it is
                            // already set when the LoginEvent subscribers run.
                            App.getInstance().getSettingsManager().setLoggedIn(true);
                            // Each user gets a topic named after their id, so push messages can
                            // target one account.
                            FirebaseMessaging.getInstance().subscribeToTopic("users-" + App.getInstance().getCore().getUserData().getId());
                            FirebaseMessaging.getInstance().subscribeToTopic("topics-user");
                            // Leaves the guest topic, so a signed-in device gets messages only
                            // from the user topics.
                            FirebaseMessaging.getInstance().unsubscribeFromTopic("topics-guest");
                            //Crashlytics
                            Crashlytics.log("Login: "+App.getInstance().getCore().getUserData().getName());
                            //Event bus markerek
                            EventBus.getDefault().post(new LoginEvent());

                            LogManager.getInstance().log(6,"user.activity","Sikeres kézi bejelentkezés id: "+ App.getInstance().getCore().getUserData().getId(), null);

                        } else {
                            // When the fragment is no longer attached, neither the error text nor
                            // the warning log is written.
                            if (getActivity() != null) {
                                if(errorView!=null) {
                                    // The error view is changed through post because this code
                                    // runs on the worker thread.
                                    errorView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            errorView.setText(request.getMessage().toUpperCase());
                                        }
                                    });
                                }
                                LogManager.getInstance().log(Log.WARN,"user.activity","Sikertelen kézi bejelentkezés", null);

                            }
                        }

                        // Runs after either branch, so the loading dialog closes on both success
                        // and failure.
                        LoadingDialog.getInstance().hide();
                    }
                }).start();
            } else errorView.setText(App.getInstance().getCore().getTranslation("ERROR.LOGIN.PASSWORD_EMPTY"));
        else errorView.setText(App.getInstance().getCore().getTranslation("ERROR.LOGIN.EMAIL_EMPTY"));
    }
}
