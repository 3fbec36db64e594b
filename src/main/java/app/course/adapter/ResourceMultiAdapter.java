package app.course.adapter;

import com.talbetra.edu.model.ResParentItme;
import com.talbetra.edu.model.Resource;

import f.d.a.c.a.d_2;

import java.util.List;

public class ResourceMultiAdapter extends d_2 {

    public ResourceMultiAdapter(String courseId) {
        // Starts with no data; the list is supplied later.
        super(null);
        D2(new ResParentProvider());
        D2(new ResHandoutProvider(courseId));
    }

    public void setCheckable(boolean isPurchase) {
        // Type 2 is the handout provider, following the registration order in the constructor.
        ResHandoutProvider resHandoutProvider = (ResHandoutProvider) v2(2);
        if (resHandoutProvider != null) {
            resHandoutProvider.setPurchased(isPurchase);
        }
    }

    @Override
    public int w2(@m.c.a.d_2 List<? extends f.d.a.c.a.a0.d.b_2> list, int pos) {
        f.d.a.c.a.a0.d.b_2 obj = list.get(pos);
        if (obj instanceof ResParentItme) {
            return 1;
        } else if (obj instanceof Resource.Handout) {
            return 2;
        }
        return -1;
    }
}
