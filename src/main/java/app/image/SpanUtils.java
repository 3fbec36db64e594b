/*
 * Helpers for RecyclerView grids. One replaces a GridLayoutManager's span-size lookup with a
 * callback that also receives the previous lookup; the other makes a staggered-grid item span
 * every column.
 */
package app.image;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpanUtils {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldSizeLookup, int position);
    }

    public static void applySpanSizeLookup(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        // The adapter's attach hook runs before the lookup is read, so a lookup it installs
        // becomes oldLookup.
        adapter.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            // Keeping the old lookup lets the callback delegate to it for positions it doesn't
            // handle. Any other layout manager is left untouched.
            final GridLayoutManager.SpanSizeLookup oldLookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return callback.getSpanSize(manager, oldLookup, position);
                }
            });
            manager.setSpanCount(manager.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Only staggered-grid params are changed; items under other layout managers keep their
            // params.
            p.setFullSpan(true);
        }
    }
}
