/*
 * Asks for confirmation before a reminder is deleted. It builds a dialog from the adapter's
 * context with delete-confirm, cancel and confirm strings. Only the confirm button passes the
 * adapter and the position fixed at construction on to DeleteReminderListener; cancel gets no
 * listener.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertController;

import com.dorvozo.tiempora.R;

public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final int position;

    public ConfirmDeleteClickListener(ReminderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        b.b.c.h_2.a_2 builder =new b.b.c.h_2.a_2(adapter.context);
        String message = adapter.context.getResources().getString(R.string.deleteConfirm);
        AlertController.b_2 alertParams = builder.a;
        alertParams.f = message;
        alertParams.m = true;
        builder.b(adapter.context.getResources().getString(R.string.cancel), null);
        builder.d(adapter.context.getResources().getString(R.string.confirm), new DeleteReminderListener(adapter, position));
        builder.e();
    }
}
