package unnamed;

/**
 * Base of the items that can be locked (filters, stickers, colours): the id its unlock is kept under.
 */
public class FilterHint {

    public String lockId = "";

    public String getLockId() {
        return lockId;
    }
}
