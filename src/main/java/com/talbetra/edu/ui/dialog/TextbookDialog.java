/*
 * Bottom sheet for choosing one textbook, or the course itself, and opening order submission. The
 * constructor starts a request for the course's products; on success it fills assortBook and
 * hasBook and notifies the host detail activity. onCreate, on first show, adds one tag per entry
 * and preselects the first. If the reply hasn't arrived by then, no tags appear. Tag taps go
 * through selectBook, and the buy button hands the selected entry to an order screen.
 */
package com.talbetra.edu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.image.JsonUtils;
import app.net.ReqResultListener;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rennemex.rconcise.RConcise;
import com.rennemex.rconcise.internal.http.Request;
import com.google.android.flexbox.FlexboxLayout;
import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;
import com.talbetra.edu.model.AssortBook;
import com.talbetra.edu.model.AssortBook.Book;
import com.talbetra.edu.model.OrderDetail;
import com.talbetra.edu.ui.activities.BaseActivity;
import com.talbetra.edu.ui.activities.course.LiveCourseDetailActivity;
import com.talbetra.edu.ui.activities.course.ReplayDetailActivity;
import com.talbetra.edu.ui.activities.login.LoginAndRegActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitBookActivity;
import com.talbetra.edu.ui.activities.shop.OrderSubmitCourseActivity;

import java.util.ArrayList;

public class TextbookDialog extends Dialog {
    public Context context;
    public String courseId;
    /**
     * Runs parallel to assortBook.book: tagViews[i] is the label for entry i. It is sized in
     * onCreate after the optional course entry is inserted.
     */
    public TextView[] tagViews;
    @BindView(R.id.tag_fbl)
    public FlexboxLayout tagFbl;
    @BindView(R.id.name_tv)
    public TextView nameTv;
    @BindView(R.id.price_tv)
    public TextView priceTv;
    /**
     * Parsed response; stays null until a request succeeds.
     */
    public AssortBook assortBook;
    private Book selectedBook;
    /**
     * True only after a response whose book list is non-empty; stays false before the reply
     * arrives and when the request fails.
     */
    private boolean hasBook;

    public TextbookDialog(@NonNull Context context, String courseId) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.courseId = courseId;
        loadBooks();
    }

    /**
     * Marks the tapped entry, shows its name and price, then walks the list by index to clear
     * every other entry's flag and set colors. Tapping the tag that is already selected returns at
     * once. Example: with A selected and B tapped, B becomes true, A false, A is drawn in gray_333
     * and B in index_tab_txt.
     */
    private void selectBook(Book book, View view) {
        if (book.isSelected) return;
        book.isSelected = true;
        this.selectedBook = book;
        nameTv.setText(book.shopName);
        priceTv.setText("¥" + selectedBook.priceCash);
        for (int i = 0; i < assortBook.book.size(); i++) {
            Book b = assortBook.book.get(i);
            // Entries are matched by id, not by object identity.
            if (!b.id.equals(book.id)) {
                b.isSelected = false;
                tagViews[i].setTextColor(ContextCompat.getColor(context, R.color.gray_333));
            } else {
                tagViews[i].setTextColor(ContextCompat.getColor(context, R.color.index_tab_txt));
            }
            tagViews[i].setSelected(b.isSelected);
        }
    }

    /**
     * 添加标签
     */
    public void addTagView(AssortBook.Book book, int index) {
        if (book == null) return;
        // Inflated with tagFbl as parent only for layout params (attach false); addView below
        // attaches it.
        View tagView = LayoutInflater.from(context).inflate(R.layout.item_textbook_rv, tagFbl, false);
        TextView tagTv = tagView.findViewById(R.id.tag_tv);
        tagViews[index] = tagTv;
        // Shows shortName, or shopName when shortName is null or empty.
        tagTv.setText(TextUtils.isEmpty(book.shortName) ? book.shopName : book.shortName);
        tagTv.setSelected(book.isSelected);
        // The lambda captures this entry, so each tag selects its own book; the whole item view
        // receives the click.
        tagView.setOnClickListener(view -> selectBook(book, view));
        tagFbl.addView(tagView);
    }

    /**
     * Copies the current attributes and makes the window full width and content height, anchored
     * to the bottom.
     */
    public void applyBottomLayout() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    public boolean hasBook() {
        return hasBook;
    }

    /**
     * onCreate calls this before ButterKnife.bind, which needs the content view to find the bound
     * ids.
     */
    public void inflateLayout() {
        setContentView(R.layout.dialog_textbook);
    }

    public void loadBooks() {
        // context is cast to BaseActivity, so the dialog has to be built with such an activity or
        // the cast throws ClassCastException.
        Request.Builder.create("shop/product").client(RConcise.inst().rClient("talbetra"))
                .addParam("course_id", courseId)
                .setActivity((BaseActivity) context)
                .respStrListener(new ReqResultListener() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            // If parsing throws, the exception is printed and assortBook keeps its
                            // earlier value.
                            assortBook = JsonUtils.fromJson(s, AssortBook.class);
                            if (assortBook != null) {
                                // An empty book list gives false here, but the host activity below
                                // is still notified.
                                hasBook = assortBook.book != null && assortBook.book.size() > 0;
                                // Only the two course detail activities are notified; any other
                                // host gets no call.
                                if (context instanceof LiveCourseDetailActivity) {
                                    ((LiveCourseDetailActivity) context).setIsHaveBook();
                                } else if (context instanceof ReplayDetailActivity) {
                                    ((ReplayDetailActivity) context).setIsHaveBook();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Exception e, String s) {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                })
                .get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout();
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // With no books there are no tags and no preselection, and the name and price labels keep
        // their layout text.
        if (hasBook()) {
            // When bookStatus is 1, the course, built from assortBook's own fields with type 1, is
            // inserted first and becomes the default. Example: books [X, Y] become [course, X, Y]
            // with the course preselected.
            if (assortBook.bookStatus == 1) {
                Book book = new Book();
                book.shopName = assortBook.name;
                book.shortName = TextUtils.isEmpty(assortBook.courseShortName) ? assortBook.name : assortBook.courseShortName;
                book.shopUrl = assortBook.coverImg;
                book.priceCash = assortBook.buyPrice;
                book.type = 1;
                book.id = assortBook.id;
                assortBook.book.add(0, book);
            }
            // Selects the first entry directly instead of through selectBook, because tagViews
            // does not exist yet.
            assortBook.book.get(0).isSelected = true;
            selectedBook = assortBook.book.get(0);
            priceTv.setText("¥" + selectedBook.priceCash);
            nameTv.setText(selectedBook.shopName);
            // Sized after the insertion so the indexes match the final list.
            tagViews = new TextView[assortBook.book.size()];
            for (int i = 0; i < assortBook.book.size(); i++) {
                addTagView(assortBook.book.get(i), i);
            }
        }
        applyBottomLayout();
    }

    @OnClick({R.id.close_iv, R.id.buy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.buy_btn:
                // Does nothing when the list is null or empty.
                if (assortBook != null && assortBook.book != null && assortBook.book.size() > 0) {
                    // A user who is not logged in is sent to login, and the dialog stays open.
                    if (!EduApp.isLogin()) {
                        LoginAndRegActivity.skip(getContext());
                        return;
                    }
                    // Falls back to the first entry when none was chosen, for example when the
                    // response arrived after onCreate.
                    if (selectedBook == null) {
                        selectedBook = assortBook.book.get(0);
                    }
                    // Type 1 entries go to the course order screen as a one-item shop list with
                    // quantity 1; all other entries go to the book order screen as a one-book
                    // list.
                    if (selectedBook.type == 1) {
                        ArrayList<OrderDetail.Data.Shop> shopList = new ArrayList<>();
                        OrderDetail.Data.Shop shop = new OrderDetail.Data.Shop();
                        shop.shopId = selectedBook.id;
                        shop.shopName = selectedBook.shopName;
                        shop.shopPrice = selectedBook.priceCash;
                        shop.shopUrl = selectedBook.shopUrl;
                        shop.payNum = 1;
                        shopList.add(shop);
                        OrderSubmitCourseActivity.skip(context, shopList, 0, "", 0f, "");
                    } else {
                        Intent intent = new Intent(getContext(), OrderSubmitBookActivity.class);
                        ArrayList<Book> list = new ArrayList<>();
                        list.add(selectedBook);
                        intent.putExtra("books", list);
                        intent.putExtra("where", 1);
                        intent.putExtra("course_id", courseId);
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }
}
