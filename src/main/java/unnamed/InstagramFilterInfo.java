package unnamed;

/**
 * A ready-made CGE stage string, kept in imagePath.
 */
public class InstagramFilterInfo extends BaseFilterInfo {
}
