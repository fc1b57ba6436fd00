package independenceday.videomaker.k_class;

/**
 * An album and the number of photos it holds.
 */
public class Folder {
    private String name;
    private int count;

    public Folder(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
