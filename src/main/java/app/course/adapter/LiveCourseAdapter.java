/*
 * Feeds a list of LiveCourse objects into LiveCourseHolder views, all using one view type and one
 * layout. Binding hands each holder this adapter, then the position and course. setCourses
 * replaces the whole list.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.talbetra.edu.R;
import com.talbetra.edu.model.LiveCourse;

import app.course.list.video.LiveCourseHolder;

import java.util.ArrayList;

public class LiveCourseAdapter extends RecyclerView.Adapter {
    // 上下文对象
    private Context context;

    /**
     * Stays null when the constructor gets null, in which case getItemCount reports 0 rows.
     */
    private ArrayList<LiveCourse> courses = null;

    public LiveCourseAdapter(ArrayList<LiveCourse> courses, Context context) {
        if (courses != null) {
            this.courses = courses;

            notifyDataSetChanged();
        }

        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveCourseHolder liveCourseHolder = (LiveCourseHolder) holder;
        // The holder receives the adapter before bind is called with the position and course.
        liveCourseHolder.setAttachment(this);
        liveCourseHolder.bind(position, courses.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the Context given to the constructor, not the parent's.
        View courseView = LayoutInflater.from(context).inflate(R.layout.item_living_course_list, parent, false);
        return new LiveCourseHolder(context, courseView);
    }

    public void setCourses(ArrayList<LiveCourse> courses) {
        // Replaces the list reference and redraws all rows.
        this.courses = courses;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
