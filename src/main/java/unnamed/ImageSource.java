/*
 * Sticker folder data with its own thumbnail rule: previewPath when set, otherwise coverPath,
 * which may itself be null.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A sticker folder: its stickers, cover and archive paths, and its style and scene tags.
 */
public class ImageSource extends FilterItem {

    public enum Style { NotStyle, Lovely, Fashion, Retro, Funny, SmallFresh, Animation, Realism }

    public enum Scene2 { NotScene, Party, Travel, Selfie, Food, Pets, Plants, Festival, Weather, Sport }

    public String name;
    public int icon;
    public String coverPath;
    public String bigImagePath;
    public String zipPath;
    public String previewPath;
    public boolean hasData;
    /**
     * Starts empty, while recommendIds, styles and scenes start null.
     */
    public ArrayList<Sticker> stickers = new ArrayList<>();
    public ArrayList<Integer> recommendIds;
    public ArrayList<Style> styles;
    public ArrayList<Scene2> scenes;

    @Override
    public String getThumbnailPath() {
        // An empty previewPath still wins over coverPath, since only null falls through.
        return previewPath != null ? previewPath : coverPath;
    }
}
