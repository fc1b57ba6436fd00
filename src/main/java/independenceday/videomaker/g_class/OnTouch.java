/*
 * A callback with no arguments that reports a touch.
 */
package independenceday.videomaker.g_class;

public interface OnTouch {
    void onTouch();
}
