/*
 * Fragment with no behaviour of its own beyond supplying the fragment_empty layout.
 */
package com.galledex.manager.fragments;

import com.galledex.manager.R;

public class EmptyFragment extends BaseFragment {

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_empty;
    }

}
