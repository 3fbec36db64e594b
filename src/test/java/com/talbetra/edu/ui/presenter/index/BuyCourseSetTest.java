/*
 * Walks from the 课程套餐 icon to the order screen for two kinds of course set, logged in throughout.
 * The list of sets and a set's own course list are both SubCourseListActivity, with the second
 * launch carrying a WHERE extra. The larger set instead opens LargeCourseSetDetailActivity, whose
 * courses sit under group headings. Both paths end on OrderSubmitCourseActivity, and the tests
 * check the order type, the set id and the size of the shop list the order carries.
 */
package com.talbetra.edu.ui.presenter.index;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.talbetra.edu.R;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.MainActivity;
import com.talbetra.edu.ui.activities.course.LargeCourseSetDetailActivity;
import com.talbetra.edu.ui.activities.course.SubCourseListActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * The course-set icon lists the sets; a set lists its courses and buys them all at the set's
 * price on the order screen.
 */
public class BuyCourseSetTest extends HomeTest {

    @Test
    public void buyingASetOrdersAllItsCourses() {
        login("13800138000");
        MainActivity main = openMain();
        tap(waitForText(main.findViewById(R.id.func_btn_vp), "课程套餐"));
        Intent next = nextStartedActivity();
        assertEquals(SubCourseListActivity.class.getName(), next.getComponent().getClassName());
        SubCourseListActivity sets = Robolectric.buildActivity(SubCourseListActivity.class, next).setup().get();
        // Seeing 国考全程班 shows that the set list has loaded; here it serves only as a readiness
        // check.
        waitForText(sets.findViewById(R.id.course_rv), "国考全程班");

        tap(waitForText(sets.findViewById(R.id.course_rv), "申论速成套餐"));
        next = nextStartedActivity();
        // The same activity class is launched again; this launch carries WHERE 2, where the
        // default read is 0.
        assertEquals(2, next.getIntExtra(SubCourseListActivity.WHERE, 0));
        SubCourseListActivity set = Robolectric.buildActivity(SubCourseListActivity.class, next).setup().get();
        waitForText(set.findViewById(R.id.course_rv), "申论高分写作录播课");
        waitForText(set.findViewById(R.id.course_rv), "广州事业单位综合应用能力");
        // The bottom bar holding buy_btn must be visible on the set's own list before the buy
        // click below.
        assertEquals(View.VISIBLE, set.findViewById(R.id.bottom_fl).getVisibility());

        set.findViewById(R.id.buy_btn).performClick();
        next = nextStartedActivity();
        assertEquals(OrderSubmitCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(OrderSubmitCourseActivity.ORDER_TYPE, 0));
        assertEquals("21", next.getStringExtra(OrderSubmitCourseActivity.SET_ID));
        // The extra is a float, so 158.9 is compared within 0.001 rather than exactly.
        assertEquals(158.9f, next.getFloatExtra(OrderSubmitCourseActivity.SET_PRICE, 0), 0.001f);
        ArrayList<OrderDetail.Data.Shop> shops = next.getParcelableArrayListExtra("shop_list");
        // The shop list holds both courses shown on the set's page.
        assertEquals(2, shops.size());
    }

    @Test
    public void largeSetBuysAllGroupsAtTheSetPrice() {
        login("13800138000");
        MainActivity main = openMain();
        tap(waitForText(main.findViewById(R.id.func_btn_vp), "课程套餐"));
        SubCourseListActivity sets = Robolectric.buildActivity(SubCourseListActivity.class, nextStartedActivity()).setup().get();
        tap(waitForText(sets.findViewById(R.id.course_rv), "国考全程班"));
        Intent next = nextStartedActivity();
        assertEquals(LargeCourseSetDetailActivity.class.getName(), next.getComponent().getClassName());
        LargeCourseSetDetailActivity set = Robolectric.buildActivity(LargeCourseSetDetailActivity.class, next).setup().get();
        View list = set.findViewById(R.id.course_rv);
        // The group heading 基础阶段 is tapped first; its course is only expected to show after that.
        tap(waitForText(list, "基础阶段"));
        waitForText(list, "申论高分写作录播课");

        set.findViewById(R.id.buy_btn).performClick();
        // Per HomeTest, ButterKnife's listeners ignore taps until a queued task of theirs runs.
        // Without this idle, the all_tv click right after could be dropped.
        finishQueuedWork();
        set.findViewById(R.id.all_tv).performClick();
        // The expected total is built with the same total_label format string the app uses, so
        // only the amount 357.9 is fixed by the test.
        waitForText(set.findViewById(R.id.total_tv), String.format(set.getString(R.string.total_label), "357.9"));
        // The settle click follows another tap, so the queued listener task is run again first.
        finishQueuedWork();
        set.findViewById(R.id.settle_tv).performClick();
        next = nextStartedActivity();
        assertEquals(OrderSubmitCourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(OrderSubmitCourseActivity.ORDER_TYPE, 0));
        assertEquals("20", next.getStringExtra(OrderSubmitCourseActivity.SET_ID));
        ArrayList<OrderDetail.Data.Shop> shops = next.getParcelableArrayListExtra("shop_list");
        // The whole large set yields three shops, against two for the smaller set in the other
        // test.
        assertEquals(3, shops.size());
    }
}
