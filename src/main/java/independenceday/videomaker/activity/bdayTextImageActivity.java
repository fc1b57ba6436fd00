/*
 * Lets the user place text overlays on a preview of the selected images and style them. A
 * horizontal RecyclerView lists the application's selected images between two padding items. A
 * pre-draw listener measures that list, scroll callbacks add up scrollOffset, and each idle scroll
 * snaps to the nearest item and shows its image in textImage. The add-text dialog renders typed
 * text in a TextView, crops it to a bitmap and wraps it in a CustomTextView added to
 * textContainer, keeping that TextView as the overlay's tag. The public style methods change that
 * tag TextView and render it again into the current overlay, which is the state every overlay
 * action shares.
 */
package independenceday.videomaker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import independenceday.videomaker.R;
import independenceday.videomaker.a_adapter.bdayAutoScrollImageAdapter;
import independenceday.videomaker.a_adapter.bdayTextPagerAdapter;
import independenceday.videomaker.e_class.CustomTextView;
import independenceday.videomaker.g_class.OnTouch;
import independenceday.videomaker.helper.MyApplication;
import independenceday.videomaker.k_class.ImageData;

import java.util.ArrayList;
import java.util.Random;

public class bdayTextImageActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, bdayAutoScrollImageAdapter.Item_Click {

    /**
     * Horizontal pixels the image list has scrolled, summed from onScrolled's dx and reset to 0
     * when the list is first measured; snapping and the preview derive the item index from it.
     */
    public int scrollOffset;
    public int listWidth;
    /**
     * Set equal to centerOffset, so in the index formulas the two cancel and the index becomes
     * round(scrollOffset / itemWidth).
     */
    public float startOffset;
    public float itemWidth;
    /**
     * Gap that centers one item in the list, (listWidth - itemWidth) / 2, e.g. (1080 - 300) / 2 =
     * 390 pixels.
     */
    public float centerOffset;
    private ImageView backButton;
    private FrameLayout textContainer;
    private ImageView textImage;
    private RecyclerView imageList;
    private ImageView addTextButton;
    private TextView settingText;
    private LinearLayout bottomSheet;
    private TabLayout tabLayout;
    private ViewPager tabPager;
    private TextView doneText;
    private CustomTextView currentTextView;
    private int viewId;
    private Canvas canvas;
    private Bitmap snapshot;
    private Bitmap overlayBitmap;
    private MyApplication app;
    /**
     * Overlays in stacking order with the last on top; onTop moves an overlay to the end to match
     * its bringToFront.
     */
    private ArrayList<View> textViews = new ArrayList<>();
    /**
     * Ids of every overlay added, searched by onDeleteClick for the selected one; entries are not
     * removed when an overlay is deleted.
     */
    private ArrayList<Integer> textIds = new ArrayList<>();
    private ImageView doneButton;
    private bdayAutoScrollImageAdapter imageAdapter;
    /**
     * Takes the current overlay out of edit mode; it runs when the container background is clicked
     * and when an overlay reports a touch.
     */
    OnTouch touchHandler = new OnTouch() {
        @Override
        public void onTouch() {
            if (currentTextView != null) {
                currentTextView.setInEdit(false);
            }
        }
    };
    CustomTextView.TouchListener textTouchListener = new CustomTextView.TouchListener() {
        @Override
        public void onTouch() {
            touchHandler.onTouch();
        }
    };
    private ArrayList<ImageData> imageDataList = new ArrayList<>();
    /**
     * Shared by every overlay. The style tab's delete and to-top act through it on the current
     * overlay.
     */
    CustomTextView.OperationListener operationListener = new CustomTextView.OperationListener() {
        @Override
        public void onDeleteClick() {
            Log.e("delete", String.valueOf(CustomTextView.selectedViewId));
            // Finds the overlay whose id matches the static CustomTextView.selectedViewId and
            // makes it current; ids of overlays already removed resolve to null, which the
            // instanceof test skips.
            for (int i = 0; i < textIds.size(); i++) {
                View view = textContainer.findViewById(textIds.get(i));
                if (textIds.get(i) == CustomTextView.selectedViewId) {
                    if (view instanceof CustomTextView) {
                        currentTextView = (CustomTextView) view;
                    }
                }
            }
            // The overlay is removed from both the order list and the container, so it neither
            // draws nor takes part in later reordering.
            textViews.remove(currentTextView);
            textContainer.removeView(currentTextView);
        }

        @Override
        public void onEdit(CustomTextView customTextView) {
            // Assumes an overlay is already current; the edit frame moves from that overlay to the
            // tapped one.
            currentTextView.setInEdit(false);
            currentTextView = customTextView;
            currentTextView.setInEdit(true);
        }

        @Override
        public void onTop(CustomTextView customTextView) {
            int tempIndex = textViews.indexOf(customTextView);
            // Moves the overlay to the end of textViews unless it is already last, e.g. [A, B, C]
            // with A raised becomes [B, C, A]; the view's drawing order is changed separately by
            // bringToFront.
            if (tempIndex != textViews.size() - 1) {
                textViews.add(textViews.remove(tempIndex));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_image);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        app = MyApplication.getInstance();

        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.icBack);
        backButton.setOnClickListener(this);

        doneButton = (ImageView) findViewById(R.id.icDone);
        doneButton.setOnClickListener(this);

        textContainer = (FrameLayout) findViewById(R.id.frmMainText);
        textImage = (ImageView) findViewById(R.id.ivText);
        imageList = (RecyclerView) findViewById(R.id.rv_tasks_date);
        settingText = (TextView) findViewById(R.id.textSetting);
        settingText.setOnClickListener(this);
        addTextButton = (ImageView) findViewById(R.id.ivAddText);
        addTextButton.setOnClickListener(this);
        bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet_text);
        // The style sheet starts hidden; textSetting opens it and textSetDone or back closes it.
        if (bottomSheet.getVisibility() == View.VISIBLE)
            bottomSheet.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.tabLyoutText);
        tabPager = (ViewPager) findViewById(R.id.pagerText);
        doneText = (TextView) findViewById(R.id.textSetDone);
        doneText.setOnClickListener(this);

        // The three tabs added here set the page count handed to the pager adapter.
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.setOnTabSelectedListener(this);
        tabLayout.setupWithViewPager(tabPager);
        final bdayTextPagerAdapter adapter = new bdayTextPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        tabPager.setAdapter(adapter);
        // Icons are set after the adapter is attached because setupWithViewPager rebuilds the tabs
        // from the adapter's pages.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            switch (i) {
                case 0:
                    tabLayout.getTabAt(i).setIcon(R.drawable.ic_color);
                    break;
                case 1:
                    tabLayout.getTabAt(i).setIcon(R.drawable.ic_fontstyle);
                    break;
               case 2:
                    tabLayout.getTabAt(i).setIcon(R.mipmap.ic_launcher);
                    break;
            }
        }

        textContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchHandler.onTouch();
            }
        });

        loadImageData();

        // The pre-draw listener has not run yet, so startOffset is still 0 when it is passed to
        // the adapter.
        imageAdapter = new bdayAutoScrollImageAdapter(this, imageDataList, (int) startOffset, this);
        imageList.setAdapter(imageAdapter);

        startAutoScroll();
    }

    private void snapToNearestItem(RecyclerView recyclerView) {
        // Nearest item index from the scroll position; with startOffset equal to centerOffset this
        // is round(scrollOffset / itemWidth), e.g. 240 / 100 rounds to 2.
        int position = Math.round((scrollOffset + centerOffset - startOffset) / itemWidth);

        // Raises -1 to 0 and pulls the last two indexes back by one; e.g. with 4 images (6 items)
        // index 4 becomes 3, whose preview is item 4, the last image.
        if (position == -1) {
            position = 0;
        } else if (position >= recyclerView.getAdapter().getItemCount() - 2) {
            position--;
        }

        scrollToItem(recyclerView, position);
    }

    private void loadImageData() {
        // Copies each selected image's path and album into a new type-2 item, so the list holds
        // its own items.
        for (int i = 0; i < app.getSelectedImages().size(); i++) {
            ImageData imageData = new ImageData();
            imageData.imagePath = app.getSelectedImages().get(i).imagePath;
            imageData.imageAlbum = app.getSelectedImages().get(i).imageAlbum;
            imageData.setType(2);
            imageDataList.add(imageData);
        }

        // the same empty item pads both ends of the list
        ImageData noPreviewImageData = new ImageData();
        // Type 1 marks the padding item; one object fills both ends, so the images sit at indexes
        // 1 to n.
        noPreviewImageData.setType(1);
        imageDataList.add(0, noPreviewImageData);
        imageDataList.add(noPreviewImageData);
    }

    private Bitmap captureView(View v) {
        // An unmeasured view is measured and laid out at the origin with its wrapped size before
        // drawing; a measured one is drawn at its current size. Each call allocates a new
        // ARGB_8888 bitmap and replaces snapshot and canvas.
        if (v.getMeasuredHeight() <= 0) {
            v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            snapshot = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(snapshot);
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            v.draw(canvas);
            return snapshot;
        }

        snapshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(snapshot);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(canvas);
        return snapshot;
    }

    private void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.text_dialog_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        final EditText editText = (EditText) dialog.findViewById(R.id.edText);
        TextView textCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        final TextView textOk = (TextView) dialog.findViewById(R.id.txtOk);
        final TextView temp = (TextView) dialog.findViewById(R.id.txtTemp);
        temp.setDrawingCacheEnabled(true);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textOk.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // Empty input shows a toast, keeps the dialog open and adds nothing.
                if (text.isEmpty()) {
                    Toast.makeText(bdayTextImageActivity.this, "Please Enter Text...", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog's TextView is given the text in white at the value_20 size with the
                // editor's gravity, then drawn and cropped to its visible pixels to make the
                // overlay bitmap.
                temp.setText(text);
                temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.value_20));
                temp.setTextColor(getResources().getColor(R.color.white));
                temp.setGravity(editText.getGravity());
                ImageView tempImage = new ImageView(bdayTextImageActivity.this);
                textOk.buildDrawingCache();
                tempImage.setImageBitmap(temp.getDrawingCache());
                overlayBitmap = captureView(temp);
                overlayBitmap = cropToContent(overlayBitmap);

                temp.setDrawingCacheEnabled(false);
                currentTextView = new CustomTextView(bdayTextImageActivity.this, textTouchListener);
                currentTextView.setBitmap(overlayBitmap);
                // A negative random id has its sign flipped by subtracting twice itself, e.g. -37
                // becomes 37; the id is the key that textIds and findViewById use for this
                // overlay.
                viewId = new Random().nextInt();
                if (viewId < 0) {
                    viewId -= (2 * viewId);
                }
                currentTextView.setId(viewId);
                textIds.add(viewId);
                // Added last to both the container and textViews, so the new overlay is on top in
                // both orders.
                textContainer.addView(currentTextView);
                textViews.add(currentTextView);
                currentTextView.setInEdit(true);
                selectTextView(currentTextView);
                // The static selected id is what onDeleteClick matches against.
                CustomTextView.selectedViewId = currentTextView.getViewId();
                currentTextView.setOperationListener(operationListener);
                // The TextView stays as the tag so later style changes render from it again
                // instead of from the bitmap.
                currentTextView.setTag(temp);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Once shown, the dialog window's width is set to match its parent.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void recycler_click(int position) {

    }

    private void scrollToItem(RecyclerView recyclerView, int index) {
        // Distance from the current scroll to the item, which reduces to index * itemWidth -
        // scrollOffset, e.g. 200 - 240 = -40 scrolls 40 pixels back. That scroll ends in another
        // idle state, whose snap then finds 0 and only refreshes the preview.
        float scrollTo = startOffset + index * itemWidth - centerOffset - scrollOffset;
        if (scrollTo != 0) {
            recyclerView.smoothScrollBy((int) scrollTo, 0);
        }
        updatePreview();
    }

    private void selectTextView(CustomTextView customTextView) {
        // The previously current overlay leaves edit mode before the given one enters it.
        if (currentTextView != null) {
            currentTextView.setInEdit(false);
        }
        currentTextView = customTextView;
        currentTextView.setInEdit(true);
    }

    private void updatePreview() {
        // The snap's index plus 1 for the leading padding item, e.g. scrollOffset 200 with
        // itemWidth 100 gives index 2 and shows item 3. The image is decoded from its path on
        // every call.
        int position = Math.round((scrollOffset + centerOffset - startOffset) / itemWidth) + 1;

        imageAdapter.setSelectedPosition(position);
        textImage.setImageBitmap(BitmapFactory.decodeFile(imageDataList.get(position).imagePath));
    }

    Bitmap cropToContent(Bitmap bmp) {

        int width = bmp.getWidth();

        int height = bmp.getHeight();

        int top = height;

        int bottom = -1;

        int left = width;

        int right = -1;

        for (int y = 0; y < bmp.getHeight(); y++) {

            for (int x = 0; x < bmp.getWidth(); x++) {

                // A pixel counts as content when its alpha, the top 8 bits of the ARGB int, is
                // above 0; every pixel is read, so the cost grows with width times height.
                if ((bmp.getPixel(x, y) >> 24 & 0xff) > 0) {

                    if (x < left)

                        left = x;

                    if (x > right)

                        right = x;

                    if (y < top)

                        top = y;

                    if (y > bottom)

                        bottom = y;

                }

            }

        }

        // Crops to the inclusive bounding box, e.g. content from x 10 to 49 and y 5 to 24 gives a
        // 40 by 20 bitmap; a fully transparent input leaves right below left and returns null.
        if (right >= left && bottom >= top) {

            return Bitmap.createBitmap(bmp, left, top, right - left + 1, bottom - top + 1);

        } else {

            return null;

        }

    }

    public void startAutoScroll() {
        if (null != imageList) {
            // Refreshes the preview after 300 ms. After 5 seconds it scrolls smoothly to the last
            // item; that updatePreview runs before the list has moved, and the idle snap that
            // follows sets the final preview.
            imageList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePreview();
                }
            }, 300);

            imageList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageList.smoothScrollToPosition(imageAdapter.getItemCount() - 1);
                    updatePreview();
                }
            }, 5000);
        }

        imageList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once: the listener removes itself, then sizes the snapping values from the
                // list's measured width and the item_dob_width dimension.
                imageList.getViewTreeObserver().removeOnPreDrawListener(this);
                listWidth = imageList.getMeasuredWidth();
                itemWidth = getResources().getDimension(R.dimen.item_dob_width);
                centerOffset = (listWidth - itemWidth) / 2;
                startOffset = centerOffset;
                scrollOffset = 0;

                // The layout manager is attached only here, so the list lays out no items until
                // this first pre-draw.
                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                llm.setOrientation(LinearLayoutManager.HORIZONTAL);
                imageList.setLayoutManager(llm);
                imageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        synchronized (this) {
                            // Snapping happens only once a scroll or fling stops.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                snapToNearestItem(recyclerView);
                            }
                        }

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Adds each step's horizontal delta, so scrollOffset holds the total
                        // pixels scrolled from the list's start.
                        scrollOffset += dx;
                    }
                });
                // The trailing item starts out highlighted, and its path is decoded into the
                // preview.
                imageAdapter.setSelectedPosition(imageAdapter.getItemCount() - 1);
                textImage.setImageBitmap(BitmapFactory.decodeFile(imageDataList.get(imageAdapter.getItemCount() - 1).imagePath));
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes the style sheet and leaves the screen only when the sheet is already
        // hidden.
        if (bottomSheet.getVisibility() == View.VISIBLE)
            bottomSheet.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabPager.setCurrentItem(tab.getPosition());

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.icBack) {
            finish();
        } else if (id == R.id.ivAddText) {
            showTextDialog();
        } else if (id == R.id.textSetting) {
            bottomSheet.setVisibility(View.VISIBLE);
        } else if (id == R.id.textSetDone) {
            bottomSheet.setVisibility(View.GONE);
        }
    }

    /**
     * The TextView that the dialog rendered the current overlay from, or null while there is none.
     */
    private TextView currentText() {
        return currentTextView == null ? null : (TextView) currentTextView.getTag();
    }

    /**
     * Renders the changed text again, measured anew so that a wider text is not cut. The
     * TextView's scale records the overlay's flips, which the new bitmap keeps.
     */
    private void renderText(TextView text) {
        text.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        overlayBitmap = cropToContent(captureView(text));
        if (overlayBitmap != null) {
            Matrix matrix = new Matrix();
            // View.draw does not apply the view's own scaleX and scaleY, so the flip is applied to
            // the cropped bitmap with a matrix; a scale of -1 mirrors it, and two horizontal flips
            // bring scaleX back to 1.
            matrix.setScale(text.getScaleX(), text.getScaleY());
            overlayBitmap = Bitmap.createBitmap(overlayBitmap, 0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight(), matrix, true);
        }
        // If the text has no visible pixels, overlayBitmap is null and is passed on as it is.
        currentTextView.setBitmap(overlayBitmap);
    }

    public void setTextColor(int color) {
        TextView text = currentText();
        if (text != null) {
            text.setTextColor(color);
            renderText(text);
        }
    }

    /**
     * setBold and setItalic take their flags in opposite order, and both end in setTextStyle(bold,
     * italic).
     */
    public void setBold(boolean bold, boolean italic) {
        setTextStyle(bold, italic);
    }

    public void setItalic(boolean italic, boolean bold) {
        setTextStyle(bold, italic);
    }

    private void setTextStyle(boolean bold, boolean italic) {
        TextView text = currentText();
        if (text != null) {
            // Maps the two flags onto the four Typeface styles, e.g. bold with italic gives
            // BOLD_ITALIC and neither gives NORMAL.
            int style = bold ? (italic ? Typeface.BOLD_ITALIC : Typeface.BOLD) : (italic ? Typeface.ITALIC : Typeface.NORMAL);
            text.setTypeface(Typeface.defaultFromStyle(style));
            renderText(text);
        }
    }

    public void setShadow(Boolean shadow) {
        TextView text = currentText();
        if (text != null) {
            // A black shadow with radius 6 and a 3 by 3 pixel offset; radius 0 turns the shadow
            // off.
            text.setShadowLayer(shadow ? 6 : 0, 3, 3, Color.BLACK);
            renderText(text);
        }
    }

    public void setTextOpacity(float opacity) {
        if (currentTextView != null) {
            // Alpha is set on the overlay view, not drawn into the bitmap, so it needs no new
            // render and lasts through later renders.
            currentTextView.setAlpha(opacity);
        }
    }

    public void flipHorizontal() {
        TextView text = currentText();
        if (text != null) {
            // Negating the scale toggles the flip, which renderText draws into the new bitmap.
            text.setScaleX(-text.getScaleX());
            renderText(text);
        }
    }

    public void flipVertical() {
        TextView text = currentText();
        if (text != null) {
            text.setScaleY(-text.getScaleY());
            renderText(text);
        }
    }

    public void deleteText() {
        if (currentTextView != null) {
            // Deletes through the shared listener, which finds the overlay by the static selected
            // id rather than by currentTextView.
            operationListener.onDeleteClick();
        }
    }

    public void bringTextToFront() {
        if (currentTextView != null) {
            // onTop reorders textViews, and bringToFront changes the drawing order inside the
            // container.
            operationListener.onTop(currentTextView);
            currentTextView.bringToFront();
        }
    }
}
