/*
 * Shows the theme that Glob holds, with its thumb loaded by Glide and its name. Download queues a
 * Volley image request for Glob.themeImage on this screen's own queue. On success the bitmap is
 * written as a PNG named after the theme into FileUti.themeFolder and the screen closes. A failed
 * download or write shows a toast and leaves the screen open.
 */
package independenceday.videomaker.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import independenceday.videomaker.R;
import independenceday.videomaker.Splash.TokanData.Glob;
import independenceday.videomaker.c_a_class.FileUti;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the theme chosen in bdayThemeDownloadActivity. Download saves its image as
 * FileUti.themeFolder/name.png and closes the screen.
 */
public class bdayThemeDownloadFullActivity extends AppCompatActivity {

    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_download_full);
        queue = Volley.newRequestQueue(this);
        Glide.with(this).load(Glob.themeThumb).into((ImageView) findViewById(R.id.ivThemeFull));
        ((TextView) findViewById(R.id.tvThemeName)).setText(Glob.themeName);
        findViewById(R.id.btnDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the queue that onCreate made for this screen, before the screen goes away.
        queue.stop();
        super.onDestroy();
    }

    private void download() {
        // A maximum width and height of 0 make Volley decode the image at full size, so the scale
        // type passed has no effect.
        queue.add(new ImageRequest(Glob.themeImage, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                File folder = new File(FileUti.themeFolder);
                // The result is not checked. If the folder is still missing, opening the file
                // throws, and the catch shows the toast.
                folder.mkdirs();
                // A file of the same name is overwritten, so downloading a theme twice keeps one
                // copy.
                try (FileOutputStream out = new FileOutputStream(new File(folder, Glob.themeName + ".png"))) {
                    // PNG is lossless, so the quality value of 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    finish();
                } catch (IOException e) {
                    Toast.makeText(bdayThemeDownloadFullActivity.this, "Could not save the theme", Toast.LENGTH_SHORT).show();
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(bdayThemeDownloadFullActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
