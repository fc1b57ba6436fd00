package independenceday.videomaker.k_class;

/**
 * One photo of the device. imageAlbum is the id of its album (the media store's bucket), folderName
 * the album's shown name. Type 1 marks a padding entry in a strip, type 2 a photo.
 */
public class ImageData {
    public String imagePath;
    public String imageAlbum;
    public String folderName;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
