package app.course.adapter;

import com.talbetra.edu.model.ContentParentItem;
import com.talbetra.edu.model.Lesson;

import f.d.a.c.a.d_2;

import java.util.List;

/**
 * 课程下载的列表
 */
public class DownloadMultiAdapter extends d_2 {

    /**
     * Registration order gives chapters type 1 and lessons type 2, matching w2.
     */
    public DownloadMultiAdapter(String title) {
        D2(new ContentParentProvider());
        D2(new LessonProvider(title));
    }

    public void setCheckable(boolean showDelete) {
        // Looks up the provider registered for type 2; the flag is handed to LessonProvider as its
        // can-play setting.
        LessonProvider lessonProvider = (LessonProvider) v2(2);
        if (lessonProvider != null) {
            lessonProvider.setCanPlay(showDelete);
        }
    }

    @Override
    public int w2(@m.c.a.d_2 List<? extends f.d.a.c.a.a0.d.b_2> list, int pos) {
        f.d.a.c.a.a0.d.b_2 obj = list.get(pos);
        if (obj instanceof ContentParentItem) {
            return 1;
        } else if (obj instanceof Lesson) {
            return 2;
        }
        return -1;
    }
}
