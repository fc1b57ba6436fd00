package independenceday.videomaker.activity;

import android.os.Bundle;

import independenceday.videomaker.R;

/**
 * The clip edit screen: the selected photos and a preview.
 */
public class bdayClipEditActivity extends bdayEditorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEditor(R.layout.activity_edit_image, "clipedit");
    }

    public static void onImageRemoved() {
        showAfterRemoval();
    }
}
