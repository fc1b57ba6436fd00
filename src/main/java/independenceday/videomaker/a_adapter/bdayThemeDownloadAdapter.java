/*
 * Fills a RecyclerView from a list of Blog entries. Each row shows the entry's author as a picture
 * loaded by Glide and its content as text. Rows are inflated from theme_download_item; each holder
 * finds its two views once, and they are reused on every bind.
 */
package independenceday.videomaker.a_adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import independenceday.videomaker.Blog;
import independenceday.videomaker.R;

import java.util.ArrayList;

/**
 * One row per downloadable theme: its banner and its name.
 */
public class bdayThemeDownloadAdapter extends RecyclerView.Adapter<bdayThemeDownloadAdapter.Holder> {
    private ArrayList<Blog> themes;
    private Context context;
    private Activity activity;

    public bdayThemeDownloadAdapter(ArrayList<Blog> themes, Context context, Activity activity) {
        this.themes = themes;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so that the layout's own size parameters apply.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.theme_download_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Glide's into cancels any earlier load into the same view, so a recycled row does not
        // show the banner of its former position.
        Glide.with(context).load(themes.get(position).getAuthor()).into(holder.banner);
        holder.name.setText(themes.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView banner;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.ivThemeBanner);
            name = (TextView) itemView.findViewById(R.id.tvThemeName);
        }
    }
}
