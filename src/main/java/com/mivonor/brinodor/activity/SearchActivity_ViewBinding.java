/*
 * Connects SearchActivity's search view, cancel text and list to the layout by id, and routes
 * cancel clicks through a debouncing listener to target.doClick. unbind clears these fields and
 * the listener once, and calling it again throws IllegalStateException.
 */
package com.mivonor.brinodor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUSearchView;
import com.mivonor.brinodor.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View viewCancel;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_header, "field 'mSearchView'", AUSearchView.class);
        // The cancel view is both a field and a click target, so it is looked up once and then
        // cast into the field.
        view = Utils.findRequiredView(source, R.id.search_cancel, "field 'mCancelTextView' and method 'doClick'");
        target.mCancelTextView = Utils.castView(view, R.id.search_cancel, "field 'mCancelTextView'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doClick(v);
            }
        });
        // A missing id or a view that is not a RecyclerView makes this lookup throw, naming the
        // field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.mCancelTextView = null;
        target.mRecyclerView = null;

        // The listener is removed before the reference is dropped so the cancel view no longer
        // calls into the activity.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
