/* Stand-in for the support library's AlertDialog; a_2 is its builder, on android.app.AlertDialog. */
package b.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

public class h_2 {
    public static class a_2 {
        /** Message and cancelable flag, applied by e(). */
        public final AlertController.b_2 a = new AlertController.b_2();
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2(Context context, int theme) {
            builder = new AlertDialog.Builder(context, theme);
        }

        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public a_2 c(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        public a_2 d(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** Creates the dialog, shows it and returns it. */
        public AlertDialog e() {
            // Builds a framework android.app.AlertDialog rather than the support library's class,
            // so Robolectric's ShadowAlertDialog records it.
            AlertDialog dialog = builder.setMessage(a.f).setCancelable(a.m).create();
            dialog.show();
            return dialog;
        }
    }
}
