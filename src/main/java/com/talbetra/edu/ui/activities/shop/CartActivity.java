/*
 * Shows the user's shopping cart. On create it fetches the cart and splits the entries into
 * purchasable and unavailable lists, each bound to its own RecyclerView. When both lists are empty
 * it shows an empty-cart panel with a product feed instead. Each entry's isChecked flag and the
 * running selectedCount are kept in step with the settlement label by the select-all toggle and
 * CheckBookEvent. Events arriving on EventBus drive deletion and reload: HandleDialogEvent or
 * OrderSubmitSuccessEvent deletes checked entries, ClearInvalidEvent deletes unavailable ones, and
 * RefreshCartEvent reloads. Settlement passes the checked entries as books to the order screen.
 */
package com.talbetra.edu.ui.activities.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.talbetra.edu.R;
import com.talbetra.edu.event.HandleDialogEvent;
import com.talbetra.edu.event.OrderSubmitSuccessEvent;
import com.talbetra.edu.event.PaySuccessEvent;
import com.talbetra.edu.event.RefreshCartEvent;
import com.talbetra.edu.model.AssortBook;
import com.talbetra.edu.model.CartListModel;
import com.talbetra.edu.model.Product;
import com.talbetra.edu.model.ShopIndex;
import com.talbetra.edu.ui.activities.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.course.adapter.CartAdapter;
import app.course.adapter.CartInvalidAdapter;
import app.course.adapter.ShopGoodsGridAdapter;
import app.dialog.CommonDialog;
import app.image.EventTracker;
import app.image.ImageUtil;
import app.image.NumberUtils;
import app.model.TrackEvent;
import app.net.ReqResultListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stays registered with EventBus from onCreate to onDestroy, because every deletion and refresh
 * path arrives as an event.
 */
public class CartActivity extends BaseActivity {
    @BindView(R.id.cart_back)
    public ImageView cartBack;
    @BindView(R.id.cart_list)
    public RecyclerView cartListView;
    @BindView(R.id.selected_all)
    public TextView selectedAll;
    @BindView(R.id.delete_goods)
    public TextView deleteGoods;
    @BindView(R.id.settlement)
    public Button settlement;
    @BindView(R.id.cart_invalid_list)
    public RecyclerView cartInvalidList;
    @BindView(R.id.select_all_book)
    public ToggleButton selectAllBook;
    @BindView(R.id.border_top)
    public View borderTop;
    @BindView(R.id.control_panel)
    public LinearLayout controlPanel;
    @BindView(R.id.empty_cart)
    public LinearLayout emptyCart;
    @BindView(R.id.book_list_box)
    public NestedScrollView bookListBox;
    @BindView(R.id.empty_cart_goods)
    public RecyclerView emptyCartGoods;
    /**
     * Entries the server reports as purchasable. loadCartList replaces this with a fresh list on
     * each call, so read it through the field or getValidList rather than keeping an old
     * reference.
     */
    private List<CartListModel.Data> validList = new ArrayList<>();

    /**
     * Static accessor used by the anonymous response listeners. It returns the raw List type, so
     * callers cast elements back to CartListModel.Data.
     */
    public static List getInvalidList(CartActivity self) {
        return self.invalidList;
    }

    /**
     * Entries that failed the purchasable test in loadCartList. The list is also reset on each
     * load and emptied after a successful deleteInvalidGoods.
     */
    private List<CartListModel.Data> invalidList = new ArrayList<>();

    public static List getValidList(CartActivity self) {
        return self.validList;
    }

    /**
     * Delete confirmation dialog. The delete itself runs only when a HandleDialogEvent arrives on
     * the bus.
     */
    private CommonDialog confirmDialog;
    /**
     * Application context, set in onCreate and used for the empty-cart layout manager.
     */
    private Context context;
    /**
     * Books handed to the order screen. The list is rebuilt from checked entries on each
     * settlement click and cleared by the select-all toggle.
     */
    private ArrayList<AssortBook.Book> selectedBooks = new ArrayList<>();
    /**
     * Null until a load returns at least one valid entry; the settlement click returns early while
     * it is null.
     */
    private CartAdapter validAdapter;
    private CartInvalidAdapter invalidAdapter;
    /**
     * Number of checked valid entries shown in the settlement label. The toggle, CheckBookEvent,
     * deletion and reload adjust it step by step instead of recounting from the list.
     */
    public int selectedCount = 0;

    public static CartAdapter getValidAdapter(CartActivity self) {
        return self.validAdapter;
    }

    /**
     * Stores the adapter and returns it, so a listener can assign and use it in one expression.
     */
    public static CartAdapter setValidAdapter(CartActivity self, CartAdapter adapter) {
        self.validAdapter = adapter;
        return self.validAdapter;
    }

    public static CartInvalidAdapter getInvalidAdapter(CartActivity self) {
        return self.invalidAdapter;
    }

    public static CartInvalidAdapter setInvalidAdapter(CartActivity self, CartInvalidAdapter adapter) {
        self.invalidAdapter = adapter;
        return self.invalidAdapter;
    }

    /**
     * Static bridge that lets the anonymous listeners reach the private showEmptyCart.
     */
    public static void refreshEmptyCart(CartActivity instance) {
        instance.showEmptyCart();
    }

    /**
     * @Description: 购物车为空时显示的光景
     */
    private void showEmptyCart() {
        // Does nothing unless both lists are empty. Then it hides the list area, border and
        // control panel, resets the toggle and label to zero, and loads suggested products.
        if (validList.size() == 0 && invalidList.size() == 0) {
            bookListBox.setVisibility(View.GONE);
            borderTop.setVisibility(View.GONE);
            controlPanel.setVisibility(View.GONE);
            emptyCart.setVisibility(View.VISIBLE);
            selectAllBook.setChecked(false);
            settlement.setText("去结算(0)");

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            emptyCartGoods.setLayoutManager(layoutManager);
            // Fetches the first page of up to 99 products with fixed filter parameters; every call
            // sends a new request.
            Request.Builder.create("shopInfo/shopList")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("createDate", "DESC")
                    .addParam("ifShopping", "2")
                    .addParam("pageNum", "1")
                    .addParam("pageSize", "99")
                    .addParam("shopPriceType", "1")
                    .setActivity(this)
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String tag) {
                            try {
                                ShopIndex retInfo = new Gson().fromJson(tag, ShopIndex.class);
                                if (retInfo != null) {
                                    // This endpoint signals success with code 0, while the shopCar
                                    // endpoints below use 1.
                                    if (retInfo.code == 0) {
                                        List<Product> bookList = retInfo.data.pageInfo.list;
                                        // A null or empty product list leaves the RecyclerView
                                        // without an adapter, so no suggestions appear.
                                        if (bookList != null && bookList.size() > 0) {
                                            BaseQuickAdapter<Product, BaseViewHolder> emptyCartAdapter = new ShopGoodsGridAdapter();
                                            emptyCartAdapter.setList(retInfo.data.pageInfo.list);
                                            emptyCartGoods.setAdapter(emptyCartAdapter);
                                        }
                                    } else {
                                        ToastUtils.showShort(retInfo.msg);
                                    }
                                } else {
                                    ToastUtils.showShort(R.string.prompt_error_data);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                ToastUtils.showShort(R.string.prompt_error_data);
                            }
                        }

                        // Errors and failures fall through to the listener's default handling.
                        @Override
                        public void onError(Exception e, String tag) {
                            super.onError(e, tag);
                        }

                        @Override
                        public void onFailure(int what, String tag) {
                            super.onFailure(what, tag);
                        }
                    }).get();
        }
    }

    /**
     * @Description: 删除失效商品
     */
    private void deleteInvalidGoods() {
        // Joins the shopId of every unavailable entry with commas. For example, ids 3 and 7 give
        // "3,7," and the trailing comma is trimmed below.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < invalidList.size(); i++) {
            ids.append(invalidList.get(i).shopId).append(",");
        }

        // With no unavailable entries the builder stays empty and no request is sent.
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
            Request.Builder.create("shopCar/deleteIds")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("ids", ids.toString())
                    .setActivity(this)
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String tag) {
                            try {
                                JSONObject jsonObject = new JSONObject(tag);
                                // On code 1 the local list is cleared to match the server and the
                                // section is hidden. The empty check then reruns, which switches
                                // to the empty panel if no valid entries remain.
                                if (jsonObject.optInt("code") == 1) {
                                    ToastUtils.showShort("清空成功");
                                    getInvalidList(CartActivity.this).clear();
                                    getInvalidAdapter(CartActivity.this).notifyDataSetChanged();
                                    cartInvalidList.setVisibility(View.GONE);
                                    refreshEmptyCart(CartActivity.this);
                                } else {
                                    ToastUtils.showShort(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                ToastUtils.showShort(R.string.prompt_error_data);
                                e.printStackTrace();
                            }
                        }
                    }).get();
        }
    }

    /**
     * Receiving a ClearInvalidEvent removes all unavailable entries at once.
     */
    @Subscribe
    public void handleClearInvalidEvent(ClearInvalidEvent event) {
        deleteInvalidGoods();
    }

    /**
     * @Description: 选择要结算的商品
     */
    private void addSelectedBook(CartListModel.Data book) {
        // Copies only the fields the order screen receives; shopId becomes the book id.
        AssortBook.Book selected = new AssortBook.Book();
        selected.id = book.shopId;
        selected.shopNum = book.shopNum;
        selected.shopUrl = book.shopUrl;
        selected.shopName = book.shopName;
        selected.priceCash = book.priceCash;
        selectedBooks.add(selected);
    }

    /**
     * Any HandleDialogEvent on the bus triggers deletion of the checked entries.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    public void handleCommonDialogCallBack(HandleDialogEvent event) {
        deleteSelectedGoods();
    }

    /**
     * @Description: 删除选择的商品
     */
    private void deleteSelectedGoods() {
        // Reads checked ids from the adapter's data, while the success handler removes entries
        // from validList, the list this adapter was built with.
        List<CartListModel.Data> dataList = validAdapter.getData();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked) {
                ids.append(dataList.get(i).shopId).append(",");
            }
        }
        // Nothing is sent when no entry is checked.
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
            Request.Builder.create("shopCar/deleteIds")
                    .client(RConcise.inst().rClient("talbetra"))
                    .addParam("ids", ids.toString())
                    .setActivity(this)
                    .respStrListener(new ReqResultListener() {
                        @Override
                        public void onSuccess(String tag) {
                            LogUtils.e(tag);
                            try {
                                JSONObject jsonObject = new JSONObject(tag);
                                // Checked entries are removed locally only after the server
                                // confirms with code 1.
                                if (jsonObject.optInt("code") == 1) {
                                    for (int i = 0; i < getValidList(CartActivity.this).size(); i++) {
                                        if (((CartListModel.Data) getValidList(CartActivity.this).get(i)).isChecked) {
                                            // Removing at i shifts the next entry into slot i, so
                                            // i is decremented to check that slot again. For
                                            // example, checked entries at 1 and 2 are both removed
                                            // and selectedCount drops by two.
                                            getValidList(CartActivity.this).remove(i);
                                            selectedCount--;
                                            i--;
                                        }
                                    }
                                    settlement.setText("去结算(" + selectedCount + ")");
                                    // Redraws the list and reruns the empty check, which shows the
                                    // empty panel if both lists are now empty.
                                    if (getValidAdapter(CartActivity.this) != null) getValidAdapter(CartActivity.this).notifyDataSetChanged();
                                    refreshEmptyCart(CartActivity.this);
                                } else {
                                    ToastUtils.showShort(jsonObject.optString("msg"));
                                }
                            } catch (JSONException e) {
                                ToastUtils.showShort(R.string.prompt_error_data);
                                e.printStackTrace();
                            }
                        }
                    }).get();
        }
    }

    /**
     * Inflates the invalid-goods header with cartInvalidList as parent for layout params, without
     * attaching it.
     */
    private View createInvalidHeaderView(int count) {
        return getLayoutInflater().inflate(R.layout.header_cart_invalid_goods, cartInvalidList, false);
    }

    /**
     * The lists are replaced before the request goes out, so they stay empty until a successful
     * response fills them.
     */
    private void loadCartList() {
        validList = new ArrayList<>();
        invalidList = new ArrayList<>();
        Request.Builder.create("shopCar/list1")
                .client(RConcise.inst().rClient("talbetra"))
                .setActivity(this)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String tag) {
                        try {
                            CartListModel response = new Gson().fromJson(tag, CartListModel.class);
                            // Cart endpoints use code 1 for success. Any other code, or a null
                            // parse result, shows a network-error toast and leaves both lists
                            // empty.
                            if (response != null && response.code == 1) {
                                // A successful reload drops all earlier selection, so the count,
                                // toggle and label restart at zero.
                                selectedCount = 0;
                                selectAllBook.setChecked(false);
                                settlement.setText("去结算(0)");
                                if (response.data != null && response.data.size() > 0) {
                                    for (int i = 0; i < response.data.size(); i++) {
                                        CartListModel.Data data = response.data.get(i);
                                        // An entry is purchasable when ifShopping is not 1 and
                                        // shopNum does not exceed falseNum. For example,
                                        // ifShopping 0, shopNum 2 and falseNum 5 is valid, while
                                        // shopNum 6 or ifShopping 1 makes it unavailable.
                                        if (data.ifShopping != 1 && data.shopNum <= data.falseNum) {
                                            getValidList(CartActivity.this).add(data);
                                        } else {
                                            getInvalidList(CartActivity.this).add(data);
                                        }
                                    }

                                    if (getValidList(CartActivity.this).size() > 0) {
                                        // A new adapter is built on each load around the current
                                        // validList.
                                        setValidAdapter(CartActivity.this, new CartAdapter(R.layout.item_cart_goods, getValidList(CartActivity.this)));
                                        cartListView.setAdapter(getValidAdapter(CartActivity.this));
                                        cartListView.setVisibility(View.VISIBLE);
                                    } else cartListView.setVisibility(View.GONE);

                                    // 失效商品
                                    if (getInvalidList(CartActivity.this).size() > 0) {
                                        setInvalidAdapter(CartActivity.this, new CartInvalidAdapter(getInvalidList(CartActivity.this)));
                                        cartInvalidList.setAdapter(getInvalidAdapter(CartActivity.this));
                                        cartInvalidList.setVisibility(View.VISIBLE);
                                    } else cartInvalidList.setVisibility(View.GONE);

                                    // Any non-empty response shows the list area, even when every
                                    // entry is unavailable.
                                    bookListBox.setVisibility(View.VISIBLE);
                                    borderTop.setVisibility(View.VISIBLE);
                                    controlPanel.setVisibility(View.VISIBLE);
                                    emptyCart.setVisibility(View.GONE);
                                } else {
                                    refreshEmptyCart(CartActivity.this);
                                }
                            } else ToastUtils.showShort("网络错误");
                            // Tracked for every response that parses, whatever its code, but
                            // skipped when parsing throws.
                            EventTracker.track(TrackEvent.DJGWCY, null);
                        } catch (JsonSyntaxException e) {
                            ToastUtils.showShort(R.string.prompt_error_data);
                            e.printStackTrace();
                        }
                    }
                }).get();
    }

    /**
     * Reloads from the server, discarding any local selection.
     */
    @Subscribe
    public void refreshCart(RefreshCartEvent event) {
        loadCartList();
    }

    @Subscribe
    public void handlePaySuccessCallBack(PaySuccessEvent event) {

    }

    /**
     * After an order is submitted, the entries still flagged isChecked are deleted from the cart.
     */
    @Subscribe
    public void handleOrderSubmitSuccess(OrderSubmitSuccessEvent event) {
        deleteSelectedGoods();
    }

    /**
     * The confirmation dialog is built once and reused for every delete click.
     */
    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        LinearLayoutManager invalidLayoutManager = new LinearLayoutManager(this);
        invalidLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cartListView.setLayoutManager(layoutManager);
        cartInvalidList.setLayoutManager(invalidLayoutManager);
        confirmDialog = new CommonDialog(null, "确认删除?");
        selectAllBook.setOnClickListener(this::onSelectAllToggled);
    }

    /**
     * Clears pending books, applies the toggle state to every valid entry through the adapter, and
     * sets the count to all or none. For example, checking with 4 valid entries shows 4 in the
     * label.
     */
    private void onSelectAllToggled(View v) {
        selectedBooks.clear();
        boolean checked = selectAllBook.isChecked();
        if (validAdapter != null) validAdapter.setAllChecked(checked);
        selectedCount = checked ? validList.size() : 0;
        String count = checked ? "去结算(" + selectedCount + ")" : "去结算(0)";
        settlement.setText(count);
    }

    /**
     * Adjusts the count by one per item change instead of recounting. It then checks the toggle
     * only when the count equals the valid size; for example, the third of 3 entries checked sets
     * it on.
     */
    @Subscribe
    public void handleCheckBookEvent(CheckBookEvent event) {
        boolean isChecked = event.getData().isChecked;
        if (isChecked) selectedCount++;
        else selectedCount--;

        String count = "去结算(" + selectedCount + ")";
        settlement.setText(count);

        boolean allChecked = selectedCount == validList.size();
        selectAllBook.setChecked(allChecked);
    }


    /**
     * Sets the layout and binds views before super.onCreate, keeping the binder in the inherited
     * unbinder field. The EventBus registration here is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cart);
        unbinder = ButterKnife.bind(this);

        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        context = getApplicationContext();
        initViews();
        loadCartList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.cart_back, R.id.selected_all, R.id.delete_goods, R.id.settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cart_back:
                finish();
                break;
            // Deletion takes two steps: this branch opens the dialog only when something is
            // checked, and the request goes out when a HandleDialogEvent arrives.
            case R.id.delete_goods:
                List<CartListModel.Data> selectedList = new ArrayList<>();
                for (CartListModel.Data data : validList) {
                    if (data.isChecked) selectedList.add(data);
                }

                if (selectedList.size() <= 0) {
                    ToastUtils.showShort("请选择要删除的商品");
                    return;
                }
                confirmDialog.show(getSupportFragmentManager(), "COMMON");
                break;
            // Settlement needs a loaded adapter. Checked valid entries are copied into books and
            // sent as a Serializable ArrayList extra under "books".
            case R.id.settlement:
                if (validAdapter == null) return;
                List<CartListModel.Data> data = validList;
                selectedBooks.clear();
                for (CartListModel.Data book : data) {
                    if (book.isChecked) addSelectedBook(book);
                }
                if (selectedBooks.size() > 0) {
                    Intent intent = new Intent(this, OrderSubmitBookActivity.class);
                    intent.putExtra("books", selectedBooks);
                    startActivity(intent);
                } else ToastUtils.showShort("请选择要结算的商品");
                break;
        }
    }

    /**
     * Carries the item whose checkbox changed; the handler reads its isChecked as the new state.
     */
    public static class CheckBookEvent {
        private CartListModel.Data data;

        public CheckBookEvent(CartListModel.Data data) {
            this.data = data;
        }

        public CartListModel.Data getData() {
            return data;
        }
    }

    /**
     * Marker event with no data; receiving it deletes all unavailable entries.
     */
    public static class ClearInvalidEvent {

    }

    /**
     * Adapter that draws two products side by side in each holder and supports load-more.
     */
    public static class BookListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {
        public BookListAdapter() {
            super(R.layout.item_book_list, null);
        }

        /**
         * Opens the detail screen, passing the product id under "id".
         */
        private void openGoodsDetail(Product book, View view) {
            Intent intent = new Intent(getContext(), ShopGoodsDetail2Activity.class);
            intent.putExtra("id", book.id);
            getContext().startActivity(intent);
        }

        // two products per row
        @Override
        public int getItemCount() {
            // Counts rows, not products, and (n+1)/2 rounds up. For example, 5 products with one
            // header, no footer and no load-more view give 1 + 3 = 4 items.
            int itemCount = getHeaderLayoutCount() + (getData().size() + 1) / 2 +
                    getFooterLayoutCount() + (getLoadMoreModule().hasLoadMoreView() ? 1 : 0);
            return itemCount;
        }

        @Override
        public void convert(@androidx.annotation.NonNull BaseViewHolder helper, Product item) {
            // Each holder has a left and a right slot, filled from two consecutive products.
            View[] itemContainer = {helper.getView(R.id.left_view), helper.getView(R.id.right_view)};
            ImageView[] bookCover = new ImageView[2];
            TextView[] bookName = new TextView[2];
            TextView[] salesCount = new TextView[2];
            TextView[] stockCount = new TextView[2];
            TextView[] price = new TextView[2];

            for (int i = 0; i < 2; i++) {
                bookCover[i] = itemContainer[i].findViewById(R.id.book_iv);
                bookName[i] = itemContainer[i].findViewById(R.id.book_name_tv);
                salesCount[i] = itemContainer[i].findViewById(R.id.sales_tv);
                stockCount[i] = itemContainer[i].findViewById(R.id.stock_tv);
                price[i] = itemContainer[i].findViewById(R.id.price_tv);
            }

            int cnt = getData().size();
            for (int i = 0; i < 2; i++) {
                // The row index skips a header when present. For example, adapter position 3 with
                // a header is row 2, which covers products 4 and 5.
                int itemIndex = getHeaderLayoutCount() > 0 ? helper.getAdapterPosition() - 1 : helper.getAdapterPosition();
                int pos = itemIndex * 2 + i;
                // Slots past the end are made INVISIBLE rather than GONE, so they keep their
                // space. With 5 products, the right slot of row 2 is hidden.
                if (pos < cnt) {
                    itemContainer[i].setVisibility(View.VISIBLE);
                    Product book = getData().get(pos);
                    ImageUtil.loadImageWithPlaceholder(getContext(), bookCover[i], book.shopUrl, 0);
                    bookName[i].setText(book.shopName);
                    // Volumes above 10000 are passed to NumberUtils.divide together with "10000"
                    // and 2, and the float it returns is shown. If that call throws
                    // IllegalAccessException, the sales text keeps whatever a previous bind set.
                    if (book.shopSalesVolume > 10000) {
                        try {
                            float times = NumberUtils.divide(String.valueOf(book.shopSalesVolume), "10000", 2);
                            salesCount[i].setText(String.format(getContext().getString(R.string.sales), String.valueOf(times)));
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else salesCount[i].setText(String.format(getContext().getString(R.string.sales), String.valueOf(book.shopSalesVolume)));
                    stockCount[i].setText(String.format(getContext().getString(R.string.stock), String.valueOf(book.shopNum)));
                    price[i].setText("¥ " + NumberUtils.format(book.priceCash));
                    // The listener captures this slot's product, and each rebind replaces it.
                    itemContainer[i].setOnClickListener(view -> openGoodsDetail(book, view));
                } else itemContainer[i].setVisibility(View.INVISIBLE);
            }
        }
    }

}
