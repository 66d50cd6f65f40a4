/*
 * Handles a click on the delete button of the Dialog it was built with. It shows a second prompt
 * with the about_deleting text, a cancel label bound to DismissDialogListener and a confirm label
 * bound to a DeleteConfirmListener that receives this listener and that Dialog.
 */
package com.dorvozo.tiempora;

import android.app.Dialog;
import android.view.View;

import b.b.c.h_2;

import app.listeners.shared.DeleteConfirmListener;
import app.listeners.DismissDialogListener;

public class DeleteClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public DeleteClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        h_2.a_2 dialog = new h_2.a_2(activity);
        dialog.a.f = activity.getResources().getString(R.string.about_deleting);
        dialog.a.m = true;
        dialog.b(activity.getResources().getString(R.string.cancel),
                DismissDialogListener.INSTANCE);
        dialog.d(activity.getResources().getString(R.string.confirm), new DeleteConfirmListener(this, this.dialog));
        dialog.e();
        // The first dialog closes right after the prompt is shown, but it is still handed to
        // DeleteConfirmListener above.
        this.dialog.dismiss();
    }
}
