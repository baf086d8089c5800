/*
 * Returns the given text unchanged, or an empty string when the masker was built with hidden set
 * to true.
 */
package hu.renvilio.bookrcore2.common.media;

import androidx.annotation.NonNull;

public class TextMasker {
    private boolean hidden;

    public TextMasker(boolean hidden){
        this.hidden = hidden;
    }

    @NonNull
    public String mask(@NonNull String text){
        return hidden?"":text;
    }
}
