/* Stand-in for the material file picker's screen: lists a folder, returns the chosen file's path. */
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class FilePickerActivity extends Activity implements AdapterView.OnItemClickListener {
    private FileFilter filter;
    private File[] entries;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        Intent intent = getIntent();
        filter = (FileFilter) intent.getSerializableExtra("arg_filter");
        CharSequence title = intent.getCharSequenceExtra("arg_title");
        if (title != null) setTitle(title);
        // Always opens the external storage root; the library's picker starts from the folder
        // passed in arg_start_path when one is given.
        open(Environment.getExternalStorageDirectory());
    }

    /** Lists the entries of {@code folder} that pass the filter, folders ending in "/". */
    private void open(File folder) {
        File[] files = folder.listFiles(filter);
        entries = files != null ? files : new File[0];
        Arrays.sort(entries);
        String[] names = new String[entries.length];
        for (int k = 0; k < entries.length; k++) {
            names[k] = entries[k].getName() + (entries[k].isDirectory() ? "/" : "");
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = entries[position];
        if (file.isDirectory()) {
            open(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result_file_path", file.getAbsolutePath()));
            finish();
        }
    }
}
