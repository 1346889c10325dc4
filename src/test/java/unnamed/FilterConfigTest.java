/*
 * Robolectric tests checking that FilterConfig turns slider values and catalog picks into the
 * chain of stages the CGE native engine runs, built by buildFaceConfigString. Each test starts
 * from a fresh FilterConfig, sets values through setFilterValue or the path and blend setters,
 * then compares the whole string. Stages appear in a fixed order, not in the order they were set.
 * applyIntensityToImageView either changes one argument of a stage already in the view's string or
 * rebuilds the string. The blend buttons step round fixed lists of mode names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.view.ImageGLSurfaceView;

import java.util.ArrayList;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FilterConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void catalogChoicesBuildTheCgeStringTheEngineLoads() {
        FilterConfig config = new FilterConfig();
        // A config with nothing set builds an empty string, so the engine gets no stages.
        assertEquals("", config.buildFaceConfigString());

        config.setLutPath(((LookupFilterInfo) FilterCatalog.Companion.buildLookupFilters().get(3)).lutPath);
        config.setGrainPath(((DustFilterInfo) FilterCatalog.Companion.buildDustFilters().get(2)).grainPath);
        config.setLightLeakPath(((LightLeakFilterInfo) FilterCatalog.Companion.buildLightLeakFilters().get(5)).lightLeakPath);
        config.setGradientPath(((GradientFilterInfo) ColorFilterCatalog.Companion.getGradientFilters(app).get(1)).gradientPath);
        // The gradient strength 0.5 shows as 50 in the krblend stage below, while dust and light
        // leak, never given a strength, blend at 100.
        config.setFilterValue(0.5f, FilterType.Gradient);
        // The catalog entry's settings become the chromaticabberation 4 stage, and the 0.25 set
        // next is its last argument.
        config.copyThreeDEffect((ConfigSource) FilterCatalog.Companion.buildThreeDFilters().get(5));
        config.setFilterValue(0.25f, FilterType.ThreeD_Effect);
        String rule = config.buildFaceConfigString();
        // Each stage starts with a space, and the order is lookup, gradient, dust, 3D, light leak,
        // whatever order the calls came in.
        assertEquals(" @adjust newlut lookup/filter_3.jpg 1.0"
                + " @krblend overlay gradient/gradient1.png 50 0.0 0.0 1.0 1.0"
                + " @blend colordodge dust/dust_2.jpg 100 0.0 0.0 1.0 1.0"
                + " @adjust chromaticabberation 4 0.25"
                + " @blend lighten lightleak/leak_5.jpg 100 0.0 0.0 1.0 1.0", rule);

        // The application installed the loader the engine asks for the images a rule names.
        CGENativeLibrary.LoadImageCallback loader = CGENativeLibrary.getLoadImageCallback();
        // The vignette path is included even though no vignette stage is in the rule, so the
        // loader must resolve it as well.
        for (String name : new String[]{"lookup/filter_3.jpg", "gradient/gradient1.png", "dust/dust_2.jpg",
                "lightleak/leak_5.jpg", config.vignettePath}) {
            assertNotNull(name, loader.loadImage(name, null));
        }
        // An unknown image gives null and an unknown text file gives an empty string rather than
        // failing.
        assertNull(loader.loadImage("lookup/none.jpg", null));
        assertEquals("", loader.loadText("none.txt"));
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertNotNull(CGENativeLibrary.filterImage_MultipleEffects(photo, rule, 1f));
        // The engine records the last rule it was handed, which lets the test see exactly what was
        // applied.
        assertEquals(rule, CGENativeLibrary.getLastConfig());
    }

    @Test
    public void adjustmentsJoinTheStringOnlyOffTheirDefaults() {
        FilterConfig config = new FilterConfig();
        // A value at its default adds no stage.
        config.setFilterValue(config.getFilter(FilterType.BRIGHTNESS).defaultValue, FilterType.BRIGHTNESS);
        assertEquals("", config.buildFaceConfigString());

        config.setFilterValue(0.5f, FilterType.BRIGHTNESS);
        config.setFilterValue(0.3f, FilterType.Whitebalance_Temp);
        config.setFilterValue(0.2f, FilterType.HSL_SATURATION);
        // Tint was never set, so whitebalance carries its default 1.0, and saturation sits in the
        // middle of the three hsl arguments.
        assertEquals(" @adjust brightness 0.5 @adjust whitebalance 0.3 1.0 @adjust hsl 0.0 0.2 0.0",
                config.buildFaceConfigString());
        // Stages are numbered in order; the grouped values share a stage, one argument each.
        assertEquals(0, config.getFilter(FilterType.BRIGHTNESS).filterIndex);
        assertEquals(1, config.getFilter(FilterType.Whitebalance_Tint).filterIndex);
        assertEquals(2, config.getFilter(FilterType.Whitebalance_Tint).paramIndex);
        // A value whose stage is not in the last built string has index -1.
        assertEquals(-1, config.getFilter(FilterType.CONTRAST).filterIndex);

        // An image stage needs both a path and a strength above 0.
        config.setLutPath("lookup/filter_1.jpg");
        config.setFilterValue(0f, FilterType.FILTER_LOOKUP);
        // With strength 0 the lookup stage is left out even though a path is set.
        assertEquals(-1, config.buildFaceConfigString().indexOf("newlut"));
        config.setColorBlend(0.1f, 0.2f, 0.3f);
        // 0.257 comes out as 25.0: the strength is scaled by 100 and the fraction dropped.
        config.setFilterValue(0.257f, FilterType.ColorBlend);
        config.setFilterValue(0.4f, FilterType.VIGNETTE);
        assertEquals(" @adjust brightness 0.5 @adjust whitebalance 0.3 1.0 @adjust hsl 0.0 0.2 0.0"
                + " @pixblend softlight 0.1 0.2 0.3  1 25.0"
                + " @blend mix vignette_1.png 40 0.0 0.0 1.0 1.0", config.buildFaceConfigString());

        // The bilateral repeat count alone adds its stage.
        config.setFilterValue(3f, FilterType.Bilateral_RepeatTime);
        // The other two bilateral arguments stay 0.0, yet the repeat count of 3 is enough to emit
        // the stage.
        assertTrue(config.buildFaceConfigString().contains(" @beautify bilateral 0.0 0.0 3 "));
        // A copy has its own colour blend.
        FilterConfig copy = new FilterConfig();
        copy.copyFrom(config);
        copy.setColorBlend(0.9f, 0.9f, 0.9f);
        // The original still reads 0.1 after the copy was changed.
        assertEquals(0.1f, config.getColorBlendValues()[0], 0f);
        // The watermark keeps a decimal point where the locale writes a comma.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // Watermark.image is static and shared with other tests, so the finally block clears it
        // and restores the position and locale.
        Watermark.image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try {
            config.watermark.getPosition().set(0.5f, 0.25f);
            // Each coordinate is written with six decimals and a point, for example 0.5 as
            // 0.500000, even under the German locale.
            assertTrue(config.buildFaceConfigString().endsWith(" @watermark 0.500000 0.250000 0.000000 0.000000 "));
        } finally {
            Watermark.image = null;
            config.watermark.getPosition().set(0f, 0f);
            Locale.setDefault(locale);
        }
    }

    @Test
    public void intensityChangeGoesToItsStageOrRebuilds() {
        FilterConfig config = new FilterConfig();
        ImageGLSurfaceView view = new ImageGLSurfaceView(app);
        config.setFilterValue(0.3f, FilterType.Whitebalance_Temp);
        config.setFilterValue(0.5f, FilterType.CONTRAST);
        // Contrast is written before whitebalance even though it was set after it.
        view.setFilterWithConfig(config.buildFaceConfigString());

        config.applyIntensityToImageView(0.7f, FilterType.Whitebalance_Tint, view);
        assertEquals(0.7f, view.getFilterIntensity(), 0f);
        assertEquals(1, view.getFilterIndex());
        assertEquals(2, view.getParamIndex());
        // Tint already had a stage, so only the view's intensity and indices change and its string
        // still holds the old 1.0.
        assertEquals(" @adjust contrast 0.5 @adjust whitebalance 0.3 1.0", view.getFilterConfig());

        // A value whose stage is not in the string yet rebuilds the whole string.
        config.applyIntensityToImageView(0.2f, FilterType.BRIGHTNESS, view);
        // Brightness had no stage, so the string is rebuilt and now carries the stored tint 0.7.
        assertEquals(" @adjust brightness 0.2 @adjust contrast 0.5 @adjust whitebalance 0.3 0.7",
                view.getFilterConfig());

        // Each monochrome slider moves its own argument: red, green, blue, cyan, magenta, yellow.
        config.applyIntensityToImageView(0.5f, FilterType.BW_RED, view);
        config.applyIntensityToImageView(0.6f, FilterType.BW_MEGENTA, view);
        // Magenta is argument 5 and cyan argument 4, following the red to yellow order.
        assertEquals(5, view.getParamIndex());
        assertEquals(4, config.getFilter(FilterType.BW_CYAN).paramIndex);
    }

    @Test
    public void blendButtonsStepThroughTheirModes() {
        FilterConfig config = new FilterConfig();
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            names.add(config.getLightLeakBlendName());
            config.nextLightLeakBlend();
        }
        // Nine reads show eight modes before the cycle returns to lighten.
        assertEquals("[lighten, color, vividlight, softlight, overlay, mix, addrev, add, lighten]", names.toString());
        config.nextMaskBlend();
        config.nextGradientBlend();
        assertEquals("softlight", config.getMaskBlendName());
        // From the default overlay, which the first test shows in krblend, one step reaches
        // colordodge.
        assertEquals("colordodge", config.getGradientBlendName());
    }
}
