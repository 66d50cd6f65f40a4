/* Stand-in for the support library's JobIntentService: a service doing each work off the main thread. */
package b.i.b;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class h_2 extends Service {

    /** Enqueues {@code work} for service {@code cls} by starting it; the job id is not used. */
    public static void b(Context context, Class<?> cls, int jobId, Intent work) {
        context.startService(work.setClass(context, cls));
    }

    /** Does the work of one intent, off the main thread. */
    public abstract void e(Intent intent);

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        new Thread() {
            @Override
            public void run() {
                e(intent);
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
