/*
 * Lists the device's albums vertically and the saved theme images horizontally, and opens the
 * other screens. A tap on an album replaces the photo selection held in MyApplication with that
 * album's photos, which the editor screens read later. The theme list is rebuilt on every resume
 * from the .png files in FileUti.themeFolder, so a theme saved by the download screen shows up on
 * return.
 */
package independenceday.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import independenceday.videomaker.R;
import independenceday.videomaker.a_adapter.ThemeAdapter;
import independenceday.videomaker.a_adapter.bdayAlbumAdapterById;
import independenceday.videomaker.c_a_class.FileUti;
import independenceday.videomaker.helper.MyApplication;
import independenceday.videomaker.i_class.OnItemClickListner;
import independenceday.videomaker.k_class.ImageData;

import java.io.File;
import java.util.ArrayList;

/**
 * The start screen: the device's albums, where a tap makes that album's photos the selection,
 * the saved themes, and a button for each of the app's screens.
 */
public class bdayMainActivity extends AppCompatActivity {

    /**
     * Kept as a field because onResume sets a fresh adapter on it each time.
     */
    private RecyclerView themeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView albumList = (RecyclerView) findViewById(R.id.rvAlbums);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        bdayAlbumAdapterById albumAdapter = new bdayAlbumAdapterById(this);
        albumAdapter.setOnItemClickListener(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                MyApplication app = MyApplication.getInstance();
                // Cleared first so the selection holds only this album. An album id missing from
                // allFolderImages gives an empty list, and so an empty selection.
                app.getSelectedImages().clear();
                // The cast requires the album adapter to hand over ImageData items.
                app.getSelectedImages().addAll(app.getImagesOfFolder(((ImageData) item).imageAlbum));
            }
        });
        albumList.setAdapter(albumAdapter);

        themeList = (RecyclerView) findViewById(R.id.rvThemes);
        themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Lists the saved themes again, since the theme screens may have added one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> themes = new ArrayList<>();
        // listFiles gives null when the folder does not exist yet, which leaves the list empty;
        // the files come back in no set order.
        File[] files = new File(FileUti.themeFolder).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".png")) {
                    themes.add(file.getPath());
                }
            }
        }
        themeList.setAdapter(new ThemeAdapter(this, themes));
    }

    public void openScreen(View button) {
        int id = button.getId();
        // Any button id not matched below opens the theme download screen.
        Class<?> screen = bdayThemeDownloadActivity.class;
        if (id == R.id.btnText) {
            screen = bdayTextImageActivity.class;
        } else if (id == R.id.btnSticker) {
            screen = bdayStickerImageActivity.class;
        } else if (id == R.id.btnFilter) {
            screen = bdayFilterImageActivity.class;
        } else if (id == R.id.btnClipEdit) {
            screen = bdayClipEditActivity.class;
        } else if (id == R.id.btnDraw) {
            screen = bdayDrawImageActivity.class;
        }
        startActivity(new Intent(this, screen));
    }
}
