/*
 * FrameLayout button that inflates button_imagetext into itself and exposes its ImageView and
 * TextView. The XML constructors then apply the ImageTextButton attributes for image, text,
 * colour, size, image padding and text height. The setters change the children afterwards.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;

import galdevio.camera.com.commonlib.R;

/**
 * 增加了自定义属性的TextImage
 */

public class ImageTextButton extends FrameLayout {
    public ImageView imageView;
    public TextView  textView;

    /**
     * Created from code, the button only inflates its children and skips attribute handling.
     */
    public ImageTextButton(Context context) {
        super(context);
        init();
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // handleAtti has to run after init because it writes to the views that init looks up.
        handleAtti(attrs);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        handleAtti(attrs);
    }

    private void handleAtti(AttributeSet attrs) {

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
        String ButtonText = a.getString(R.styleable.ImageTextButton_buttonText);
        int ResBitmap = a.getResourceId(R.styleable.ImageTextButton_buttonImage,0);
        int ResIdText = a.getResourceId(R.styleable.ImageTextButton_buttonTextResId,0);
        int ButtonTextColor = a.getColor(R.styleable.ImageTextButton_buttonTextColor, Color.BLACK);
        // The size is read as a plain integer and passed to setTextSize(float), which treats it as
        // sp. The default is 12 sp.
        int ButtonTextSize = a.getInteger(R.styleable.ImageTextButton_buttonTextSize,12);
        // A dp value converted to px and applied to all four sides of the image. The default is 5
        // dp.
        float  Padding = a.getFloat(R.styleable.ImageTextButton_buttonImagePadding,5);
        int outPadding = DisplayUtils.dpToPx(getContext(),Padding);
        imageView.setPadding(outPadding,outPadding,outPadding,outPadding);

        // A value of 0 keeps the height given by the inflated layout.
        float  ButtonTextViewHeight = a.getFloat(R.styleable.ImageTextButton_buttonTextViewHeight,0);

        a.recycle();

        // Only positive ids are applied. The literal buttonText is set after the resource text, so
        // it wins when both are given.
        if (ResBitmap >0)
            imageView.setImageResource(ResBitmap);
        if (ResIdText >0)
            textView.setText(ResIdText);
        if (ButtonText != null)
            textView.setText(ButtonText);
        textView.setTextColor(ButtonTextColor);
        textView.setTextSize(ButtonTextSize);

        if (ButtonTextViewHeight != 0.f){
            // The width fills the parent and the height is the dp value converted to px. For
            // example, 20 becomes 60 px at 3x density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = DisplayUtils.dpToPx(getContext(),ButtonTextViewHeight);
        textView.setLayoutParams(layoutParams);
    }
    }


    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so findViewById searches the
        // children that were just added.
        View view = inflater.inflate(R.layout.button_imagetext, this,true);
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
     * Takes a colour resource id, not a colour value, and resolves it before applying it to the
     * text.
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
