/*
 * Binds each Address to a list row: it marks the default entry, fills in the name, phone and
 * joined address, and makes the row's edit control open CreateAddressActivity for that address.
 */
package app.course.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Address;
import com.talbetra.edu.ui.activities.personal.CreateAddressActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {
    public AddressAdapter(int layoutResId, @Nullable List<Address> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, final Address item) {
        // Only a default_address of 1 shows the marker. INVISIBLE keeps the marker's space, and
        // both branches are needed because recycled rows keep their old visibility.
        if (item.default_address == 1) {
            helper.getView(R.id.is_default).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.is_default).setVisibility(View.INVISIBLE);
        }
        // The four address parts are joined with no separator, so province A, city B, area C and
        // street D show as ABCD.
        helper.setText(R.id.name, item.name)
                .setText(R.id.phone, item.phone)
                .setText(R.id.address_content, item.province + item.city + item.area + item.address);
        helper.getView(R.id.edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CreateAddressActivity.class);
                // The id is passed as a string extra under the key "id".
                intent.putExtra("id", String.valueOf(item.id));
                getContext().startActivity(intent);
            }
        });
    }
}
