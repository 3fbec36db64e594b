/*
 * Lists the user's mail messages and lets them clear all of them. loadMessages fetches the list
 * once in onCreate, then either fills the RecyclerView or shows the empty-state layout. The parsed
 * response is kept in mineMessage, and the clear button reads it to decide whether to open the
 * confirmation dialog. A HandleDialogEvent delivered through the default EventBus triggers the
 * delete request, and a successful delete closes the activity. The activity stays registered with
 * EventBus from onCreate until onDestroy.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.HandleDialogEvent;
import com.talbetra.edu.model.JavaResponse;
import com.talbetra.edu.model.MineMessage;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.course.adapter.MineMessageAdapter;
import app.dialog.CommonDialog;
import app.net.ReqResultListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineMessageActivity extends BaseActivity {

    @BindView(R.id.message_back)
    public ImageView messageBack;
    @BindView(R.id.no_message)
    public LinearLayout noMessage;
    @BindView(R.id.all_message)
    public FrameLayout allMessage;
    @BindView(R.id.clear_message)
    public TextView clearMessage;
    @BindView(R.id.message_list)
    public RecyclerView messageList;
    /**
     * The last parsed list response. It is null until a response parses, and the clear button
     * reads it.
     */
    private MineMessage mineMessage;
    /**
     * The application context, set in onCreate and used to build the list's layout manager.
     */
    private Context appContext;

    private CommonDialog confirmDialog;

    private void loadMessages() {
        // Sends a GET to shopMail/mailList through the client registered under "talbetra";
        // onSuccess receives the raw response string.
        Request.Builder
                .create("shopMail/mailList")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String strResp) {
                        try {
                            mineMessage = new Gson().fromJson(strResp, MineMessage.class);
                            // A nonzero code leaves every view as it was; only code 0 updates the
                            // screen.
                            if (mineMessage.code == 0) {
                                if (mineMessage.data.pageInfo.list.size() > 0) {
                                    allMessage.setVisibility(View.VISIBLE);
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext);
                                    messageList.setLayoutManager(linearLayoutManager);
                                    // A new layout manager and adapter are created for each
                                    // successful load that has items.
                                    messageList.setAdapter(new MineMessageAdapter(R.layout.item_mine_message, mineMessage.data.pageInfo.list));
                                } else {
                                    // An empty list hides both the list container and the
                                    // RecyclerView and shows the no-message layout.
                                    allMessage.setVisibility(View.GONE);
                                    messageList.setVisibility(View.GONE);
                                    noMessage.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON shows the generic data-error toast. The earlier
                            // mineMessage is kept, because the assignment never completed.
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    private void initDialog() {
        // Built once and reused for every clear tap; the first argument is null and the second is
        // the prompt text.
        confirmDialog = new CommonDialog(null, "确定清除全部消息？");
    }

    /**
     * 处理确定清除事件
     */
    @Subscribe
    public void handleDialogDelete(HandleDialogEvent handleDeleteEvent) {
        // Sends a GET to shopMail/delMail with no parameters; any HandleDialogEvent posted while
        // the activity is registered starts it.
        Request.Builder
                .create("shopMail/delMail")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String strResp) {
                        try {
                            JavaResponse baseResponse = new Gson().fromJson(strResp, JavaResponse.class);
                            if (baseResponse.code == 0) {
                                ToastUtils.showShort("清除成功");
                                // After a successful clear the screen closes, so the now-empty
                                // list is never reloaded.
                                finish();
                            } else {
                                ToastUtils.showShort("清除失败");
                            }
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                })
                .get();
    }

    @Override
    public void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_mine_message);
        // Views are bound before super.onCreate, so they exist before any later step in onCreate
        // uses them.
        unbinder = ButterKnife.bind(this);
        super.onCreate(bundle);
        appContext = getApplicationContext();
        initDialog();
        loadMessages();
        // Registration happens after the first load has started; events posted before this line
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, so no further HandleDialogEvent reaches this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.message_back, R.id.clear_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.message_back:
                finish();
                break;
            case R.id.clear_message:
                // The dialog opens only when a list has loaded and holds at least one item;
                // otherwise a short toast says there are no messages. mineMessage stays null until
                // some load has parsed.
                if (mineMessage != null && mineMessage.data != null && mineMessage.data.pageInfo.list.size() > 0) {
                    confirmDialog.show(getSupportFragmentManager(), "COMMON");
                } else {
                    ToastUtils.showShort("暂无消息");
                }
                break;
        }
    }
}
