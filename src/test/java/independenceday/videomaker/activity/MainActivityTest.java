/*
 * Robolectric tests of the main screen. Albums are read through FolderMediaStore from a temporary
 * folder of PNGs that the pictures property names. One test taps an album, so that its photos
 * become the selection, and then follows the filter button into the filter screen. The others
 * check an empty album list and the theme row, which lists FileUti.themeFolder again on resume and
 * sizes its cards from Glob.screenHeight. Each photo's width identifies it later on.
 */
package independenceday.videomaker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import independenceday.videomaker.R;
import independenceday.videomaker.Splash.TokanData.Glob;
import independenceday.videomaker.c_a_class.FileUti;
import independenceday.videomaker.helper.MyApplication;
import independenceday.videomaker.k_class.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mediastore.FolderMediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Creates the album folder if needed and writes a PNG of the given width and 8 pixels high.
     */
    private static File picture(File album, String name, int width) throws IOException {
        album.mkdirs();
        File file = new File(album, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void aTappedAlbumsPhotosAreSelectedForTheEditors() throws IOException {
        File pictures = folder.getRoot();
        picture(new File(pictures, "Beach"), "sea.png", 10);
        picture(new File(pictures, "Beach"), "sand.png", 10);
        File cake = picture(new File(pictures, "Party"), "cake.png", 12);
        // FolderMediaStore reads this property on each query, so it must be set before the screen
        // loads its albums.
        System.setProperty("pictures", pictures.getPath());
        // Routes queries to the media store authority to FolderMediaStore, whose bucket for each
        // photo is its folder.
        Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);

        bdayMainActivity main = Robolectric.buildActivity(bdayMainActivity.class).setup().get();
        RecyclerView albums = main.findViewById(R.id.rvAlbums);
        Map<String, String> counts = new HashMap<>();
        View party = null;
        // Collects each album row's label and count text, and keeps the Party row for the tap
        // below.
        for (int i = 0; i < albums.getChildCount(); i++) {
            View row = albums.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.textView1)).getText().toString();
            counts.put(name, ((TextView) row.findViewById(R.id.textCount)).getText().toString());
            if (name.equals("Party")) {
                party = row;
            }
        }
        // Map equality ignores order: Beach holds two files and Party one.
        assertEquals(Map.of("Beach", "2", "Party", "1"), counts);

        // Tapping the album makes the selection exactly Party's single photo.
        party.findViewById(R.id.clickableView).performClick();
        ArrayList<ImageData> selected = MyApplication.getInstance().getSelectedImages();
        assertEquals(1, selected.size());
        assertEquals(cake.getPath(), selected.get(0).imagePath);

        main.findViewById(R.id.btnFilter).performClick();
        // The intent the main screen started is passed in, so the filter screen is built with the
        // same extras.
        bdayFilterImageActivity filter = Robolectric.buildActivity(bdayFilterImageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView preview = filter.findViewById(R.id.ivPreview);
        // Width 12 identifies cake.png, since both Beach photos are 10 wide.
        assertEquals(12, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void withNoPhotosNoAlbumIsListed() {
        bdayMainActivity main = Robolectric.buildActivity(bdayMainActivity.class).setup().get();
        // No pictures are found here, so the album adapter must report zero items.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rvAlbums)).getAdapter().getItemCount());
    }

    @Test
    public void savedThemesShowAsSquareCardsAndAreListedAgainOnReturn() throws IOException {
        ActivityController<bdayMainActivity> controller = Robolectric.buildActivity(bdayMainActivity.class).setup();
        RecyclerView themes = controller.get().findViewById(R.id.rvThemes);
        // The count is taken first, since themeFolder may already hold files.
        int saved = themes.getAdapter().getItemCount();
        // Writes a new PNG straight into the theme folder, creating the folder if needed.
        picture(new File(FileUti.themeFolder), "Saffron.png", 10);
        // Pausing and resuming makes the screen list the theme folder again, so the count rises by
        // one.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals(saved + 1, themes.getAdapter().getItemCount());

        View card = themes.getChildAt(0);
        // The expected side is screenHeight / 5.5 cut to an int, e.g. 800 gives 145.
        int side = (int) (Glob.screenHeight / 5.5);
        assertEquals(side, card.getWidth());
        assertEquals(side, card.getHeight());
    }
}
