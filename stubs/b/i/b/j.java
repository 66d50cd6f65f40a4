/* Stand-in for the support library's notification action (NotificationCompat.Action). */
package b.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public class j {
    final IconCompat icon;
    final CharSequence title;
    final PendingIntent intent;
    final Bundle extras;

    /** The remote inputs, the reply and semantic settings are accepted and not used. */
    public j(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, Object[] remoteInputs,
             Object[] dataOnlyRemoteInputs, boolean allowGeneratedReplies, int semanticAction,
             boolean showsUserInterface, boolean contextual) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        this.extras = extras;
    }

    /** The framework action, its icon in the context's package. */
    Notification.Action build(Context context) {
        Notification.Action.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Notification.Action.Builder(icon.toIcon(context), title, intent)
                : new Notification.Action.Builder(icon.getResId(), title, intent);
        if (extras != null) builder.addExtras(extras);
        return builder.build();
    }
}
