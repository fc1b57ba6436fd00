/*
 * Supplies an AdapterView with circular filter previews, one row per entry in filters. The row
 * position, not the list value, chooses which Effects.applyFilterN is applied to the thumbnail.
 * Views are recycled through a FilterHolder stored as each view's tag. The row at selectedPosition
 * gets an accent border and every other row a white one. setSelectedPosition only stores the
 * index, so rows change on their next getView.
 */
package independenceday.videomaker.a_adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import independenceday.videomaker.R;
import independenceday.videomaker.helper.Effects;

import java.util.ArrayList;

public class bdayFilterAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Only the size of this list is read here, to set the row count.
     */
    ArrayList<Integer> filters = new ArrayList<>();
    private LayoutInflater inflater = null;
    /**
     * This is recomputed on every getView from the display metrics and is not read elsewhere in
     * this class.
     */
    int screenWidth;
    /**
     * This defaults to 0, so the first filter shows the accent border until setSelectedPosition is
     * called.
     */
    int selectedPosition;


    public bdayFilterAdapter(Activity activity, ArrayList<Integer> filters) {
        this.activity = activity;
        this.filters = filters;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.filters.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entry from filters.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterHolder holder;

        this.screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
        // A new row is inflated only when there is no recycled view. The holder is cached as the
        // view's tag, so findViewById runs once per view.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.filter_item, parent, false);
            holder = new FilterHolder();
            holder.thumb = (CircleImageView) convertView.findViewById(R.id.ivThumbFilter);
            holder.clickable = (LinearLayout) convertView.findViewById(R.id.clickableViewF);
            convertView.setTag(holder);
        } else {
            holder = (FilterHolder) convertView.getTag();
        }
        if (this.selectedPosition == position) {
            holder.thumb.setBorderColor(this.activity.getResources().getColor(R.color.colorAccent));
        } else {
            holder.thumb.setBorderColor(this.activity.getResources().getColor(R.color.white));
        }
        // Position 0 also gets a white color filter before applyFilter0. Positions above 18 match
        // no branch, so no Effects call is made for them.
        if (position == 0) {
            holder.thumb.setColorFilter(this.activity.getResources().getColor(R.color.white));
            Effects.applyFilter0(holder.thumb);
        } else if (position == 1) {
            Effects.applyFilter1(holder.thumb);
        } else if (position == 2) {
            Effects.applyFilter2(holder.thumb);
        } else if (position == 3) {
            Effects.applyFilter3(holder.thumb);
        } else if (position == 4) {
            Effects.applyFilter4(holder.thumb);
        } else if (position == 5) {
            Effects.applyFilter5(holder.thumb);
        } else if (position == 6) {
            Effects.applyFilter6(holder.thumb);
        } else if (position == 7) {
            Effects.applyFilter7(holder.thumb);
        } else if (position == 8) {
            Effects.applyFilter8(holder.thumb);
        } else if (position == 9) {
            Effects.applyFilter9(holder.thumb);
        } else if (position == 10) {
            Effects.applyFilter10(holder.thumb);
        } else if (position == 11) {
            Effects.applyFilter11(holder.thumb);
        } else if (position == 12) {
            Effects.applyFilter12(holder.thumb);
        } else if (position == 13) {
            Effects.applyFilter13(holder.thumb);
        } else if (position == 14) {
            Effects.applyFilter14(holder.thumb);
        } else if (position == 15) {
            Effects.applyFilter15(holder.thumb);
        } else if (position == 16) {
            Effects.applyFilter16(holder.thumb);
        } else if (position == 17) {
            Effects.applyFilter17(holder.thumb);
        } else if (position == 18) {
            Effects.applyFilter18(holder.thumb);
        }
        // Requests a garbage collection every time a row is bound.
        System.gc();
        return convertView;
    }

    static class FilterHolder {
        LinearLayout clickable;
        CircleImageView thumb;
    }

    /**
     * This does not notify the list; the border moves only when the rows are bound again.
     */
    public int setSelectedPosition(int selected) {
        this.selectedPosition = selected;
        return selected;
    }

}
