/*
 * Renders a text sticker to a bitmap. The text size is first fitted so that the longest line's
 * width, times the line height, times the number of lines, stays near a pixel budget. Lines are
 * then drawn with the fill paint, an optional image is masked into the glyphs, and the stroke and
 * shadow are drawn beneath them using DST_OVER. renderText, measureLines, longestLine and
 * fitTextSize share the lineCount, textSize and textScale fields and must run in that order.
 * longestLine sets lineCount before fitTextSize reads it, and fitTextSize sets textScale, which
 * the shadow offset then uses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;

import galdevio.camera.com.commonlib.BaseApplication;

public class TextStickerInfo implements Cloneable, StickerInfo {
    public TextEffect style;
    public TextStyle fontInfo;
    public float textScale = 1.0f;
    /**
     * Written by longestLine on each render, and used to size the bitmap and to bound every
     * drawing loop.
     */
    public int lineCount = 1;
    /** Each render fits the text from this size, so the same text always gets the same size. */
    private static final int START_TEXT_SIZE = 80;
    /**
     * Holds the size reached by the most recent fit. measureLines resets it from the paint's
     * starting size before fitting.
     */
    public int textSize = START_TEXT_SIZE;
    /**
     * Budget for the longest line's width times the line height times the number of lines, used by
     * fitTextSize.
     */
    public int maxPixels = 512000;

    @Override
    public Bitmap renderBitmap() {
        // Renders with the application context, so it can be called without a view.
        return renderText(BaseApplication.getContext());
    }
    @Override
    public StickerKey getContentType() {
        return StickerKey.Type_Text;
    }

    public TextStyle getFontInfo() {
        return fontInfo;
    }

    public TextEffect getStyle() {
        return style;
    }

    /**
     * Returns the widest line as measured by the given paint. A strict > keeps the first of
     * equally wide lines. If the array is empty, reading the first element throws, and in
     * renderText that ends in the fallback bitmap.
     */
    public final String longestLine(String[] lineStrings, Paint fillPaint) {
        String longest = lineStrings[0];
        float lenPixels = 0;
        this.lineCount = lineStrings.length;
        for (int i = 0; i < lineStrings.length; i++) {
            float textlen = fillPaint.measureText(lineStrings[i]);
            if (textlen > lenPixels) {
                longest = lineStrings[i];
                lenPixels = textlen;
            }
        }
        return longest;
    }

    public TextStickerInfo() {
        style = new TextEffect();
        fontInfo = new TextStyle();
    }

    public void setStyle(TextEffect smokeTextStyle) {
        style = smokeTextStyle;
    }

    public void setFontInfo(TextStyle f) {
        fontInfo = f;
    }

    public String getText() {
        if (style == null)
            style = new TextEffect();
        return style.text;
    }

    public void setText(String text) {
        if (style == null)
            style = new TextEffect();
        style.text = text;
    }

    public final Bitmap renderText(Context context) {
        Bitmap output;
        try {
            float x = 0, y = 0;
            int maxWidth = 0;
            Paint paint = new Paint();
            Paint strokePaint = new Paint();
            // This local shadows the field, so both paints start each render at the fixed starting
            // size.
            int textSize = START_TEXT_SIZE;
            // String.split drops trailing empty strings, so text ending in newlines draws no blank
            // trailing lines.
            String[] lineStrings = style.text.split("\n");
            strokePaint.setTextSize(textSize);
            strokePaint.setFilterBitmap(true);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeMiter(0);
            strokePaint.setColor(style.strokeColor);
            strokePaint.setAlpha(style.alpha);
            // textScale at this point is the value left by the previous fit, because measureLines
            // updates it only further below. On a first render it is 1.
            strokePaint.setStrokeWidth(DisplayUtils.dpToPx(context, style.strokeWidth) * textScale);
            strokePaint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setTextSize(textSize);
            paint.setColor(style.fillColor);
            paint.setAlpha(style.alpha);
            paint.setAntiAlias(true);
            if (Build.VERSION.SDK_INT >= 21) {
                float ls = Math.abs(style.letterSpacing);
                // Letter spacing is always positive: a negative value is flipped, and 0 becomes
                // 0.01.
                ls = ls <= 0 ? 0.01f : ls;
                strokePaint.setLetterSpacing(ls);
                paint.setLetterSpacing(ls);
            }
            if (fontInfo != null) {
                strokePaint.setTypeface(FontManager.getInstance(context).loadTypeface(context, fontInfo));
                paint.setTypeface(FontManager.getInstance(context).loadTypeface(context, fontInfo));
            }
            strokePaint.setFilterBitmap(true);
            paint.setFilterBitmap(true);
            // Fits the text size on both paints and returns the longest line's padded width and
            // its line height.
            PointF size = measureLines(context, lineStrings, strokePaint, paint);
            int gutter = DisplayUtils.dpToPx(context, 10F);
            // Example: a 300x60 line size, a 20 px gutter, 2 lines and a lineSpacing of 8 give a
            // 340-pixel width and a height of 60*2 + 40 + 8 = 168.
            maxWidth = (int) (size.x + gutter * 2);
            int height = (int) (size.y * lineCount + gutter * 2 + style.lineSpacing * (lineCount - 1));
            Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            output = Bitmap.createBitmap(maxWidth, height, conf);
            Canvas canvas = new Canvas(output);
            Paint.FontMetrics fm = paint.getFontMetrics();
            for (int i = 0; i < lineCount; i++) {
                x = gutter;
                // Puts the baseline so that the glyphs are vertically centred in line i's slot.
                // The slot centre is (i + 0.5) slot heights below the gutter, plus the spacing of
                // the i lines above it. Subtracting (top + bottom)/2 centres the font box on that
                // point.
                y = (i + 0.5f) * size.y + gutter - (fm.top + fm.bottom) / 2 + i * style.lineSpacing;
                String line = lineStrings[i];
                // Measures this line's width at the fitted size, which the alignment offset below
                // is based on.
                PointF bounds = new PointF(strokePaint.measureText(line) + 5, 0);
                switch (style.getAlignment()) {
                    case ALIGN_CENTER:
                        // Measurements carry the same +5 padding as size.x, so centring the
                        // longest line gives an offset of 0.
                        x += (size.x - bounds.x) * 0.5f;
                        break;
                    case ALIGN_OPPOSITE:
                        x += (size.x - bounds.x);
                        break;
                    default:
                        break;
                }
                canvas.drawText(line, x, y, paint);
            }
            // SRC_IN keeps image pixels only where the fill text is already opaque, so the image
            // shows through the glyph shapes.
            if (style.hasImage) {
                Bitmap srcBmp = style.getBitmap();
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setColor(Color.WHITE);
                mPaint.setStrokeWidth(3f);
                mPaint.setFilterBitmap(true);
                mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                if (srcBmp != null) {
                    Paint.FontMetrics imgfm = paint.getFontMetrics();
                    // Tile height is the bitmap height split evenly per line, and it includes the
                    // gutter and spacing shares.
                    int imgHeight = height / lineCount;
                    // Scales the tile width to keep the image's aspect ratio. Clamping it to at
                    // least 1 keeps the tiling loop advancing.
                    int imgWidth = Math.max(1, (int) ((float) srcBmp.getWidth() / srcBmp.getHeight()
                            * imgHeight));// 按比例绘制图片宽度
                    // In stretch mode, each line gets one full-width band, from ascent minus 5dp
                    // to descent plus 5dp around its baseline.
                    if (style.stretchImage) {
                        for (int i = 0; i < lineCount; i++) {
                            float imgy = (int) (i * style.lineSpacing + (i + 0.5f)
                                    * size.y + gutter - (fm.top + fm.bottom) / 2);
                            int paddingtop = (int) (imgfm.ascent + imgy);
                            int paddingbottom = (int) (imgy + imgfm.descent);
                            int padding = DisplayUtils.dpToPx(context, 5);
                            paddingtop -= padding;
                            paddingbottom +=padding;
                            Rect dest = new Rect(0, paddingtop, maxWidth, paddingbottom);
                            canvas.drawBitmap(srcBmp, null, dest, mPaint);
                        }
                    } else {
                        for (int i = 0; i < lineCount; i++) {
                            int top = i * imgHeight;
                            int left = 0;
                            while (left < maxWidth) {
                                Rect dest = new Rect(left, top, left + imgWidth, top
                                        + imgHeight);
                                canvas.drawBitmap(srcBmp, null, dest, mPaint);
                                left += imgWidth;
                            }
                        }
                    }
                }
                mPaint.setXfermode(null);
            }

            // 绘制描边
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
            if (style.strokeWidth != 0) {
                for (int i = 0; i < lineCount; i++) {
                    x = gutter;
                    y = (i + 0.5f) * size.y + gutter - (fm.top + fm.bottom) / 2
                            + i * style.lineSpacing;
                    PointF bounds = new PointF(strokePaint.measureText(lineStrings[i]) + 5, 0);
                    switch (style.getAlignment()) {
                        case ALIGN_CENTER:
                            x += (size.x - bounds.x) * 0.5f;
                            break;
                        case ALIGN_OPPOSITE:
                            x += (size.x - bounds.x);
                            break;
                        default:
                            break;
                    }
                    canvas.drawText(lineStrings[i], x, y, strokePaint);
                }
            }

            // Uses textScale as updated by this render's fit.
            float shadowOffset = DisplayUtils.dpToPx(context, style.shadowOffset) * textScale;
            strokePaint.setColor(style.shadowColor);
            if (style.blurEnabled) {
                // A SOLID blur keeps the glyph shape opaque and adds a blurred halo outside it.
                strokePaint.setMaskFilter(new BlurMaskFilter(style.blurRadius, BlurMaskFilter.Blur.SOLID));
            } else {
                strokePaint.setMaskFilter(null);
            }
            // The shadow reuses strokePaint, so it keeps its stroke width and DST_OVER mode and
            // lands beneath the text and the stroke. It is offset by shadowOffset in both x and y.
            if (style.blurEnabled || style.shadowOffset != 0) {
                for (int i = 0; i < lineCount; i++) {
                    x = gutter;
                    y = (i + 0.5f) * size.y + gutter - (fm.top + fm.bottom) / 2
                            + i * style.lineSpacing + shadowOffset;
                    PointF bounds = new PointF(strokePaint.measureText(lineStrings[i]) + 5, 0);
                    switch (style.getAlignment()) {
                        case ALIGN_CENTER:
                            x += (size.x - bounds.x) * 0.5f;
                            break;
                        case ALIGN_OPPOSITE:
                            x += (size.x - bounds.x);
                            break;
                        default:
                            break;
                    }
                    canvas.drawText(lineStrings[i], x + shadowOffset, y, strokePaint);
                }
            }
        } catch (Throwable e) {
            // Any failure, including an out-of-memory error, yields a blank 10x10 bitmap instead
            // of throwing.
            output = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
        return output;

    }


    /**
     * Grows the text size in steps of 2 while the area is under budget and the size is at most
     * 80dp in pixels. Because the check comes before each step, the final size can overshoot the
     * budget by one step. Otherwise it shrinks the size in steps of 2 until the area fits, never
     * going below 2. It returns the padded width and the height at the final size.
     */
    public final PointF fitTextSize(Context context, String testString, Paint strokePaint, Paint paint) {
        int len = testString.length();
        float x = strokePaint.measureText(testString, 0, len);
        float y = strokePaint.descent() - strokePaint.ascent();
        if (x * y * lineCount < maxPixels) { // 测量字符串长度
            while (x * y * lineCount < maxPixels && textSize <= DisplayUtils.dpToPx(context, 80)) {
                textSize += 2;
                strokePaint.setTextSize(textSize);
                x = strokePaint.measureText(testString, 0, len); // 测量字符串长度
                y = strokePaint.descent() - strokePaint.ascent();
            }
        } else {
            while (x * y * lineCount > maxPixels) {
                textSize -= 2;
                if (textSize <= 0) {
                    textSize += 2;
                    break;
                }
                strokePaint.setTextSize(textSize);
                x = strokePaint.measureText(testString, 0, len); // 测量字符串长度
                y = strokePaint.descent() - strokePaint.ascent();
            }
        }
        paint.setTextSize(textSize);
        // textScale is the final size relative to 80dp, so stroke and shadow sizes scale along
        // with the text.
        textScale = (float) textSize / DisplayUtils.dpToPx(context, 80);
        // The +5 padding matches the +5 that renderText adds to each line it measures.
        return new PointF((float) x + 5, (float) y);
    }


    public final PointF measureLines(Context context, String[] lineStrings, Paint strokePaint, Paint fillPaint) {
        // 求出最长的行，然后字体放大
        textSize = (int) strokePaint.getTextSize();
        String longTest = longestLine(lineStrings, strokePaint);
        PointF size = fitTextSize(context, longTest, strokePaint, fillPaint);
        return size;
    }
}
