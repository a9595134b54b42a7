/*
 * Connects the three view fields of an AnnouncementFragment to views looked up by id in a source
 * view, and clears them again on unbind. The constructor fails if a required view is missing or
 * has the wrong type, and names the field in the message. unbind works once; a second call throws
 * because the target reference is already gone.
 */
package com.mivonor.brinodor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUReloadView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.mivonor.brinodor.R;

public class AnnouncementFragment_ViewBinding implements Unbinder {
    private AnnouncementFragment target;

    @UiThread
    public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.announcement_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mReloadView = Utils.findRequiredViewAsType(source, R.id.announcement_reload, "field 'mReloadView'", AUReloadView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.announcement_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnnouncementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before nulling the fields makes any repeated unbind fail at the
        // check above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mReloadView = null;
        target.mRecyclerView = null;
    }
}
