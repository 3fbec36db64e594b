package com.talbetra.edu.ui.activities.login;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbetra.edu.R;
import com.talbetra.edu.ui.view.CustomEdtText;

/**
 * The five pages of the login screen as a user sees them: 0 password login, 1 register, 2 code
 * login, 3 forgot password, 4 bind phone.
 */
final class LoginPages {

    private LoginPages() {
    }

    /**
     * Children of the container are the pages in the order listed above. Every page is a child
     * whether shown or not, so callers check visibility themselves.
     */
    static View page(LoginAndRegActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(index);
    }

    /** Types into one of the page's input rows. */
    static void type(View page, int field, String text) {
        ((CustomEdtText) page.findViewById(field)).getEditText().setText(text);
    }

    /** The send-code button at the end of a code row. */
    static TextView codeButton(View page) {
        // This relies on the send-code button being the row's last child. A view added after it
        // would be returned instead.
        ViewGroup row = page.findViewById(R.id.code_edt);
        return (TextView) row.getChildAt(row.getChildCount() - 1);
    }
}
