/*
 * Shows theme thumbnails from a list of image sources, loading each into a card through Glide with
 * the application instance as the load context. Each holder stores its card in the adapter-wide
 * cardLayout field, and onBindViewHolder sizes whatever card that field holds at the time. So the
 * card that gets resized is the one from the most recently created holder, not necessarily the
 * holder being bound.
 */
package independenceday.videomaker.a_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import independenceday.videomaker.R;
import independenceday.videomaker.Splash.TokanData.Glob;
import independenceday.videomaker.bdayViews.ScaleCardLayout;
import independenceday.videomaker.helper.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.MyViewHolder> {
    private MyApplication app = MyApplication.getInstance();
    private Context context;
    private List<String> items;
    LayoutInflater inflater;
    ScaleCardLayout cardLayout;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.thumbimageView);
            // This writes to the outer adapter's field, not to the holder, so every new holder
            // replaces the previous card reference.
            cardLayout = (ScaleCardLayout) itemView.findViewById(R.id.maincard);
        }
    }

    @SuppressLint("WrongConstant")
    public ThemeAdapter(Context context, ArrayList<String> mThumbIds) {
        this.context = context;
        this.items = mThumbIds;
        // The inflater is fetched once here and reused for every holder that onCreateViewHolder
        // builds.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new MyViewHolder(this.inflater.inflate(R.layout.frameitems, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        ViewGroup.LayoutParams layoutParams = cardLayout.getLayoutParams();

        // The side is the screen height divided by 5.5, truncated to an int. For example, a
        // Glob.screenHeight of 1920 gives 349.09, so both height and width become 349 pixels.
        layoutParams.height = (int) (Glob.screenHeight/5.5);
        layoutParams.width = (int) (Glob.screenHeight/5.5);

        holder.thumb.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(app).load(items.get(position)).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
