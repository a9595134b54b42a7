/*
 * Connects SettingActivity to its layout the ButterKnife way. The constructor assigns cache_data
 * and gives seven clickable views one debouncing listener each, all forwarding to target.doClick,
 * so that method has to tell the rows apart by the clicked view's id. Each clickable view is also
 * kept in a field of this binding so unbind can take its listener off again. The constructor needs
 * a source view that already holds every id it looks up, and unbind may be called only once.
 */
package com.mivonor.brinodor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;

/**
 * Binds the cache size text and sends every setting row click, and the back click, to doClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private SettingActivity target;
  private View navigationBackView;
  private View changeNickNameView;
  private View changeAccountPasswordView;
  private View registerProtocolView;
  private View changePayPasswordView;
  private View logoutView;
  private View clearCacheView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not a
    // TextView, and the quoted string names cache_data in that error.
    target.cache_data = Utils.findRequiredViewAsType(source, R.id.cache_data, "field 'cache_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navigation_back, "method 'doClick'");
    navigationBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after the last accepted one, so a fast double tap reaches doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_nick_name, "method 'doClick'");
    changeNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_account_password, "method 'doClick'");
    changeAccountPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_register_protocol, "method 'doClick'");
    registerProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_pay_password, "method 'doClick'");
    changePayPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout, "method 'doClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "method 'doClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind fails at the check above
    // instead of touching views again.
    this.target = null;

    target.cache_data = null;

    // Each listener captures target, so it is removed before the view reference is dropped;
    // otherwise the views would keep the activity reachable.
    navigationBackView.setOnClickListener(null);
    navigationBackView = null;
    changeNickNameView.setOnClickListener(null);
    changeNickNameView = null;
    changeAccountPasswordView.setOnClickListener(null);
    changeAccountPasswordView = null;
    registerProtocolView.setOnClickListener(null);
    registerProtocolView = null;
    changePayPasswordView.setOnClickListener(null);
    changePayPasswordView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
  }
}
