/*
 * Drives the text style tab: on/off flags for bold, italic and shadow, an opacity slider, and
 * buttons for delete, both flips and bring-to-front, each of which calls a method on the host.
 * onCreateView stores the host before initViews registers every button with this fragment's
 * onClick and attaches the slider listener. The flags live only here, start false and change only
 * through clicks, so the host receives state this fragment tracks rather than state read back from
 * it.
 */
package independenceday.videomaker.b_class;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import independenceday.videomaker.R;
import independenceday.videomaker.activity.bdayTextImageActivity;

/**
 * Text style tab. It toggles bold, italic and shadow, sets opacity, and forwards flip, delete and
 * bring-to-front to the host bdayTextImageActivity.
 */
public class TextSetting extends Fragment implements View.OnClickListener {
    /**
     * Bold and italic are always passed to the host as a pair, so each toggle needs the other's
     * current value.
     */
    private boolean bold = false, italic = false, shadow = false;
    private LinearLayout settingsLayout;
    private SeekBar opacitySeekBar;
    private TextView opacityText;
    private ImageView boldButton;
    private ImageView italicButton;
    private ImageView shadowButton;
    private ImageView deleteButton;
    private ImageView flipHorizontalButton;
    private ImageView flipVerticalButton;
    private ImageView flipFrontButton;
    private bdayTextImageActivity activity;
    /**
     * This holds the last opacity sent to the host. It stays 0 until the slider first moves,
     * because the preset progress is applied before the listener exists.
     */
    private float opacity;

    @SuppressLint("WrongConstant")
    private void initViews(View view) {
        settingsLayout = (LinearLayout) view.findViewById(R.id.lltextS);
        // The settings row starts hidden, and nothing in this class shows it again.
        settingsLayout.setVisibility(View.GONE);
        opacitySeekBar = (SeekBar) view.findViewById(R.id.sbOpacity);
        opacityText = (TextView) view.findViewById(R.id.tvOpacity);
        boldButton = (ImageView) view.findViewById(R.id.ivBold);
        boldButton.setOnClickListener(this);
        italicButton = (ImageView) view.findViewById(R.id.ivItalic);
        italicButton.setOnClickListener(this);
        shadowButton = (ImageView) view.findViewById(R.id.ivShadow);
        shadowButton.setOnClickListener(this);
        deleteButton = (ImageView) view.findViewById(R.id.ivDeleteT);
        deleteButton.setOnClickListener(this);
        flipHorizontalButton = (ImageView) view.findViewById(R.id.ivFlipHorizontal);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton = (ImageView) view.findViewById(R.id.ivFlipVertical);
        flipVerticalButton.setOnClickListener(this);
        flipFrontButton = (ImageView) view.findViewById(R.id.ivFlipFront);
        flipFrontButton.setOnClickListener(this);
        // The progress is preset to 5 before the listener is attached, so no opacity reaches the
        // host at start. The label is filled by hand as 5 × 10 = "50".
        opacitySeekBar.setProgress(5);
        opacityText.setText(String.valueOf(opacitySeekBar.getProgress() * 10));
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress is clamped to at least 1, giving an opacity of 0.1 to 1.0
                if (progress > 1) {
                    // For example, progress 7 gives 0.7f and the label shows 70, while progress 0
                    // and 1 both give 0.1f.
                    opacity = progress / 10.0f;
                } else {
                    opacity = 0.1f;
                }
                activity.setTextOpacity(opacity);
                // The label is built from the raw progress rather than the clamped opacity, so at
                // progress 0 it reads 0 while 0.1f is sent.
                opacityText.setText(String.valueOf(opacitySeekBar.getProgress() * 10));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBold:
                // Bold is flipped and then sent first with italic second, while the italic case
                // below passes the same two flags in the reverse order.
                if (bold) {
                    bold = false;
                } else {
                    bold = true;
                }
                activity.setBold(bold, italic);
                return;
            case R.id.ivDeleteT:
                activity.deleteText();
                return;
            case R.id.ivFlipFront:
                activity.bringTextToFront();
                return;
            case R.id.ivFlipHorizontal:
                activity.flipHorizontal();
                return;
            case R.id.ivFlipVertical:
                activity.flipVertical();
                return;
            case R.id.ivItalic:
                if (italic) {
                    italic = false;
                } else {
                    italic = true;
                }
                activity.setItalic(italic, bold);
                return;
            case R.id.ivShadow:
                if (shadow) {
                    shadow = false;
                } else {
                    shadow = true;
                }
                activity.setShadow(shadow);
                return;
            // Clicks arrive only from the seven buttons registered in initViews, so this branch
            // does nothing.
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_textsetting, container, false);
        // The cast requires a bdayTextImageActivity host. It is set before initViews, though only the
        // listeners read it.
        activity = (bdayTextImageActivity) getActivity();
        initViews(view);
        return view;
    }
}
