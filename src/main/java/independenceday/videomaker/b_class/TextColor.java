/*
 * Builds a line colour picker for text, starts it on black, and forwards each later pick to the
 * host. onCreateView stores the host and then calls initViews, which finds the preview circle and
 * the picker before running setupColors. setupColors depends on both views already being found.
 */
package independenceday.videomaker.b_class;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import independenceday.videomaker.R;
import independenceday.videomaker.activity.bdayTextImageActivity;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

/**
 * Colour tab for text. Picking a swatch tints the preview circle and sends the colour to the host
 * bdayTextImageActivity.
 */
public class TextColor extends Fragment {
    private CircleImageView colorPreview;
    private LineColorPicker colorPicker;
    private bdayTextImageActivity activity;

    /**
     * Both lookups must succeed before setupColors, which uses the two fields straight away.
     */
    private void initViews(View view) {
        colorPreview = (CircleImageView) view.findViewById(R.id.ivTextSelColor);
        colorPicker = (LineColorPicker) view.findViewById(R.id.textColorPicker);
        setupColors();
    }

    private void setupColors() {
        // The eight-digit strings are #AARRGGBB, so they carry an alpha byte in front of the RGB
        // value. The final six-digit entry is opaque black, which is the swatch the picker starts
        // on.
        colorPicker.setColors(new int[] {
                Color.parseColor("#DBFF0000"), // Red
                Color.parseColor("#DBD22929"), // 210,41,41
                Color.parseColor("#DBC64747"), // 198,71,71
                Color.parseColor("#E0CCBABA"), // 204,186,186
                Color.parseColor("#DBFFFFFF"), // White
                Color.parseColor("#DB464444"), // Gray
                Color.parseColor("#DB050505"), // Black
                Color.parseColor("#DB813C26"), // 129,60,38
                Color.parseColor("#DBFF3300"), // Orange
                Color.parseColor("#DB9B732E"), // 155,115,46
                Color.parseColor("#DBFAC800"), // 250,200,0
                Color.parseColor("#DB618429"), // 97,132,41
                Color.parseColor("#DB41FF07"),
                Color.parseColor("#DB297149"),
                Color.parseColor("#DB00FFC4"),
                Color.parseColor("#DB06A6EA"),
                Color.parseColor("#DB025BFF"),
                Color.parseColor("#DB0008F7"),
                Color.parseColor("#DB4D2499"),
                Color.parseColor("#DBE100FF"),
                Color.parseColor("#DBD71A6C"),
                Color.parseColor("#FFFF023D"),
                Color.parseColor("#000000"),
        });
        // The initial state is set before the listener is attached, so starting on black never
        // calls setTextColor on the host, and the preview is tinted by hand to match.
        colorPicker.setSelectedColor(Color.parseColor("#000000"));
        colorPreview.setColorFilter(Color.parseColor("#000000"));
        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Each change first tints the preview and then sends the same picked colour int to
                // the host. The host is already set by then, because onCreateView assigns it
                // before initViews.
                colorPreview.setColorFilter(color);
                activity.setTextColor(color);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_textcolor, container, false);
        // The cast requires a bdayTextImageActivity host. It is assigned before initViews, though it is
        // only read inside the listener.
        activity = (bdayTextImageActivity) getActivity();
        initViews(view);
        return view;
    }
}
