/*
 * Checks the catalogs built by FilterCatalog and ColorFilterCatalog: how many entries each list
 * has, which positions are locked behind a rewarded ad, a few paths, types and unlock keys. Every
 * asset path must also open through the image loader installed with CGENativeLibrary. locked() and
 * range() turn the lock pattern into index lists that compare in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.nativePort.CGENativeLibrary;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterCatalogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The positions locked behind a rewarded ad (nothing is bought here). */
    private static List<Integer> locked(List<BaseFilterInfo> list) {
        ArrayList<Integer> out = new ArrayList<>();
        // Indexes are collected in ascending order, which is what the order-sensitive comparison
        // with range() needs.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).lockType == LockType.LOCK_WATCHADVIDEO) out.add(i);
        }
        return out;
    }

    /**
     * Both ends are inclusive, so range(11, 21) holds 11 indexes.
     */
    private static List<Integer> range(int from, int to) {
        ArrayList<Integer> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add(i);
        return out;
    }

    @Test
    public void filterCatalogListsItsFiltersWithTheirLocks() {
        ArrayList<BaseFilterInfo> dust = FilterCatalog.Companion.buildDustFilters();
        assertEquals(22, dust.size());
        // The first 11 of 22 dust entries are free and the remaining 11 are ad-locked.
        assertEquals(range(11, 21), locked(dust));
        assertEquals("dust/dust_21.jpg", ((DustFilterInfo) dust.get(21)).grainPath);
        ArrayList<BaseFilterInfo> leaks = FilterCatalog.Companion.buildLightLeakFilters();
        assertEquals(33, leaks.size());
        assertEquals(range(20, 32), locked(leaks));
        ArrayList<BaseFilterInfo> luts = FilterCatalog.Companion.buildLookupFilters();
        assertEquals(25, luts.size());
        assertEquals(range(13, 24), locked(luts));
        // Entry 0 carries no LUT file, which is why the loader loops below start at index 1.
        assertEquals("", ((LookupFilterInfo) luts.get(0)).lutPath);
        ArrayList<BaseFilterInfo> threeD = FilterCatalog.Companion.buildThreeDFilters();
        assertEquals(13, threeD.size());
        // The 3D list is not locked as one block, so the indexes are compared as a printed list.
        assertEquals("[3, 5, 7, 10, 11]", locked(threeD).toString());
        assertEquals(2, ((ConfigSource) threeD.get(3)).threeDEffect);
        ArrayList<BaseFilterInfo> tools = FilterCatalog.Companion.buildToolFilters();
        assertEquals(10, tools.size());
        assertEquals("[]", locked(tools).toString());
        assertEquals(FilterType.BRIGHTNESS, tools.get(7).filterType);
        // The same cached list is handed to every caller.
        assertEquals(dust, FilterCatalog.Companion.buildDustFilters());
        // A dust unlock key is dustfilter_ followed by the entry's index.
        assertEquals("dustfilter_3", dust.get(3).getUnlockKey());

        CGENativeLibrary.LoadImageCallback loader = CGENativeLibrary.getLoadImageCallback();
        // subList(1, size) skips the first entry of each list, which names no image.
        for (BaseFilterInfo info : dust.subList(1, dust.size())) assertNotNull(loader.loadImage(((DustFilterInfo) info).grainPath, null));
        for (BaseFilterInfo info : leaks.subList(1, leaks.size())) assertNotNull(loader.loadImage(((LightLeakFilterInfo) info).lightLeakPath, null));
        for (BaseFilterInfo info : luts.subList(1, luts.size())) assertNotNull(loader.loadImage(((LookupFilterInfo) info).lutPath, null));
    }

    @Test
    public void colorCatalogGroupsItsGradientsWithTheirLocks() {
        ArrayList<ColorBlendListInfo> groups = ColorFilterCatalog.Companion.getFilterGroups(app);
        StringBuilder names = new StringBuilder();
        for (ColorBlendListInfo group : groups) names.append(group.listName).append(' ');
        // Group order as listed, each name followed by one space, including after the last.
        assertEquals("GRADIENT GREEN BLUE PURPLE GREY ORANGE PINK RED YELLOW ", names.toString());
        assertEquals(23, groups.get(0).children.size());
        assertEquals(range(12, 22), locked(groups.get(0).children));
        ArrayList<BaseFilterInfo> grey = groups.get(4).children;
        // In the grey group everything from index 11 to the end is locked, whatever the group's
        // size.
        assertEquals(range(11, grey.size() - 1), locked(grey));
        // Gradient unlock keys here are the group name in lower case, a space, color and the
        // index.
        assertEquals("grey color0", grey.get(0).getUnlockKey());
        // RED is filled from getPinkFilters, free up to index 7.
        assertEquals(8, (int) locked(groups.get(7).children).get(0));

        CGENativeLibrary.LoadImageCallback loader = CGENativeLibrary.getLoadImageCallback();
        // Every gradient in every group must be of type Gradient and have a path the loader can
        // open.
        for (ColorBlendListInfo group : groups) {
            for (BaseFilterInfo info : group.getChildList()) {
                assertEquals(FilterType.Gradient, info.filterType);
                assertNotNull(loader.loadImage(((GradientFilterInfo) info).gradientPath, null));
            }
        }
    }
}
