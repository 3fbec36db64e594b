/*
 * Builds the shop home screen: a product list topped by a one-image banner, a search box, and a
 * cart button whose count and visibility follow login state. createView must run first, because it
 * binds the views, creates the adapter and registers with the event bus that destroy later leaves.
 * onLoading then fetches products and the cart size. Every product fetch goes through
 * searchProducts, which sends the current searchKeyword, so loading, retry, the search action and
 * clearing the box differ only in what that field holds before the call. Results replace the
 * adapter data, and failures show the inherited error view.
 */
package com.talbetra.edu.ui.presenter.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.event.LoginEvent;
import com.talbetra.edu.model.CartListModel;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.model.ShopIndex;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.shop.CartActivity;

import app.course.adapter.ShopGoodsListAdapter;
import app.state.BaseStateView;
import app.image.EventTracker;
import app.model.TrackEvent;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopIndexPresenter extends BaseStateView {

    @BindView(R.id.book_rv)
    public RecyclerView bookRv;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.cart_iv)
    public ImageView cartIv;
    @BindView(R.id.go_cart)
    public FrameLayout goCart;
    @BindView(R.id.cart_num)
    public TextView cartNum;
    @BindView(R.id.search_edit_text)
    public EditText searchEditText;
    @BindView(R.id.search_bar)
    public LinearLayout searchBar;
    @BindView(R.id.clear_search)
    public ImageView clearSearch;
    /**
     * Created in createView. Each successful search replaces its whole data set rather than
     * appending to it.
     */
    private ShopGoodsListAdapter productAdapter;
    /**
     * Sent as the shopName parameter on every product request. It changes only on a non-empty
     * search action or the clear button, so a retry reuses the last submitted keyword, not
     * whatever is typed in the box.
     */
    private String searchKeyword = "";

    public ShopIndexPresenter(Context context) {
        super(context);
    }

    /**
     * Drawable resource ids handed to the banner. createView fills it with a single image.
     */
    private List<Integer> bannerImages;

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.presenter_shop_index, parent, false);
        // Binding must come before any use of the annotated fields below. The returned unbinder is
        // kept in the inherited field.
        unbinder = ButterKnife.bind(this, view);
        // Attaches the inherited error view to this layout. searchProducts shows and hides it.
        addErrorView((ViewGroup) view, new int[]{80, 0});
        productAdapter = new ShopGoodsListAdapter();
        bookRv.setLayoutManager(new LinearLayoutManager(context));
        bookRv.setAdapter(productAdapter);
        parent.addView(view);
        // Paired with the unregister in destroy. Without this, loginEvent never receives login
        // changes.
        EventBus.getDefault().register(this);
        // Inflated against the list's parent for layout params but not attached, because the
        // adapter adds it as a header.
        View header = LayoutInflater.from(context).inflate(R.layout.item_shop_index_rv_header, (ViewGroup) bookRv.getParent(), false);
        bannerImages = new ArrayList<>();
        bannerImages.add(R.drawable.ic_banner);
        ConvenientBanner convenientBanner = header.findViewById(R.id.banner);
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerViewHolder createHolder(View itemView) {
                return new BannerViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_shop_header_banner;
            }
        }, bannerImages);
        // The header lives inside the adapter, so it scrolls with the products and survives
        // setNewData calls.
        productAdapter.addHeaderView(header);
        // INVISIBLE keeps the button's space in the title bar when logged out, so the layout does
        // not shift on login.
        goCart.setVisibility(EduApp.isLogin() ? View.VISIBLE : View.INVISIBLE);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds text, e.g. after typing one
                // character, and hides again when it is emptied.
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoading() {
        super.onLoading();
        // Starts the product search and then the cart request. The two run independently, so
        // either can finish first.
        searchProducts();

        // The badge shows the number of entries in data, not a summed quantity. For example, three
        // entries show "3", and a missing or empty list shows "0". This response treats code 1 as
        // success.
        Request.Builder.create("shopCar/list1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity((BaseActivity) context).respStrListener(new ReqResultListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    CartListModel cartListModel = new Gson().fromJson(response, CartListModel.class);
                    if (cartListModel != null && cartListModel.code == 1) {
                        if (cartListModel.data != null && cartListModel.data.size() > 0) {
                            cartNum.setText(String.valueOf(cartListModel.data.size()));
                        } else {
                            cartNum.setText("0");
                        }
                    } else {
                        // Reached when the model is null or its code is anything but 1. The badge
                        // keeps its previous text.
                        ToastUtils.showShort("网络错误");
                    }
                } catch (JsonSyntaxException e) {
                    ToastUtils.showShort(R.string.prompt_error_data);
                    e.printStackTrace();
                }
            }
        }).get();
    }

    @Subscribe
    public void loginEvent(LoginEvent event) {
        // login equal to 1 shows the cart button. Any other value hides it but keeps its space.
        goCart.setVisibility(event.login == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Typed text becomes the keyword only here, so typing alone never triggers a search.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Runs for an IME action that comes with a null event, or on key down only, so one press
        // searches once. Returning false leaves the default handling of the action in place.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            String text = v.getText().toString();
            // An empty box leaves searchKeyword and the list unchanged and only shows a toast.
            if (!StringUtils.isEmpty(text)) {
                searchKeyword = text;
                searchProducts();
            } else {
                ToastUtils.showShort("请输入商品名称");
            }
        }
        return false;
    }

    private void searchProducts() {
        // The cast here and the BaseActivity cast below require the presenter to be built with a
        // BaseActivity context.
        KeyboardUtils.hideSoftInput((Activity) context);
        // Asks for page 1 with a page size of 999, newest first by the sort value. Nothing here
        // requests later pages.
        Request.Builder.create("shopInfo/shopList")
                .client(RConcise.inst().rClient("talbetra"))
                .addParam("sort", "DESC")
                .addParam("ifShopping", "2")
                .addParam("pageNum", "1")
                .addParam("pageSize", "999")
                .addParam("shopPriceType", "1")
                .addParam("shopName", searchKeyword)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String response) {
                        // Hidden first, so the path that finds data leaves it hidden. Every other
                        // branch below shows it again.
                        errorView.setVisibility(View.GONE);

                        try {
                            ShopIndex shopModel = new Gson().fromJson(response, ShopIndex.class);
                            if (shopModel != null) {
                                // Success for this endpoint is code 0, unlike the cart request.
                                if (shopModel.code == 0) {
                                    // 获取数据成功
                                    List<Product> list = shopModel.data.pageInfo.list;
                                    if (list != null && list.size() > 0) {
                                        productAdapter.setNewData(shopModel.data.pageInfo.list);
                                    } else {
                                        // An empty result clears the previous items.
                                        productAdapter.setNewData(null);
                                        // Switches the error view to its empty state, so a search
                                        // with no matches reads as empty rather than as a failure.
                                        errorView.showEmpty();
                                        errorView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    errorView.setVisibility(View.VISIBLE);
                                    // Shows the server's msg text. The current list is left as it
                                    // was.
                                    ToastUtils.showShort(shopModel.msg);
                                }
                            } else {
                                errorView.setVisibility(View.VISIBLE);
                                ToastUtils.showShort(R.string.prompt_error_data);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            errorView.setVisibility(View.VISIBLE);
                            ToastUtils.showShort(R.string.prompt_error_data);
                        }
                    }

                    @Override
                    public void onError(Exception error, String errorMessage) {
                        // Calls super to keep the listener's default handling, then reveals the
                        // error view whose retry leads to onTry.
                        super.onError(error, errorMessage);
                        errorView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(int responseCode, String failureMessage) {
                        super.onFailure(responseCode, failureMessage);
                        errorView.setVisibility(View.VISIBLE);
                    }
                }).get();
    }

    @Override
    public void onTry() {
        // Retry repeats the search with the current searchKeyword.
        searchProducts();
    }

    /**
     * Holder for one banner page. initView finds the image view once per page view, and updateUI
     * sets it from a resource id taken from bannerImages.
     */
    public class BannerViewHolder extends Holder<Integer> {

        private ImageView itemImageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView(View itemView) {
            itemImageView = itemView.findViewById(R.id.item_image);
        }

        @Override
        public void updateUI(Integer image) {
            itemImageView.setImageResource(image);
        }
    }

    @OnClick({R.id.clear_search, R.id.go_cart})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the binding class. Any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.clear_search:
                searchEditText.setText("");
                // Resets the field as well as the text, since searchProducts reads the field and
                // not the box. The result is a request with an empty shopName.
                searchKeyword = "";
                searchProducts();
                break;
            case R.id.go_cart:
                // Login state is read again at click time, because the button can be visible while
                // the event-driven state is stale.
                if (!EduApp.isLogin()) {
                    LoginAndRegActivity.skip(context);
                } else {
                    Intent intent = new Intent(context, CartActivity.class);
                    context.startActivity(intent);
                    // Tracks only the logged-in path that opens the cart, not the redirect to
                    // login.
                    EventTracker.track(TrackEvent.DJGWCY, null);
                }
                break;
        }
    }
}
