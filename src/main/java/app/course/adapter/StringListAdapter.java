/*
 * Adapts a list of strings for a RecyclerView, one row per entry, each row inflated from the
 * course list item layout.
 */
package app.course.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringListViewHolder> {

    /**
     * Held as given; its size sets the row count.
     */
    private List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull StringListViewHolder stringListViewHolder, int i) {
        // Reads the string for this position; the row's views are left as inflated.
        String item = items.get(i);

    }

    @NonNull
    @Override
    public StringListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without attaching, since RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_course_list, viewGroup, false);
        return new StringListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds only the row view; no child views are cached.
     */
    public static class StringListViewHolder extends RecyclerView.ViewHolder {

        public StringListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
