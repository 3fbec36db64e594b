/*
 * Supplies the five pages of an order-list ViewPager. Each position from 0 to 4 maps to its own
 * fragment class, built with newInstance(position), and getCount fixes the page count at five.
 */
package app.ui.adapter.orderform;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talbetra.edu.ui.fragment.orderform.OrderFormCompletedFragment;
import com.talbetra.edu.ui.fragment.orderform.OrderFormFragmentAll;
import com.talbetra.edu.ui.fragment.orderform.OrderFormToBeReceiptFragment;
import com.talbetra.edu.ui.fragment.orderform.OrderFormToBeShipFragment;
import com.talbetra.edu.ui.fragment.orderform.OrderFormWaitPayFragment;

public class OrderFormPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;

    public OrderFormPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return OrderFormFragmentAll.newInstance(position);
            case 1:
                return OrderFormWaitPayFragment.newInstance(position);
            case 2:
                return OrderFormToBeShipFragment.newInstance(position);
            case 3:
                return OrderFormToBeReceiptFragment.newInstance(position);
            case 4:
                return OrderFormCompletedFragment.newInstance(position);
            default:
                // Any position outside 0 to 4 falls back to the first page's fragment class.
                return OrderFormFragmentAll.newInstance(position);
        }

    }

    /**
     * Both overrides only delegate to the base adapter, which attaches and detaches the fragments.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // This count must match the cases above. A sixth page without its own case would get the
        // default fragment.
        return 5;
    }
}
