/* Stand-in for the support library's NavUtils: parent activities declared in the manifest. */
package b.i.b;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public class f_2 {

    /** The intent of {@code component}'s parent activity, or null when it declares none. */
    public static Intent B(Context context, ComponentName component) throws PackageManager.NameNotFoundException {
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        String parent = info.parentActivityName;
        if (parent == null && info.metaData != null) parent = info.metaData.getString("android.support.PARENT_ACTIVITY");
        if (parent == null) return null;
        if (parent.startsWith(".")) parent = context.getPackageName() + parent;
        return new Intent().setComponent(new ComponentName(component.getPackageName(), parent));
    }

    /** Goes up to the activity's parent; finishes it when there is none. */
    public static void J(Activity activity) {
        Intent parent;
        try {
            parent = B(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parent == null || !activity.navigateUpTo(parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))) activity.finish();
    }
}
