package independenceday.videomaker.bdayViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card of a saved theme. ThemeAdapter sets its size.
 */
public class ScaleCardLayout extends FrameLayout {

    public ScaleCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
