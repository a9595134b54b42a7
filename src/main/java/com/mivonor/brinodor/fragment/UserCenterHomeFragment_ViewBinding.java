/*
 * Connects UserCenterHomeFragment to its inflated layout. The constructor writes sixteen view
 * fields of the fragment and installs twelve debouncing click listeners, every one calling
 * target.doClick, so doClick must branch on the clicked view's id. Nine views are both a field and
 * a click target, three are click targets only, and seven are fields only. Each click target is
 * also stored here so unbind can remove its listener. The source must already contain every id
 * looked up, and unbind may run only once, after which the fragment's fields are all null.
 */
package com.mivonor.brinodor.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinodor.common.view.AUTabItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mivonor.brinodor.R;

/**
 * Binds the user centre header, order tabs and list, and routes the clicks named by the fragment's
 * {@code @OnClick} to doClick. The address, coupon, help and service rows are clicked through the
 * adapter instead.
 */
public class UserCenterHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; a null value there means the bindings
   * are already cleared.
   */
  private UserCenterHomeFragment target;

  /**
   * Each view* field holds one click target only so unbind can take its listener off; nothing else
   * reads these fields.
   */
  private View viewUserCenterAvatar;

  private View viewUserCenterTopName;

  private View viewUserCenterName;

  private View viewItemUserCenterCardOfficial;

  private View viewUserCenterMessageNum;

  private View viewUserCenterOrderPay;

  private View viewUserCenterOrderSend;

  private View viewUserCenterOrderReceive;

  private View viewUserCenterOrderFinish;

  private View viewUserCenterSetting;

  private View viewUserCenterMessage;

  private View viewItemUserCenterCardBalance;

  @UiThread
  public UserCenterHomeFragment_ViewBinding(final UserCenterHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source lacks the id or the view has another type; the
    // quoted string only names the field in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.user_center_appBar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHeaderBgLayout = Utils.findRequiredViewAsType(source, R.id.user_center_header_layout, "field 'mHeaderBgLayout'", FrameLayout.class);
    target.mHeaderContentLayout = Utils.findRequiredViewAsType(source, R.id.user_center_header_content_layout, "field 'mHeaderContentLayout'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.user_center_toolBar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.user_center_collapsing, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast, so the fragment field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.user_center_avatar, "field 'mAvatarImageView' and method 'doClick'");
    target.mAvatarImageView = Utils.castView(view, R.id.user_center_avatar, "field 'mAvatarImageView'", ImageView.class);
    viewUserCenterAvatar = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run again
    // after an accepted one, so a fast double tap calls doClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Both name views, the small top one and the main one, send taps to the same doClick as the
    // avatar.
    view = Utils.findRequiredView(source, R.id.user_center_top_name, "field 'mSmallNameTextView' and method 'doClick'");
    target.mSmallNameTextView = Utils.castView(view, R.id.user_center_top_name, "field 'mSmallNameTextView'", TextView.class);
    viewUserCenterTopName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_name, "field 'mNameTextView' and method 'doClick'");
    target.mNameTextView = Utils.castView(view, R.id.user_center_name, "field 'mNameTextView'", TextView.class);
    viewUserCenterName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The balance text is a field only; taps on the balance card reach doClick through
    // item_user_center_card_balance further down.
    target.mBalanceTextView = Utils.findRequiredViewAsType(source, R.id.item_user_center_balance, "field 'mBalanceTextView'", TextView.class);
    // The field item_user_center_card_official is typed LinearLayout, so castView throws if the
    // layout puts that id on another view type.
    view = Utils.findRequiredView(source, R.id.item_user_center_card_official, "field 'item_user_center_card_official' and method 'doClick'");
    target.item_user_center_card_official = Utils.castView(view, R.id.item_user_center_card_official, "field 'item_user_center_card_official'", LinearLayout.class);
    viewItemUserCenterCardOfficial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_center_list, "field 'mRecyclerView'", RecyclerView.class);
    // The message count badge takes clicks on its own, separately from user_center_message below.
    view = Utils.findRequiredView(source, R.id.user_center_message_num, "field 'mMessageNumTextView' and method 'doClick'");
    target.mMessageNumTextView = Utils.castView(view, R.id.user_center_message_num, "field 'mMessageNumTextView'", TextView.class);
    viewUserCenterMessageNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The four order tabs are cast to AUTabItem. doClick receives the tab itself, so its id tells
    // pay, send, receive and finish apart.
    view = Utils.findRequiredView(source, R.id.user_center_order_pay, "field 'mOrderPayView' and method 'doClick'");
    target.mOrderPayView = Utils.castView(view, R.id.user_center_order_pay, "field 'mOrderPayView'", AUTabItem.class);
    viewUserCenterOrderPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_order_send, "field 'mOrderSendView' and method 'doClick'");
    target.mOrderSendView = Utils.castView(view, R.id.user_center_order_send, "field 'mOrderSendView'", AUTabItem.class);
    viewUserCenterOrderSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The view with id user_center_order_receive is stored in mHistoryView, so the fragment
    // reaches that tab through this field name.
    view = Utils.findRequiredView(source, R.id.user_center_order_receive, "field 'mHistoryView' and method 'doClick'");
    target.mHistoryView = Utils.castView(view, R.id.user_center_order_receive, "field 'mHistoryView'", AUTabItem.class);
    viewUserCenterOrderReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_order_finish, "field 'mOrderFinishView' and method 'doClick'");
    target.mOrderFinishView = Utils.castView(view, R.id.user_center_order_finish, "field 'mOrderFinishView'", AUTabItem.class);
    viewUserCenterOrderFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // The last three targets are not stored on the fragment; only these binding fields keep them.
    view = Utils.findRequiredView(source, R.id.user_center_setting, "method 'doClick'");
    viewUserCenterSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_message, "method 'doClick'");
    viewUserCenterMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_center_card_balance, "method 'doClick'");
    viewItemUserCenterCardBalance = view;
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
    UserCenterHomeFragment target = this.target;
    // A second unbind fails here instead of reaching the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to views of the layout it was
    // bound to.
    target.mAppBarLayout = null;
    target.mHeaderBgLayout = null;
    target.mHeaderContentLayout = null;
    target.mToolbar = null;
    target.mCollapsingToolbarLayout = null;
    target.mAvatarImageView = null;
    target.mSmallNameTextView = null;
    target.mNameTextView = null;
    target.mBalanceTextView = null;
    target.item_user_center_card_official = null;
    target.mRecyclerView = null;
    target.mMessageNumTextView = null;
    target.mOrderPayView = null;
    target.mOrderSendView = null;
    target.mHistoryView = null;
    target.mOrderFinishView = null;

    // Each listener captures target, so it is removed before the view is dropped; otherwise a view
    // would keep the fragment reachable after unbind.
    viewUserCenterAvatar.setOnClickListener(null);
    viewUserCenterAvatar = null;
    viewUserCenterTopName.setOnClickListener(null);
    viewUserCenterTopName = null;
    viewUserCenterName.setOnClickListener(null);
    viewUserCenterName = null;
    viewItemUserCenterCardOfficial.setOnClickListener(null);
    viewItemUserCenterCardOfficial = null;
    viewUserCenterMessageNum.setOnClickListener(null);
    viewUserCenterMessageNum = null;
    viewUserCenterOrderPay.setOnClickListener(null);
    viewUserCenterOrderPay = null;
    viewUserCenterOrderSend.setOnClickListener(null);
    viewUserCenterOrderSend = null;
    viewUserCenterOrderReceive.setOnClickListener(null);
    viewUserCenterOrderReceive = null;
    viewUserCenterOrderFinish.setOnClickListener(null);
    viewUserCenterOrderFinish = null;
    viewUserCenterSetting.setOnClickListener(null);
    viewUserCenterSetting = null;
    viewUserCenterMessage.setOnClickListener(null);
    viewUserCenterMessage = null;
    viewItemUserCenterCardBalance.setOnClickListener(null);
    viewItemUserCenterCardBalance = null;
  }
}
