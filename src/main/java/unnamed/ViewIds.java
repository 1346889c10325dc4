package unnamed;

import com.camerafilter.parisanalog.R;

/**
 * R.id under the name the code uses: each field is the resource of the same name.
 */
public final class ViewIds {
    public static final int blueAdjustView = R.id.blueAdjustView;
    public static final int blueItemView = R.id.blueItemView;
    public static final int blueShiftItemView = R.id.blueShiftItemView;
    public static final int cmyContainer = R.id.cmyContainer;
    public static final int cmyItemView = R.id.cmyItemView;
    public static final int colorContainer = R.id.colorContainer;
    public static final int colorItemView = R.id.colorItemView;
    public static final int cyanAdjustView = R.id.cyanAdjustView;
    public static final int darkItemView = R.id.darkItemView;
    public static final int distanceAdjustView = R.id.distanceAdjustView;
    public static final int filterSeekBar = R.id.filterSeekBar;
    public static final int gammaItemView = R.id.gammaItemView;
    public static final int greenAdjustView = R.id.greenAdjustView;
    public static final int greenItemView = R.id.greenItemView;
    public static final int greenShiftItemView = R.id.greenShiftItemView;
    public static final int highlightAdjust = R.id.highlightAdjust;
    public static final int hueItemView = R.id.hueItemView;
    public static final int intensityContainer = R.id.intensityContainer;
    public static final int intensityItemView = R.id.intensityItemView;
    public static final int lightItemView = R.id.lightItemView;
    public static final int lowAdjust = R.id.lowAdjust;
    public static final int luminanceItemView = R.id.luminanceItemView;
    public static final int magentaAdjustView = R.id.magentaAdjustView;
    public static final int rangeAdjust = R.id.rangeAdjust;
    public static final int redAdjustView = R.id.redAdjustView;
    public static final int redItemView = R.id.redItemView;
    public static final int redShiftItemView = R.id.redShiftItemView;
    public static final int rgbContainer = R.id.rgbContainer;
    public static final int rgbItemView = R.id.rgbItemView;
    public static final int saturationItemView = R.id.saturationItemView;
    public static final int shadowAdjust = R.id.shadowAdjust;
    public static final int slopeAdjustView = R.id.slopeAdjustView;
    public static final int tempItemView = R.id.tempItemView;
    public static final int tintItemView = R.id.tintItemView;
    public static final int yellowAdjustView = R.id.yellowAdjustView;
}
