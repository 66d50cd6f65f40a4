/* Stand-in for the support library's notification builder (NotificationCompat.Builder). */
package b.i.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public class m {
    /** Longest text kept by {@link #c(CharSequence)}. */
    private static final int MAX_TEXT_LENGTH = 5120;

    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;

    /** Content intent. */
    public PendingIntent f;
    /** Notification holding icon, tickerText, deleteIntent and flags. */
    public Notification r = new Notification();
    /** Priority. */
    public int i;
    /** Shows the time. */
    public boolean s;
    /** Actions. */
    public ArrayList<j> b = new ArrayList<>();

    public m(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        r.when = System.currentTimeMillis();
    }

    /** Sets the ticker text. */
    public void i(CharSequence ticker) {
        r.tickerText = c(ticker);
    }

    /** Sets the title. */
    public void e(CharSequence title) {
        this.title = c(title);
    }

    /** Sets the text. */
    public void d(CharSequence text) {
        this.text = c(text);
    }

    /** Sets or clears a Notification flag. */
    public void f(int flag, boolean on) {
        if (on) r.flags |= flag;
        else r.flags &= ~flag;
    }

    /** Adds an action. */
    public void a(int icon, CharSequence title, PendingIntent intent) {
        b.add(new j(IconCompat.createWithResource(null, "", icon), title, intent, null, null, null, true, 0, true, false));
    }

    /** Builds the notification. */
    public Notification b() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setSmallIcon(r.icon).setTicker(r.tickerText).setContentTitle(title).setContentText(text)
                .setContentIntent(f).setDeleteIntent(r.deleteIntent).setPriority(i)
                .setWhen(r.when).setShowWhen(s);
        for (j action : b) builder.addAction(action.build(context));
        Notification notification = builder.build();
        notification.flags |= r.flags;
        return notification;
    }

    /** Limits a text's length. */
    public static CharSequence c(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) return text.subSequence(0, MAX_TEXT_LENGTH);
        return text;
    }
}
