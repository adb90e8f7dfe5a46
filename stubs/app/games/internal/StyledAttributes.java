// Stand-in for AppCompat's TintTypedArray under a repackaged name: styled attributes whose color
// state lists resolve through AppCompat; wrapped is the plain TypedArray.
package app.games.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.TintTypedArray;

public final class StyledAttributes {
    public final TypedArray wrapped;
    private final TintTypedArray attributes;

    private StyledAttributes(TintTypedArray attributes) {
        this.attributes = attributes;
        this.wrapped = attributes.getWrappedTypeArray();
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr) {
        return new StyledAttributes(TintTypedArray.obtainStyledAttributes(context, set, attrs, defStyleAttr, 0));
    }

    public ColorStateList getColorStateList(int index) {
        return attributes.getColorStateList(index);
    }

    public void recycle() {
        attributes.recycle();
    }
}
