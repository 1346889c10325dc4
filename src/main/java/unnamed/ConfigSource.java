/*
 * Holds one 3D effect entry's CGE mode number, where -1 means none.
 */
package unnamed;

/**
 * A 3D (chromatic aberration) effect; threeDEffect is its CGE mode, -1 for none.
 */
public class ConfigSource extends BaseFilterInfo {
    public int threeDEffect = -1;
}
