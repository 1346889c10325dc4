package unnamed;

/**
 * An adjustment entry: choosing it makes its filterType the one the slider changes.
 */
public class NormalFilterInfo extends BaseFilterInfo {
}
