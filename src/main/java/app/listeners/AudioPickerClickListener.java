/*
 * Handles the audio-attachment button in ActionActivity. Without storagePermission equal to
 * PERMISSION_GRANTED, it passes the read-storage permission and code 22 to b.i.b.a_2.c. Otherwise
 * it builds a filter list and starts FilePickerActivity for a result.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.dorvozo.tiempora.ActionActivity;
import com.dorvozo.tiempora.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AudioPickerClickListener implements View.OnClickListener {
    public AudioPickerClickListener(ActionActivity activity) {
        this.activity = activity;
    }

    public final ActionActivity activity;

    @Override
    public final void onClick(View view) {
        // Any value other than PERMISSION_GRANTED skips the picker on this click.
        if (activity.storagePermission != PackageManager.PERMISSION_GRANTED) {
            b.i.b.a_2.c(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
        }
        else {
            // Open the file picker limited to audio files
            Pattern audioPattern = Pattern.compile(".*\\.(aac|mp3|ogg)$");
            String title = activity.getString(R.string.open_audio);
            // The picked file comes back to the activity's result callback under request code 12.
            int requestCode = 12;
            ArrayList<c.e.a.a.b_2> filters = new ArrayList<>();
            filters.add(new c.e.a.a.c_2());
            filters.add(new c.e.a.a.d_2(audioPattern, false));
            c.e.a.a.a_2 filter = new c.e.a.a.a_2(filters);
            Intent intent = new Intent(activity, FilePickerActivity.class);
            intent.putExtra("arg_filter", filter);
            intent.putExtra("arg_closeable", true);
            intent.putExtra("arg_title", title);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
