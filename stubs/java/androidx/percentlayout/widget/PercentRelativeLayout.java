/*
 * Stand-in for androidx.percentlayout.widget.PercentRelativeLayout of androidx.percentlayout, which
 * the registry does not serve (only 1.0.0 was ever published, and it is not served). Only what the
 * project uses: a RelativeLayout whose children's LayoutParams carry a PercentLayoutInfo (the height
 * and the top and bottom margins as fractions of the parent's height), applied on every measure.
 * In layouts the fractions are written as app:layout_heightPercent, app:layout_marginTopPercent and
 * app:layout_marginBottomPercent (e.g. "50%"), attributes of format fraction that the app's
 * resources declare.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
            if (params instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) params;
                PercentLayoutHelper.PercentLayoutInfo info = layoutParams.getPercentLayoutInfo();
                if (info.heightPercent >= 0) {
                    layoutParams.height = Math.round(height * info.heightPercent);
                }
                if (info.topMarginPercent >= 0) {
                    layoutParams.topMargin = Math.round(height * info.topMarginPercent);
                }
                if (info.bottomMarginPercent >= 0) {
                    layoutParams.bottomMargin = Math.round(height * info.bottomMarginPercent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            percentLayoutInfo.heightPercent = getFraction(context, attrs, "layout_heightPercent");
            percentLayoutInfo.topMarginPercent = getFraction(context, attrs, "layout_marginTopPercent");
            percentLayoutInfo.bottomMarginPercent = getFraction(context, attrs, "layout_marginBottomPercent");
        }

        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        private static float getFraction(Context context, AttributeSet attrs, String name) {
            int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
            if (attr == 0) {
                return -1f;
            }
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
            float value = array.getFraction(0, 1, 1, -1f);
            array.recycle();
            return value;
        }
    }
}
