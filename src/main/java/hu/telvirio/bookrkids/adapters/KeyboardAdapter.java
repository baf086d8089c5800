/*
 * Renders category keys for a SelectionAdapter keyboard as image buttons. It inflates two item
 * views, a common one and a selectable category one. Each is resized in a posted runnable once the
 * parent has a measured size, keeping a 76:70 width-to-height ratio. Binding picks a button
 * background from the category's group string, loads the category icon with Glide, and applies the
 * enabled, selected and tint state.
 */
package hu.telvirio.bookrkids.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.Category;
import hu.renvilio.bookrcore2.BookrCore;
import hu.renvilio.bookrcore2.CategoryType;
import hu.renvilio.bookrcore2.catalog.SearchParameters;
import hu.renvilio.bookrcore2.catalog.SelectionAdapter;

public class KeyboardAdapter extends SelectionAdapter {


    public KeyboardAdapter(BookrCore core, SearchParameters searchParameters, boolean homepage) {
        super(core, searchParameters, homepage);
    }

    @NonNull
    @Override
    protected View inflateItemView(@NonNull final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyboard_main_common, parent, false);
        // Common item height is parent height / 2.2, floored: a 440 px parent gives 200 px. The
        // key is sized once the parent has been measured, as the selectable keys are.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.getLayoutParams().height = (int) Math.floor(parent.getHeight() / 2.2f);
                // Width follows the 76:70 key ratio, so a 200 px height gives round(217.14) = 217
                // px.
                view.getLayoutParams().width =  Math.round(view.getLayoutParams().height * 76f / 70f);
                view.setLayoutParams(view.getLayoutParams());
            }
        });
        return view;
    }

    @NonNull
    @Override
    protected View inflateSelectableView(@NonNull final ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyboard_main_category, parent, false);
        // MATCH_PARENT holds only until the posted runnable sets the measured parent height.
        view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Size the button once the parent has been measured, shrinking it if the row would overflow.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = parent.getHeight();
                layoutParams.width =  Math.round(layoutParams.height * 76f / 70f);
                // Take a 140 px high parent: each key is 152 px wide, and 5 keys need 760 px. A
                // 600 px wide parent then gets 120 px keys with round(120 / 1.0857) = 111 px
                // height.
                int totalWidth = layoutParams.width * getItemCount();
                if(totalWidth > parent.getWidth()) {
                    // getItemCount is at least one here, because totalWidth exceeded a
                    // non-negative width, so this never divides by zero.
                    layoutParams.width = parent.getWidth() / getItemCount();
                    layoutParams.height = Math.round(layoutParams.width / (76f / 70f));
                }
                view.setLayoutParams(layoutParams);
            }
        });
        return view;
    }

    @NonNull
    @Override
    protected View getSelectableView(@NonNull View itemView) {
        ImageButton button = itemView.findViewById(R.id.kb_button);
        // The button itself is made clickable and returned to the base class as the selectable
        // view.
        button.setClickable(true);
        return button;
    }

    @Override
    protected int getTagKeyRes() {
        return R.integer.tag_category;
    }

    @Override
    protected void bindItemView(@NonNull View itemView, @NonNull Category category, boolean enabled, boolean selected) {
        ImageButton button = itemView.findViewById(R.id.kb_button);

        // Groups "" and "0" get the rectangular key. Groups "1", "3" and "5" share the first round
        // style and "4" gets the third. Group "2" and any other group get the second.
        switch (category.getGroup()) {
            case "0":
            case "":
                button.setBackgroundResource(R.drawable.keyboard_button_rect1);
                break;
            case "1":
            case "3":
            case "5":
                button.setBackgroundResource(R.drawable.keyboard_button_rnd1);
                break;
            case "2":
                button.setBackgroundResource(R.drawable.keyboard_button_rnd2);
                break;
            case "4":
                button.setBackgroundResource(R.drawable.keyboard_button_rnd3);
                break;
            default:
                button.setBackgroundResource(R.drawable.keyboard_button_rnd2);
                break;
        }

        // The icon loads into the button's image, on top of the group background set above.
        Glide.with(itemView).load(App.getInstance().getMediaSource().resolve(category.getIconUrl())).into(button);

        button.setEnabled(enabled);
        // Disabled keys are drawn at half opacity as well as being disabled.
        button.setAlpha(enabled ? 1 : 0.5f);
        button.setSelected(selected);

        // Selected keys show their icon's own colours. Unselected keys are tinted white, except
        // LANGUAGE categories, which keep their colours.
        if(selected) {
            button.clearColorFilter();
        } else {
            CategoryType type = getCategoryType(category);
            if(type != CategoryType.LANGUAGE)
                button.setColorFilter(button.getContext().getResources().getColor(android.R.color.white));
            else
                button.clearColorFilter();
        }
    }
}
