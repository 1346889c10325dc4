/*
 * Shows a row of collage layouts. Each is drawn fresh into a bitmap by createThumbnail on every
 * bind, and the selected one is filled in a highlight colour. A tap moves the single selected
 * position, redraws the old and new rows, then passes the layout to the listener. setItems swaps
 * the list without notifying, so rows change only after a later refresh.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Row of collage layouts, each shown as a small drawing of its areas; a tap tells the listener.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {

    public interface OnItemClickListener {
        void onFrameItemClick(PuzzleLayout item, int position);
    }

    private final Context context;
    private ArrayList<PuzzleLayout> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 until the first tap, so no thumbnail starts out highlighted.
     */
    private int selectedPosition = -1;

    public FrameAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<PuzzleLayout> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Draws the layout's areas as light boxes on a dark square of size pixels. */
    public static Bitmap createThumbnail(PuzzleLayout layout, int size, boolean selected) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        // Lays the areas out in a square of the thumbnail's size before reading them. Padding
        // scales with the size: 168 pixels gives 5.6, and anything under 30 pixels still gets 1.
        layout.setOuterBounds(new RectF(0, 0, size, size));
        layout.layout();
        layout.setPadding(Math.max(1, size / 30f));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Selected layouts fill their areas in the highlight colour, others in light grey.
        paint.setColor(selected ? Color.parseColor("#487BF9") : Color.LTGRAY);
        for (int i = 0; i < layout.getAreaCount(); i++) {
            canvas.drawPath(layout.getArea(i).getAreaPath(), paint);
        }
        return bitmap;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Each cell is a 56 dp square in pixels, with an eighth of its side as margin all round.
        int size = DisplayUtils.dpToPx(context, 56);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // The thumbnail is redrawn on every bind with no cache, so the cost of a bind grows with
        // the area count.
        view.setImageBitmap(createThumbnail(items.get(position), DisplayUtils.dpToPx(context, 56),
                position == selectedPosition));
        view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            int old = selectedPosition;
            selectedPosition = pos;
            notifyItemChanged(old);
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onFrameItemClick(items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
