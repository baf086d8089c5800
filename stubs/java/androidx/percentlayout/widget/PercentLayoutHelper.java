/*
 * Stand-in for androidx.percentlayout.widget.PercentLayoutHelper of androidx.percentlayout, which the
 * registry does not serve (only 1.0.0 was ever published, and it is not served). Only what the project
 * uses: the PercentLayoutInfo that PercentRelativeLayout.LayoutParams carry.
 */
package androidx.percentlayout.widget;

public class PercentLayoutHelper {
    /**
     * Fractions of the parent's height (0.5f is 50%); -1 leaves the value of the layout params alone.
     */
    public static class PercentLayoutInfo {
        public float heightPercent = -1f;
        public float topMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
    }
}
