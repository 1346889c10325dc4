/*
 * Shows one catalog list as a row and tracks a single selected position. An entry with its own
 * icon or image shows that. Otherwise, once setBitmap has supplied a photo, it shows that photo
 * rendered through the native filter library and cached in ImageCacheManager. A tap on a new entry
 * moves the selection and hands the listener a FilterItem built by describe. setSelectedFilter
 * moves the selection to match a config without calling the listener.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;

import org.wysaid.nativePort.CGENativeLibrary;

import java.util.List;

/**
 * A row of filter thumbnails (one catalog list). Entries without an image of their own show the
 * panel's photo rendered with that filter. A tap chooses a filter; a tap on the chosen one opens
 * the strength slider when the listener is a SliderStateListener.
 */
public class FilterTypeAdapter extends RecyclerView.Adapter<FilterTypeAdapter.Holder> {
    protected List<BaseFilterInfo> items;
    private final boolean showName;
    private FilterSelectListener2 listener;
    private Bitmap bitmap;
    /**
     * -1 means no entry is selected.
     */
    private int selected = -1;

    public FilterTypeAdapter(List<BaseFilterInfo> items, boolean showName) {
        this.items = items;
        this.showName = showName;
    }

    public void setSelectListener(FilterSelectListener2 l) {
        listener = l;
    }

    /** The photo the thumbnails of lookup and 3D entries are rendered from. */
    public void setBitmap(Bitmap bmp) {
        bitmap = bmp;
        notifyDataSetChanged();
    }

    /** Marks the entry the config uses. */
    public void setSelectedFilter(FilterConfig config) {
        // Cleared first, so a null config, or one that matches no entry, leaves nothing selected.
        selected = -1;
        for (int i = 0; config != null && i < items.size(); i++) {
            BaseFilterInfo f = items.get(i);
            // The entry's class decides which config path it is compared with, and the first match
            // wins. Only ConfigSource entries compare the 3D effect, using ==.
            if (f instanceof LookupFilterInfo ? ((LookupFilterInfo) f).lutPath.equals(config.lutPath)
                    : f instanceof DustFilterInfo ? ((DustFilterInfo) f).grainPath.equals(config.grainPath)
                    : f instanceof LightLeakFilterInfo ? ((LightLeakFilterInfo) f).lightLeakPath.equals(config.lightLeakPath)
                    : f instanceof GradientFilterInfo ? ((GradientFilterInfo) f).gradientPath.equals(config.gradientPath)
                    : f instanceof ConfigSource && ((ConfigSource) f).threeDEffect == config.threeDEffect) {
                selected = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BaseFilterInfo info = items.get(position);
        // An entry owns its picture when it has an icon or a non-empty image path. Without one,
        // and with no photo set, loadInto runs and may show nothing.
        boolean own = info.iconResId != 0 || (info.imagePath != null && info.imagePath.length() > 0);
        if (!own && bitmap != null) {
            holder.thumb.setImageBitmap(thumbnail(info));
        } else {
            info.loadInto(holder.thumb);
        }
        holder.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        // The code is set even when the name view is hidden.
        holder.name.setText(info.code);
        // The lock badge depends on lockType alone; stored unlocks are not checked here.
        holder.lock.setVisibility(info.lockType == LockType.USE ? View.GONE : View.VISIBLE);
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because rows can move. A row no longer in the
            // adapter reports a negative position, and the tap is ignored.
            int pos = holder.getAdapterPosition();
            if (listener == null || pos < 0) return;
            // A repeat tap never reports the choice again. For a SliderStateListener it only opens
            // the slider, anchored at the tapped view.
            if (pos == selected) {
                if (listener instanceof SliderStateListener) ((SliderStateListener) listener).setCurSliderState(v);
                return;
            }
            // Both the old and the new row are redrawn so the selected state moves.
            int old = selected;
            selected = pos;
            notifyItemChanged(old);
            notifyItemChanged(pos);
            BaseFilterInfo chosen = items.get(pos);
            listener.onFilterItemSelected(describe(chosen), chosen, pos);
        });
    }

    /** The chosen filter as an item the lock check and the unlock dialog work on. */
    static FilterItem describe(BaseFilterInfo info) {
        // id and lockId both take the entry's unlock key, so FilterItem.getUnlockKey, which
        // returns id, gives that same key.
        FilterItem item = new FilterItem();
        item.id = item.lockId = info.getUnlockKey();
        item.lockType = info.lockType;
        item.title = info.getDisplayName();
        item.imagePath = info.imagePath;
        return item;
    }

    private Bitmap thumbnail(BaseFilterInfo info) {
        // The key ties a thumbnail to the entry and to this exact photo object, so a new photo
        // misses the cache instead of reusing old renders.
        String key = info.filterType + info.code + "@" + System.identityHashCode(bitmap);
        Bitmap b = ImageCacheManager.getInstance().get(key);
        if (b == null) {
            FilterConfig config = new FilterConfig();
            if (info instanceof LookupFilterInfo) {
                config.setLutPath(((LookupFilterInfo) info).lutPath);
            } else if (info instanceof ConfigSource) {
                config.copyThreeDEffect((ConfigSource) info);
                // Sets the ThreeD_Effect value to 0.5 for the thumbnail, half of its 0..1 range in
                // FilterMapFactory.
                config.setFilterValue(0.5f, FilterType.ThreeD_Effect);
            }
            // Rendered at intensity 1 from the string that the fresh config builds. Entries that
            // are neither lookup nor ConfigSource get the untouched default config.
            b = CGENativeLibrary.filterImage_MultipleEffects(bitmap, config.buildFaceConfigString(), 1f);
            ImageCacheManager.getInstance().put(key, b);
        }
        return b;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb, lock;
        final TextView name;

        Holder(View v) {
            super(v);
            thumb = v.findViewById(R.id.filterThumb);
            lock = v.findViewById(R.id.filterLock);
            name = v.findViewById(R.id.filterName);
        }
    }
}
