/*
 * Robolectric tests of the clip edit, draw and filter screens. selectPhotos writes small PNGs and
 * appends them to MyApplication's selected list, which the screens read when they are built. The
 * tests then check the thumbnail strip, the remove control and the preview image. visibleRows and
 * previewWidth read that state back after the main looper has run its pending work. The filter
 * test needs no photos and checks only which thumbnail border is highlighted.
 */
package independenceday.videomaker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import independenceday.videomaker.R;
import independenceday.videomaker.helper.MyApplication;
import independenceday.videomaker.k_class.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorScreensTest {

    /**
     * Gives each test a fresh directory, so the photo files of one test never reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Selects photos whose widths are 10, 20, 30 and so on, so that the preview tells them apart. */
    private void selectPhotos(int count) throws IOException {
        // Photo i is 10*i pixels wide and 8 high, so four photos are 10, 20, 30 and 40 wide.
        for (int i = 1; i <= count; i++) {
            ImageData photo = new ImageData();
            photo.imagePath = folder.newFile(i + ".png").getPath();
            try (FileOutputStream out = new FileOutputStream(photo.imagePath)) {
                Bitmap.createBitmap(10 * i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Must run before the activity is built, since the screens take their strip from this
            // list.
            MyApplication.getInstance().getSelectedImages().add(photo);
        }
    }

    private static int visibleRows(RecyclerView strip) {
        // Runs queued layout and adapter updates first, so the children counted match the current
        // data.
        shadowOf(getMainLooper()).idle();
        int visible = 0;
        // Children that are not VISIBLE are left out of the count.
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        return visible;
    }

    private static int previewWidth(bdayEditorActivity screen) {
        ImageView preview = screen.findViewById(R.id.ivPreview);
        // The preview's bitmap width tells which photo it shows, e.g. 40 for the fourth.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void aRemovedPhotoLeavesTheStripAndThePreviewFollows() throws IOException {
        selectPhotos(4);
        bdayClipEditActivity screen = Robolectric.buildActivity(bdayClipEditActivity.class).setup().get();
        RecyclerView strip = screen.findViewById(R.id.rvImages);
        // Four rows, and the preview starts on the first photo, which is 10 wide.
        assertEquals(4, visibleRows(strip));
        assertEquals(10, previewWidth(screen));

        // Tapping the fourth row's image moves the preview to the photo that is 40 wide.
        strip.getChildAt(3).findViewById(R.id.ivImage).performClick();
        assertEquals(40, previewWidth(screen));
        // Removing the photo on show drops the strip to three rows, and the preview falls back to
        // photo three, which is 30 wide.
        strip.getChildAt(3).findViewById(R.id.ivRemove1).performClick();
        assertEquals(3, visibleRows(strip));
        // Only the start of the warning text is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("At least 3 images require"));
        assertEquals(30, previewWidth(screen));
    }

    @Test
    public void threePhotosOrFewerHaveNoRemoveControl() throws IOException {
        selectPhotos(3);
        bdayDrawImageActivity screen = Robolectric.buildActivity(bdayDrawImageActivity.class).setup().get();
        RecyclerView strip = screen.findViewById(R.id.rvImages);
        assertEquals(3, visibleRows(strip));
        // With only three photos, the remove control on each row is GONE.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, strip.getChildAt(i).findViewById(R.id.ivRemove1).getVisibility());
        }
    }

    @Test
    public void aTappedFilterTakesTheHighlight() {
        bdayFilterImageActivity screen = Robolectric.buildActivity(bdayFilterImageActivity.class).setup().get();
        GridView filters = screen.findViewById(R.id.gvFilter);
        // The filter grid has 19 entries.
        assertEquals(19, filters.getAdapter().getCount());
        // Clicks position 2 with id 2, as a tap on the third thumbnail would.
        filters.performItemClick(filters.getChildAt(2), 2, 2);
        shadowOf(getMainLooper()).idle();
        int white = screen.getResources().getColor(R.color.white);
        int accent = screen.getResources().getColor(R.color.colorAccent);
        // The untapped first entry keeps a white border, and the tapped third takes the accent
        // colour.
        assertEquals(white, ((CircleImageView) filters.getChildAt(0).findViewById(R.id.ivThumbFilter)).getBorderColor());
        assertEquals(accent, ((CircleImageView) filters.getChildAt(2).findViewById(R.id.ivThumbFilter)).getBorderColor());
    }
}
