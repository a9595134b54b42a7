/*
 * Binds the group filter fragment's side index bar and list to its fields from a given root view,
 * and clears them on unbind. Each lookup fails at once if the view is missing or has another type.
 */
package com.mivonor.brinodor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUSideBar;
import com.mivonor.brinodor.R;

public class GroupFilterFragment_ViewBinding implements Unbinder {

	private GroupFilterFragment target;

	@UiThread
	public GroupFilterFragment_ViewBinding(GroupFilterFragment target, View source) {
		this.target = target;

		target.mSideBar = Utils.findRequiredViewAsType(source, R.id.filter_group_index, "field 'mSideBar'",
				AUSideBar.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_group_list, "field 'mRecyclerView'",
				RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reading target into a local first lets the fields be cleared after this.target is
		// nulled. A second call finds null and throws.
		GroupFilterFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.mSideBar = null;
		target.mRecyclerView = null;
	}
}
