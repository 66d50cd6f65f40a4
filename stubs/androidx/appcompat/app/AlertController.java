/* Stand-in for the support library's AlertController; only its parameters holder b_2. */
package androidx.appcompat.app;

public class AlertController {
    public static class b_2 {
        /** Message. */
        public CharSequence f;
        /** Cancelable. */
        public boolean m = true;
    }
}
