/*
 * Backs a two-page sign-in ViewPager: phone verification at index 0 and user details at index 1.
 * FragmentStatePagerAdapter asks getItem for a new fragment whenever a page has to be created.
 */
package com.galledex.manager.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.galledex.manager.fragments.PhoneVerificationFragment;
import com.galledex.manager.fragments.UserDetailsFragment;

public class SignInPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * These page indices are what getItem switches on. TOTAL, which is 2, is the page count.
     */
    public static final int PHONE_VERIFICATION = 0;
    public static final int USER_DETAILS = 1;
    public static final int TOTAL = 2;

    private Context mContext;

    public SignInPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case PHONE_VERIFICATION:
                return new PhoneVerificationFragment();
            case USER_DETAILS:
                return new UserDetailsFragment();
            default:
                // Any position other than 0 or 1 gets an empty Fragment.
                return new Fragment();
        }
    }
    @Override
    public int getCount() {
        return TOTAL;
    }
    // Forces pages to be recreated whenever the data set changes
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
