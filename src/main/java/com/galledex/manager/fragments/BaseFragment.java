/*
 * Shared base for fragments. onCreateView uses the subclass's data binding when getBinding returns
 * one, or else inflates getViewLayout(). It then binds the ButterKnife fields and caches the host
 * as BaseActivitys. The cast requires the host activity to be a BaseActivitys, and mActivity and
 * mBinding hold values only after onCreateView has run.
 */
package com.galledex.manager.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.galledex.manager.activities.BaseActivitys;

public abstract class BaseFragment extends Fragment {
    protected BaseActivitys mActivity;
    protected ViewDataBinding mBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = getBinding(container);
        View view = mBinding == null ? inflater.inflate(getViewLayout(), container, false) : mBinding.getRoot();
        ButterKnife.bind(this, view);
        mActivity = (BaseActivitys) getActivity();
        return view;
    }

    public void logout(boolean callServer, boolean showConnectionRecognizePopup) {
        mActivity.logout(callServer, showConnectionRecognizePopup);
    }

    protected ViewDataBinding getBinding(ViewGroup container) {
        return null;
    }

    protected abstract int getViewLayout();
}
