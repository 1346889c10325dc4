/*
 * Holds the editing state of an image or camera filter pipeline and turns it into a
 * filter-configuration string for the org.wysaid GL views. Each adjustment is an AdjustConfig in
 * filterMap, keyed by FilterType.getCurString(). Setters and the next*Blend cyclers change paths
 * and blend modes, while setFilterValue and the applyIntensity* methods store slider values.
 * buildFaceConfigString and the deprecated buildFilterString walk the entries in a fixed order and
 * append a stage only for changed or enabled entries. Each appended stage writes its position into
 * its entry's filterIndex, and every other entry is reset to -1. The applyIntensity* methods read
 * those indexes later, so a build must have run before the indexes mean anything.
 */
package unnamed;

import android.graphics.PointF;
import android.opengl.GLSurfaceView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.wysaid.view.CameraGLSurfaceViewWithFrameRender;
import org.wysaid.view.CameraGLSurfaceViewWithTexture;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * 滤镜和调节等参数，字符串的集合
 */
public class FilterConfig {
    /**
     * Keyed by FilterType.getCurString(). The builders dereference every lookup they make except
     * OTHERCONFIG, so a key missing from the factory's map throws NullPointerException there. Each
     * entry's filterIndex and paramIndex are rewritten by the builders on every call.
     */
    public HashMap<String, AdjustConfig> filterMap;
    /**
     * Raw stage text, appended after a space. Empty means no glitch stage in either builder.
     */
    public String glitchParam = "";
    /**
     * Integer written before the ThreeD_Effect value in the chromaticabberation stage. getParamMap
     * leaves it out only when it is -1.
     */
    public int threeDEffect = 5;
    /**
     * Null, empty or a single space counts as unset in isValidPath, which keeps the matching image
     * stage out of the string; the same holds for the mask, light leak, grain and gradient paths
     * below.
     */
    public String lutPath = "";
    public String maskPath = "";
    public String lightLeakPath = "";
    public String grainPath = "";
    public String gradientPath = "";
    /**
     * Unlike the other paths this one starts non-empty, so the image vignette stage is emitted as
     * soon as the VIGNETTE value rises above 0.
     */
    public String vignettePath = "vignette_1.png";
    public float[] colorBlendValues = new float[3];
    public float[] colorBlendColor = new float[3];
    public boolean colorBlendEnabled = false;
    /**
     * The builders read its position and size for the watermark stage, but only while the static
     * Watermark.image is set.
     */
    public Watermark watermark;
    /**
     * Appended straight after the previous stage with no space inserted, then a space and the
     * IFIMAGE value. An empty path skips it.
     */
    public String ifImagePath = "";
    /**
     * When true, both builders end the stage list with an openalpha stage that takes no
     * filterIndex.
     */
    public boolean openAlpha = false;
    // 漏光
    public BlendMode lightLeakBlend = BlendMode.LIGHTEN;
    /**
     * Read only by buildFilterString; buildFaceConfigString always writes mix for the image
     * vignette.
     */
    public BlendMode vignetteBlend = BlendMode.MIX;
    // mask
    public BlendMode maskBlend = BlendMode.HARDLIGHT;
    public BlendMode colorBlendMode = BlendMode.SOFTLIGHT;
    public BlendMode gradientBlend = BlendMode.OVERLAY;

    /**
     * Written after the BIG_EYE value as start.x start.y end.x end.y, only while face slimming is
     * on.
     */
    public PointF bigEyeStart = new PointF();
    public PointF bigEyeEnd = new PointF();

    public PointF faceLeft = new PointF();
    public PointF faceRight = new PointF();
    public PointF faceTop = new PointF();
    public PointF faceBottom = new PointF();

    /**
     * Written after the SMALLFACE value with the end point first: end.x end.y start.x start.y.
     */
    public PointF smallFaceStart = new PointF();
    public PointF smallFaceEnd = new PointF();

    /**
     * Turns on the face stages, which then take the first indexes of the string built by
     * buildFaceConfigString. buildFilterString does not read it.
     */
    public boolean faceSlimEnabled = false;

    /**
     * Free stage text appended after a space near the end of the string. It takes one stage index
     * whatever it contains.
     */
    public String otherConfig = "";


    {
        // Instance initializer. It runs before the constructor body, so every new config starts
        // with all three color components at -1.
        colorBlendColor[0] = -1;
        colorBlendColor[1] = -1;
        colorBlendColor[2] = -1;
    }

    public FilterConfig() {
        // The map comes from FilterMapFactory. copyFrom later writes values into these entries
        // rather than replacing the map.
        this.filterMap = FilterMapFactory.createFilterMap();
        // Kept so the builders can read the watermark's position and size.
        watermark = Watermark.getInstance();
    }

    // 图片滤镜
    public void setIfImagePath(String path) {
        this.ifImagePath = path;
    }

    public void setLightLeakPath(String path) {
        this.lightLeakPath = path;
    }

    public void setLutPath(String path) {
        this.lutPath = path;
    }

    public void setMaskPath(String path) {
        this.maskPath = path;
    }


    public void setColorBlendEnabled(boolean enabled) {
        this.colorBlendEnabled = enabled;
    }

    /**
     * Copies only the integer effect selector. The ThreeD_Effect strength in filterMap keeps its
     * current value.
     */
    public void copyThreeDEffect(ConfigSource srcValues) {
        threeDEffect = srcValues.threeDEffect;
    }

    /**
     * Cycles SOFTLIGHT, SCREEN, COLOR, OVERLAY, COLORDODGE, ADD and back to SOFTLIGHT, so one call
     * from the default OVERLAY gives COLORDODGE. A mode outside this ring, set through the public
     * field, stays unchanged.
     */
    public void nextGradientBlend() {
        if (gradientBlend == BlendMode.SOFTLIGHT) {
            gradientBlend = BlendMode.SCREEN;
        } else if (gradientBlend == BlendMode.SCREEN) {
            gradientBlend = BlendMode.COLOR;
        } else if (gradientBlend == BlendMode.COLOR) {
            gradientBlend = BlendMode.OVERLAY;
        } else if (gradientBlend == BlendMode.OVERLAY) {
            gradientBlend = BlendMode.COLORDODGE;
        } else if (gradientBlend == BlendMode.COLORDODGE) {
            gradientBlend = BlendMode.ADD;
        } else if (gradientBlend == BlendMode.ADD) {
            gradientBlend = BlendMode.SOFTLIGHT;
        }
    }

    /**
     * Eight-step ring: ADD, LIGHTEN, COLOR, VIVIDLIGHT, SOFTLIGHT, OVERLAY, MIX, ADDREV and back
     * to ADD. The default LIGHTEN becomes COLOR after one call, and any mode outside the ring is
     * left as is.
     */
    public void nextLightLeakBlend() {
        if (lightLeakBlend == BlendMode.ADD) {
            lightLeakBlend = BlendMode.LIGHTEN;
        } else if (lightLeakBlend == BlendMode.LIGHTEN) {
            lightLeakBlend = BlendMode.COLOR;
        } else if (lightLeakBlend == BlendMode.COLOR) {
            lightLeakBlend = BlendMode.VIVIDLIGHT;
        } else if (lightLeakBlend == BlendMode.VIVIDLIGHT) {
            lightLeakBlend = BlendMode.SOFTLIGHT;
        } else if (lightLeakBlend == BlendMode.SOFTLIGHT) {
            lightLeakBlend = BlendMode.OVERLAY;
        } else if (lightLeakBlend == BlendMode.OVERLAY) {
            lightLeakBlend = BlendMode.MIX;
        } else if (lightLeakBlend == BlendMode.MIX) {
            lightLeakBlend = BlendMode.ADDREV;
        } else if (lightLeakBlend == BlendMode.ADDREV) {
            lightLeakBlend = BlendMode.ADD;
        }
    }

    /**
     * Four-step ring: ADDREV, DARKEN, HARDLIGHT, SOFTLIGHT and back to ADDREV. From the default
     * HARDLIGHT it gives SOFTLIGHT, then ADDREV; modes outside the ring do not move.
     */
    public void nextMaskBlend() {
        if (maskBlend == BlendMode.ADDREV) {
            maskBlend = BlendMode.DARKEN;
        } else if (maskBlend == BlendMode.DARKEN) {
            maskBlend = BlendMode.HARDLIGHT;
        } else if (maskBlend == BlendMode.HARDLIGHT) {
            maskBlend = BlendMode.SOFTLIGHT;
        } else if (maskBlend == BlendMode.SOFTLIGHT) {
            maskBlend = BlendMode.ADDREV;
        }
    }


    /**
     * False for null, the empty string and exactly one space. Two spaces or any other text count
     * as valid, and the builders then emit the stage with that text as its path.
     */
    public boolean isValidPath(String path) {
        return !(path == null || path.length() <= 0 || path.equalsIgnoreCase(" "));
    }

    /**
     * Copies slider values plus the path, blend and color-blend fields from srcValues.
     * filterIndex, paramIndex, the face points, faceSlimEnabled, openAlpha, otherConfig,
     * vignetteBlend and the watermark are not copied, so run a builder before relying on indexes
     * again.
     */
    public void copyFrom(FilterConfig srcValues) {
        try {
            for (Map.Entry<String, AdjustConfig> entry : srcValues.filterMap.entrySet()) {
                // Only value moves. If this map lacks a key of the source, get returns null and
                // the NullPointerException ends the loop; the entries not yet reached, in HashMap
                // order, keep their old values.
                filterMap.get(entry.getKey()).value = srcValues.filterMap.get(entry.getKey()).value;
            }
        } catch (Throwable t) {
            // The failure is only logged, and the fields below are still copied.
            ErrorLogger.log(t);
        }

        threeDEffect = srcValues.threeDEffect;
        lutPath = srcValues.lutPath;
        maskPath = srcValues.maskPath;
        maskBlend = srcValues.maskBlend;
        lightLeakBlend = srcValues.lightLeakBlend;
        colorBlendMode = srcValues.colorBlendMode;
        gradientBlend = srcValues.gradientBlend;
        lightLeakPath = srcValues.lightLeakPath;
        vignettePath = srcValues.vignettePath;
        grainPath = srcValues.grainPath;
        gradientPath = srcValues.gradientPath;

        // The arrays are cloned, so a later setColorBlend on either config leaves the other alone.
        colorBlendValues = srcValues.colorBlendValues.clone();
        colorBlendColor = srcValues.colorBlendColor.clone();
        colorBlendEnabled = srcValues.colorBlendEnabled;
        ifImagePath = srcValues.ifImagePath;
        glitchParam = srcValues.glitchParam;
    }

    /**
     * Returns null when the map has no entry for the type's string.
     */
    public AdjustConfig getFilter(FilterType type) {
        return filterMap.get(type.getCurString());
    }

    public float[] getColorBlendValues() {
        return colorBlendValues;
    }

    /**
     * Builds a label-to-value map of the image paths and the 3D selector. Null paths are skipped,
     * but empty ones are still put. vignettePath appears even when untouched, because of its
     * default.
     */
    public HashMap<String, String> getParamMap() {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (lightLeakPath != null) {
                map.put("漏光", lightLeakPath);
            }
            if (lutPath != null) {
                map.put("普通滤镜", lutPath);
            }
            if (grainPath != null) {
                map.put("灰尘滤镜", grainPath);
            }

            if (gradientPath != null) {
                map.put("渐变", gradientPath);
            }

            if (vignettePath != null) {
                map.put("暗角", vignettePath);
            }

            if (maskPath != null) {
                map.put("mask滤镜", maskPath);
            }
            // -1 is the only value treated as unset, so the default 5 is reported.
            if (threeDEffect != -1) {
                map.put("3d效果", threeDEffect + "");
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
        return map;
    }

    public String getGrainPath() {
        return grainPath;
    }


    public String getGradientPath() {
        return gradientPath;
    }

    /**
     * Display name from the mode, as opposed to getEnumString, which is what the builders write
     * into the string.
     */
    public String getGradientBlendName() {
        return gradientBlend.getBlendTypeName();
    }

    public String getLightLeakPath() {
        return lightLeakPath;
    }

    public String getLightLeakBlendName() {
        return lightLeakBlend.getBlendTypeName();
    }

    public String getLutPath() {
        return lutPath;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public String getMaskBlendName() {
        return maskBlend.getBlendTypeName();
    }

    public int getThreeDEffect() {
        return threeDEffect;
    }

    /**
     * Turns color blending on and overwrites the current array in place. The stage still needs a
     * ColorBlend value whose (int)(value*100) is above 0.
     */
    public void setColorBlend(float r, float g, float b) {
        colorBlendEnabled = true;
        colorBlendValues[0] = r;
        colorBlendValues[1] = g;
        colorBlendValues[2] = b;
    }

    //灰尘
    public void setGrainPath(String path) {
        grainPath = path;
    }

    /**
     * Stores progress as the entry's value, then pushes it to curShowView if it is one of three
     * view types. With a stored filterIndex it changes only that stage's intensity; with -1 it
     * rebuilds the whole string through buildFilterString. Any other view type only keeps the new
     * value. The indexes are those of the last build, so they match the view only if that build
     * was buildFilterString.
     */
    @Deprecated
    public void applyIntensityToView(float progress, FilterType curFilterType, GLSurfaceView curShowView) {

        AdjustConfig filter = filterMap.get(curFilterType.getCurString());
        // Unknown type: returns before the value is stored.
        if (filter == null) return;

        filter.value = progress;

        if (curShowView instanceof ImageGLSurfaceView) {
            ImageGLSurfaceView imageGLSurfaceView = (ImageGLSurfaceView) curShowView;
            int idx = filter.filterIndex;
            // -1 means the stage was absent or unindexed in the last build. For example,
            // buildFilterString never indexes the level entries, so every level change rebuilds
            // the string.
            if (idx < 0) {
                imageGLSurfaceView.setFilterWithConfig(buildFilterString());
            } else {
                imageGLSurfaceView.setFilterIntensityForIndex(progress, idx, true);
            }
        } else if (curShowView instanceof CameraGLSurfaceViewWithFrameRender) {
            CameraGLSurfaceViewWithFrameRender cameraGLSurfaceViewWithFrameRender = (CameraGLSurfaceViewWithFrameRender) curShowView;
            int idx = filter.filterIndex;
            if (idx < 0) {
                cameraGLSurfaceViewWithFrameRender.setFilterWithConfig(buildFilterString());
            } else {
                cameraGLSurfaceViewWithFrameRender.setFilterIntensity(progress, idx);
            }
        } else if (curShowView instanceof CameraGLSurfaceViewWithTexture) {
            CameraGLSurfaceViewWithTexture cameraGLSurfaceViewWithTexture = (CameraGLSurfaceViewWithTexture) curShowView;
            int idx = filter.filterIndex;
            if (idx < 0) {
                cameraGLSurfaceViewWithTexture.setFilterWithConfig(buildFilterString());
            } else {
                cameraGLSurfaceViewWithTexture.setFilterIntensity(progress, idx);
            }
        }
    }

    /**
     * Stores the value only; the next builder call picks it up.
     */
    public void setFilterValue(float progress, FilterType curFilterType) {
        AdjustConfig filter = filterMap.get(curFilterType.getCurString());
        if (filter == null) return;
        filter.value = progress;
    }

    /**
     * Same pattern as applyIntensityToView for a frame-render camera view, but it rebuilds with
     * buildFaceConfigString and can target one parameter of a multi-value stage.
     */
    public void applyIntensityToRender(float progress, FilterType curFilterType, CameraGLSurfaceViewWithFrameRender render) {
        AdjustConfig filter = filterMap.get(curFilterType.getCurString());
        if (filter == null) return;
        filter.value = progress;

        if (render != null) {
            // A slider moved back to its default keeps its stage, because its index stays set
            // until some later rebuild runs.
            int idx = filter.filterIndex;
            // -1 also covers a slider leaving its default for the first time. Its entry was
            // skipped in the last build, so the rebuild adds its stage and shifts the index of
            // every stage after it.
            if (idx < 0) {
                render.setFilterWithConfig(buildFaceConfigString());
            } else {
                // GLITCH uses a separate overload with parameter 1 and a true flag, whatever
                // paramIndex holds.
                if (curFilterType == FilterType.GLITCH) {
                    render.setFilterIntensity(progress, idx, 1, true);
                } else {
                    // Example: only brightness and whitebalance tint changed. Brightness is index
                    // 0, whitebalance is index 1 and tint has paramIndex 2, so a tint move calls
                    // setFilterIntensity(progress, 1, 2).
                    if (filter.paramIndex >= 0) {
                        render.setFilterIntensity(progress, idx, filter.paramIndex);
                    } else {
                        render.setFilterIntensity(progress, idx);
                    }
                }
            }
        }
    }

    /**
     * ImageGLSurfaceView counterpart of applyIntensityToRender. Outside GLITCH it passes
     * paramIndex unchecked, where the render version falls back to the two-argument call when
     * paramIndex is negative.
     */
    public void applyIntensityToImageView(float progress, FilterType curFilterType, ImageGLSurfaceView imageGLSurfaceView) {
        AdjustConfig filter = filterMap.get(curFilterType.getCurString());
        if (filter == null) return;
        filter.value = progress;

        // A null view leaves only the stored value changed.
        if (imageGLSurfaceView != null) {
            int idx = filter.filterIndex;
            if (idx < 0) {
                imageGLSurfaceView.setFilterWithConfig(buildFaceConfigString());
            } else {
                if (curFilterType == FilterType.GLITCH) {
                    imageGLSurfaceView.setFilterIntensityForIndexNew(progress, idx, 1, true);
                } else {
                    imageGLSurfaceView.setFilterIntensityForIndexNew(progress, idx, filter.paramIndex);
                }
            }
        }
    }

    public void setGradientPath(String path) {
        this.gradientPath = path;
    }


    /**
     * 构建滤镜配置字符串（含瘦脸、大眼）
     */
    public String buildFaceConfigString() {
        // index counts the stages appended so far. Each appended stage takes the current count as
        // its filterIndex, so indexes run 0, 1, 2 and so on in string order.
        int index = 0;
        String filterConfig = "";
        // When off, the three face entries keep whatever filterIndex an earlier build gave them.
        if (this.faceSlimEnabled) {
            AdjustConfig faceGlobal = this.filterMap.get(FilterType.FACE_GLOBAL.getCurString());
            // The -1 is overwritten at once: with face slimming on, the slimface stage is always
            // present and always takes index 0.
            faceGlobal.filterIndex = -1;
            filterConfig = filterConfig + " @slimface 0 0 ";
            faceGlobal.filterIndex = index;
            index++;

            AdjustConfig faceSmall = this.filterMap.get(FilterType.FACE_SMALLFACE.getCurString());
            faceSmall.filterIndex = -1;
            // Exact float comparison, so a value that differs from the default by even a rounding
            // step adds the stage.
            if (faceSmall.value != faceSmall.defaultValue) {
                filterConfig = filterConfig + " @smallface " + faceSmall.value + " " +
                        this.smallFaceEnd.x + " " + this.smallFaceEnd.y + " " +
                        this.smallFaceStart.x + " " + this.smallFaceStart.y;
                faceSmall.filterIndex = index;
                index++;
            }

            AdjustConfig faceBigEye = this.filterMap.get(FilterType.FACE_BIGEYE.getCurString());
            faceBigEye.filterIndex = -1;
            if (faceBigEye.value != faceBigEye.defaultValue) {
                filterConfig = filterConfig + " @bigeye " + faceBigEye.value + " ";
                filterConfig = filterConfig + this.bigEyeStart.x + " " + bigEyeStart.y + " " + bigEyeEnd.x + " " + bigEyeEnd.y;
                faceBigEye.filterIndex = index;
                index++;
            }
        }

        // Single-value stages share one pattern: reset to -1, then append and take the next index
        // only when value differs from defaultValue. Example with face slimming off, brightness
        // 0.2 and contrast at its default: the string is " @adjust brightness 0.2", brightness
        // gets index 0 and contrast stays -1.
        AdjustConfig filter = this.filterMap.get(FilterType.BRIGHTNESS.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            filterConfig = filterConfig + " @adjust brightness " + filter.value;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.CONTRAST.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            filterConfig = filterConfig + " @adjust contrast " + filter.value;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.SATURATION.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            filterConfig = filterConfig + " @adjust saturation " + filter.value;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.SHARPEN.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            filterConfig = filterConfig + " @adjust sharpen " + filter.value;
            filter.filterIndex = index;
            index++;
        }

        // Temperature and tint share one whitebalance stage and one index. paramIndex 1 and 2 give
        // their positions in it and are set on every build, whether or not the stage appears.
        AdjustConfig curFilter = this.filterMap.get(FilterType.Whitebalance_Temp.getCurString());
        curFilter.filterIndex = -1;
        curFilter.paramIndex = 1;
        AdjustConfig curFilterTint = this.filterMap.get(FilterType.Whitebalance_Tint.getCurString());
        curFilterTint.filterIndex = -1;
        curFilterTint.paramIndex = 2;
        // If either value moved, both are written, so an untouched tint still goes into the string
        // at its current value.
        if (curFilter.value != curFilter.defaultValue || curFilterTint.value != curFilterTint.defaultValue) {
            filterConfig = filterConfig + " @adjust whitebalance " + curFilter.value + " " + curFilterTint.value;
            curFilter.filterIndex = index;
            curFilterTint.filterIndex = curFilter.filterIndex;
            index++;
        }

        // Shadow and highlight share one stage in the same way, as params 1 and 2.
        AdjustConfig curFilterShadow = this.filterMap.get(FilterType.Shadowhighlight_Shadow.getCurString());
        curFilterShadow.filterIndex = -1;
        curFilterShadow.paramIndex = 1;
        AdjustConfig curFilterHightlight = this.filterMap.get(FilterType.Shadowhighlight_Hightlight.getCurString());
        curFilterHightlight.filterIndex = -1;
        curFilterHightlight.paramIndex = 2;
        if (curFilterShadow.value != curFilterShadow.defaultValue || curFilterHightlight.value != curFilterHightlight.defaultValue) {
            filterConfig = filterConfig + " @adjust shadowhighlight " + curFilterShadow.value + " " + curFilterHightlight.value;
            curFilterShadow.filterIndex = index;
            curFilterHightlight.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.EXPOSURE.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            filterConfig = filterConfig + " @adjust exposure " + filter.value;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.BLUR.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            // A fixed 1 follows the blur value.
            filterConfig = filterConfig + " @blur lerp " + filter.value + " 1 ";
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.HUE.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            // Hue on its own uses an hsl stage with saturation and luminance 0. The HSL group
            // below emits its own hsl stage, so both can appear with separate indexes.
            filterConfig = filterConfig + " @adjust hsl " + filter.value + " 0 0 ";
            filter.filterIndex = index;
            index++;
        }

        // All six monochrome weights share one stage, and paramIndex follows the string order: red,
        // green, blue, cyan, magenta, yellow.
        AdjustConfig bwRed = this.filterMap.get(FilterType.BW_RED.getCurString());
        bwRed.filterIndex = -1;
        bwRed.paramIndex = 1;
        AdjustConfig bwGreen = this.filterMap.get(FilterType.BW_GREEN.getCurString());
        bwGreen.filterIndex = -1;
        bwGreen.paramIndex = 2;
        AdjustConfig bwBlue = this.filterMap.get(FilterType.BW_BLUE.getCurString());
        bwBlue.filterIndex = -1;
        bwBlue.paramIndex = 3;
        AdjustConfig bwMagenta = this.filterMap.get(FilterType.BW_MEGENTA.getCurString());
        bwMagenta.filterIndex = -1;
        bwMagenta.paramIndex = 5;
        AdjustConfig bwYellow = this.filterMap.get(FilterType.BW_YELLOW.getCurString());
        bwYellow.filterIndex = -1;
        bwYellow.paramIndex = 6;
        AdjustConfig bwCyan = this.filterMap.get(FilterType.BW_CYAN.getCurString());
        bwCyan.filterIndex = -1;
        bwCyan.paramIndex = 4;
        if (bwCyan.value != bwCyan.defaultValue ||
                bwYellow.value != bwYellow.defaultValue ||
                bwMagenta.value != bwMagenta.defaultValue ||
                bwBlue.value != bwBlue.defaultValue ||
                bwGreen.value != bwGreen.defaultValue ||
                bwRed.value != bwRed.defaultValue) {
            filterConfig = filterConfig + " @adjust monochrome " +
                    bwRed.value + " " + bwGreen.value + " " + bwBlue.value + " " +
                    bwCyan.value + " " + bwMagenta.value + " " + bwYellow.value + " ";

            bwRed.filterIndex = index;
            bwGreen.filterIndex = index;
            bwBlue.filterIndex = index;
            bwMagenta.filterIndex = index;
            bwYellow.filterIndex = index;
            bwCyan.filterIndex = index;
            index++;
        }

        // The five haze values form one style stage, params 1 to 5 in string order.
        AdjustConfig hazeDistance = this.filterMap.get(FilterType.HAZE_DISTANCE.getCurString());
        hazeDistance.filterIndex = -1;
        hazeDistance.paramIndex = 1;
        AdjustConfig hazeSlope = this.filterMap.get(FilterType.HAZE_SLOPE.getCurString());
        hazeSlope.filterIndex = -1;
        hazeSlope.paramIndex = 2;
        AdjustConfig hazeR = this.filterMap.get(FilterType.HAZE_R.getCurString());
        hazeR.filterIndex = -1;
        hazeR.paramIndex = 3;
        AdjustConfig hazeG = this.filterMap.get(FilterType.HAZE_G.getCurString());
        hazeG.filterIndex = -1;
        hazeG.paramIndex = 4;
        AdjustConfig hazeB = this.filterMap.get(FilterType.HAZE_B.getCurString());
        hazeB.filterIndex = -1;
        hazeB.paramIndex = 5;
        if (hazeDistance.value != hazeDistance.defaultValue ||
                hazeSlope.value != hazeSlope.defaultValue ||
                hazeR.value != hazeR.defaultValue ||
                hazeG.value != hazeG.defaultValue ||
                hazeB.value != hazeB.defaultValue) {
            filterConfig = filterConfig + " @style haze " +
                    hazeDistance.value + " " + hazeSlope.value + " " + hazeR.value + " " + hazeG.value + " " + hazeB.value + " ";

            hazeDistance.filterIndex = index;
            hazeSlope.filterIndex = index;
            hazeR.filterIndex = index;
            hazeG.filterIndex = index;
            hazeB.filterIndex = index;
            index++;
        }

        // The HSV order differs from monochrome: red, green, blue, magenta, yellow, cyan, matching
        // paramIndex 1 to 6.
        AdjustConfig hsvRed = this.filterMap.get(FilterType.HSV_RED.getCurString());
        hsvRed.filterIndex = -1;
        hsvRed.paramIndex = 1;
        AdjustConfig hsvGreen = this.filterMap.get(FilterType.HSV_GREEN.getCurString());
        hsvGreen.filterIndex = -1;
        hsvGreen.paramIndex = 2;
        AdjustConfig hsvBlue = this.filterMap.get(FilterType.HSV_BLUE.getCurString());
        hsvBlue.filterIndex = -1;
        hsvBlue.paramIndex = 3;
        AdjustConfig hsvMagenta = this.filterMap.get(FilterType.HSV_MEGENTA.getCurString());
        hsvMagenta.filterIndex = -1;
        hsvMagenta.paramIndex = 4;
        AdjustConfig hsvYellow = this.filterMap.get(FilterType.HSV_YELLOW.getCurString());
        hsvYellow.filterIndex = -1;
        hsvYellow.paramIndex = 5;
        AdjustConfig hsvCyan = this.filterMap.get(FilterType.HSV_CYAN.getCurString());
        hsvCyan.filterIndex = -1;
        hsvCyan.paramIndex = 6;
        if (hsvCyan.value != hsvCyan.defaultValue ||
                hsvYellow.value != hsvYellow.defaultValue ||
                hsvMagenta.value != hsvMagenta.defaultValue ||
                hsvBlue.value != hsvBlue.defaultValue ||
                hsvGreen.value != hsvGreen.defaultValue ||
                hsvRed.value != hsvRed.defaultValue) {
            filterConfig = filterConfig + " @adjust hsv " +
                    hsvRed.value + " " + hsvGreen.value + " " + hsvBlue.value + " " +
                    hsvMagenta.value + " " + hsvYellow.value + " " + hsvCyan.value;
            hsvRed.filterIndex = index;
            hsvGreen.filterIndex = index;
            hsvBlue.filterIndex = index;
            hsvMagenta.filterIndex = index;
            hsvYellow.filterIndex = index;
            hsvCyan.filterIndex = index;
            index++;
        }

        // Color multiply stage with red, green and blue as params 1 to 3.
        AdjustConfig colorMRed = this.filterMap.get(FilterType.COLORM_RED.getCurString());
        colorMRed.filterIndex = -1;
        colorMRed.paramIndex = 1;
        AdjustConfig colorMGreen = this.filterMap.get(FilterType.COLORM_GREEN.getCurString());
        colorMGreen.filterIndex = -1;
        colorMGreen.paramIndex = 2;
        AdjustConfig colorMBlue = this.filterMap.get(FilterType.COLORM_BLUE.getCurString());
        colorMBlue.filterIndex = -1;
        colorMBlue.paramIndex = 3;
        if (colorMBlue.value != colorMBlue.defaultValue ||
                colorMGreen.value != colorMGreen.defaultValue ||
                colorMRed.value != colorMRed.defaultValue) {
            filterConfig = filterConfig + " @colormul vec " +
                    colorMRed.value + " " + colorMGreen.value + " " + colorMBlue.value;
            colorMRed.filterIndex = index;
            colorMGreen.filterIndex = index;
            colorMBlue.filterIndex = index;
            index++;
        }

        // Hue, saturation and luminance are params 1 to 3; all three are written when any one of
        // them differs.
        AdjustConfig hslHue = this.filterMap.get(FilterType.HSL_HUE.getCurString());
        hslHue.filterIndex = -1;
        hslHue.paramIndex = 1;
        AdjustConfig hslSaturation = this.filterMap.get(FilterType.HSL_SATURATION.getCurString());
        hslSaturation.filterIndex = -1;
        hslSaturation.paramIndex = 2;
        AdjustConfig hslLuminance = this.filterMap.get(FilterType.HSL_LUMINANCE.getCurString());
        hslLuminance.filterIndex = -1;
        hslLuminance.paramIndex = 3;
        if (hslLuminance.value != hslLuminance.defaultValue || hslSaturation.value != hslSaturation.defaultValue || hslHue.value != hslHue.defaultValue) {
            filterConfig = filterConfig + " @adjust hsl " + hslHue.value + " " + hslSaturation.value + " " + hslLuminance.value;
            hslHue.filterIndex = index;
            hslSaturation.filterIndex = index;
            hslLuminance.filterIndex = index;
            index++;
        }

        // Level stage in dark, light, gamma order, params 1 to 3.
        AdjustConfig levelDark = this.filterMap.get(FilterType.LEVEL_Dark.getCurString());
        levelDark.filterIndex = -1;
        levelDark.paramIndex = 1;
        AdjustConfig levelLight = this.filterMap.get(FilterType.LEVEL_Light.getCurString());
        levelLight.filterIndex = -1;
        levelLight.paramIndex = 2;
        AdjustConfig levelGamma = this.filterMap.get(FilterType.LEVEL_GAMMA.getCurString());
        levelGamma.filterIndex = -1;
        levelGamma.paramIndex = 3;
        if (levelDark.value != levelDark.defaultValue || levelLight.value != levelLight.defaultValue || levelGamma.value != levelGamma.defaultValue) {
            filterConfig = filterConfig + " @adjust level " + levelDark.value + " " + levelLight.value + " " + levelGamma.value;
            levelDark.filterIndex = index;
            levelLight.filterIndex = index;
            levelGamma.filterIndex = index;
            index++;
        }

        // Color balance shifts for red, green and blue, params 1 to 3.
        AdjustConfig colorBalanceRedShift = this.filterMap.get(FilterType.COLORBALANCE_REDSHIFT.getCurString());
        colorBalanceRedShift.filterIndex = -1;
        colorBalanceRedShift.paramIndex = 1;
        AdjustConfig colorBalanceGreenShift = this.filterMap.get(FilterType.COLORBALANCE_GREENSHIFT.getCurString());
        colorBalanceGreenShift.filterIndex = -1;
        colorBalanceGreenShift.paramIndex = 2;
        AdjustConfig colorBalanceBlueShift = this.filterMap.get(FilterType.COLORBALANCE_BLUESHIFT.getCurString());
        colorBalanceBlueShift.filterIndex = -1;
        colorBalanceBlueShift.paramIndex = 3;
        if (colorBalanceRedShift.value != colorBalanceRedShift.defaultValue ||
                colorBalanceGreenShift.value != colorBalanceGreenShift.defaultValue ||
                colorBalanceBlueShift.value != colorBalanceBlueShift.defaultValue) {
            filterConfig = filterConfig + " @adjust colorbalance " + colorBalanceRedShift.value + " " + colorBalanceGreenShift.value + " " + colorBalanceBlueShift.value;
            colorBalanceRedShift.filterIndex = index;
            colorBalanceGreenShift.filterIndex = index;
            colorBalanceBlueShift.filterIndex = index;
            index++;
        }

        // Any of the three values off its default adds the stage, with all three in the string.
        AdjustConfig bilateralBlurScale = this.filterMap.get(FilterType.Bilateral_BlurScale.getCurString());
        bilateralBlurScale.filterIndex = -1;
        bilateralBlurScale.paramIndex = 1;
        AdjustConfig bilateralDistanceFactor = this.filterMap.get(FilterType.Bilateral_DistanceFactor.getCurString());
        bilateralDistanceFactor.filterIndex = -1;
        bilateralDistanceFactor.paramIndex = 2;
        AdjustConfig bilateralRepeatTime = this.filterMap.get(FilterType.Bilateral_RepeatTime.getCurString());
        bilateralRepeatTime.filterIndex = -1;
        bilateralRepeatTime.paramIndex = 3;
        if (bilateralBlurScale.value != bilateralBlurScale.defaultValue || bilateralDistanceFactor.value != bilateralDistanceFactor.defaultValue
                || bilateralRepeatTime.value != bilateralRepeatTime.defaultValue) {
            // Repeat time is truncated to int, so 2.7 is written as 2, while the other two values
            // keep their fractions.
            filterConfig = filterConfig + " @beautify bilateral " + bilateralBlurScale.value + " " + bilateralDistanceFactor.value + " " + (int) bilateralRepeatTime.value + " ";
            bilateralBlurScale.filterIndex = index;
            bilateralDistanceFactor.filterIndex = index;
            bilateralRepeatTime.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.Beautify.getCurString());
        filter.filterIndex = -1;
        if (filter.value != filter.defaultValue) {
            filterConfig = filterConfig + " @beautify face " + filter.value + " ";
            filter.filterIndex = index;
            index++;
        }

        // Color blending needs the flag and a value that survives truncation. Value 0.555 gives
        // (int)55.5 = 55, written as 55.0 because it is stored in a float. A value below 0.01
        // truncates to 0 and drops the stage.
        if (colorBlendEnabled) {
            filter = this.filterMap.get(FilterType.ColorBlend.getCurString());
            filter.filterIndex = -1;
            float colorBlendValue = (int) (filter.value * 100.0f);
            if (colorBlendValue > 0) {
                // Mode, the three colorBlendValues, a fixed 1, then the percentage.
                filterConfig = filterConfig + " @pixblend " +
                        this.colorBlendMode.getEnumString() +
                        " " + colorBlendValues[0] + " " + colorBlendValues[1] + " " + colorBlendValues[2] +
                        "  1 " + colorBlendValue;
                filter.filterIndex = index;
                index++;
            }
        }

        filter = this.filterMap.get(FilterType.FILTER_LOOKUP.getCurString());
        filter.filterIndex = -1;
        // Unlike the adjustments above, the image stages test value > 0 rather than the default,
        // and they also need a valid path.
        if (isValidPath(this.lutPath) && filter.value > 0) {
            filterConfig = filterConfig + " @adjust newlut " + this.lutPath + " " + filter.value;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.Gradient.getCurString());
        filter.filterIndex = -1;
        if (isValidPath(this.gradientPath) && filter.value > 0) {
            // Intensity is value*100 truncated (0.456 gives 45), followed by the four
            // blend-rectangle fields.
            filterConfig = filterConfig + " @krblend " + this.gradientBlend.getEnumString() + " " + this.gradientPath +
                    " " + (int) (filter.value * 100) + " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.Grain.getCurString());
        filter.filterIndex = -1;
        if (isValidPath(this.grainPath) && filter.value > 0) {
            // Grain always uses colordodge; no blend-mode field applies to it.
            filterConfig = filterConfig + " @blend colordodge " + this.grainPath +
                    " " + (int) (filter.value * 100) + " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.IFIMAGE.getCurString());
        filter.filterIndex = -1;
        // Only emptiness is tested, so a null ifImagePath throws here.
        if (!ifImagePath.contentEquals("")) {
            // The index is taken before the increment, which gives the same number as the other
            // stages.
            filter.filterIndex = index;
            filterConfig = filterConfig + ifImagePath + " " + filter.value;
            index++;
        }

        filter = this.filterMap.get(FilterType.EMBOSS.getCurString());
        filter.filterIndex = -1;
        // Emboss is on for any positive value, whatever its default.
        if (filter.value > 0) {
            filter.filterIndex = index;
            filterConfig = filterConfig + " @adjust emboss2 " + filter.value;
            index++;
        }

        filter = this.filterMap.get(FilterType.ThreeD_Effect.getCurString());
        filter.filterIndex = -1;
        float effectValue = filter.value;
        if (effectValue > 0) {
            // threeDEffect selects the effect, and the ThreeD_Effect value follows it.
            filterConfig = filterConfig + " @adjust chromaticabberation " + threeDEffect + " " + effectValue;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.GLITCH.getCurString());
        filter.filterIndex = -1;
        // Needs both non-empty glitch text and a changed GLITCH value; buildFilterString checks
        // only the text.
        if (glitchParam.length() > 0 && filter.value != filter.defaultValue) {
            filterConfig = filterConfig + " " + glitchParam;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.LightLeak.getCurString());
        filter.filterIndex = -1;
        if (isValidPath(this.lightLeakPath) && filter.value > 0) {
            // Light leak uses the cyclable lightLeakBlend mode, a truncated percentage and the
            // blend rectangle.
            filterConfig = filterConfig + " @blend " + this.lightLeakBlend.getEnumString() +
                    " " + this.lightLeakPath + " " + (int) (filter.value * 100) +
                    " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
            filter.filterIndex = index;
            index++;
        }

        filter = this.filterMap.get(FilterType.MASKILTER.getCurString());
        filter.filterIndex = -1;
        if (isValidPath(this.maskPath) && filter.value > 0) {
            // Mask is a @krblend stage like the gradient, with maskBlend as its mode.
            filterConfig = filterConfig + " @krblend " + this.maskBlend.getEnumString() +
                    " " + this.maskPath + " " + (int) (filter.value * 100) +
                    " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
            filter.filterIndex = index;
            index++;
        }

        // Vignette has two forms, and at most one is emitted. The image blend is used when the
        // path is valid and VIGNETTE is positive; otherwise the parametric stage is used when low
        // or range moved. Since vignettePath starts non-empty, the parametric form appears only
        // while VIGNETTE is 0 or below, or after the path is cleared.
        AdjustConfig vignetteLow = this.filterMap.get(FilterType.VIGNETTE_LOW.getCurString());
        vignetteLow.filterIndex = -1;
        vignetteLow.paramIndex = 1;
        AdjustConfig vignetteRange = this.filterMap.get(FilterType.VIGNETTE_RANGE.getCurString());
        vignetteRange.filterIndex = -1;
        vignetteRange.paramIndex = 2;
        filter = this.filterMap.get(FilterType.VIGNETTE.getCurString());
        filter.filterIndex = -1;
        if (isValidPath(this.vignettePath) && filter.value > 0) {
            filterConfig = filterConfig + " @blend mix " +
                    this.vignettePath + " " + (int) (filter.value * 100) +
                    " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
            filter.filterIndex = index;
            index++;
        } else if (vignetteRange.value != vignetteRange.defaultValue || vignetteLow.value != vignetteLow.defaultValue) {
            // Low, then range, matching paramIndex 1 and 2.
            filterConfig = filterConfig + " @vignette " + vignetteLow.value + " " + vignetteRange.value;
            vignetteLow.filterIndex = index;
            vignetteRange.filterIndex = index;
            index++;
        }

        AdjustConfig config = this.filterMap.get(FilterType.OTHERCONFIG.getCurString());
        // The OTHERCONFIG entry is optional; without it, otherConfig is ignored even when set.
        if (config != null) {
            if (isValidPath(otherConfig)) {
                config.filterIndex = -1;
                filterConfig += (" " + otherConfig);
                config.filterIndex = index;
                index++;
            }
        }

        // No index is taken here, so openalpha and the watermark never change the stage numbering.
        if (openAlpha) {
            filterConfig = filterConfig + " @adjust openalpha " + 1;
        }

        // The watermark is added only when an instance exists and the static image is set.
        // Position and size are formatted with %f in Locale.US, so the decimal point is a dot.
        if (watermark != null && null != Watermark.image) {
            filterConfig = String.format(Locale.US, "%s @watermark %f %f %f %f ", filterConfig, this.watermark.getPosition().x, this.watermark.getPosition().y,
                    this.watermark.getSize().x, this.watermark.getSize().y);
        }

        // Empty when nothing applies. Otherwise most fragments bring their own leading space, so
        // the result usually starts with one.
        return filterConfig;
    }

    /**
     * Older builder, called by applyIntensityToView. It has no face, blur, monochrome, haze, HSV,
     * color multiply, HSL, color balance or bilateral stages. Indexing works the same way (index++
     * then index - 1 gives the same number), but paramIndex is never set. The whole body sits in
     * one try, so an exception such as a missing map entry is logged and the partial string is
     * returned.
     */
    @Deprecated
    public String buildFilterString() {
        String filterConfig = "";
        try {
            int index = 0;
            AdjustConfig filter = this.filterMap.get(FilterType.BRIGHTNESS.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust brightness " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.CONTRAST.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust contrast " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.SATURATION.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust saturation " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.SHARPEN.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust sharpen " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }

            // Temperature and tint each get their own whitebalance stage here, padded with fixed
            // values; temperature 0.3 gives " @adjust whitebalance 0.3 1 1 ".
            filter = this.filterMap.get(FilterType.Whitebalance_Temp.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust whitebalance " + filter.value + " 1 1 ";
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.Whitebalance_Tint.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust whitebalance 0 " + filter.value + " 0 ";
                index++;
                filter.filterIndex = index - 1;
            }

            // Shadow and highlight are also separate stages, with the other slot fixed at 0.
            filter = this.filterMap.get(FilterType.Shadowhighlight_Shadow.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust shadowhighlight " + filter.value + " 0 ";
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.Shadowhighlight_Hightlight.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust shadowhighlight 0 " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }


            filter = this.filterMap.get(FilterType.EXPOSURE.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust exposure " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.HUE.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust hsl " + filter.value + " 0 0 ";
                index++;
                filter.filterIndex = index - 1;
            }

            // Dark and light share one level stage with gamma fixed at 1. Neither entry gets an
            // index, so applyIntensityToView always rebuilds for them. The count still rises, so
            // later stages keep their positions.
            filter = this.filterMap.get(FilterType.LEVEL_Light.getCurString());
            filter.filterIndex = -1;
            //收集参数
            AdjustConfig filter2 = this.filterMap.get(FilterType.LEVEL_Dark.getCurString());
            filter2.filterIndex = -1;
            if (filter2.value != filter2.defaultValue || filter.value != filter.defaultValue) {
                filterConfig = filterConfig + " @adjust level " + filter2.value + " " + filter.value + " 1 ";
                index++;
            }


            filter = this.filterMap.get(FilterType.Beautify.getCurString());
            filter.filterIndex = -1;
            if (filter.value != filter.defaultValue) {
                // Beautify carries a fixed 720 720 after its value, which buildFaceConfigString
                // does not write.
                filterConfig = filterConfig + " @beautify face " + filter.value + " 720 720 ";
                index++;
                filter.filterIndex = index - 1;
            }

            if (colorBlendEnabled) {
                filter = this.filterMap.get(FilterType.ColorBlend.getCurString());
                filter.filterIndex = -1;
                // Same truncation as in the other builder, computed in double here.
                float colorBlendValue = (int) (filter.value * 100.0);
                if (colorBlendValue > 0) {
                    filterConfig = filterConfig + " @pixblend " +
                            this.colorBlendMode.getEnumString() +
                            " " + colorBlendValues[0] + " " + colorBlendValues[1] + " " + colorBlendValues[2] +
                            "  1 " + colorBlendValue;
                    index++;
                    filter.filterIndex = index - 1;
                }
            }

            filter = this.filterMap.get(FilterType.FILTER_LOOKUP.getCurString());
            filter.filterIndex = -1;
            if (isValidPath(this.lutPath) && filter.value > 0) {
                filterConfig = filterConfig + " @adjust newlut " + this.lutPath + " " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.Gradient.getCurString());
            filter.filterIndex = -1;
            if (isValidPath(this.gradientPath) && filter.value > 0) {
                filterConfig = filterConfig + " @krblend " + this.gradientBlend.getEnumString() + " " + this.gradientPath +
                        " " + (int) (filter.value * 100) + " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.Grain.getCurString());
            filter.filterIndex = -1;
            if (isValidPath(this.grainPath) && filter.value > 0) {
                filterConfig = filterConfig + " @blend colordodge " + this.grainPath +
                        " " + (int) (filter.value * 100) + " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.IFIMAGE.getCurString());
            filter.filterIndex = -1;
            if (!ifImagePath.contentEquals("")) {
                filter.filterIndex = index;
                filterConfig = filterConfig + ifImagePath + " " + filter.value;
                index++;
            }

            filter = this.filterMap.get(FilterType.EMBOSS.getCurString());
            filter.filterIndex = -1;
            if (filter.value > 0) {
                filter.filterIndex = index;
                filterConfig = filterConfig + " @adjust emboss2 " + filter.value;
                index++;
            }

            filter = this.filterMap.get(FilterType.ThreeD_Effect.getCurString());
            filter.filterIndex = -1;
            if (filter.value > 0) {
                filterConfig = filterConfig + " @adjust chromaticabberation " + threeDEffect + " " + filter.value;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.LightLeak.getCurString());
            filter.filterIndex = -1;
            if (isValidPath(this.lightLeakPath) && filter.value > 0) {
                filterConfig = filterConfig + " @blend " + this.lightLeakBlend.getEnumString() +
                        " " + this.lightLeakPath + " " + (int) (filter.value * 100) +
                        " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.MASKILTER.getCurString());
            filter.filterIndex = -1;
            if (isValidPath(this.maskPath) && filter.value > 0) {
                filterConfig = filterConfig + " @krblend " + this.maskBlend.getEnumString() +
                        " " + this.maskPath + " " + (int) (filter.value * 100) +
                        " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
                index++;
                filter.filterIndex = index - 1;
            }


            filter = this.filterMap.get(FilterType.VIGNETTE.getCurString());
            filter.filterIndex = -1;
            if (isValidPath(this.vignettePath) && filter.value > 0) {
                // Here the vignette uses vignetteBlend and has no parametric fallback.
                filterConfig = filterConfig + " @blend " + this.vignetteBlend.getEnumString() +
                        " " + this.vignettePath + " " + (int) (filter.value * 100) +
                        " " + filter.blendLeft + " " + filter.blendTop + " " + filter.blendRight + " " + filter.blendBottom;
                index++;
                filter.filterIndex = index - 1;
            }

            filter = this.filterMap.get(FilterType.GLITCH.getCurString());
            filter.filterIndex = -1;
            // The glitch text is emitted whenever it is non-empty, whatever the GLITCH value. It
            // comes after the vignette, not before the light leak.
            if (glitchParam.length() > 0) {
                filterConfig = filterConfig + " " + glitchParam;
                filter.filterIndex = index;
                index++;
            }

            AdjustConfig advanceConfig = this.filterMap.get(FilterType.OTHERCONFIG.getCurString());
            if (advanceConfig != null) {
                if (isValidPath(otherConfig)) {
                    advanceConfig.filterIndex = -1;
                    filterConfig += (" " + otherConfig);
                    advanceConfig.filterIndex = index;
                    index++;
                }
            }

            if (openAlpha) {
                filterConfig = filterConfig + " @adjust openalpha " + 1;
            }

            if (watermark != null && null != Watermark.image) {
                filterConfig = String.format(Locale.US, "%s @watermark %f %f %f %f ", filterConfig, this.watermark.getPosition().x, this.watermark.getPosition().y,
                        this.watermark.getSize().x, this.watermark.getSize().y);
            }
        } catch (Throwable t) {
            // Logged only; the caller receives whatever was appended before the failure.
            ErrorLogger.log(t);
        }

        return filterConfig;
    }

}
