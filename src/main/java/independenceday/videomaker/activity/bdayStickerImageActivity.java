/*
 * Shows the first selected photo under a container of sticker overlays, with a tabbed pager of
 * three sticker pages. addSticker decodes a drawable into a new CustomTextView, adds it above the
 * others and makes it the current sticker. Only one sticker is in edit mode at a time: onEdit ends
 * the previous one's edit before starting the new one, and a tap on the bare container ends it
 * too. The delete and to-top handles act through the listener methods here.
 */
package independenceday.videomaker.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import independenceday.videomaker.R;
import independenceday.videomaker.b_class.Sticker1;
import independenceday.videomaker.b_class.Sticker2;
import independenceday.videomaker.b_class.Sticker3;
import independenceday.videomaker.e_class.CustomTextView;
import independenceday.videomaker.helper.MyApplication;

/**
 * The first selected photo with stickers over it. The three sticker tabs add them; each sticker
 * can be selected, moved, deleted and brought to top.
 */
public class bdayStickerImageActivity extends AppCompatActivity implements CustomTextView.TouchListener, CustomTextView.OperationListener {

    private FrameLayout stickerContainer;
    /**
     * Holds the sticker last put in edit mode, or null after a delete. Only this sticker can be in
     * edit mode, and the handles respond only then, so onDeleteClick removes this one.
     */
    private CustomTextView currentSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_image);

        stickerContainer = (FrameLayout) findViewById(R.id.frmSticker);
        stickerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouch();
            }
        });
        // With no selected photo, ivSticker keeps whatever its layout gives it. decodeFile gives
        // null for a file it cannot read, and that clears the view.
        if (!MyApplication.getInstance().getSelectedImages().isEmpty()) {
            ((ImageView) findViewById(R.id.ivSticker)).setImageBitmap(
                    BitmapFactory.decodeFile(MyApplication.getInstance().getSelectedImages().get(0).imagePath));
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pagerSticker);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 2 and above all get a Sticker3.
                return position == 0 ? new Sticker1() : position == 1 ? new Sticker2() : new Sticker3();
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Stickers " + (position + 1);
            }
        });
        ((TabLayout) findViewById(R.id.tabSticker)).setupWithViewPager(pager);
    }

    public void addSticker(int drawableId) {
        CustomTextView sticker = new CustomTextView(this, this);
        sticker.setBitmap(BitmapFactory.decodeResource(getResources(), drawableId));
        sticker.setOperationListener(this);
        // Added last, so the new sticker draws above earlier ones and gets touches before them.
        stickerContainer.addView(sticker);
        // Puts the new sticker in edit mode and takes edit mode from whichever sticker had it.
        onEdit(sticker);
    }

    /**
     * A touch on a sticker or on the photo ends the edit mode of the current sticker.
     */
    @Override
    public void onTouch() {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
    }

    @Override
    public void onDeleteClick() {
        stickerContainer.removeView(currentSticker);
        currentSticker = null;
    }

    @Override
    public void onEdit(CustomTextView sticker) {
        onTouch();
        currentSticker = sticker;
        currentSticker.setInEdit(true);
    }

    @Override
    public void onTop(CustomTextView sticker) {
        // bringToFront moves the sticker to the end of the container's children, so it draws over
        // the others and gets touches first.
        sticker.bringToFront();
    }
}
