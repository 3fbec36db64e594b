package app.course.adapter;

import com.talbetra.edu.model.area.AreaCityItem;
import com.talbetra.edu.model.area.AreaParent;
import com.talbetra.edu.model.area.AreaSuper;

import app.ui.adapter.area.AreaCityProvider;
import app.ui.adapter.area.AreaLetterProvider;
import app.ui.adapter.area.AreaProvinceProvider;

import f.d.a.c.a.d_2;

import java.util.List;

/**
 * A multi-type list with one provider for each of the three area levels.
 */
public class AreaTypeAdapter extends d_2 {
    public AreaTypeAdapter() {
        s2(new AreaLetterProvider());
        s2(new AreaProvinceProvider());
        s2(new AreaCityProvider());
    }

    @Override
    public int w2(@m.c.a.d_2 List<? extends f.d.a.c.a.a0.d.b_2> data, int position) {
        f.d.a.c.a.a0.d.b_2 obj = data.get(position);
        if (obj instanceof AreaSuper) {
            return 1;
        } else if (obj instanceof AreaParent) {
            return 2;
        } else if (obj instanceof AreaCityItem) {
            return 3;
        }
        return -1;
    }
}
