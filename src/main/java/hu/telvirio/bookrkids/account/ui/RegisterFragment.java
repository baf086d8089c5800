/*
 * Collects sign-up data in a form, checks the required inputs and submits them to the core on a
 * background thread. onCreateView wires the register and back buttons to onClick, fills the gender
 * spinner, translates each field's hint, and styles the terms label as a link that opens a web
 * page. Pressing register goes straight to register() when privacy consent is already stored;
 * otherwise it opens the consent dialog and registers only if consent is stored when its callback
 * runs. register() validates, builds a StringMap of fields, calls signUp, and handles the result
 * code on the main thread.
 */
package hu.telvirio.bookrkids.account.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.MainActivity;
import hu.telvirio.bookrkids.R;
import hu.telvirio.bookrkids.dialog.MessageDialog;
import hu.telvirio.bookrkids.dialog.PrivacyConsentDialog;
import hu.telvirio.bookrkids.events.UserChangedEvent;
import hu.renvilio.bookrcore2.ErrorMessage;
import hu.renvilio.bookrcore2.StringMap;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseSearchFragment;
import hu.renvilio.bookrcore2.log.LogManager;

import java.util.ArrayList;

public class RegisterFragment extends BaseSearchFragment implements View.OnClickListener {

    private AppCompatSpinner genderSpinner;
    private EditText emailField;
    private EditText passwordField;
    private EditText subscriberNameField;
    private EditText readerNameField;
    private EditText readerAgeField;
    private EditText zipField;
    private EditText cityField;
    private EditText subscriberAddressField;
    private TextView errorText;
    private ToggleButton termsToggle;
    private ToggleButton newsToggle;
    /**
     * Holds the ErrorMessage of the latest sign-up attempt so the next attempt can remove it from
     * the app-wide list. It is null before the first attempt.
     */
    private ErrorMessage currentRequest;
    private TextView termsLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_register, container, false);

        errorText = v.findViewById(R.id.tvError);
        // Starts empty; register() fills it with either a validation or a server error.
        errorText.setText("");

        v.findViewById(R.id.btnRegister).setOnClickListener(this);
        v.findViewById(R.id.btnSubBack).setOnClickListener(this);


        genderSpinner = v.findViewById(R.id.spinner_gender);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, new String[]{
                App.getInstance().getCore().getTranslation("TXT_MALE"),
                App.getInstance().getCore().getTranslation("TXT_FEMALE")
        });
        genderSpinner.setAdapter(spinnerArrayAdapter);

        emailField = v.findViewById(R.id.etEmail);
        // The hint set in the layout is used as a translation key and replaced by its translation.
        // Each of these fields therefore needs a hint in the layout, because getHint() is
        // dereferenced directly.
        emailField.setHint(App.getInstance().getCore().getTranslation(emailField.getHint().toString()));
        passwordField = v.findViewById(R.id.etPassword);
        passwordField.setHint(App.getInstance().getCore().getTranslation(passwordField.getHint().toString()));

        subscriberNameField = v.findViewById(R.id.etSubscriberName);
        subscriberNameField.setHint(App.getInstance().getCore().getTranslation(subscriberNameField.getHint().toString()));
        readerNameField = v.findViewById(R.id.etReaderName);
        readerNameField.setHint(App.getInstance().getCore().getTranslation(readerNameField.getHint().toString()));
        readerAgeField = v.findViewById(R.id.etReaderAge);
        readerAgeField.setHint(App.getInstance().getCore().getTranslation(readerAgeField.getHint().toString()));
        zipField = v.findViewById(R.id.etZip);
        zipField.setHint(App.getInstance().getCore().getTranslation(zipField.getHint().toString()));
        cityField = v.findViewById(R.id.etCity);
        cityField.setHint(App.getInstance().getCore().getTranslation(cityField.getHint().toString()));
        subscriberAddressField = v.findViewById(R.id.etSubscriberAddress);
        subscriberAddressField.setHint(App.getInstance().getCore().getTranslation(subscriberAddressField.getHint().toString()));

        termsToggle = v.findViewById(R.id.toggle_terms);

        newsToggle = v.findViewById(R.id.toggle_news);
        // Starts from the locally stored newsletter preference, the same value
        // PlaySettingsFragment writes for anonymous users.
        newsToggle.setChecked(App.getInstance().getSettingsManager().isNewsletterAllowed());

        this.termsLink = v.findViewById(R.id.text_link_terms);
        // getColor(int, Theme) exists from API 23 (M). Older devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            termsLink.setTextColor(getResources().getColor(R.color.link_blue, null));
        }
        else {
            termsLink.setTextColor(getResources().getColor(R.color.link_blue));
        }

        termsLink.setTypeface(termsLink.getTypeface(), Typeface.BOLD);
        // OR keeps the existing paint flags and adds underlining.
        termsLink.setPaintFlags(termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsLink.setClickable(true);
        termsLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/altalanos-szerzodesi-feltetelek"));
                startActivity(browserIntent);
            }
        });


        return v;
    }

    @Override
    public void onClick(View view){

        switch (view.getId()){

            case R.id.btnSubBack:
                // Moves the pager one page back. Nothing happens when no ViewPager is found above
                // the button.
                ViewPager vp = ViewHelper.findViewPager(view);
                if (vp != null){
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                }
                break;
            case R.id.btnRegister:
                if (!App.getInstance().getSettingsManager().isPrivacyAccepted()){
                    // The callback checks the stored consent again because the dialog can finish
                    // without consent being recorded. register() runs only when consent is
                    // recorded.
                    PrivacyConsentDialog.ConsentCallback callback = new PrivacyConsentDialog.ConsentCallback() {
                        @Override
                        public void onConsent() {
                            if (!App.getInstance().getSettingsManager().isPrivacyAccepted()) {
                                return;
                            }
                            register();
                        }
                    };

                    PrivacyConsentDialog
                            .newInstance(callback)
                            .show(getFragmentManager(), "PRIVACY_CONSENT");
                }
                else {
                    register();
                }
                break;
        }
    }

    /**
     * Hides the keyboard, validates on the main thread and, when valid, runs the sign-up on a new
     * thread.
     */
    private void register() {

        // Any exception while hiding the keyboard, such as a null activity, is caught so
        // validation still runs.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Checks run in order and only the first failure is shown.
        if (emailField.getText().length() <= 0) {
            errorText.setText(App.getInstance().getCore().getTranslation("ERROR.LOGIN.EMAIL_EMPTY"));
        }
        else if (passwordField.getText().length() <= 0) {
            errorText.setText(App.getInstance().getCore().getTranslation("ERROR.LOGIN.PASSWORD_EMPTY"));
        }
        else if (!termsToggle.isChecked()) {
            errorText.setText(App.getInstance().getCore().getTranslation("ERROR.REGISTER.ACCEPT_TERMS"));
        }
        else {

            // The form reads and the signUp call run on this thread; the result is handled back on
            // the main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each attempt replaces this fragment's previous ErrorMessage in the app-wide
                    // list, so repeated attempts do not pile up entries. The result handlers read
                    // this attempt's own ErrorMessage.
                    final ErrorMessage request = new ErrorMessage();
                    App.getInstance().getErrorMessages().remove(currentRequest);
                    currentRequest = request;
                    App.getInstance().getErrorMessages().add(request);

                    // Email and password are always sent because validation has ensured they are
                    // non-empty. Each optional field is added only when its text is non-empty.
                    StringMap userFields = new StringMap();

                    userFields.put("email", emailField.getText().toString());
                    userFields.put("password", passwordField.getText().toString());

                    if (subscriberNameField.getText().length() > 0) {
                        userFields.put("name", subscriberNameField.getText().toString());
                    }
                    if (readerNameField.getText().length() > 0) {
                        userFields.put("children_name", readerNameField.getText().toString());
                    }
                    if (readerAgeField.getText().length() > 0) {
                        userFields.put("child_age", readerAgeField.getText().toString());
                    }
                    if (zipField.getText().length() > 0) {
                        userFields.put("zipcode", zipField.getText().toString());
                    }
                    if (cityField.getText().length() > 0) {
                        userFields.put("city", cityField.getText().toString());
                    }
                    if (subscriberAddressField.getText().length() > 0) {
                        userFields.put("address", subscriberAddressField.getText().toString());
                    }
                    // Gender is always sent: position 0 gives male, and any other position,
                    // including an unselected spinner, gives female.
                    if (genderSpinner.getSelectedItemPosition() == 0) {
                        userFields.put("gender", "male");
                    } else {
                        userFields.put("gender", "female");
                    }

                    // signUp receives the fields, the newsletter choice and this attempt's
                    // ErrorMessage. It returns the code handled below, and for code 0 the text
                    // shown comes from this ErrorMessage.
                    final int result = App.getInstance().getCore().signUp(userFields, newsToggle.isChecked(), request);

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Codes other than 0, 1 and 2 fall through with no action.
                            switch (result) {

                                case 0: // Sikertelen
                                    if (errorText != null) {
                                        errorText.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The error text is uppercased before display.
                                                errorText.setText(request.getMessage().toUpperCase());
                                            }
                                        });
                                    }
                                    LogManager.getInstance().logVerbose("registration", "Sikertelen: " + request.getMessage());
                                    break;
                                case 1: // Sikeres

                                    // The screen may have been left while the call ran.
                                    if (getActivity() != null) {
                                        ((MainActivity) getActivity()).logNavigation("email");
                                    }
                                    // Posted whether or not the activity is still present, so
                                    // listeners learn about the new user even if the screen was
                                    // left.
                                    EventBus.getDefault().post(new UserChangedEvent());
                                    LogManager.getInstance().logVerbose("registration", "Sikeres");

                                    break;
                                case 2: // Jóváhagyásra vár
                                    if (getActivity() != null) {
                                        ((MainActivity) getActivity()).logNavigation("email");
                                    }
                                    // The dialog and paging need the view and its activity, so
                                    // they are skipped once the view is gone. After the activation
                                    // message, the pager moves back one page.
                                    if (getView() != null) {
                                        ArrayList<String> list = new ArrayList<String>();
                                        list.add("BTN_OK");

                                        // The button list contains a single "BTN_OK" key.
                                        MessageDialog dialog = MessageDialog.newInstance("TITLE_ACTIVATE_REGISTRATION", "MSG_ACTIVATE_REGISTRATION", list, null, null);
                                        dialog.show(getActivity().getSupportFragmentManager(), "popup");

                                        ViewPager vp = ViewHelper.findViewPager(getView());
                                        if (vp != null) {
                                            vp.setCurrentItem(vp.getCurrentItem() - 1);
                                        }
                                    }

                                    LogManager.getInstance().logVerbose("registration", "Függő");
                                    break;
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
