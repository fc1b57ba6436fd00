package independenceday.videomaker.activity;

import android.os.Bundle;

import independenceday.videomaker.R;

/**
 * The draw screen: the selected photos and a preview.
 */
public class bdayDrawImageActivity extends bdayEditorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEditor(R.layout.activity_edit_image, "draw");
    }

    public static void onImageRemoved() {
        showAfterRemoval();
    }
}
