/*
 * Lists the user's saved addresses. When the screen is opened with the FROM_FLAG extra set to
 * true, a tapped address is handed to other screens through an EventBus AddAddrEvent before the
 * screen closes. The list is fetched from the server each time the screen resumes, so an address
 * made in CreateAddressActivity shows up on return. The parsed response decides whether the list
 * and its border image or the empty-state view is visible, and an empty list also posts an
 * AddAddrEvent with no address.
 */
package com.talbetra.edu.ui.activities.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddAddrEvent;
import com.talbetra.edu.model.Address;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import app.course.adapter.AddressAdapter;
import app.net.ReqResultListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AddressActivity extends BaseActivity {

    public static final String FLAG = "FROM_FLAG";
    /**
     * Stays false unless the launching intent carries FLAG as true, and only then do item taps
     * select an address.
     */
    private boolean fromFlag;

    @BindView(R.id.address_back)
    public ImageView addressBack;
    @BindView(R.id.address_list)
    public RecyclerView addressList;
    @BindView(R.id.create_address)
    public Button createAddress;
    @BindView(R.id.address_title_bar)
    public FrameLayout addressTitleBar;
    @BindView(R.id.address_img_border)
    public ImageView addressImgBorder;
    @BindView(R.id.no_address)
    public LinearLayout noAddress;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The field's own value, still false at this point, is the default when the extra is
        // absent.
        fromFlag = getIntent().getBooleanExtra(FLAG, fromFlag);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);//创建LinearLayoutManager类对象linearLayoutManager，传入上下文context
        addressList.setLayoutManager(linearLayoutManager);//为recycleview设置布局样式
    }

    private void loadAddressList() {
        // Asynchronous GET on the named client; the result is handled in onSuccess, which updates
        // the views directly.
        Request.Builder.create("addressList/1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The TypeToken keeps the generic element type, so Gson builds a List of
                    // Address rather than a list of raw maps.
                    final List<Address> addresses = new Gson().fromJson(result, new TypeToken<List<Address>>() {
                    }.getType());
                    if (addresses != null) {
                        if (addresses.size() > 0) {
                            addressImgBorder.setVisibility(View.VISIBLE);
                            addressList.setVisibility(View.VISIBLE);
                            noAddress.setVisibility(View.GONE);

                            // A new adapter is made on every reload, and its click listener reads
                            // from the same list it was built with, so position always indexes
                            // that list.
                            final AddressAdapter ad = new AddressAdapter(R.layout.item_address, addresses);//创建RecycleViewAdapter,将集合list传进来.
//            第一个参数需要传递一个布局的id，我们将会使用该布局作为RecyclerView子项的布局，第二个参数就是传入一个数据源。
                            addressList.setAdapter(ad);//给recycleview增加适配器
                            ad.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    // only when opened to pick an address: hand the chosen one back and close
                                    if (fromFlag) {
                                        EventBus.getDefault().post(new AddAddrEvent(addresses.get(position)));
                                        finish();
                                    }
                                }
                            });
                        } else {
                            addressImgBorder.setVisibility(View.GONE);
                            addressList.setVisibility(View.GONE);
                            noAddress.setVisibility(View.VISIBLE);
                            // Posting with a null address tells any subscriber that there is no
                            // address to use.
                            EventBus.getDefault().post(new AddAddrEvent(null));
                        }
                    } else {
                        // A parse that yields no list at all, such as a JSON null body, is treated
                        // as a network error rather than as an empty list.
                        ToastUtils.showLong("网络错误");
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    e.printStackTrace();
                }
            }
        }).get();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list after the user returns from
        // the create screen.
        loadAddressList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.create_address, R.id.address_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.create_address:
                Intent intent = new Intent(this, CreateAddressActivity.class);
                startActivity(intent);
                break;
            case R.id.address_back:
                finish();
                break;
        }
    }
}
