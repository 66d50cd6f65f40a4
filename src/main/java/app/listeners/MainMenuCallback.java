/*
 * Only stores the MainActivity it is created with; it declares no methods beyond the constructor.
 */
package app.listeners;

import com.dorvozo.tiempora.MainActivity;

public final class MainMenuCallback implements b.b.h.p0.a_2 {
    public MainMenuCallback(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;
}
