/*
 * Opens the detail of goods 2002 without logging in and checks its title, price, buy button and
 * one related course. Tapping that course starts the replay detail with course id 102.
 */
package com.talbetra.edu.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;

import org.junit.Test;

/**
 * A goods detail shows the goods and its related courses; a course opens its detail.
 */
public class GoodsDetailTest extends ShopTest {

    @Test
    public void detailShowsGoodsAndOpensRelatedCourse() {
        Intent intent = new Intent().putExtra("id", "2002");
        ShopGoodsDetailActivity activity = open(ShopGoodsDetailActivity.class, intent);
        TextView title = activity.findViewById(R.id.goods_title);
        RecyclerView courses = activity.findViewById(R.id.related_course);
        // The title and price are read only after this wait for the course row.
        waitFor(() -> courses.getChildCount() == 1);
        assertEquals("申论范文精选", title.getText().toString());
        // The price uses the full-width ￥ sign and one decimal place.
        assertEquals("￥45.0", ((TextView) activity.findViewById(R.id.goods_price)).getText().toString());
        assertTrue("立即购买 is in reach", reachable(activity.findViewById(R.id.buy)));
        TextView course = courses.getChildAt(0).findViewById(R.id.course_name);
        assertEquals("申论高分写作录播课", course.getText().toString());

        courses.getChildAt(0).performClick();
        Intent next = nextStartedActivity();
        assertEquals(ReplayDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("course_id"));
    }
}
