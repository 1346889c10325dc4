/*
 * FrameLayout that inflates view_type_recylerview and exposes a TextView button and a RecyclerView
 * from it. The RecyclerView gets a PaddingItemDecoration built from 75 dp converted to px.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DisplayUtils;

import galdevio.camera.com.commonlib.R;

public class TypeBtnRecylerView extends FrameLayout {

    public RecyclerView recyclerView;
    public TextView     typeButton;

    /**
     * Both constructors run the same init and read no custom attributes.
     */
    public TypeBtnRecylerView(Context context) {
        super(context);
        init();
    }


    public TypeBtnRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_type_recylerview, this,true);
        typeButton = (TextView)view.findViewById(R.id.masktypebutton);
        recyclerView = (RecyclerView) view.findViewById(R.id.lomomasklistview2);
        // The decoration is added once per instance, in init, with 75 dp in px (225 px at 3x
        // density).
        recyclerView.addItemDecoration(new PaddingItemDecoration(DisplayUtils.dpToPx(getContext(), 75)));
    }
}
