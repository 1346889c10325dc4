/*
 * Builds a compound card view from a layout holding an image, a caption, a card and a horizontal
 * RecyclerView of images that Glide loads from strings. `init` inflates the layout and wires the
 * list with its adapter and a slowed smooth-scrolling layout manager. When the view comes from
 * XML, `handleAttri` then applies the image, text, colour and list-visibility attributes. Callers
 * give the list its strings through `setDataList` and later call `showFilterListView` to glide the
 * list to its last item.
 */
package galdevio.camera.com.adslib.purchase.xpopup;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import galdevio.camera.com.adslib.R;

public class PurchaseDetailItemView extends ConstraintLayout {
    public ImageView purchaseImageView;
    public TextView purchaseTextView;
    public CardView purchasecardview;

    public RecyclerView filterdetaillistview;
    public FilterRecylerAdapter filterRecylerAdapter;
    public LinearLayoutManager layoutmanager;

    public PurchaseDetailItemView(Context context) {
        super(context);
        init();
    }

    public PurchaseDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // `init` must run first because `handleAttri` writes into the child views that `init`
        // looks up; the one-argument constructor skips attributes entirely.
        handleAttri(attrs);
    }

    public PurchaseDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        handleAttri(attrs);
    }

    /**
     * The text resource id is checked before the literal string, so when both attributes are set
     * the resource wins. The colour defaults to white, and the list stays hidden unless
     * `purchaseIsFilter` is true.
     */
    private void handleAttri(AttributeSet attrs){
        TypedArray t = getContext().obtainStyledAttributes(attrs,R.styleable.PurchaseDetailItemView);
        int imageid = t.getResourceId(R.styleable.PurchaseDetailItemView_purchaseImage,0);
        String textstr = t.getString(R.styleable.PurchaseDetailItemView_purchaseText);
        int textid = t.getResourceId(R.styleable.PurchaseDetailItemView_purchaseTextId,0);
        int textcolor = t.getColor(R.styleable.PurchaseDetailItemView_purchaseTextColor, Color.WHITE);
        boolean isFilter = t.getBoolean(R.styleable.PurchaseDetailItemView_purchaseIsFilter, false);
        // All values are copied out before `recycle`, since the `TypedArray` must not be read
        // after recycling.
        t.recycle();

        // A value of 0 is the default passed above and means the attribute was absent, so the
        // layout's own image is kept.
        if(imageid > 0){
            purchaseImageView.setImageResource(imageid);
        }
        if(textid > 0){
            purchaseTextView.setText(textid);
        }else if(textstr != null){
            purchaseTextView.setText(textstr);
        }

        // The colour is applied even when no colour attribute was given, so the caption becomes
        // white in that case.
        purchaseTextView.setTextColor(textcolor);

        if(isFilter){
            filterdetaillistview.setVisibility(VISIBLE);
        }else {
            filterdetaillistview.setVisibility(GONE);
        }
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to `this` makes the inflated children this view's own children, which is what
        // lets the `findViewById` calls below find them.
        inflater.inflate(R.layout.view_purchasedetail_item, this, true);

        purchaseImageView = (ImageView) findViewById(R.id.purchaseimageview);
        purchaseTextView = (TextView) findViewById(R.id.purchasetextview);
        purchasecardview = (CardView) findViewById(R.id.purchasecardview);

        filterdetaillistview = (RecyclerView) findViewById(R.id.filterdetaillistview);
        filterRecylerAdapter = new FilterRecylerAdapter();
        filterdetaillistview.setAdapter(filterRecylerAdapter);

        layoutmanager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                // The speed is 150 ms per inch of travel. At 480 dpi that is about 0.31 ms per
                // pixel, so a 1000 px scroll takes roughly 312 ms.
                LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public float        calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        //控制移动速度
                        return 150f / displayMetrics.densityDpi;
                    }
                };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }
        };
        filterdetaillistview.setLayoutManager(layoutmanager);

        // The list starts hidden, and only `handleAttri` can make it visible.
        filterdetaillistview.setVisibility(GONE);
    }

    public void setDataContent(String strvalue) {
        purchaseTextView.setText(strvalue);
    }

    /**
     * `TextView.setText(int)` treats the argument as a string resource id, not as a number to
     * display.
     */
    public void setDataContent(int strvalue) {
        purchaseTextView.setText(strvalue);
    }

    public void setDataList(ArrayList<String> dataList) {
        // The caller's list is stored by reference, so later changes to it are seen by the
        // adapter.
        filterRecylerAdapter.setDataList(dataList);
    }

    /**
     * On an empty list nothing happens. With 5 items the target is position 4, reached at the
     * slowed speed set in `init`.
     */
    public void showFilterListView(){
        if(filterRecylerAdapter.getItemCount() > 0){
            int position = filterRecylerAdapter.getItemCount() -1;
            filterdetaillistview.smoothScrollToPosition(position);
        }
    }

    /**
     * Each string in the list becomes one row, and that string is handed to Glide as the source
     * for the row's image.
     */
    public class FilterRecylerAdapter extends RecyclerView.Adapter<PurchaseDetailItemView.VH> {
        public ArrayList<String> mImageAseetstrList = new ArrayList<>();

        public FilterRecylerAdapter() {
        }

        @Override
        public PurchaseDetailItemView.VH onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View view = layoutInflater.inflate(R.layout.view_purchasedetail_filter_item, parent, false);
            return new  PurchaseDetailItemView.VH(view);
        }

        @Override
        public void onBindViewHolder( PurchaseDetailItemView.VH holder, int position) {
            // `getContext()` here is the enclosing view's context, because this adapter is an
            // inner class.
            com.bumptech.glide.Glide.with(getContext())
                    .load(mImageAseetstrList.get(position))
                    .into(holder.iv);
        }

        @Override
        public int getItemCount() {
            return mImageAseetstrList.size();
        }

        public void setDataList(ArrayList<String> mImageAseetstrList){
            this.mImageAseetstrList = mImageAseetstrList;
        }
    }

    public class VH extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;

        public VH(View itemView) {
            super(itemView);
            // Only `iv` is bound here.
            iv = (ImageView) itemView.findViewById(R.id.imageview);
        }
    }
}
