/*
 * Receives the keyboard height in pixels, 0 when hidden, with the Configuration orientation.
 */
package hu.renvilio.bookrcore2.popup;

public interface PopupLayoutListener {
    public void onKeyboardChanged(int keyboardHeight, int orientation);
}
