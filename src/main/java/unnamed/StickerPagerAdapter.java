/*
 * Each page is a new RecyclerView with a five-column grid, built in instantiateItem and removed in
 * destroyItem; nothing is recycled between pages. Every folder is cast to ImageSource. The tap
 * handler checks the folder's lock on every tap, so an unlock takes effect without rebuilding the
 * page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.zaltevan.activity.commonview.tiezhiview.TTieZhiItemAdapter;

import java.util.ArrayList;

import galdevio.camera.com.commonlib.PurchaseHelpr;

/**
 * One page per sticker folder: a grid of its stickers (the favourites for the collect folder). A
 * sticker of a locked folder asks for the unlock instead of being used.
 */
public class StickerPagerAdapter extends PagerAdapter {

    private ArrayList<FilterItem> folders = new ArrayList<>();
    private TiezhiItemClickListener listener;

    public void setStickers(ArrayList<FilterItem> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public void setItemClickListener(TiezhiItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the grid view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        ImageSource folder = (ImageSource) folders.get(position);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 5));
        TTieZhiItemAdapter adapter = new TTieZhiItemAdapter();
        ArrayList<FilterHint> stickers = new ArrayList<>(
                "TIEZHI_COLLECT_RESID1".equals(folder.id) ? TiezhiManager.getInstance().getCollected() : folder.stickers);
        adapter.setItems(stickers);
        adapter.setListener((sticker, index) -> {
            // Locked means a lock type other than USE whose unlock key has no valid unlock state.
            // Then the unlock dialog opens for the folder and the sticker is not delivered.
            if (folder.lockType != LockType.USE
                    && !PurchaseHelpr.getUnlockStateHasExptime(context, folder.getUnlockKey())) {
                // A context that is not an Activity passes null.
                EventBus2.getInstance().showUnlockDialog(context instanceof Activity ? (Activity) context : null, folder);
            } else if (listener != null) {
                listener.onItemClick(sticker, index);
            }
        });
        grid.setAdapter(adapter);
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
