/*
 * Shows the user's orders as five titled tab pages backed by an OrderFormPagerAdapter inside a
 * ViewPager, linked to a SlidingTabLayout. onCreate first adjusts the status bar text colour, then
 * inflates the layout, binds views with ButterKnife, and reads the starting tab from the launching
 * intent's "tabIndex" extra. The back image finishes the activity. setStatusBarTextDark tries
 * vendor-specific window flags through reflection on MIUI and Meizu devices, then sets the decor
 * view's system UI visibility on API 23 and above.
 */
package com.talbetra.edu.ui.activities.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.talbetra.edu.R;

import app.image.RomUtils;
import app.ui.adapter.orderform.OrderFormPagerAdapter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrderFormActivty extends FragmentActivity {
    @BindView(R.id.order_back)
    public ImageView orderBack;
    public OrderFormPagerAdapter pagerAdapter;
    public Intent intent;
    @BindView(R.id.tab_layout)
    public SlidingTabLayout tabLayout;
    /**
     * Starting page from the intent. It is -1 when the extra is missing, and only 0 to 4 pick a
     * page in the switch.
     */
    public int tabIndex;
    /**
     * Titles are paired with pager pages by position, and there must be as many as the adapter's
     * page count, 5 here.
     */
    public String[] tabTitles = {"全部", "待付款", "待发货", "待收货", "已完成"};
    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    /**
     * Wired to order_back by the generated binding; the click simply closes this screen.
     */
    @OnClick({R.id.order_back})
    public void onClick() {
        finish();
    }

    @SuppressLint({"WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only changes window flags, so it can run before the content view exists.
        setStatusBarTextDark(true);
        setContentView(R.layout.activity_order_form);
        // Must follow setContentView, because binding searches the inflated layout for the
        // annotated ids.
        ButterKnife.bind(this);
        // Keeps the launching intent and reads the tab in one step; a missing "tabIndex" extra
        // yields -1.
        this.tabIndex = (this.intent = getIntent()).getIntExtra("tabIndex", -1);
        // The page count of 5 must match the length of tabTitles for setViewPager below.
        this.pagerAdapter = new OrderFormPagerAdapter(getSupportFragmentManager(), 5);
        // Keeps one page on each side of the current one alive instead of recreating it when the
        // user swipes back.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout.setViewPager(this.viewPager, this.tabTitles);
        this.tabLayout.setCurrentTab(this.tabIndex);
        this.tabLayout.setTextsize(15.0f);
        // Selects the pager page for 0 to 4. Any other value, including -1, returns without
        // calling setCurrentItem.
        switch (this.tabIndex) {
            case 0:
                this.viewPager.setCurrentItem(0);
                return;
            case 1:
                this.viewPager.setCurrentItem(1);
                return;
            case 2:
                this.viewPager.setCurrentItem(2);
                return;
            case 3:
                this.viewPager.setCurrentItem(3);
                return;
            case 4:
                this.viewPager.setCurrentItem(4);
                return;
            default:
                return;
        }
    }

    /**
     * Sets dark (true) or light (false) status bar text. It applies up to three mechanisms in
     * turn: MIUI extra flags, Meizu layout flags, then the platform system UI visibility. A
     * reflection failure in the first two is printed and skipped, so the later steps still run.
     */
    public void setStatusBarTextDark(boolean isFontColorDark) {
        if (RomUtils.isMiui()) {
            try {
                Window window = getWindow();
                Class<?> clazz = getWindow().getClass();
                // Looks up a vendor class and flag constant that exist only on MIUI builds;
                // elsewhere this throws and lands in the catch.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                if (isFontColorDark) {
                    // setExtraFlags takes (value, mask). Passing the flag as both sets the bit,
                    // while value 0 with the same mask clears it.
                    extraFlagField.invoke(window, Integer.valueOf(darkModeFlag), Integer.valueOf(darkModeFlag));
                } else {
                    extraFlagField.invoke(window, 0, Integer.valueOf(darkModeFlag));
                }
                // On MIUI with API 23 or above the decor view is set here and again after the
                // Meizu block. setSystemUiVisibility replaces all visibility flags, not just one
                // bit.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (isFontColorDark) {
                        window.getDecorView().setSystemUiVisibility(8192);
                    } else {
                        window.getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (RomUtils.isMeizu()) {
            try {
                Window window2 = getWindow();
                WindowManager.LayoutParams lp = window2.getAttributes();
                // Meizu keeps its flag constant and the per-window flag field inside
                // WindowManager.LayoutParams. Both are private, so setAccessible is required.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int value = darkFlag.getInt(null);
                int flags = meizuFlags.getInt(lp);
                if (isFontColorDark) {
                    flags |= value;
                } else {
                    // value ^ -1 equals ~value. With value 0x200, the mask keeps every bit of
                    // flags except 0x200.
                    flags &= value ^ -1;
                }
                meizuFlags.setInt(lp, flags);
                // The changed params take effect only once they are handed back through
                // setAttributes.
                window2.setAttributes(lp);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Runs on every device, whatever the vendor checks found, and overwrites the decor view's
        // whole system UI visibility with 8192 or 0.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isFontColorDark) {
                getWindow().getDecorView().setSystemUiVisibility(8192);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(0);
            }
        }
    }
}
