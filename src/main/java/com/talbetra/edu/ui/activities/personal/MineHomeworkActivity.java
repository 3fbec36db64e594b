/*
 * Shows a two-tab homework screen. initTabs builds one BaseStateView per tab, asks each to create
 * its content view inside the tabView container, and passes those views with the selected index to
 * switchViews. Tab 0 is backed by ChosenHomeworkPresenter and tab 1 by MineHomeworkPresenter, and
 * one index picks both a presenter and its view from the parallel arrays. Clicks on the two tab
 * headers restyle the headers and change currentTab. onResume refreshes the tab-1 presenter, and
 * onDestroy destroys both presenters.
 */
package com.talbetra.edu.ui.activities.personal;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.presenter.mine.homework.ChosenHomeworkPresenter;
import com.talbetra.edu.ui.presenter.mine.homework.MineHomeworkPresenter;

import app.state.BaseStateView;

public class MineHomeworkActivity extends BaseActivity {

    @BindView(R.id.homework_back)
    public ImageView homeworkBack;
    @BindView(R.id.chosen_homework)
    public LinearLayout chosenHomework;
    @BindView(R.id.mine_homework)
    public LinearLayout mineHomework;
    @BindView(R.id.tab_view)
    public FrameLayout tabView;
    @BindView(R.id.chosen_homework_title)
    public TextView chosenHomeworkTitle;
    @BindView(R.id.chosen_homework_underline)
    public View chosenHomeworkUnderline;
    @BindView(R.id.mine_homework_title)
    public TextView mineHomeworkTitle;
    @BindView(R.id.mine_homework_underline)
    public View mineHomeworkUnderline;

    /**
     * Parallel arrays of length 2, indexed by tab number; presenters[i] created the view stored in
     * tabViews[i].
     */
    private BaseStateView[] presenters;
    private View[] tabViews;
    /**
     * Selected tab index, 0 or 1; set to 0 in initTabs.
     */
    private int currentTab;

    private void initTabs() {
        currentTab = 0;
        presenters = new BaseStateView[2];
        tabViews = new View[2];

        presenters[0] = new ChosenHomeworkPresenter(this);
        // createView gets tabView as its parent container, so tabView must already be bound when
        // initTabs runs.
        tabViews[0] = presenters[0].createView(tabView);

        presenters[1] = new MineHomeworkPresenter(this);
        tabViews[1] = presenters[1].createView(tabView);

        switchViews(currentTab, tabViews);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The content view is set before super.onCreate, and initTabs runs after it, so the tab
        // container is in place before the presenters build their views.
        setContentView(R.layout.activity_mine_homework);
        super.onCreate(bundle);
        initTabs();
    }

    @Override
    public void onDestroy() {
        // presenters is still null if the activity is destroyed before initTabs assigns it. Each
        // entry is checked because the array is filled one slot at a time.
        if (presenters != null) {
            for (BaseStateView presenter : presenters) {
                if (presenter != null)
                    presenter.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the tab-1 presenter is refreshed on each resume, including the first resume right
        // after onCreate; tab 0 keeps what it already loaded.
        presenters[1].refresh();
    }


    /**
     * The back arrow closes the screen.
     */
    @OnClick(R.id.homework_back)
    public void onViewClicked() {
        this.finish();
    }

    /**
     * Both tab headers share this handler. The selected header gets #333333 text, a bold typeface
     * and a visible underline. The other gets #999999 text, the normal typeface and an underline
     * that is invisible but still takes up space.
     */
    @OnClick({R.id.chosen_homework, R.id.mine_homework})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chosen_homework:
                chosenHomeworkTitle.setTextColor(Color.parseColor("#333333"));
                mineHomeworkTitle.setTextColor(Color.parseColor("#999999"));
                chosenHomeworkTitle.setTypeface(Typeface.DEFAULT_BOLD);
                mineHomeworkTitle.setTypeface(Typeface.DEFAULT);
                chosenHomeworkUnderline.setVisibility(View.VISIBLE);
                mineHomeworkUnderline.setVisibility(View.INVISIBLE);
                currentTab = 0;
                // The chosen view is made visible here; switchViews then receives the new index
                // along with both views.
                tabViews[currentTab].setVisibility(View.VISIBLE);
                break;
            case R.id.mine_homework:
                mineHomeworkTitle.setTextColor(Color.parseColor("#333333"));
                chosenHomeworkTitle.setTextColor(Color.parseColor("#999999"));
                mineHomeworkTitle.setTypeface(Typeface.DEFAULT_BOLD);
                chosenHomeworkTitle.setTypeface(Typeface.DEFAULT);
                mineHomeworkUnderline.setVisibility(View.VISIBLE);
                chosenHomeworkUnderline.setVisibility(View.INVISIBLE);
                currentTab = 1;
                tabViews[currentTab].setVisibility(View.VISIBLE);
                break;
            // Any other id leaves currentTab unchanged, so switchViews below reapplies the current
            // tab.
            default:
                break;
        }
        switchViews(currentTab, tabViews);
    }
}
