/*
 * Lets the user ask for a new password by email, as the third page of the login pager. A click on
 * the send button first checks the stored privacy flag; if it is not set, a consent dialog is
 * shown, and its callback checks the flag again before going on. requestNewPassword shows the
 * loading dialog and runs the core call on a worker thread. That thread swaps the tracked
 * ErrorMessage in the app-wide error list. On success it shows a translated notice and goes back
 * two pages. On failure it posts the message into the error view.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.telvirio.bookrkids.manager.LoadingDialog;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseDialogFragment;

public class ForgotPasswordFragment extends BaseDialogFragment implements View.OnClickListener {

    private EditText emailField;
    private TextView errorView;
    /**
     * The ErrorMessage the core fills when a request fails; the next request removes it from the
     * app-wide list before adding a fresh one, so repeated tries keep a single entry.
     */
    private ErrorMessage request;

    @SuppressWarnings("all")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendPass:
                // The stored flag decides the path: with consent already given the request starts
                // at once, otherwise it waits for the dialog.
                if(App.getInstance().getSettingsManager().isPrivacyAccepted()) {
                    requestNewPassword();
                }
                else {
                    PrivacyConsentDialog.ConsentCallback cc = new PrivacyConsentDialog.ConsentCallback() {
                        @Override
                        public void onConsent() {
                            // A consent callback alone does not start the request; the stored flag
                            // must also read as accepted by then.
                            if(!App.getInstance().getSettingsManager().isPrivacyAccepted())
                                return;
                            requestNewPassword();
                        }
                    };
                    PrivacyConsentDialog.newInstance(cc).show(getFragmentManager(), "PRIVACY_CONSENT");
                }
                break;

            case R.id.btnSubBack:
                // The pager is looked up from the clicked view; if none is found the click does
                // nothing.
                ViewPager pager = ViewHelper.findViewPager(v);
                if (pager != null) {
                    // This page sits at index 2 of the login pager, so stepping back by 2 lands on
                    // the login page at index 0.
                    pager.setCurrentItem(pager.getCurrentItem() - 2);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forgot_pass, container, false);

        emailField = rootView.findViewById(R.id.etEmail);
        // The hint written in the layout is used as a translation key and replaced by the
        // translated text.
        emailField.setHint(App.getInstance().getCore().getTranslation(emailField.getHint().toString()));

        errorView = rootView.findViewById(R.id.tvError);
        // Starts each new view with no error shown.
        errorView.setText("");

        rootView.findViewById(R.id.btnSendPass).setOnClickListener(this);
        rootView.findViewById(R.id.btnSubBack).setOnClickListener(this);

        return rootView;
    }

    private void requestNewPassword(){
        if (emailField.hasFocus()) emailField.clearFocus();
        LoadingDialog.getInstance().show();
        // Only the length is tested, so an email of spaces still starts a request.
        if (emailField.getText().length() > 0)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Removing the old entry first keeps the list from growing with each retry; on
                    // the first call request is still null.
                    App.getInstance().getErrorMessages().remove(request);
                    request = new ErrorMessage();
                    App.getInstance().getErrorMessages().add(request);

                    // forgotPassword blocks this worker thread; true means the mail was requested,
                    // false means request now carries the reason.
                    if (App.getInstance().getCore().forgotPassword(emailField.getText().toString(), request)) {
                        LoadingDialog.getInstance().hide();
                        // If the fragment was detached while the call ran, there is no activity,
                        // and neither the notice nor the page change happens.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((MainActivity) getActivity()).showNotification(App.getInstance().getCore().getTranslation("MSG_NEW_PASSWORD_SENT"), null, true);
                                    // Reuses the back-button branch of onClick with the button
                                    // from this view, so success moves the pager the same two
                                    // pages back.
                                    onClick(getView().findViewById(R.id.btnSubBack));
                                }
                            });
                        }
                    } else {
                        LoadingDialog.getInstance().hide();
                        if (errorView != null) {
                            // The worker thread may not touch views, so the text change is posted
                            // to the view's UI queue.
                            errorView.post(new Runnable() {
                                @Override
                                public void run() {
                                    errorView.setText(request.getMessage().toUpperCase());
                                }
                            });
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (emailField.hasFocus()) emailField.clearFocus();
                                    }
                                });
                            }
                        }
                    }
                }
            }).start();
        else {
            // Hides the loading dialog that was shown just before the length check.
            LoadingDialog.getInstance().hide();
            // With an empty email no thread starts.
            errorView.setText(App.getInstance().getCore().getTranslation("ERROR.LOGIN.EMAIL_EMPTY"));
            if(getActivity()!=null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (emailField.hasFocus()) emailField.clearFocus();
                    }
                });
            }
        }
    }
}
