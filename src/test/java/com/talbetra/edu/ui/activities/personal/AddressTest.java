/*
 * Tests shipping addresses through the Mine tab's list and form screens. newForm taps the list's
 * create button and builds the form from the intent that tap started, and fill sets the region
 * through the picker, fills the text fields and saves. The first test starts from an empty list,
 * adds two addresses, and reads a freshly built list to check which one is default. It then edits
 * the second row and deletes it through a confirmation fragment tagged COMMON. The second test
 * saves a form with no region and checks that it is refused and nothing reaches the server.
 */
package com.talbetra.edu.ui.activities.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talbetra.edu.EduApp;
import com.talbetra.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Shipping addresses are added, made default, edited and deleted from the Mine tab; a form
 * with a field left out is refused.
 */
public class AddressTest extends MineTabTest {

    /** Fills the new-address form (region: first province, city and area) and saves it. */
    private static CreateAddressActivity fill(CreateAddressActivity form, String name, boolean isDefault) {
        // The region picker is opened before any text is set, and pick is given the indices 0, 0
        // and 1. The later address check expects the region text this selection produces, followed
        // by the street.
        tap(form.findViewById(R.id.select_province));
        pick(0, 0, 1);
        ((EditText) form.findViewById(R.id.address)).setText("中关村大街1号");
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.tel_number)).setText("13800138000");
        // isDefault is a field of the form, so the checkbox is set directly instead of by a tap.
        form.isDefault.setChecked(isDefault);
        tap(form.findViewById(R.id.save_address));
        return form;
    }

    /**
     * A tap only records the started intent, so the form activity is built from that intent here.
     */
    private static CreateAddressActivity newForm(AddressActivity list) {
        tap(list.findViewById(R.id.create_address));
        return Robolectric.buildActivity(CreateAddressActivity.class, nextStartedActivity()).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addEditAndDeleteAddresses() throws Exception {
        login("13900139000");
        AddressActivity list = openFromMine(R.id.mine_address, AddressActivity.class);
        // A new account has no addresses, so the empty view shows once loading is done.
        waitFor(() -> list.findViewById(R.id.no_address).getVisibility() == View.VISIBLE);

        CreateAddressActivity form = fill(newForm(list), "张三", false);
        waitFor(form::isFinishing);
        assertEquals("地址创建成功", toastText());
        CreateAddressActivity second = fill(newForm(list), "李四", true);
        waitFor(second::isFinishing);

        // Back on the list, it reloads: 李四 is now the default one, listed first.
        AddressActivity shown = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView rows = shown.findViewById(R.id.address_list);
        waitFor(() -> rows.getChildCount() == 2);
        // Row 0 is the address saved as default. Its text is the region followed by the street.
        assertEquals("北京市北京市海淀区中关村大街1号", text(rows.getChildAt(0), R.id.address_content));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.is_default).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.is_default).getVisibility());

        // Row 1 is the address saved without default.
        tap(rows.getChildAt(1).findViewById(R.id.edit_address));
        CreateAddressActivity edit = Robolectric.buildActivity(CreateAddressActivity.class, nextStartedActivity()).setup().get();
        EditText name = edit.findViewById(R.id.name);
        // The edit form fills its fields after it opens. Waiting for the old name keeps that fill
        // from overwriting the new one.
        waitFor(() -> "张三".contentEquals(name.getText()));
        name.setText("张三丰");
        tap(edit.findViewById(R.id.save_address));
        waitFor(edit::isFinishing);
        assertEquals("修改成功", toastText());

        // The same row is opened again, this time to delete it.
        tap(rows.getChildAt(1).findViewById(R.id.edit_address));
        CreateAddressActivity delete = Robolectric.buildActivity(CreateAddressActivity.class, nextStartedActivity()).setup().get();
        tap(delete.findViewById(R.id.delete_address));
        // The confirmation is a DialogFragment added under the tag COMMON, and it appears only
        // after the tap has been processed.
        waitFor(() -> delete.getSupportFragmentManager().findFragmentByTag("COMMON") != null);
        DialogFragment confirm = (DialogFragment) delete.getSupportFragmentManager().findFragmentByTag("COMMON");
        tap(((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(delete::isFinishing);
        assertEquals("删除成功", toastText());
        // The server's address list no longer holds the edited name.
        assertFalse(get("addressList/1", EduApp.sToken).contains("张三丰"));
    }

    @Test
    public void missingRegionIsRefused() throws Exception {
        login("13800138000");
        AddressActivity list = openFromMine(R.id.mine_address, AddressActivity.class);
        CreateAddressActivity form = newForm(list);
        ((EditText) form.findViewById(R.id.address)).setText("中关村大街1号");
        ((EditText) form.findViewById(R.id.name)).setText("张三");
        ((EditText) form.findViewById(R.id.tel_number)).setText("13800138000");
        // Save is tapped without the region picker ever having been opened.
        tap(form.findViewById(R.id.save_address));
        assertEquals("请选择省份", toastText());
        assertFalse(form.isFinishing());
        // The server list is still an empty JSON array, so the refused form sent nothing.
        assertEquals("[]", get("addressList/1", EduApp.sToken));
    }
}
