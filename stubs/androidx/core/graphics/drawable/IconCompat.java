/* Stand-in for the support library's IconCompat: a drawable resource icon. */
package androidx.core.graphics.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Icon;

public class IconCompat {
    private final int resId;

    private IconCompat(int resId) {
        this.resId = resId;
    }

    /** An icon of drawable {@code resId}; the resources and package given are not used. */
    public static IconCompat createWithResource(Resources resources, String pkg, int resId) {
        return new IconCompat(resId);
    }

    public int getResId() {
        return resId;
    }

    /** The framework icon, taken from the context's package. */
    public Icon toIcon(Context context) {
        return Icon.createWithResource(context.getPackageName(), resId);
    }
}
