package hu.telvirio.bookrkids.controls;

/**
 * Told when the back key closes the soft keyboard of an {@link EditTextBackEvent}.
 */
public interface OnBackKeyListener {
    /**
     * @param editText the field the keyboard belonged to
     * @param text the field's text at that moment
     */
    void onBackKey(EditTextBackEvent editText, String text);
}
