/*
 * Robolectric tests of the sticker screen. A pager holds three grids of stickers. Tapping a grid
 * entry adds a view to the frmSticker frame on top of the photo, which is its first child. The
 * tests check where each tab's first sticker is drawn, the first grid's size after paging, and
 * removal through a sticker's delete handle.
 */
package independenceday.videomaker.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import independenceday.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerImageActivityTest {

    /**
     * The screen and its views are set afresh by open() before each test.
     */
    private bdayStickerImageActivity activity;
    private ViewPager tabs;
    private FrameLayout photo;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(bdayStickerImageActivity.class).setup().get();
        tabs = activity.findViewById(R.id.pagerSticker);
        photo = activity.findViewById(R.id.frmSticker);
    }

    private void showTab(int tab) {
        // Jumps to the tab without scrolling, then idles so its grid is laid out before it is
        // looked up.
        tabs.setCurrentItem(tab, false);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aTappedStickerInEachTabGoesOnThePhoto() {
        int[] grids = {R.id.gdSticker1, R.id.gdSticker2, R.id.gdSticker3};
        // The first drawable of each tab's grid: s_1, s_11 and s_21.
        int[] firstStickers = {R.drawable.s_1, R.drawable.s_11, R.drawable.s_21};
        for (int tab = 0; tab < 3; tab++) {
            showTab(tab);
            GridView grid = activity.findViewById(grids[tab]);
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            shadowOf(getMainLooper()).idle();
            // The frame starts with the photo as its only child, so after tab t's sticker it holds
            // t + 2 children, the new one at t + 1.
            assertEquals(tab + 2, photo.getChildCount());

            Bitmap drawn = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            photo.getChildAt(tab + 1).draw(new Canvas(drawn));
            Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), firstStickers[tab]);
            // The centre pixels match only if the sticker is drawn centred in the frame.
            assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2),
                    drawn.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        }
    }

    @Test
    public void theFirstTabKeepsTenStickersAfterPagingAwayAndBack() {
        // Pages away to the last tab and back before counting the first grid.
        showTab(2);
        showTab(0);
        assertEquals(10, ((GridView) activity.findViewById(R.id.gdSticker1)).getAdapter().getCount());
    }

    @Test
    public void aStickersDeleteHandleRemovesIt() {
        activity.addSticker(R.drawable.s_5);
        shadowOf(getMainLooper()).idle();
        Bitmap sticker = BitmapFactory.decodeResource(activity.getResources(), R.drawable.s_5);
        // The top-left corner of a centred sticker, e.g. a 400-wide frame and a 100-wide sticker
        // give left = 150.
        float left = (photo.getWidth() - sticker.getWidth()) / 2f, top = (photo.getHeight() - sticker.getHeight()) / 2f;
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left, top, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, left, top, 0));
        // Tapping that corner removes the sticker, leaving only the photo.
        assertEquals(1, photo.getChildCount());
    }
}
