/*
 * Bottom dialog for choosing how many copies of one book to add to a cart and sending that choice
 * out as an event. The chosen number lives only in the text of bookNumberView, which each plus or
 * minus click parses and rewrites. setInventory writes to inventoryView, which is only assigned in
 * initView during onCreate, so it must be called after the dialog has been created. Confirming
 * posts one of two event types chosen by cartType, records the quantity with EventTracker and
 * cancels the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.talbetra.edu.R;
import com.talbetra.edu.event.AddToCart2Event;
import com.talbetra.edu.event.AddToCartEvent;

import app.image.EventTracker;
import app.model.TrackEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AddToCartDialog extends Dialog {
    private TextView inventoryView;
    /**
     * Upper bound for the plus button; it stays 0 until setInventory runs, and then the check 1 <
     * 0 fails, so the number cannot grow.
     */
    private int inventory;
    /**
     * Only the value 2 lets the number grow; any other value shows the purchase-limit toast
     * instead.
     */
    private int limitType;
    private TextView bookNumberView;
    private int bookId;
    /**
     * 1 selects AddToCart2Event; every other value selects AddToCartEvent.
     */
    private int cartType;

    public AddToCartDialog(@NonNull Context context, int bookId, int limitType, int cartType) {
        super(context, R.style.AddToCartStyle);
        this.bookId = bookId;
        this.limitType = limitType;
        this.cartType = cartType;
    }

    private void reportQuantity(String number) {
        HashMap<String, Object> data = new HashMap<>();
        // The quantity goes in as the raw display text, e.g. "3", not as an int.
        data.put("数量", number);
        EventTracker.track(TrackEvent.DJQD, data);
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the theme's other window settings and changes
        // only the size and gravity.
        attributes.copyFrom(getWindow().getAttributes());
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attributes);
        inventoryView = findViewById(R.id.inventory_view);
        TextView sureBtn = findViewById(R.id.sure_btn);
        bookNumberView = findViewById(R.id.book_number);
        FrameLayout plusBtn = findViewById(R.id.num_plus);
        FrameLayout minusBtn = findViewById(R.id.num_minus);
        // The quantity starts at 1, and both buttons parse this text, so it must stay a plain
        // integer string.
        bookNumberView.setText("1");
        plusBtn.setOnClickListener(this::increaseNumber);
        minusBtn.setOnClickListener(this::decreaseNumber);
        sureBtn.setOnClickListener(this::addToCart);
    }

    private void increaseNumber(View view) {
        if (limitType == 2) {
            int oldNumber = Integer.parseInt(bookNumberView.getText().toString());
            // With inventory 5, the text "4" becomes "5", and a further click leaves it at 5.
            if (oldNumber < inventory) {
                int newNumber = oldNumber + 1;
                bookNumberView.setText(String.valueOf(newNumber));
            }
        } else {
            ToastUtils.showShort("此商品限购，无法添加更多");
        }
    }

    private void decreaseNumber(View view) {
        int oldNumber = Integer.parseInt(bookNumberView.getText().toString());
        // 1 is the floor, so clicking minus while the text reads "1" does nothing.
        if (oldNumber > 1) {
            int newNumber = oldNumber - 1;
            bookNumberView.setText(String.valueOf(newNumber));
        }
    }

    private void addToCart(View view) {
        if (cartType == 1) {
            EventBus.getDefault().post(new AddToCart2Event(bookNumberView.getText().toString(), bookId));
        } else {
            EventBus.getDefault().post(new AddToCartEvent(bookNumberView.getText().toString(), bookId));
        }
        // Tracks the same text that was sent in the event, read again after posting.
        reportQuantity(bookNumberView.getText().toString());
        cancel();
    }

    public void setInventory(int num) {
        // Shows the stock next to its label, e.g. num 12 gives the label followed by 12.
        String s = "库存:" + num;
        inventory = num;
        inventoryView.setText(s);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_to_cart);
        initView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
