/*
 * Shows the images selected in MyApplication as a strip, followed by invisible placeholder slots
 * unless showAllItems is set. Each real item loads its image through Glide and gets border_2 when
 * it is at selectedPosition, border_1 otherwise. Its remove button is shown only when more than
 * three images are selected. Removing an image deletes it from MyApplication's list, rebinds the
 * strip and calls the static onImageRemoved of the activity that matches editorType. Taps on an
 * image go to the OnImageClickListener set through setListener.
 */
package independenceday.videomaker.a_adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import independenceday.videomaker.R;
import independenceday.videomaker.activity.bdayClipEditActivity;
import independenceday.videomaker.activity.bdayDrawImageActivity;
import independenceday.videomaker.activity.bdayFilterImageActivity;
import independenceday.videomaker.helper.MyApplication;
import independenceday.videomaker.k_class.ImageData;

import java.util.ArrayList;

public class bdayEditImageAdapter extends RecyclerView.Adapter<bdayEditImageAdapter.MyHold> {

    public MyApplication app;
    /**
     * These two values are what getItemViewType returns: 0 for real images, 1 for placeholder
     * slots.
     */
    final int viewTypePlaceholder = 1;
    final int viewTypeItem = 0;
    Context context;

    /**
     * Decides which activity is told about removals: "clipedit", "filter" or "draw". Any other
     * value notifies no activity.
     */
    private String editorType = "";
    private LayoutInflater inflater;
    private OnImageClickListener listener;

    /**
     * When true, the placeholder slots are dropped and every position is treated as a real item.
     */
    public boolean showAllItems = false;

    /**
     * This defaults to 0, so the first item shows border_2 until setSelectedPosition is called.
     */
    private int selectedPosition;

    public bdayEditImageAdapter(Context ctx, String editType) {
        this.context = ctx;
        this.app = MyApplication.getInstance();
        this.inflater = LayoutInflater.from(ctx);
        this.editorType = editType;
    }

    public interface OnImageClickListener {
        void onImageClick(View v, ImageData image, int position);
    }

    @Override
    @NonNull
    public MyHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.edit_image_item, parent, false);
        MyHold holder = new MyHold(this, view);
        // The viewType value is passed here as if it were a position. onBindViewHolder sets the
        // visibility again for each bound position.
        if (getItemViewType(viewType) == viewTypePlaceholder) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public ImageData getImage(int index) {
        ArrayList<ImageData> selectedImages = this.app.getSelectedImages();
        // An index past the end gives a new empty ImageData instead of throwing. Real items never
        // reach that case, because getItemViewType limits them to indices below the list size
        // unless showAllItems is set.
        if (selectedImages.size() <= index) {
            return new ImageData();
        }
        return selectedImages.get(index);
    }

    private boolean hasMinimumImages() {
        // Returns true when three or fewer images are selected. For example, 3 images give true
        // and the remove buttons are hidden; 4 give false and they are shown.
        return this.app.getSelectedImages().size() <= 3;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHold holder, int position) {
        if (getItemViewType(position) == viewTypePlaceholder) {
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final ImageData image = getImage(position);
            try {
                Glide.with(context).load(image.imagePath).asBitmap().into(holder.imageView);
                if (hasMinimumImages()) {
                    holder.removeView.setVisibility(View.GONE);
                } else {
                    holder.removeView.setVisibility(View.VISIBLE);
                }
                if (this.selectedPosition == position) {
                    holder.frame.setBackgroundResource(R.drawable.border_2);
                } else {
                    holder.frame.setBackgroundResource(R.drawable.border_1);
                }
                // The position is copied to a final local so the click listeners below can capture
                // it.
                final int pos = position;
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(v, image, pos);
                        }
                    }
                });
                holder.removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, with 4 images selected, removing one leaves 3. The toast
                        // then shows, and after the refresh every remove button is hidden.
                        app.removeSelectedImage(pos);
                        if (hasMinimumImages()) {
                            Toast.makeText(context, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                        }
                        // The adapter refreshes before the activity is notified, so the strip
                        // already reflects the removal when the activity reacts.
                        notifyDataSetChanged();
                        if (editorType.equals("clipedit")) {
                            bdayClipEditActivity.onImageRemoved();
                        } else if (editorType.equals("filter")) {
                            bdayFilterImageActivity.onImageRemoved();
                        } else if (editorType.equals("draw")) {
                            bdayDrawImageActivity.onImageRemoved();
                        }
                    }
                });
            } catch (OutOfMemoryError e) {
                if (hasMinimumImages()) {
                    holder.removeView.setVisibility(View.GONE);
                } else {
                    holder.removeView.setVisibility(View.VISIBLE);
                }
                if (this.selectedPosition == position) {
                    holder.frame.setBackgroundResource(R.drawable.border_2);
                } else {
                    holder.frame.setBackgroundResource(R.drawable.border_1);
                }
                final int pos = position;
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(v, image, pos);
                        }
                    }
                });
                holder.removeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        app.removeSelectedImage(pos);
                        if (hasMinimumImages()) {
                            Toast.makeText(context, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_LONG).show();
                        }
                        notifyDataSetChanged();
                        if (editorType.equals("clipedit")) {
                            bdayClipEditActivity.onImageRemoved();
                        } else if (editorType.equals("filter")) {
                            bdayFilterImageActivity.onImageRemoved();
                        } else if (editorType.equals("draw")) {
                            bdayDrawImageActivity.onImageRemoved();
                        }
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        ArrayList<ImageData> selectedImages = this.app.getSelectedImages();
        if (this.showAllItems) {
            // Without placeholders, the count equals the number of selected images.
            return selectedImages.size();
        }
        // 20 extra slots after the selected images
        return selectedImages.size() + 20;
    }

    @Override
    public int getItemViewType(int position) {
        // A position counts as a real item when showAllItems is set or when it falls inside the
        // selected list.
        if (this.showAllItems || position < this.app.getSelectedImages().size()) {
            return viewTypeItem;
        }
        return viewTypePlaceholder;
    }

    public int setSelectedPosition(int position) {
        // This only stores the index and returns it. Borders change on the next bind, so the
        // caller must refresh the adapter to see them.
        this.selectedPosition = position;
        return position;
    }

    public void setListener(@NonNull OnImageClickListener listener) {
        this.listener = listener;
    }

    public class MyHold extends RecyclerView.ViewHolder {
        final bdayEditImageAdapter adapter;
        private FrameLayout clickable;
        private FrameLayout frame;
        private ImageView imageView;
        View itemView;
        private ImageView removeView;

        public MyHold(bdayEditImageAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
            this.imageView = (ImageView) itemView.findViewById(R.id.ivImage);
            this.removeView = (ImageView) itemView.findViewById(R.id.ivRemove1);
            this.clickable = (FrameLayout) itemView.findViewById(R.id.clickableView1);
            this.frame = (FrameLayout) itemView.findViewById(R.id.frmImage);
        }
    }

}
