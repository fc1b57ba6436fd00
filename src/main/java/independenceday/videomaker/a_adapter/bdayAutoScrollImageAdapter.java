/*
 * Binds a scrolling strip of ImageData entries. Each row's view type comes from the entry's
 * getType(), and selectedPosition chooses which type-2 row shows its full image instead of a
 * thumbnail. Taps on a row's frame report the row position through the Item_Click callback given
 * to the constructor. setSelectedPosition changes the highlighted row and rebinds the whole list.
 * Type-1 rows, and type-2 rows that are not selected, hide the frame at the first and last
 * positions.
 */
package independenceday.videomaker.a_adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import independenceday.videomaker.R;
import independenceday.videomaker.k_class.ImageData;

import java.util.ArrayList;

public class bdayAutoScrollImageAdapter extends RecyclerView.Adapter<bdayAutoScrollImageAdapter.Myholder> {


    Item_Click item_click;
    private ArrayList<ImageData> images = new ArrayList<>();

    private int count = 0;
    /**
     * A value of -1 matches no position, so no row is expanded until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;




    public interface Item_Click {
        void recycler_click (int pos);
    }

    public class Myholder extends RecyclerView.ViewHolder {
        final bdayAutoScrollImageAdapter adapter;
        public ImageView itemImage, thumbImage;
        FrameLayout frame;

        public Myholder(bdayAutoScrollImageAdapter adapter, View v) {
            super(v);
            this.adapter = adapter;
            thumbImage = (ImageView) v.findViewById(R.id.txt_date);
            itemImage = (ImageView) v.findViewById(R.id.item1);
            frame = (FrameLayout) v.findViewById(R.id.frm1);
        }
    }

    private Context context;

    /**
     * The list is kept by reference, and count is stored as given.
     */
    public bdayAutoScrollImageAdapter(Context context, ArrayList<ImageData> list, int count, Item_Click itemClick) {
        this.count = count;
        this.item_click = itemClick;
        this.images = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        Myholder myholder;
        // Both branches inflate R.layout.item, so the view type only changes what onBindViewHolder
        // does, not the layout.
        if (i==2) {
            View v2 = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
            myholder = new Myholder(this, v2);
        }
        else {
            View v1 = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
            myholder = new Myholder(this, v1);
        }
        return myholder;
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(@NonNull final Myholder myholder, final int position) {


        // The callback gets the position captured when this row was bound. item_click is called
        // without a null check, so the constructor must receive a listener.
        myholder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item_click.recycler_click(position);
            }
        });

        int type = getItemViewType(position);
        // Type-2 rows are entries whose getType() is not 1. They first get a Glide thumbnail; the
        // selected one then swaps to the full image.
        if (type == 2) {

            myholder.thumbImage.setVisibility(View.VISIBLE);
            try {
                Glide.with(context).load(this.images.get(position).imagePath).asBitmap().into(myholder.thumbImage);
                if (position == this.selectedPosition) {
                    myholder.thumbImage.setVisibility(View.GONE);
                    myholder.itemImage.setVisibility(View.VISIBLE);
                    myholder.frame.setVisibility(View.VISIBLE);
                    // BitmapFactory decodes the file at full resolution, which can throw
                    // OutOfMemoryError for large images. The catch below then shows the selected
                    // image through Glide instead.
                    myholder.itemImage.setImageBitmap(BitmapFactory.decodeFile(this.images.get(position).imagePath));
                    // Returning here skips the edge checks below, so the selected row's frame
                    // stays visible even at the first or last position.
                    return;
                } else {
                    myholder.itemImage.setVisibility(View.GONE);
                    myholder.frame.setVisibility(View.GONE);
                    myholder.thumbImage.setVisibility(View.VISIBLE);
                }
            } catch (OutOfMemoryError e) {
                if (position == this.selectedPosition ) {

                    myholder.thumbImage.setVisibility(View.GONE);

                    myholder.itemImage.setVisibility(View.VISIBLE);
                    myholder.frame.setVisibility(View.VISIBLE);
                    Glide.with(context).load(this.images.get(position).imagePath).asBitmap().into(myholder.itemImage);
                } else {
                    myholder.itemImage.setVisibility(View.GONE);
                    myholder.frame.setVisibility(View.GONE);
                    myholder.thumbImage.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        // Reached by type-1 rows and by type-2 rows that are not selected. For example, with 5
        // images the frames at positions 0 and 4 become INVISIBLE but keep their space.
        if (position == 0) {
            myholder.frame.setVisibility(View.INVISIBLE);
        }
        if (position == this.images.size() - 1) {
            myholder.frame.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry with type 1 gets view type 1; any other type, such as 0 or 3, gets view type 2.
        if (this.images.get(position).getType() != 1) {
            return 2;
        }
        return 1;
    }

    public void setSelectedPosition(int position) {
        // Rebinds every row so both the previously selected and the newly selected rows redraw.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
