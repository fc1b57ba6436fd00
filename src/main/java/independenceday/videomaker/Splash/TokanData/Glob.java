package independenceday.videomaker.Splash.TokanData;

/**
 * Values shared between screens: the chosen theme, and the display's height in pixels, which
 * MyApplication sets when the app starts.
 */
public class Glob {
    public static String themeThumb;
    public static String themeImage;
    public static String themeName;
    public static int screenHeight;
}
