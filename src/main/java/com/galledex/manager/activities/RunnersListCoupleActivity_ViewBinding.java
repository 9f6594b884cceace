/*
 * Fills the activity's four annotated view fields (the runner list, progress bar, selection button
 * and toolbar) by looking each one up by id under a root view, and clears them again on unbind.
 * After unbind, the activity's view fields are null until a new binding is made.
 */
package com.galledex.manager.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galledex.manager.R;

public class RunnersListCoupleActivity_ViewBinding implements Unbinder {
	private RunnersListCoupleActivity target;

	@UiThread
	public RunnersListCoupleActivity_ViewBinding(RunnersListCoupleActivity target) {
		// Uses the window's decor view as the root, so every id is looked up across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public RunnersListCoupleActivity_ViewBinding(RunnersListCoupleActivity target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the field if the id is absent or the view is
		// of another type.
		target.runners_couple_rv = Utils.findRequiredViewAsType(source, R.id.runners_couple_rv, "field 'runners_couple_rv'", RecyclerView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
		target.runners_selected = Utils.findRequiredViewAsType(source, R.id.runners_selected, "field 'runners_selected'", Button.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RunnersListCoupleActivity target = this.target;
		// The target is nulled below, so a second unbind call ends here with this exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.runners_couple_rv = null;
		target.progressBar = null;
		target.runners_selected = null;
		target.mToolbar = null;
	}
}
