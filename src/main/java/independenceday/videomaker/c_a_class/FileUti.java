package independenceday.videomaker.c_a_class;

import android.os.Environment;

public class FileUti {
    /**
     * Downloaded theme images are saved here as name.png.
     */
    public static String themeFolder = Environment.getExternalStorageDirectory() + "/IndependenceDayVideoMaker/Themes";
}
