/*
 * Keeps a MainActivity reference and declares no methods of its own.
 */
package app.listeners;

import com.dorvozo.tiempora.MainActivity;

public final class MainActivityListener implements b.b.c.a_2.c_2 {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
