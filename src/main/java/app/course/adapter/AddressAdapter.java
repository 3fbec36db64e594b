package app.course.adapter;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talbetra.edu.R;
import com.talbetra.edu.model.Address;
import com.talbetra.edu.ui.activities.personal.CreateAddressActivity;

import f.d.a.c.a.f_2;

import java.util.List;

import m.c.a.d_2;
import m.c.a.e_2;

/**
 * Binds each address row. The edit button passes the row's id on to the edit screen.
 */
public class AddressAdapter extends f_2<Address, BaseViewHolder> {
    public AddressAdapter(int layoutResId, @e_2 List<Address> data) {
        super(layoutResId, data);
    }

    @Override
    public void t0(@d_2 BaseViewHolder helper, final Address item) {
        // Only the value 1 marks the default address. INVISIBLE keeps the badge's space, so the
        // rows stay aligned.
        if (item.default_address == 1) {
            helper.getView(R.id.is_default).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.is_default).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.name, item.name)
                .setText(R.id.phone, item.phone)
                .setText(R.id.address_content, item.province + item.city + item.area + item.address);
        helper.getView(R.id.edit_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(C0(), CreateAddressActivity.class);
                // The id is sent as a String, so the edit screen must read it with getStringExtra.
                intent.putExtra("id", String.valueOf(item.id));
                C0().startActivity(intent);
            }
        });
    }
}
