package unnamed;

/**
 * A provider with a name.
 */
public interface NamedProvider {
    /**
     * The name this provider reports for itself.
     */
    public String getName();
    /** Registers the given listener. */
    public void attachTo(ProviderListener listener);
}
