/*
 * Node adapter for a course's resources. It starts empty, registers a parent provider and a
 * handout provider built with the course id, and sorts nodes by class: ResParentItme is type 1,
 * Resource.Handout is type 2 and others are -1.
 */
package app.course.adapter;

import com.talbetra.edu.model.ResParentItme;
import com.talbetra.edu.model.Resource;

import com.chad.library.adapter.base.BaseNodeAdapter;

import java.util.List;

public class ResourceMultiAdapter extends BaseNodeAdapter {

    public ResourceMultiAdapter(String courseId) {
        super(null);
        addNodeProvider(new ResParentProvider());
        addNodeProvider(new ResHandoutProvider(courseId));
    }

    public void setCheckable(boolean isPurchase) {
        // Passes the purchase flag to the provider answering type 2, cast to ResHandoutProvider; a
        // null provider is skipped.
        ResHandoutProvider resHandoutProvider = (ResHandoutProvider) getItemProvider(2);
        if (resHandoutProvider != null) {
            resHandoutProvider.setPurchased(isPurchase);
        }
    }

    @Override
    public int getItemType(@org.jetbrains.annotations.NotNull List<? extends com.chad.library.adapter.base.entity.node.BaseNode> list, int pos) {
        com.chad.library.adapter.base.entity.node.BaseNode obj = list.get(pos);
        if (obj instanceof ResParentItme) {
            return 1;
        } else if (obj instanceof Resource.Handout) {
            return 2;
        }
        return -1;
    }
}
