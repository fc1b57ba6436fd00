package independenceday.videomaker.helper;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import independenceday.videomaker.Splash.TokanData.Glob;
import independenceday.videomaker.k_class.ImageData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the device's albums, read from the media store, and the photos chosen for the editor
 * screens.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    /**
     * The photos of each album, keyed by the album's bucket id. getFolderMap fills it.
     */
    public static HashMap<String, ArrayList<ImageData>> allFolderImages = new HashMap<>();
    private ArrayList<ImageData> selectedImages = new ArrayList<>();
    private String selectedFolder;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Glob.screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void removeSelectedImage(int index) {
        selectedImages.remove(index);
    }

    /**
     * Reads every photo of the media store into allFolderImages. With no media store, or no photos,
     * the map stays empty.
     */
    public HashMap<String, ArrayList<ImageData>> getFolderMap() {
        allFolderImages.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageData image = new ImageData();
                image.imagePath = cursor.getString(0);
                image.imageAlbum = cursor.getString(1);
                image.folderName = cursor.getString(2);
                if (!allFolderImages.containsKey(image.imageAlbum)) {
                    allFolderImages.put(image.imageAlbum, new ArrayList<ImageData>());
                }
                allFolderImages.get(image.imageAlbum).add(image);
            }
            cursor.close();
        }
        return allFolderImages;
    }

    public ArrayList<ImageData> getImagesOfFolder(String bucketId) {
        ArrayList<ImageData> images = allFolderImages.get(bucketId);
        return images == null ? new ArrayList<ImageData>() : images;
    }

    public void setSelectedFolder(String bucketId) {
        selectedFolder = bucketId;
    }
}
