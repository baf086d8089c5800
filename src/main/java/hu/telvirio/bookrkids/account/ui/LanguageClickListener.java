/*
 * Handles a tap on one language row: it logs the attempt and asks the core to select that language
 * code. Only when the core reports success is the host activity recreated, so that every screen is
 * rebuilt in the new language.
 */
package hu.telvirio.bookrkids.account.ui;

import android.view.View;

import hu.telvirio.bookrkids.App;
import hu.renvilio.bookrcore2.Language;
import hu.renvilio.bookrcore2.log.LogManager;

class LanguageClickListener implements View.OnClickListener {
    final LanguageFragment fragment;
    final Language lang;

    LanguageClickListener(LanguageFragment fragment, Language lang) {
        this.fragment = fragment;
        this.lang = lang;
    }

    @Override
    public void onClick(View v) {
        LogManager.getInstance().log(6, "user.settings", "Nyelv módosítás - " + lang.getLangCode(), null);
        LogManager.getInstance().logVerbose("lang", "Lang change attempt: " + lang.getLangCode());
        if (App.getInstance().getCore().selectLanguage(lang.getLangCode(), true)) {
            // Recreation rebuilds the activity and its fragments, and the new views read
            // translations afresh.
            fragment.getActivity().recreate();
        }
    }
}
