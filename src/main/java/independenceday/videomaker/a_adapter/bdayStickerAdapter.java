/*
 * Supplies square ImageView cells for a grid, one per drawable id in the list and in list order,
 * and reuses cells as the grid scrolls.
 */
package independenceday.videomaker.a_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid cells that show the sticker drawables of a tab.
 */
public class bdayStickerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Integer> stickerIds;

    public bdayStickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getCount() {
        return stickerIds.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only while the grid passes back cells that this adapter made.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(context);
            // This is 56 dp in pixels, so at density 2 a cell is 112 by 112. The size is set once,
            // when a cell is made, and is kept on reuse.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        // Set on every call, so a reused cell shows the drawable of its new position.
        cell.setImageResource(stickerIds.get(position));
        return cell;
    }
}
