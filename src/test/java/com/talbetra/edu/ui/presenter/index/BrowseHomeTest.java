package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.H5DetailActivity;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import org.junit.Test;

/**
 * J14: the home tab shows the area, the hot word, the icons, the banners and a tab per category,
 * each listing its courses; a course opens its detail.
 */
public class BrowseHomeTest extends HomeTest {

    @Test
    public void homeShowsCategoriesAndOpensACourse() {
        MainActivity main = openMain();
        View home = main.findViewById(R.id.root_view);
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("国考", tabs.getTitleView(0).getText().toString());
        waitForText(main.findViewById(R.id.search_tv).getRootView(), "国考行测");
        waitForText(main.findViewById(R.id.func_btn_vp), "录播课");

        tap(waitForText(main.findViewById(R.id.container_vp), "申论高分写作录播课"));
        Intent next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("course_id"));
    }

    @Test
    public void h5BannerOpensItsPage() {
        MainActivity main = openMain();
        ConvenientBanner<?> banner = main.findViewById(R.id.banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        banner.stopTurning();
        pages.setCurrentItem(3, false);
        // The page on screen is the one at the pager's scroll position.
        View[] shown = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                if (pages.getChildAt(i).getLeft() == pages.getScrollX() && pages.getWidth() > 0) {
                    shown[0] = pages.getChildAt(i);
                }
            }
            return shown[0] != null;
        });
        shown[0].performClick();
        Intent next = nextStartedActivity();
        assertEquals(H5DetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "/files/activity.html", next.getStringExtra(H5DetailActivity.URL_KEY));
    }
}
