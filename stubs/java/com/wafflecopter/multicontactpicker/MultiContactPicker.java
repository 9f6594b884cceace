// Stand-in for MultiContactPicker (com.wafflecopter.multicontactpicker), not served. The Builder
// starts MultiContactPickerActivity (it must be in the app's manifest; it needs READ_CONTACTS) for
// a result, and obtainResult reads the picked contacts from that result. Of the options only the
// title and the activity animations are used; the fast-scroll look, colours, choice mode, loading
// type and column limit are accepted and not used.
package com.wafflecopter.multicontactpicker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MultiContactPicker {
    static final String EXTRA_RESULTS = "multicontactpicker.results";
    static final String EXTRA_TITLE = "multicontactpicker.title";
    static final String EXTRA_CLOSE_ENTER = "multicontactpicker.close_enter";
    static final String EXTRA_CLOSE_EXIT = "multicontactpicker.close_exit";

    public static List<ContactResult> obtainResult(Intent data) {
        ArrayList<ContactResult> results = data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULTS);
        return results != null ? results : new ArrayList<>();
    }

    public static class Builder {
        private final Fragment mFragment;
        private String mTitle;
        private int mOpenEnter, mOpenExit, mCloseEnter, mCloseExit;

        public Builder(Fragment fragment) {
            mFragment = fragment;
        }

        public Builder hideScrollbar(boolean hide) {
            return this;
        }

        public Builder showTrack(boolean show) {
            return this;
        }

        public Builder searchIconColor(int color) {
            return this;
        }

        /**
         * Choice mode is ignored here and several contacts can always be checked, unlike the
         * library, which also offers single choice.
         */
        public Builder setChoiceMode(int choiceMode) {
            return this;
        }

        public Builder handleColor(int color) {
            return this;
        }

        public Builder bubbleColor(int color) {
            return this;
        }

        public Builder bubbleTextColor(int color) {
            return this;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public Builder setLoadingType(int loadingType) {
            return this;
        }

        public Builder limitToColumn(LimitColumn column) {
            return this;
        }

        public Builder setActivityAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            mOpenEnter = openEnter;
            mOpenExit = openExit;
            mCloseEnter = closeEnter;
            mCloseExit = closeExit;
            return this;
        }

        public void showPickerForResult(int requestCode) {
            Intent intent = new Intent(mFragment.requireContext(), MultiContactPickerActivity.class)
                    .putExtra(EXTRA_TITLE, mTitle)
                    .putExtra(EXTRA_CLOSE_ENTER, mCloseEnter)
                    .putExtra(EXTRA_CLOSE_EXIT, mCloseExit);
            mFragment.startActivityForResult(intent, requestCode);
            mFragment.requireActivity().overridePendingTransition(mOpenEnter, mOpenExit);
        }
    }
}
