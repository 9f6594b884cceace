/*
 * Builds one OrderListFragment for each JSON status object when the adapter is created, and serves
 * those fragments to a pager with fixed tab titles. Titles pair with objects by index, in the
 * order active, waiting, coupled, delivered, canceled. The caller's list order therefore decides
 * which tab shows which data.
 */
package com.galledex.manager.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galledex.manager.R;
import com.galledex.manager.fragments.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoriesFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<JSONObject> mStatusArrays;
        private List<Fragment> mFragments;

        private ArrayList<String> tabTitlesRegular;

        public CategoriesFragmentStatePagerAdapter(FragmentManager fm, ArrayList<JSONObject> statusArray, Context mContext) {
            super(fm);
            mStatusArrays = statusArray;
            mFragments = new ArrayList<>();

            tabTitlesRegular=new ArrayList<>();
            tabTitlesRegular.add(mContext.getString(R.string.active));
            tabTitlesRegular.add(mContext.getString(R.string.waiting));
            tabTitlesRegular.add(mContext.getString(R.string.coupled));
            tabTitlesRegular.add(mContext.getString(R.string.delivered));
            tabTitlesRegular.add(mContext.getString(R.string.canceled));

            // Gives each status object the title at the same index; a sixth object makes
            // tabTitlesRegular.get throw.
            int i=0;
            for(JSONObject obj : mStatusArrays) {
                // Each fragment receives its JSON as a string, together with its tab title.
                mFragments.add(OrderListFragment.init(obj.toString(),tabTitlesRegular.get(i)));
                i++;
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position) ;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitlesRegular.get(position);
        }

        @Override
        public int getCount() {
            // The count follows the number of status objects, so with fewer than five objects the
            // later titles go unused.
            return mFragments.size();
        }
}
