/*
 * Shows ten sticker drawables in a grid and passes the tapped one to the host
 * bdayStickerImageActivity. onCreateView inflates the tab, then setupGrid fills the id list and
 * attaches the adapter and click listener, and only after that is the host stored. That order
 * works because the listener reads the host only when a cell is tapped.
 */
package independenceday.videomaker.b_class;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import independenceday.videomaker.R;
import independenceday.videomaker.a_adapter.bdayStickerAdapter;
import independenceday.videomaker.activity.bdayStickerImageActivity;

import java.util.ArrayList;

public class Sticker1 extends Fragment {
    private int selectedSticker;
    private ArrayList<Integer> stickerIds = new ArrayList<>();
    private GridView gridView;
    private bdayStickerImageActivity activity;

    private void setupGrid(View view) {
        gridView = (GridView) view.findViewById(R.id.gdSticker1);
        // loadStickers swaps in a fresh list, so it must run before the adapter is created,
        // because the adapter keeps whichever list stickerIds holds at that moment.
        loadStickers();
        gridView.setAdapter(new bdayStickerAdapter(getActivity(), stickerIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter shows, so tapping the third cell
                // sends R.drawable.s_3.
                selectedSticker = stickerIds.get(i);
                activity.addSticker(selectedSticker);
            }
        });
    }

    private void loadStickers() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.s_1);
        stickerIds.add(R.drawable.s_2);
        stickerIds.add(R.drawable.s_3);
        stickerIds.add(R.drawable.s_4);
        stickerIds.add(R.drawable.s_5);
        stickerIds.add(R.drawable.s_6);
        stickerIds.add(R.drawable.s_7);
        stickerIds.add(R.drawable.s_8);
        stickerIds.add(R.drawable.s_9);
        stickerIds.add(R.drawable.s_10);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_sticker1, container, false);
        setupGrid(view);
        activity = (bdayStickerImageActivity) getActivity();
        return view;
    }
}
