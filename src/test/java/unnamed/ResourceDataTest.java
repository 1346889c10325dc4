/*
 * Robolectric tests checking that the sticker, collage background and font managers read their
 * bundled data files and that the assets those files name open. Stickers are reported through a
 * callback and can be marked as favourites, backgrounds come as groups of items that draw their
 * own bitmaps, and fonts yield typefaces.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;

import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

@RunWith(RobolectricTestRunner.class)
public class ResourceDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void stickerFoldersLoadFromTheirDataFile() throws Exception {
        TiezhiManager manager = TiezhiManager.getInstance();
        manager.init(app);
        ArrayList<ArrayList<FilterItem>> got = new ArrayList<>();
        // Results arrive through the callback, so the test reads the last list delivered.
        manager.loadFolders(app, got::add);

        ArrayList<FilterItem> folders = got.get(got.size() - 1);
        assertEquals(2, folders.size());
        // Remote sticker data without folders leaves the bundled ones in place.
        RemoteConfigHelpr.instance().tiezhiInfoJson = "{\"data\":[]}";
        try {
            manager.refreshFolders(app, true, got::add);
        } finally {
            // The remote config helper is a shared singleton, so its sticker JSON is reset even if
            // the refresh throws.
            RemoteConfigHelpr.instance().tiezhiInfoJson = "";
        }
        // The remote data has no folders, so the list after the refresh equals the bundled one.
        assertEquals(folders, got.get(got.size() - 1));
        ImageSource cute = (ImageSource) folders.get(0);
        assertEquals("cute", cute.name);
        assertEquals(3, cute.stickers.size());
        assertEquals(LockType.LOCK_WATCHADVIDEO, folders.get(1).lockType);
        Sticker first = cute.stickers.get(0);
        assertEquals("file:///android_asset/tiezhi/cute/sticker_1.png", first.icon);
        try (InputStream in = app.getAssets().open(first.src)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }

        // favourites: a long press marks the sticker, a second one unmarks it
        manager.markCollected(app, first);
        assertTrue(manager.isCollected(app, first));
        manager.unmarkCollected(app, first);
        // The collected state is stored per sticker, and unmarking clears it again.
        assertFalse(manager.isCollected(app, first));
    }

    @Test
    public void backgroundGroupsAndColoursLoadFromTheirDataFile() {
        CollageBgManager manager = new CollageBgManager();
        manager.init(app);

        ArrayList<FilterItem> groups = manager.getBackgroundList();
        assertEquals(2, groups.size());
        CollageBgGroup paper = (CollageBgGroup) groups.get(1);
        assertEquals(LockType.LOCK_WATCHADVIDEO, paper.lockType);
        assertEquals(2, paper.items.size());
        CollageBgItem second = (CollageBgItem) paper.items.get(1);
        assertFalse(second.tiled);
        Bitmap picture = second.loadBitmap(app);
        // An untiled item's bitmap carries the item's colour, here 0xffe0e0a0 at the corner.
        assertEquals(0xffe0e0a0, picture.getPixel(0, 0));

        // the blur entry comes first in the list with blur
        assertEquals(CollageBgGroup.GroupType.Blur,
                ((CollageBgGroup) manager.getBackgroundListWithBlur().get(0)).groupType);
        CollageBgItem white = (CollageBgItem) manager.getColorItems().get(0);
        // The first colour item is plain white.
        assertEquals(0xffffffff, white.loadBitmap(app).getPixel(0, 0));
    }

    @Test
    public void fontsLoadFromTheirDataFile() {
        FontManager fonts = FontManager.getInstance(app);
        assertEquals(1, fonts.getFonts().size());
        TextStyle font = (TextStyle) fonts.getFonts().get(0);
        assertEquals("fonts/Mono_Oblique.ttf", font.fileName);
        // The single font's file name resolves to a typeface through its assets.
        assertNotNull(fonts.loadTypeface(app, font));
    }
}
