/*
 * Builds one presenter per home tab and creates each tab's page inside the container the first
 * time it is selected. Later switches only change visibility, so pages keep their state. current
 * holds the shown tab and is -1 until onCreate calls switchTab(0); the screen then registers with
 * the event bus, so other screens can change tab with a SwitchIndexTabEvent. The activity's
 * onResume and onPause are forwarded to the current presenter, and onDestroy destroys only
 * presenters whose page was made.
 */
package com.talbetra.edu.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SwitchIndexTabEvent;
import com.talbetra.edu.ui.presenter.index.CourseIndexPresenter;
import com.talbetra.edu.ui.presenter.index.IndexPresenter;
import com.talbetra.edu.ui.presenter.index.MyIndexPresenter;
import com.talbetra.edu.ui.presenter.index.ShopIndexPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.state.BaseStateView;
import app.ui.base.MainPermissions;

/**
 * Hosts the four home tabs: 0 home, 1 courses, 2 shop, 3 mine.
 */
public class MainActivity extends BaseActivity {

    private FrameLayout container;
    /**
     * presenters, pages and tabs share indexes: position i is tab i in all three arrays.
     */
    private BaseStateView[] presenters;
    private View[] pages;
    private TextView[] tabs;
    /**
     * onResume and onPause index presenters with this, so they rely on onCreate having switched to
     * tab 0 first.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        container = findViewById(R.id.main_container);
        presenters = new BaseStateView[]{new IndexPresenter(this), new CourseIndexPresenter(this),
                new ShopIndexPresenter(this), new MyIndexPresenter(this)};
        pages = new View[presenters.length];
        tabs = new TextView[]{findViewById(R.id.tab_index), findViewById(R.id.tab_course),
                findViewById(R.id.tab_shop), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> switchTab(index));
        }
        switchTab(0);
        EventBus.getDefault().register(this);
        MainPermissions.requestPermissions(this);
    }

    public void switchTab(int index) {
        // An out-of-range index, such as 4 from an event, or a tap on the selected tab is ignored,
        // so onShow is not repeated.
        if (index < 0 || index >= pages.length || index == current) {
            return;
        }
        // A tab's page is made the first time it is shown.
        if (pages[index] == null) {
            pages[index] = presenters[index].createView(container);
        }
        int previous = current;
        current = index;
        for (int i = 0; i < pages.length; i++) {
            if (pages[i] != null) {
                pages[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        // onShow runs on every switch, not only when the page is first made.
        presenters[index].onShow();
        // The first tab is resumed with the activity itself.
        if (previous >= 0) {
            // On a real switch the old tab pauses before the new one resumes; going from 0 to 2
            // pauses home, then resumes shop.
            presenters[previous].onPause();
            presenters[index].onResume();
        }
    }

    @Subscribe
    public void onSwitchTab(SwitchIndexTabEvent event) {
        switchTab(event.index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenters[current].onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenters[current].onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events from switching tabs while presenters are being
        // destroyed.
        EventBus.getDefault().unregister(this);
        for (int i = 0; i < presenters.length; i++) {
            // A tab that was never opened has no page, so its presenter is skipped.
            if (pages[i] != null) {
                presenters[i].destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MainPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Nothing further happens when every permission is granted.
     */
    public void onPermissionsGranted() {
    }

    public void multiDenied() {
        // A short toast explains the denied permissions; a later launch can ask again.
        ToastUtils.showShort(R.string.permission_main_prompt);
    }

    public void multiNeverAsk() {
        ToastUtils.showShort(R.string.permission_main_prompt_never);
    }
}
