/*
 * Loads the list of downloadable themes from a JSON web service with Volley and lets the user pick
 * one. onCreate empties the static blogList and sends a GET to the URL returned by
 * CipherClient.themeurl(). The response fills blogList and only then attaches the adapter. A tap
 * copies the chosen theme's thumb, image and name into Glob's static fields, then closes the
 * screen if that theme's PNG is already in FileUti.themeFolder, or opens
 * bdayThemeDownloadFullActivity first.
 */
package independenceday.videomaker.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import independenceday.videomaker.Blog;
import independenceday.videomaker.R;
import independenceday.videomaker.RecyclerItemClickListener;
import independenceday.videomaker.Splash.TokanData.Glob;
import independenceday.videomaker.a_adapter.bdayThemeDownloadAdapter;
import independenceday.videomaker.c_a_class.FileUti;

import java.io.File;
import java.util.ArrayList;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bdayThemeDownloadActivity extends AppCompatActivity {

    private RecyclerView downloadList;
    private bdayThemeDownloadAdapter themeAdapter;
    private RequestQueue queue;
    /**
     * Static, so the list outlives this activity.
     */
    public static ArrayList<Blog> blogList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_download);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        downloadList=(RecyclerView)findViewById(R.id.downloadlist);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());

        downloadList.setLayoutManager(layoutManager);

        // Cleared on each creation because the static list would otherwise keep the previous
        // visit's items, and the new load would add them again.
        if(blogList.size()!=0){
            blogList.clear();
        }

        loadThemes(CipherClient.themeurl());

            downloadList.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                @SuppressLint("WrongConstant")
                public void onItemClick(View view, int position) {
                    // Blog fields carry theme keys: tag holds thumb_image, category holds image
                    // and content holds name. The position indexes blogList directly because the
                    // adapter is built from that list.
                    Glob.themeThumb = blogList.get(position).getTag();
                    Glob.themeImage = blogList.get(position).getCategory();
                    Glob.themeName = blogList.get(position).getContent();
                   // skip the download when the theme image is already saved
                    boolean exists = new File(FileUti.themeFolder + "/" + Glob.themeName + ".png").exists();
                    if (exists) {
                        finish();
                     }else {
                            Intent in = new Intent(getApplicationContext(), bdayThemeDownloadFullActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(in);
                            finish();
                    }
                }
            }));
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatchers of the queue made in loadThemes when the screen is destroyed.
        queue.stop();
        super.onDestroy();
    }

    private void loadThemes(String apiurl) {
        // A new request queue is created for every load and stopped when the screen is destroyed.
        queue= Volley.newRequestQueue(this);
        StringRequest request=new StringRequest(Request.Method.GET, apiurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject mainObject=new JSONObject(response);
                    // Expects an object whose data array holds items with name, thumb_image,
                    // banner_image and image. A missing key throws JSONException and skips the
                    // adapter, so items parsed before it stay in blogList but are not shown.
                    JSONArray jsonArray=mainObject.getJSONArray("data");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject object = jsonArray.getJSONObject(i);
                        Blog blog=new Blog();
                        blog.setContent(object.getString("name"));
                        blog.setTag(object.getString("thumb_image"));
                        blog.setAuthor(object.getString("banner_image"));
                        blog.setCategory(object.getString("image"));

                        blogList.add(blog);
                    }
                    // The adapter is created after the loop, so it receives the complete list.
                    themeAdapter = new bdayThemeDownloadAdapter(blogList, getApplicationContext(), bdayThemeDownloadActivity.this);
                    downloadList.setAdapter(themeAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        queue.add(request);

    }
}
