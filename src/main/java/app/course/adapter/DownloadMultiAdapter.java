/*
 * Node adapter for the course download list that registers a chapter provider and a lesson
 * provider and sorts nodes between them by class. ContentParentItem is type 1, Lesson is type 2
 * and anything else is -1.
 */
package app.course.adapter;

import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.List;

/**
 * 课程下载的列表
 */
public class DownloadMultiAdapter extends BaseNodeAdapter {

    public DownloadMultiAdapter(String title) {
        addNodeProvider(new ContentParentProvider());
        addNodeProvider(new LessonProvider(title));
    }

    public void setCheckable(boolean showDelete) {
        // The provider for type 2 is cast to LessonProvider, so the cast throws if some other
        // provider answers that type. A null result is skipped.
        LessonProvider lessonProvider = (LessonProvider) getItemProvider(2);
        if (lessonProvider != null) {
            lessonProvider.setCanPlay(showDelete);
        }
    }

    @Override
    public int getItemType(@org.jetbrains.annotations.NotNull List<? extends com.chad.library.adapter.base.entity.node.BaseNode> list, int pos) {
        com.chad.library.adapter.base.entity.node.BaseNode obj = list.get(pos);
        if (obj instanceof ContentParentItem) {
            return 1;
        } else if (obj instanceof Lesson) {
            return 2;
        }
        return -1;
    }
}
