/*
 * Immutable holder for one Content reference, fixed at construction.
 */
package unnamed;

public class ContentHolder {

    public final Content content;

    public ContentHolder(Content content) {
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

}
