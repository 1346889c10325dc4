/*
 * LinearLayout button that inflates button_imagetext_new and exposes its ImageView and TextView.
 * The XML constructors apply the NewImageTextButton attributes: image background and source, image
 * size, margins and per-side padding, bold text, text and colour, and text size. They can also
 * recolour the image to the text colour through NewQMUIViewHelper.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;
import unnamed.ErrorLogger;

import galdevio.camera.com.commonlib.NewQMUIViewHelper;
import galdevio.camera.com.commonlib.R;

/**
 * 增加了自定义属性的TextImage
 */

public class NewImageTextButton extends LinearLayout {
    public ImageView imageView;
    public TextView  textView;

    /**
     * Created from code, no attributes are applied and the children keep the layout's values.
     */
    public NewImageTextButton(Context context) {
        super(context);
        init();
    }

    public NewImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        handleAtti(attrs);
    }

    public NewImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        handleAtti(attrs);
    }

    private void handleAtti(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NewImageTextButton);
        // 0 when the attribute is absent. setBackgroundResource(0) then clears any background the
        // layout set on the image.
        int resbg = a.getResourceId(R.styleable.NewImageTextButton_NewbuttonBg,0);
        int ResBitmap = a.getResourceId(R.styleable.NewImageTextButton_NewbuttonImage,0);
        String ButtonText = a.getString(R.styleable.NewImageTextButton_NewbuttonText);
        int ResIdText = a.getResourceId(R.styleable.NewImageTextButton_NewbuttonTextResId,0);
        int ButtonTextColor = a.getColor(R.styleable.NewImageTextButton_NewbuttonTextColor, getResources().getColor(R.color.bgcolor_gray_depth));
        // getDimension returns px. The fallback is 12 sp converted to px, which is why the size is
        // later set in px.
        float ButtonTextSize = a.getDimension(R.styleable.NewImageTextButton_NewbuttonTextSize,DisplayUtils.spToPx(getContext(),12));
        // The fallback 3 is returned as-is, so it means 3 px, not 3 dp.
        int padding_image = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImagePadding,3);
        int padding_text = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonTextBottomPadding,0);


        int paddingTop = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImagePaddingTop,0);
        int paddingBottom = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImagePaddingBottom,0);
        int paddingLeft = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImagePaddingLeft,0);
        int paddingRight = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImagePaddingRight,0);

        int marginTopImg = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImageMarginTop,0);
        int marginBottomImg = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImageMarginBottom,0);
        int marginLeftImg = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImageMarginLeft,0);
        int marginRightImg = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImageMarginRight,0);

        // The image is 50 dp square unless width and height attributes are given.
        int imgW = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImageW,DisplayUtils.dpToPx(getContext(),50));
        int imgH = (int)a.getDimension(R.styleable.NewImageTextButton_NewbuttonImageH,DisplayUtils.dpToPx(getContext(),50));
        boolean Bold = a.getBoolean(R.styleable.NewImageTextButton_NewbuttonTextBold, false);
        boolean needRenderImage = a.getBoolean(R.styleable.NewImageTextButton_NewbuttonNeedRenderImage, false);
        a.recycle();

        // A side that is unset or ≤0 falls back to the shared image padding, so an explicit 0
        // cannot be set per side. For example, top 8 px with image padding 3 gives (3,8,3,3).
        imageView.setPadding(paddingLeft<=0?padding_image:paddingLeft,
                paddingTop<=0?padding_image:paddingTop,
                paddingRight<=0?padding_image:paddingRight,
                paddingBottom<=0?padding_image:paddingBottom);

        imageView.setBackgroundResource(resbg);
        // The MATCH_PARENT values are overwritten at once by imgW and imgH. These are LinearLayout
        // params because the nested LayoutParams resolves through this class.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = imgW;
        layoutParams.height = imgH;
        layoutParams.leftMargin=marginLeftImg;
        layoutParams.rightMargin=marginRightImg;
        layoutParams.topMargin=marginTopImg;
        layoutParams.bottomMargin=marginBottomImg;
        layoutParams.gravity = Gravity.CENTER;

        imageView.setLayoutParams(layoutParams);

        // Bold loads the Helvetica asset and applies it with the BOLD style. Without the flag, the
        // layout's typeface is kept.
        if (Bold){
            Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/helvetica_normal.ttf");
            textView.setTypeface(typeface,Typeface.BOLD);
        }
        textView.setPadding(0,0,0,padding_text);

        if (ResBitmap != 0) {
            try {
                imageView.setImageResource(ResBitmap);
            } catch (Throwable e) {
                // If the resource cannot be set, the error is logged and the image stays as
                // inflated.
                ErrorLogger.log(e);
            }
        }

        // This runs after the image is set, so the recolouring acts on the new image. It uses the
        // text colour so icon and label match.
        if (needRenderImage) {
            try {
                NewQMUIViewHelper.changeImageViewBitmapColorWithColor(imageView, ButtonTextColor);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        // A text resource id takes precedence over the literal text. ImageTextButton does the
        // opposite.
        if (ResIdText != 0)
            textView.setText(ResIdText);
        else if (ButtonText != null)
            textView.setText(ButtonText);
        textView.setTextColor(ButtonTextColor);
        // The size is already px (12 sp when the attribute is absent), so it is set as px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ButtonTextSize);

    }


    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the layout's children to this view and returns this view, so the
        // lookups below find them.
        View view = inflater.inflate(R.layout.button_imagetext_new, this,true);
        imageView = (ImageView) view.findViewById(R.id.imageview);
        textView  = (TextView) view.findViewById(R.id.textview);

    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setButtonBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setButtonBitmapResid(int id) {
        imageView.setImageResource(id);
    }

    /**
     * Takes a colour resource id and resolves it before applying it to the text.
     */
    public void setButtonColorId(int color) {
        int co111r = getContext().getResources().getColor(color);
        textView.setTextColor(co111r);
    }


    public void setButtonText(String text) {
        textView.setText(text);
    }
    public void setButtonTextId(int textId) {
        textView.setText(textId);
    }




}
