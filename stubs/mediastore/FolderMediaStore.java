/*
 * Stand-in for the device's media store, which Robolectric lacks. The start example and the tests
 * register it with Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);
 * the manifest never names it. It answers image queries from the picture files below the folder
 * that the `pictures` setting (a system property) names: a row per file, its bucket being its folder.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

public class FolderMediaStore extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String pictures = System.getProperty("pictures");
        if (pictures != null) {
            addPictures(new File(pictures), cursor);
        }
        return cursor;
    }

    private void addPictures(File folder, MatrixCursor cursor) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addPictures(file, cursor);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                cursor.newRow()
                        .add(MediaStore.Images.Media.DATA, file.getPath())
                        .add(MediaStore.Images.Media.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase().hashCode()))
                        .add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
