package independenceday.videomaker;

/**
 * One theme of the downloaded list: content is its name, tag its thumbnail, author its banner and
 * category its full image.
 */
public class Blog {
    private String content;
    private String tag;
    private String author;
    private String category;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
