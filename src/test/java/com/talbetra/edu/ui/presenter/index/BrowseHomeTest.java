/*
 * Drives the home tab of MainActivity, built by openMain from HomeTest, and checks both what the
 * page loads and which activity each tap starts. Each test reads the started Intent with
 * nextStartedActivity and checks its target class and extras. The two H5 tests then build
 * H5DetailActivity from that same Intent, to check what its WebView was told to load. The error
 * test swaps the RConcise client registered under "talbetra" from an unreachable address to
 * server, so the same home screen first shows its error view and then recovers on a tap.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.rennemex.rconcise.RConcise;
import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.H5DetailActivity;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.view.CommonErrorView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The home tab shows the area, the hot word, the icons, the banners and a tab per category,
 * each listing its courses; a course opens its detail.
 */
public class BrowseHomeTest extends HomeTest {

    @Test
    public void homeShowsCategoriesAndOpensACourse() {
        MainActivity main = openMain();
        View home = main.findViewById(R.id.root_view);
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        // Three tabs means the category response has been applied; the title check on the next
        // line only holds after that.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("国考", tabs.getTitleView(0).getText().toString());
        // The hot word is looked up from the window root of search_tv, so any view in the window
        // can hold it, not only search_tv itself.
        waitForText(main.findViewById(R.id.search_tv).getRootView(), "国考行测");
        waitForText(main.findViewById(R.id.func_btn_vp), "课程套餐");

        // The course is searched in container_vp, the pager holding the category pages. Tapping it
        // must start ReplayDetailActivity with course_id 102.
        tap(waitForText(main.findViewById(R.id.container_vp), "申论高分写作录播课"));
        Intent next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("course_id"));
    }

    @Test
    public void h5BannerOpensItsPage() {
        MainActivity main = openMain();
        ConvenientBanner<?> banner = main.findViewById(R.id.banner);
        // Child 0 of the banner is taken to be its ViewPager; if the banner's first child is
        // anything else, the cast throws ClassCastException.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // A count of four means the banner data has arrived, and index 3, used below, is the last
        // page.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        // Auto-turning is stopped first, so the pager stays on the page chosen next while the test
        // looks for it.
        banner.stopTurning();
        pages.setCurrentItem(3, false);
        // The page on screen is the one at the pager's scroll position.
        View[] shown = new View[1];
        // The one-slot array lets the lambda hand the found page out. The width check matters:
        // before layout every page has left 0 and scrollX is 0, so any page would match.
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
        // The expected URL is built from server.url(), so it follows whatever address the server
        // has in this run.
        assertEquals(server.url() + "/files/activity.html", next.getStringExtra(H5DetailActivity.URL_KEY));
        // The Intent is replayed into a real H5DetailActivity. Robolectric's WebView shadow
        // records the last URL passed to loadUrl without fetching it, so the check reads what the
        // page asked for.
        H5DetailActivity page = Robolectric.buildActivity(H5DetailActivity.class, next).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(server.url() + "/files/activity.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void h5IconOpensItsPageWithItsName() {
        MainActivity main = openMain();
        tap(waitForText(main.findViewById(R.id.func_btn_vp), "活动"));
        Intent next = nextStartedActivity();
        H5DetailActivity page = Robolectric.buildActivity(H5DetailActivity.class, next).setup().get();
        // The page title is expected to be the tapped icon's name, 活动, not a fixed title.
        assertEquals("活动", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(server.url() + "/files/activity.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void failedLoadShowsErrorAndATapRetries() {
        // The server cannot be reached: the app's client points at a closed port.
        RConcise.inst().register("talbetra", "http://127.0.0.1:1/v1/", 2000);
        MainActivity main = openMain();
        // The error view is searched from the window root, because errorViewIn walks the whole
        // tree below whatever view it is given.
        View home = main.findViewById(R.id.root_view).getRootView();
        CommonErrorView error = errorViewIn(home);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        // Registering the same name again, now with server's address, is what lets the retry reach
        // the server. The wait below checks the very same error view instance turning GONE.
        RConcise.inst().register("talbetra", server.url() + "/v1/", 10_000);
        error.performClick();
        SlidingTabLayout tabs = main.findViewById(R.id.tab_layout);
        waitFor(() -> tabs.getTabCount() == 3 && error.getVisibility() == View.GONE);
    }

    /**
     * Depth-first search: the root itself counts, children are tried in index order, and the first
     * CommonErrorView found wins. It returns null if there is none, and the caller's lambda would
     * then throw NullPointerException on getVisibility.
     */
    private static CommonErrorView errorViewIn(View root) {
        if (root instanceof CommonErrorView) {
            return (CommonErrorView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                CommonErrorView found = errorViewIn(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
