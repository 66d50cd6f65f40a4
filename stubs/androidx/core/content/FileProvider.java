/* Stand-in for the support library's FileProvider: serves app files through content URIs. */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class FileProvider extends ContentProvider {

    /** Makes content URIs of {@code authority}. */
    public static UriMaker a(Context context, String authority) {
        return new UriMaker(authority);
    }

    /** Gives a file's content URI: content://authority/absolute/path. */
    public static class UriMaker {
        private final String authority;

        UriMaker(String authority) {
            this.authority = authority;
        }

        public Uri b(File file) {
            // Puts the absolute path straight into the URI, while the library maps files to named
            // roots set in its paths XML and throws for files outside them.
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath(Uri.encode(file.getAbsolutePath(), "/")).build();
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new File(uri.getPath());
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] row = new Object[columns.length];
        for (int k = 0; k < columns.length; k++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[k])) row[k] = file.getName();
            else if (OpenableColumns.SIZE.equals(columns[k])) row[k] = file.length();
        }
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws here, unlike the library's FileProvider, whose delete removes the file and
        // returns 1 on success.
        throw new UnsupportedOperationException("No deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No updates");
    }
}
