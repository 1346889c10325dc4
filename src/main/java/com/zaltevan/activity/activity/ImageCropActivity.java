/*
 * Crops a bitmap received through BaseConstant.currentBitmap and returns the result the same way.
 * onCreate picks one of two layouts by the static useAltLayout. It wires back, confirm, rotate and
 * flip buttons to the crop view and fills a horizontal ratio list whose first entry, Free, unlocks
 * the crop box. Confirm replaces the shared bitmap with the cropped image and returns RESULT_OK
 * with an empty intent. Back finishes without a result and leaves the shared bitmap as it was.
 */
package com.zaltevan.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

import unnamed.AspectRatio;
import unnamed.AspectRatioAdapter;
import com.camerafilter.parisanalog.R;

import galdevio.camera.com.commonlib.CenterLinearManager;
import galdevio.camera.com.commonlib.activity.BaseActivity;
import galdevio.camera.com.commonlib.util.BaseConstant;

public class ImageCropActivity extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

  public ConstraintLayout contentLayout;
  public ImageView backButton;
  public ImageView confirmButton;
  public ImageButton rotateButton;
  public ImageButton flipHorizontalButton;
  public ImageButton flipVerticalButton;
  public CropImageView cropImageView;
  public RecyclerView aspectRatioList;
  /**
   * Static, so the caller sets it before launch; it chooses the layout and is also passed to the
   * ratio adapter.
   */
  public static boolean useAltLayout;
  public AspectRatioAdapter aspectRatioAdapter;

  public ConstraintSet constraintSetFirst = new ConstraintSet();
  public ConstraintSet constraintSetSecond = new ConstraintSet();

  public int cropState=0;
  public void cancelAndClose(){
    // No result is set, so the caller sees RESULT_CANCELED and the shared bitmap is untouched.
    this.finish();
  }
  public void saveCropAndFinish(){
    // The cropped image overwrites the shared input, so the caller reads the crop from
    // BaseConstant.currentBitmap; the result intent itself carries no data.
    BaseConstant.currentBitmap=cropImageView.getCroppedImage();
    Intent returnIntent=new Intent();
    setResult(Activity.RESULT_OK,returnIntent);
    finish();
    // Zero animation ids turn off the exit transition.
    overridePendingTransition(0,0);
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    if(useAltLayout) {
      setContentView(R.layout.activity_image_crop_alt);
    }
    else{
      setContentView(R.layout.activity_image_crop);
    }
    contentLayout =findViewById(R.id.crop_root_layout);
    backButton =findViewById(R.id.crop_back_button);
    confirmButton =findViewById(R.id.crop_confirm_button);
    rotateButton =findViewById(R.id.crop_rotate_button);
    flipHorizontalButton =findViewById(R.id.crop_flip_horizontal_button);
    flipVerticalButton=findViewById(R.id.crop_flip_vertical_button);
    cropImageView =findViewById(R.id.crop_image_view);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        cancelAndClose();
      }
    });

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        saveCropAndFinish();
      }
    });

    rotateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each tap turns the image a further 90 degrees, so four taps bring it back to where it
        // started.
        cropImageView.rotateImage(90);
      }
    });
    flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cropImageView.flipImageHorizontally();
      }
    });
    flipVerticalButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        cropImageView.flipImageVertically();
      }
    });
    cropImageView.setOnSetImageUriCompleteListener(this);
    cropImageView.setOnCropImageCompleteListener(this);
    // Listeners are attached before the image is set. The image comes from the shared static
    // rather than from the intent.
    cropImageView.setImageBitmap(BaseConstant.currentBitmap);
    aspectRatioList =findViewById(R.id.aspect_ratio_list);

    aspectRatioAdapter = new AspectRatioAdapter(useAltLayout);
    ArrayList<AspectRatio> list=new ArrayList();
    // Free is listed first with width and height 0, which the click handler treats as no fixed
    // ratio.
    list.add(new AspectRatio("Free", R.drawable.crop_free_icon, R.drawable.crop_free_icon_selected,0,0));
    list.addAll(AspectRatio.getAll());
    aspectRatioAdapter.setItems(list);
    aspectRatioAdapter.setOnItemClickListener(new AspectRatioAdapter.OnItemClickListener() {
      @Override
      public void onRatioSelected(AspectRatio item, int position) {
        // Both sides must be positive to lock the box. For example, a 16 by 9 entry locks it to
        // 16:9, while Free's 0 by 0 releases it.
        if(item.height>0 && item.width>0) {
          cropImageView.setFixedAspectRatio(true);
          cropImageView.setAspectRatio(item.width, item.height);
        }
        else{
          cropImageView.setFixedAspectRatio(false);
        }
      }
    });
    aspectRatioList.setAdapter(aspectRatioAdapter);
    // Ratio entries scroll horizontally in a single row.
    CenterLinearManager layoutManager=new CenterLinearManager(this,LinearLayoutManager.HORIZONTAL,false);
    aspectRatioList.setLayoutManager(layoutManager);
  }


  @Override
  public void onSetImageUriComplete( CropImageView view,  Uri uri,  Exception error) {

  }

  @Override
  public void onCropImageComplete( CropImageView view,  CropImageView.CropResult result) {

  }
}
