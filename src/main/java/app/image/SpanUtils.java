package app.image;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Helpers for span sizes in RecyclerView grids.
 */
public class SpanUtils {

    public interface SpanSizeCallback {
        int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.b_2 oldSizeLookup, int position);
    }

    /**
     * The previous lookup is captured before it is replaced, so that the callback can fall back to
     * it for positions it does not handle.
     */
    public static void applySpanSizeLookup(RecyclerView.h_2 adapter, RecyclerView recyclerView, final SpanSizeCallback callback) {
        adapter.G(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.b_2 oldLookup = manager.H3();
            manager.N3(new GridLayoutManager.b_2() {
                @Override
                public int f(int position) {
                    return callback.getSpanSize(manager, oldLookup, position);
                }
            });
            // The span count is set back to its current value. The count itself does not change.
            manager.M3(manager.D3());
        }
    }

    /**
     * Items that do not use staggered-grid layout params are left unchanged.
     */
    public static void setFullSpan(RecyclerView.d0 holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.q(true);
        }
    }
}
