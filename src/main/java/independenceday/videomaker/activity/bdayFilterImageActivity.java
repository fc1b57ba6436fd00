/*
 * Sets up the shared editor with the filter layout, then fills a grid with the filter numbers 0 to
 * 18, one cell per filter. A tap on a cell hands its position to the filter adapter as the
 * selection and redraws the grid. Removing a photo goes through the editor's shared update.
 */
package independenceday.videomaker.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import independenceday.videomaker.R;
import independenceday.videomaker.a_adapter.bdayFilterAdapter;

import java.util.ArrayList;

/**
 * The filter screen: the selected photos, a preview, and a preview of each filter, where a tap
 * moves the highlight.
 */
public class bdayFilterImageActivity extends bdayEditorActivity {

    /**
     * One entry per filter, Effects.applyFilter0 to applyFilter18.
     */
    private static final int FILTER_COUNT = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupEditor(R.layout.activity_filter_image, "filter");

        // The list holds the numbers 0 to FILTER_COUNT - 1, so a cell's position equals its filter
        // number.
        ArrayList<Integer> filters = new ArrayList<>();
        for (int i = 0; i < FILTER_COUNT; i++) {
            filters.add(i);
        }
        final bdayFilterAdapter filterAdapter = new bdayFilterAdapter(this, filters);
        GridView filterGrid = (GridView) findViewById(R.id.gvFilter);
        filterGrid.setAdapter(filterAdapter);
        filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterAdapter.setSelectedPosition(position);
                // Redraws all cells, so every cell that shows the selection is refreshed.
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    public static void onImageRemoved() {
        showAfterRemoval();
    }
}
