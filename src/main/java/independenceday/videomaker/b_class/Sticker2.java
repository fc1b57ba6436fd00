/*
 * Second sticker page: it lists R.drawable.s_11 to s_20 in a grid and passes the tapped id to the
 * host bdayStickerImageActivity. onCreateView inflates the tab, setupGrid builds the list and
 * wires the adapter and click listener, and the host is stored last. That order is enough because
 * the listener reads the host only when a cell is tapped.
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

public class Sticker2 extends Fragment {
    private GridView gridView;
    private int selectedSticker;
    private ArrayList<Integer> stickerIds = new ArrayList<>();
    private bdayStickerImageActivity activity;

    private void setupGrid(View view) {
        gridView = (GridView) view.findViewById(R.id.gdSticker2);
        // This must come before the adapter is made, because loadStickers replaces stickerIds with
        // a new list and the adapter holds the list current at construction.
        loadStickers();
        gridView.setAdapter(new bdayStickerAdapter(getActivity(), stickerIds));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position maps straight into the list, so position 0 sends
                // R.drawable.s_11 and position 9 sends s_20.
                selectedSticker = stickerIds.get(i);
                activity.addSticker(selectedSticker);
            }
        });
    }

    private void loadStickers() {
        stickerIds = new ArrayList<>();
        stickerIds.add(R.drawable.s_11);
        stickerIds.add(R.drawable.s_12);
        stickerIds.add(R.drawable.s_13);
        stickerIds.add(R.drawable.s_14);
        stickerIds.add(R.drawable.s_15);
        stickerIds.add(R.drawable.s_16);
        stickerIds.add(R.drawable.s_17);
        stickerIds.add(R.drawable.s_18);
        stickerIds.add(R.drawable.s_19);
        stickerIds.add(R.drawable.s_20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_sticker2, container, false);
        setupGrid(view);
        activity = (bdayStickerImageActivity) getActivity();
        return view;
    }
}
