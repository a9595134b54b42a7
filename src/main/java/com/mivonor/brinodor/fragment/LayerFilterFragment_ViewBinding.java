/*
 * Binds the layer filter fragment's list to its field from a given root view, and nulls the field
 * on unbind.
 */
package com.mivonor.brinodor.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

public class LayerFilterFragment_ViewBinding implements Unbinder {
  private LayerFilterFragment target;

  @UiThread
  public LayerFilterFragment_ViewBinding(LayerFilterFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_layer_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LayerFilterFragment target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
