/*
 * Previews filters by setting a ColorMatrixColorFilter on an ImageView. Each call replaces the
 * view's filter, so filters never stack. Most filters go through tint, which sets the saturation
 * and then scales the channels, or rotate, which turns the hue 90 degrees about one colour axis.
 * Invert and contrast give their matrix directly.
 */
package independenceday.videomaker.helper;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The filters that the filter screen previews. Filter 0 shows the picture as it is; each other one
 * sets its own colour matrix on the view.
 */
public class Effects {

    public static void applyFilter0(ImageView view) {
        view.clearColorFilter();
    }

    // grey
    public static void applyFilter1(ImageView view) {
        tint(view, 0, 1, 1, 1);
    }

    // sepia
    public static void applyFilter2(ImageView view) {
        tint(view, 0, 1.1f, 0.95f, 0.75f);
    }

    // invert
    public static void applyFilter3(ImageView view) {
        // Each colour channel c becomes 255 - c, so 200 becomes 55, while alpha is kept.
        apply(view, new ColorMatrix(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}));
    }

    // warm
    public static void applyFilter4(ImageView view) {
        tint(view, 1, 1.2f, 1, 0.8f);
    }

    // cool
    public static void applyFilter5(ImageView view) {
        tint(view, 1, 0.8f, 1, 1.2f);
    }

    // vivid
    public static void applyFilter6(ImageView view) {
        tint(view, 2, 1, 1, 1);
    }

    // faded
    public static void applyFilter7(ImageView view) {
        tint(view, 0.5f, 1, 1, 1);
    }

    // red
    public static void applyFilter8(ImageView view) {
        tint(view, 1, 1.4f, 0.8f, 0.8f);
    }

    // green
    public static void applyFilter9(ImageView view) {
        tint(view, 1, 0.8f, 1.4f, 0.8f);
    }

    // blue
    public static void applyFilter10(ImageView view) {
        tint(view, 1, 0.8f, 0.8f, 1.4f);
    }

    // hue turned about the red axis
    public static void applyFilter11(ImageView view) {
        rotate(view, 0);
    }

    // hue turned about the green axis
    public static void applyFilter12(ImageView view) {
        rotate(view, 1);
    }

    // hue turned about the blue axis
    public static void applyFilter13(ImageView view) {
        rotate(view, 2);
    }

    // bright
    public static void applyFilter14(ImageView view) {
        tint(view, 1, 1.3f, 1.3f, 1.3f);
    }

    // dark
    public static void applyFilter15(ImageView view) {
        tint(view, 1, 0.6f, 0.6f, 0.6f);
    }

    // contrast
    public static void applyFilter16(ImageView view) {
        // Each colour channel c becomes 1.5c - 64. So 128 stays 128, 200 becomes 236, and 40
        // becomes -4, which is clamped to 0.
        apply(view, new ColorMatrix(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0}));
    }

    // purple
    public static void applyFilter17(ImageView view) {
        tint(view, 1, 1.2f, 0.7f, 1.3f);
    }

    // gold
    public static void applyFilter18(ImageView view) {
        tint(view, 0, 1.3f, 1.1f, 0.5f);
    }

    private static void tint(ImageView view, float saturation, float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives grey, 1 leaves the colour as it is, and values above 1 strengthen it.
        matrix.setSaturation(saturation);
        ColorMatrix scale = new ColorMatrix();
        scale.setScale(red, green, blue, 1);
        // postConcat applies the scale after the saturation step, so under sepia a grey of 100
        // becomes 110 red, 95 green and 75 blue.
        matrix.postConcat(scale);
        apply(view, matrix);
    }

    private static void rotate(ImageView view, int axis) {
        ColorMatrix matrix = new ColorMatrix();
        // Axis 0, 1 and 2 stand for red, green and blue, and the angle is in degrees.
        matrix.setRotate(axis, 90);
        apply(view, matrix);
    }

    private static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
