/*
 * Builds the language picker at view creation. For each language the core lists, it adds one table
 * row. Each row holds a flag image, which Glide loads from the icon address after the app's media
 * source resolves it, and the language name. Each row gets its own LanguageClickListener holding
 * that language, so a tap on any part of the row triggers the switch. The table is emptied first,
 * and every row is built in code.
 */
package hu.telvirio.bookrkids.account.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hu.telvirio.bookrkids.App;
import hu.telvirio.bookrkids.R;
import hu.renvilio.bookrcore2.Language;
import hu.renvilio.bookrcore2.LanguagePointerVector;
import hu.renvilio.bookrcore2.log.LogManager;
import hu.renvilio.bookrcore2.ui.fragment.base.BaseScreenFragment;

public class LanguageFragment extends BaseScreenFragment {
    private TableLayout mLangTable;
    public LanguageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_language, container, false);

        mLangTable = v.findViewById(R.id.langTable);

        // The list comes from the core each time the view is created, so rows reflect the
        // languages available at that moment.
        LanguagePointerVector languages = App.getInstance().getCore().getAvailableLanguages();
        LogManager.getInstance().logVerbose("database","lang vector mSize: "+languages.size());
        // Clears any children from the layout or an earlier build so each language appears once.
        mLangTable.removeAllViews();
        for(int i=0; i< languages.size(); i++){
            // Declared final so the row's listener keeps this loop's language.
            final Language lang = languages.get(i);
            TableRow row = new TableRow(getActivity());
            row.setGravity(Gravity.CENTER);
            TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            //icon
            ImageView flagIcon = new ImageView(getActivity());
            // Width and height come from two dimension resources, so the flag size is set in
            // resources rather than by the image.
            flagIcon.setLayoutParams(new TableRow.LayoutParams(
                    getActivity().getResources().getDimensionPixelSize(R.dimen.flag_buttons_w),
                    getActivity().getResources().getDimensionPixelSize(R.dimen.flag_buttons)));
            // FIT_CENTER with adjusted bounds keeps the flag's aspect ratio inside that box.
            flagIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            flagIcon.setAdjustViewBounds( true );
            // Binding Glide to this fragment ties the image load to the fragment's lifecycle.
            Glide.with(this)
                    .load(App.getInstance().getMediaSource().resolve(lang.getIconUrl()))
                    .into(flagIcon);
            row.addView(flagIcon);
            //text
            TextView languageName = new TextView(getActivity());
            TableRow.LayoutParams nameParams = new TableRow.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same spacing resource is used on all four sides of the name.
            nameParams.leftMargin =getActivity().getResources().getDimensionPixelSize(R.dimen.space_1);
            nameParams.rightMargin =getActivity().getResources().getDimensionPixelSize(R.dimen.space_1);
            nameParams.topMargin =getActivity().getResources().getDimensionPixelSize(R.dimen.space_1);
            nameParams.bottomMargin =getActivity().getResources().getDimensionPixelSize(R.dimen.space_1);
            languageName.setLayoutParams(nameParams);
            // The setTextAppearance(int) form exists only from API level 23 (M); older devices
            // need the form that takes a Context.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                languageName.setTextAppearance(R.style.settings_text_bold);
            } else {
                languageName.setTextAppearance(getActivity(), R.style.settings_text_bold);
            }
            languageName.setText(lang.getName());
            row.addView(languageName);

            // The listener is on the row, not the name, so tapping the flag also selects the
            // language.
            row.setOnClickListener(new LanguageClickListener(this,lang));

            mLangTable.addView(row);
        }


        return v;
    }
}
