/*
 * Name step of the sign-up flow, which shares SignInViewModel with the activity. Typing updates
 * the view model's name validity, which the binding observes to set its name state. The register
 * button checks that flag and the loading flag again, writes the trimmed name into the register
 * body and then calls registerServerReq.
 */
package com.galledex.manager.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.galledex.manager.R;
import com.galledex.manager.databinding.FragmentUserDetailsBinding;
import com.galledex.manager.models.RegisterBody;
import com.galledex.manager.viewmodel.SignInViewModel;

/**
 * Sign-up step for a phone the server does not know: takes the manager's name and registers.
 */
public class UserDetailsFragment extends BaseFragment {

    private SignInViewModel mModel;
    private final ObservableBoolean isLoading = new ObservableBoolean(false);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentUserDetailsBinding binding = (FragmentUserDetailsBinding) mBinding;
        mModel = new ViewModelProvider(mActivity).get(SignInViewModel.class);
        binding.setIsLoading(isLoading);
        binding.setIsLtr(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR);
        // A null loading value counts as false in the bound ObservableBoolean.
        mModel.isLoading().observe(getViewLifecycleOwner(), loading -> isLoading.set(loading != null && loading));
        mModel.isNameValid().observe(getViewLifecycleOwner(), binding::setNameValid);

        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Valid means more than one character after trimming: " A " trims to 1 and fails,
                // while "Al" passes.
                mModel.isNameValid().setValue(s.toString().trim().length() > 1);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.registerBtn.setOnClickListener(v -> {
            // An unset flag counts as invalid, the same as false.
            if (!Boolean.TRUE.equals(mModel.isNameValid().getValue())) {
                binding.nameInput.setError(getString(R.string.must_be_more_than_one_letter));
                return;
            }
            // Ignores taps while a request runs, so a double tap does not register twice.
            if (Boolean.TRUE.equals(mModel.isLoading().getValue()))
                return;
            RegisterBody body = mModel.getRegisterBody().getValue();
            body.setName(binding.nameInput.getText().toString().trim());
            // The body is written back to the view model before the request starts, which is the
            // last step.
            mModel.setRegisterBody(body);
            mModel.registerServerReq(mActivity);
        });
    }

    @Override
    protected ViewDataBinding getBinding(ViewGroup parent) {
        return FragmentUserDetailsBinding.inflate(getLayoutInflater(), parent, false);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_user_details;
    }
}
