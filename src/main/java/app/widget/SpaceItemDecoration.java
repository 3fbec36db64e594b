package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a list, along the direction it scrolls: below each item of a
 * vertical list, right of each item of a horizontal one. In a grid the rows are spaced the same
 * way. An optional edge space goes before the first and after the last item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeSpace;
    private final int space;

    public SpaceItemDecoration(int space) {
        this(0, space);
    }

    /**
     * @param edgeSpace space before the first and after the last item, in pixels
     * @param space     space between two items, in pixels
     */
    public SpaceItemDecoration(int edgeSpace, int space) {
        this.edgeSpace = edgeSpace;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
        // In a grid a "step" is a row: the first row gets the leading edge, the last the trailing one.
        int spanCount = 1;
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        int step = position / spanCount;
        int lastStep = (count - 1) / spanCount;
        int before = step == 0 ? edgeSpace : 0;
        int after = step == lastStep ? edgeSpace : space;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
