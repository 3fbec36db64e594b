/*
 * Renders up to four home-page function buttons from a list of icons and, on a tap, opens a screen
 * or posts a tab-switch event. createView finds the four slot views by the resource names item_0
 * to item_3, fills them from icons, hides unused slots and records which slot, if any, is a live
 * button. When a live button exists, loadLiveState fetches the live status to show or hide a badge
 * on that slot, and UpdateLiveState events trigger the same refresh. The constructor registers
 * with EventBus and destroy unregisters.
 */
package app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.SwitchIndexTabEvent;
import com.talbetra.edu.event.UpdateLiveState;
import com.talbetra.edu.model.BtnLivingState;
import com.talbetra.edu.model.IndexBtnHotKey;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.H5DetailActivity;
import com.talbetra.edu.ui.activities.course.MultiCourseActivity;
import com.talbetra.edu.ui.activities.course.NewLivingCourseListActivity;
import com.talbetra.edu.ui.activities.course.SubCourseListActivity;

import app.image.ImageUtil;
import app.net.ReqResultListener;
import app.state.BaseStateView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 首页按钮样式
 */
public class IndexFuncButtonPresenter extends BaseStateView {

    /**
     * Slot of the live button. It stays -1 until createView finds one, and loadLiveState leaves
     * the badge alone while it is -1.
     */
    private int liveIndex = -1;
    private boolean hasLiveButton;

    /**
     * Four-slot arrays filled in createView; index i in each array belongs to the same button.
     */
    private View[] buttons;
    private ImageView[] iconViews;
    private ImageView[] liveIconViews;
    private TextView[] textViews;
    private ArrayList<IndexBtnHotKey.Data.Icon> icons;

    /**
     * Used for the name-based id lookup of the slots.
     */
    private Resources resources;
    private String packageName;

    public IndexFuncButtonPresenter(Context context, ArrayList<IndexBtnHotKey.Data.Icon> icons) {
        super(context);
        this.icons = icons;
        EventBus.getDefault().register(this);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_func_btn_vp, parent, false);
        unbinder = ButterKnife.bind(this, view);
        buttons = new View[4];
        iconViews = new ImageView[4];
        liveIconViews = new ImageView[4];
        textViews = new TextView[4];
        resources = context.getResources();
        packageName = context.getPackageName();
        // Icons beyond the fourth are ignored. With 2 icons, slots 2 and 3 are hidden.
        int size = icons.size();
        for (int i = 0; i < 4; i++) {
            // Ids are looked up by name, so the layout needs item_0 to item_3, each holding
            // func_iv, live_iv and func_tv. A missing slot gives null and the next findViewById
            // throws.
            int buttonId = resources.getIdentifier("item_" + i, "id", packageName);
            buttons[i] = view.findViewById(buttonId);
            iconViews[i] = buttons[i].findViewById(R.id.func_iv);
            liveIconViews[i] = buttons[i].findViewById(R.id.live_iv);
            textViews[i] = buttons[i].findViewById(R.id.func_tv);
            if (i < size) {
                IndexBtnHotKey.Data.Icon icon = icons.get(i);
                // Types 2 and 8 mark a live button. If several qualify the last one wins, e.g.
                // types [8, 3, 2] give liveIndex 2.
                if (icon.type == 2 || icon.type == 8) {
                    hasLiveButton = true;
                    liveIndex = i;
                }
                ImageUtil.loadImageWithErrorPlaceholder(context, iconViews[i], icon.iconUrl, 0);
                textViews[i].setText(icon.name);
                // icon is a new local on each pass, so each listener keeps its own icon.
                buttons[i].setOnClickListener(v -> onIconClicked(icon, v));
            } else {
                buttons[i].setVisibility(View.GONE);
            }
        }
        if (hasLiveButton) {
            loadLiveState();
        }
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void onIconClicked(IndexBtnHotKey.Data.Icon icon, View v) {
        // Type 1 posts a tab-switch event with 2, while 3, 5, 6 and 7 open SubCourseListActivity
        // differing only in the first argument. Types not listed do nothing.
        switch (icon.type) {
            case 1:
                SwitchIndexTabEvent event = new SwitchIndexTabEvent(2);
                EventBus.getDefault().post(event);
                break;
            case 2:
                Intent intent = new Intent(context, MultiCourseActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", icon.name);
                context.startActivity(intent);
                break;
            case 3:
                SubCourseListActivity.skip(1, 0, "", icon.name, 0, context);
                break;
            case 4:
                H5DetailActivity.skip(icon.pathUrl, icon.name, context);
                break;
            case 5:
                SubCourseListActivity.skip(3, 0, "", icon.name, 0, context);
                break;
            case 6:
                SubCourseListActivity.skip(5, 0, "", icon.name, 0, context);
                break;
            case 7:
                SubCourseListActivity.skip(6, 0, "", icon.name, 0, context);
                break;
            case 8:
                //直播列表
                NewLivingCourseListActivity.skip(icon.name, context);
                break;
        }
    }

    @Subscribe
    public void updateLive(UpdateLiveState e) {
        // Ignored when no live button was found, which includes any event that arrives before
        // createView.
        if (hasLiveButton) {
            loadLiveState();
        }
    }

    private void loadLiveState() {
        // A GET with no parameters through the client named "talbetra". The context must be a
        // BaseActivity.
        Request.Builder.create("courseBanner/courseLesson")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(((BaseActivity) context))
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String respMsg) {
                        try {
                            Gson gson = new Gson();
                            BtnLivingState state = gson.fromJson(respMsg, BtnLivingState.class);
                            // The badge shows only when liveStatus is exactly "1", and any other
                            // value hides it. A code other than 1 leaves it unchanged.
                            if (state.code == 1 && liveIndex != -1) {
                                liveIconViews[liveIndex].setVisibility("1".equals(state.data.liveStatus) ? View.VISIBLE : View.GONE);
                            }
                        } catch (JsonSyntaxException e) {
                            // Parse errors are only logged, so the badge keeps its current state.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String errMsg) {

                    }

                    @Override
                    public void onFailure(int statusCode, String respMsg) {

                    }
                }).get();
    }
}
