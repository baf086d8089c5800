package hu.telvirio.bookrkids.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.ui.ViewHelper;
import hu.renvilio.bookrcore2.ui.fragment.base.ExtendedDialogFragment;
import hu.renvilio.bookrcore2.log.LogManager;

import java.util.Calendar;

/**
 * The parental gate dialog.
 *
 */
public class ParentalGateDialog extends ExtendedDialogFragment {

    /** The close button. */
    private Button closeButton;
    /** The digit one. */
    private TextView digit1;
    /** The digit two. */
    private TextView digit2;
    /** The digit three. */
    private TextView digit3;
    /** The digit four. */
    private TextView digit4;
    /** The current digits. */
    private int[] digits = new int[]{-1, -1, -1, -1};
    /** The completed listener. */
    private ParentalGateListener listener;

    /** Configure the dialog but no view. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog holds only an empty, full-window layout; the real content comes from
        // onCreateView.
        RelativeLayout layout = new RelativeLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(layout);
        // Must run after setContentView so the window fills the screen instead of wrapping its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    /** Create the actual dialog. */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_parental_gate,
                container, false);

        digit1 = v.findViewById(R.id.digit_1);
        digit2 = v.findViewById(R.id.digit_2);
        digit3 = v.findViewById(R.id.digit_3);
        digit4 = v.findViewById(R.id.digit_4);

        closeButton = v.findViewById(R.id.button_x);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ViewHelper.disableViewsTemporarily(1, closeButton);
                dismiss();
            }
        });

        ViewGroup grid = v.findViewById(R.id.grid_buttons);
        bindKeypad(grid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each key's String tag is either "del" or a digit; other tags and unparsable text
                // are ignored.
                if (v.getTag() instanceof String) {
                    if ("del".equals(v.getTag())) {
                        deleteDigit();
                    } else {
                        try {
                            int digit = Integer.parseInt((String)v.getTag());
                            addDigit(digit);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
        // Shows the initial empty slots: -1 marks a slot as free.
        updateDisplay();
        return v;
    }

    /**
     * Add a digit if there is a free slot.
     * @param digit the digit to add
     */
    private void addDigit(int digit) {
        LogManager.getInstance().logVerbose("PARENT_GATE", String.valueOf(digit));
        // Fills the first free slot from the left; when all four slots are full, further digits
        // are dropped.
        for (int i = 0; i < digits.length; i++) {
            if (digits[i] < 0) {
                digits[i] = digit;
                updateDisplay();
                break;
            }
        }
    }

    /** Update the display of the digits. */
    private void updateDisplay() {
        digit1.setText(digits[0] >= 0 ? String.valueOf(digits[0]) : "");
        digit2.setText(digits[1] >= 0 ? String.valueOf(digits[1]) : "");
        digit3.setText(digits[2] >= 0 ? String.valueOf(digits[2]) : "");
        digit4.setText(digits[3] >= 0 ? String.valueOf(digits[3]) : "");

        digit1.setTextColor(Color.WHITE);
        digit2.setTextColor(Color.WHITE);
        digit3.setTextColor(Color.WHITE);
        digit4.setTextColor(Color.WHITE);

        // The check runs only once the fourth slot is filled.
        if (digits[3] >= 0) {
            // the four digits form a birth year; unlock if the age is between 12 and 120
            int birthYear = digits[0] * 1000;
            birthYear += digits[1] * 100;
            birthYear += digits[2] * 10;
            birthYear += digits[3];

            int currentYear = Calendar.getInstance().get(Calendar.YEAR);

            // Both bounds are inclusive. For example, entering 0000 gives an age equal to the
            // current year, which is over 120, so the digits turn red and stay red until deleted.
            if (currentYear - birthYear < 12 || currentYear - birthYear > 120) {
                digit1.setTextColor(Color.RED);
                digit2.setTextColor(Color.RED);
                digit3.setTextColor(Color.RED);
                digit4.setTextColor(Color.RED);
            } else {
                // Without a listener a valid year neither dismisses the dialog nor unlocks
                // anything.
                if (listener != null) {
                    dismiss();
                    listener.onUnlocked();
                }
            }
        }
    }

    /**
     * Recursive loop of assigning a listener to all buttons in the keypad.
     * @param grid the keypad to bind
     * @param listener the listener to use
     */
    private void bindKeypad(ViewGroup grid, View.OnClickListener listener) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Nested groups are searched too; only Button instances get the listener, so other
            // clickable views are left unbound.
            if (grid.getChildAt(i) instanceof ViewGroup) {
                bindKeypad((ViewGroup) grid.getChildAt(i), listener);
            } else if (grid.getChildAt(i) instanceof Button) {
                grid.getChildAt(i).setOnClickListener(listener);
            }
        }
    }

    /**
     * Delete the last digit.
     */
    private void deleteDigit() {
        LogManager.getInstance().logVerbose("PARENT_GATE", "del");
        // Clears the rightmost filled slot; with every slot empty, nothing changes.
        for (int i = digits.length - 1; i >= 0; i--) {
            if (digits[i] >= 0) {
                digits[i] = -1;
                updateDisplay();
                break;
            }
        }
    }

    /**
     * Simple completion interface.
     */
    public interface ParentalGateListener {
        /** Invoked when unlocking is finished. */
        void onUnlocked();
    }

    /**
     * Creates a new instance of this dialog. The dialog is dismissed when a birth year giving an age
     * between 12 and 120 has been entered.
     * @param listener the listener to notify when a valid year was entered
     * @return the created dialog
     */
    @NonNull
    public static ParentalGateDialog newInstance(@Nullable ParentalGateListener listener) {
        // A null listener is allowed, but then the dialog can only be closed with the close
        // button.
        ParentalGateDialog instance = new ParentalGateDialog();
        instance.listener = listener;
        return instance;
    }
}
