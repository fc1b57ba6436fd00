/*
 * Robolectric tests of the text screen. addText drives the input dialog, which appends a
 * CustomTextView to frmMainText. The photo stays as the first child. The style tab's bold, colour,
 * opacity and flip controls act on the current overlay, and delete and to-front act on the one
 * chosen by touch. drawn, count and width turn an overlay's rendering into numbers the assertions
 * can compare.
 */
package independenceday.videomaker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import independenceday.videomaker.R;
import independenceday.videomaker.e_class.CustomTextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextImageActivityTest {

    private bdayTextImageActivity activity;
    private FrameLayout container;

    /**
     * A new screen is built before each test, so overlays never carry over.
     */
    @Before
    public void open() {
        activity = Robolectric.buildActivity(bdayTextImageActivity.class).setup().get();
        container = activity.findViewById(R.id.frmMainText);
    }

    private void settle() {
        // Idles the main looper for 100 ms, so posted work and short delays run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The overlay is taken as the last child, because each confirmed text is appended to the
     * container.
     */
    private CustomTextView addText(String text) {
        activity.findViewById(R.id.ivAddText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edText)).setText(text);
        dialog.findViewById(R.id.txtOk).performClick();
        settle();
        return (CustomTextView) container.getChildAt(container.getChildCount() - 1);
    }

    private void touch(int action, float x, float y) {
        container.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /** The overlay as it is drawn out of edit mode. */
    private static Bitmap drawn(CustomTextView overlay) {
        // Leaving edit mode keeps the edit frame out of the pixels.
        overlay.setInEdit(false);
        Bitmap bitmap = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        overlay.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The number of columns that hold a drawn pixel. */
    private static int width(Bitmap bitmap) {
        int columns = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    columns++;
                    break;
                }
            }
        }
        return columns;
    }

    @Test
    public void typedTextBecomesAnOverlayOnThePhoto() {
        click(R.id.ivAddText);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtOk).performClick();
        // Confirming an empty field only warns, and the container keeps just the photo.
        assertEquals("Please Enter Text...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, container.getChildCount());

        ((EditText) dialog.findViewById(R.id.edText)).setText("Happy Independence Day");
        dialog.findViewById(R.id.txtOk).performClick();
        settle();
        assertEquals(2, container.getChildCount());
        // New text is drawn with white pixels.
        assertTrue(count(drawn((CustomTextView) container.getChildAt(1)), Color.WHITE) > 0);
    }

    @Test
    public void styleTabsChangeTheCurrentOverlay() {
        CustomTextView overlay = addText("Jai Hind");
        // Opens the style tab, whose controls the steps below use.
        click(R.id.textSetting);
        settle();
        int plainWidth = width(drawn(overlay));

        click(R.id.ivBold);
        // Bold draws wider strokes, so more columns hold pixels.
        assertTrue(width(drawn(overlay)) > plainWidth);

        // An up event at x = 1 falls in the picker's first cell, since the cell index is x *
        // colours / width, which is 0 here.
        activity.findViewById(R.id.textColorPicker).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(0, count(drawn(overlay), Color.WHITE));
        // The first cell's colour replaces white in the text.
        assertTrue(count(drawn(overlay), Color.parseColor("#DBFF0000")) > 0);

        ((SeekBar) activity.findViewById(R.id.sbOpacity)).setProgress(3);
        // Progress 3 gives alpha 0.3, so alpha is progress / 10.
        assertEquals(0.3f, overlay.getAlpha(), 0.001f);

        Bitmap before = drawn(overlay);
        click(R.id.ivFlipHorizontal);
        Bitmap flipped = drawn(overlay);
        // A horizontal flip changes the pixels but not the number of columns drawn, and a second
        // flip restores the exact image.
        assertFalse(flipped.sameAs(before));
        assertEquals(width(before), width(flipped));
        click(R.id.ivFlipHorizontal);
        assertTrue(drawn(overlay).sameAs(before));
    }

    @Test
    public void deleteAndToTopActOnTheCurrentOverlay() {
        CustomTextView first = addText("One");
        CustomTextView second = addText("Two");
        float x = container.getWidth() / 2f, y = container.getHeight() / 2f;
        // Drags the top overlay, Two, 80 pixels down, so that a tap at the centre then hits One.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + 80);
        touch(MotionEvent.ACTION_UP, x, y + 80);
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // The tapped overlay becomes the current one through the shared selectedViewId.
        assertEquals(first.getId(), CustomTextView.selectedViewId);

        click(R.id.textSetting);
        settle();
        click(R.id.ivFlipFront);
        // To-front moves One to the last index, above Two.
        assertSame(first, container.getChildAt(2));

        // Delete removes the current overlay, One, leaving the photo and Two.
        click(R.id.ivDeleteT);
        assertEquals(2, container.getChildCount());
        assertSame(second, container.getChildAt(1));
        assertNotEquals(-1, container.indexOfChild(second));
    }
}
