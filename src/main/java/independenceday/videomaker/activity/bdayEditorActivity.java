package independenceday.videomaker.activity;

import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import independenceday.videomaker.R;
import independenceday.videomaker.a_adapter.bdayEditImageAdapter;
import independenceday.videomaker.helper.MyApplication;
import independenceday.videomaker.k_class.ImageData;

/**
 * What the filter, clip edit and draw screens share: a preview of one selected photo above the
 * strip of all selected photos, where a tap selects the photo to preview.
 */
public abstract class bdayEditorActivity extends AppCompatActivity implements bdayEditImageAdapter.OnImageClickListener {

    /**
     * The editor screen created last, which the strip's removals update.
     */
    private static bdayEditorActivity openScreen;
    private ImageView preview;
    private bdayEditImageAdapter imageAdapter;
    private int selectedPosition;

    protected void setupEditor(int layout, String editorType) {
        openScreen = this;
        setContentView(layout);
        preview = (ImageView) findViewById(R.id.ivPreview);
        RecyclerView imageList = (RecyclerView) findViewById(R.id.rvImages);
        imageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new bdayEditImageAdapter(this, editorType);
        imageAdapter.setListener(this);
        imageList.setAdapter(imageAdapter);
        showImage(0);
    }

    @Override
    public void onImageClick(View v, ImageData image, int position) {
        showImage(position);
    }

    private void showImage(int position) {
        selectedPosition = imageAdapter.setSelectedPosition(position);
        imageAdapter.notifyDataSetChanged();
        preview.setImageBitmap(BitmapFactory.decodeFile(imageAdapter.getImage(position).imagePath));
    }

    /**
     * After a removal the preview shows the photo now at the selected position, or the last one
     * when the selection ran past the end.
     */
    protected static void showAfterRemoval() {
        openScreen.showImage(Math.min(openScreen.selectedPosition, MyApplication.getInstance().getSelectedImages().size() - 1));
    }
}
