/*
 * Connects AddressChooseDialog to its layout: it finds the tab layout, the three tab labels and
 * the list by id and stores them in the dialog's fields. It routes clicks from the labels and the
 * close button to the dialog's doClick. Views and listeners are kept so unbind can detach them.
 */
package com.mivonor.brinodor.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivonor.brinodor.R;
import com.mivonor.brinodor.view.AddressTabLayout;

public class AddressChooseDialog_ViewBinding implements Unbinder {
  private AddressChooseDialog target;

  private View provinceView;
  private View cityView;
  private View districtView;
  private View closeView;

  @UiThread
  public AddressChooseDialog_ViewBinding(final AddressChooseDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, so a layout missing any of
    // these views fails at binding time.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.dialog_address_tab, "field 'mTabLayout'", AddressTabLayout.class);

    View viewSource;
    viewSource = Utils.findRequiredView(source, R.id.dialog_address_province, "field 'mProvinceTab' and method 'doClick'");
    target.mProvinceTab = Utils.castView(viewSource, R.id.dialog_address_province, "field 'mProvinceTab'", TextView.class);
    provinceView = viewSource;
    // The debouncing listener drops rapid repeat clicks before they reach doClick, which applies
    // its own check as well.
    provinceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.doClick(clickSource);
      }
    });

    viewSource = Utils.findRequiredView(source, R.id.dialog_address_city, "field 'mCityTab' and method 'doClick'");
    target.mCityTab = Utils.castView(viewSource, R.id.dialog_address_city, "field 'mCityTab'", TextView.class);
    cityView = viewSource;
    cityView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.doClick(clickSource);
      }
    });

    viewSource = Utils.findRequiredView(source, R.id.dialog_address_district, "field 'mDistrictTab' and method 'doClick'");
    target.mDistrictTab = Utils.castView(viewSource, R.id.dialog_address_district, "field 'mDistrictTab'", TextView.class);
    districtView = viewSource;
    districtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.doClick(clickSource);
      }
    });

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_address_list, "field 'mRecyclerView'", RecyclerView.class);

    // The close button has no field in the dialog; it is kept here only so unbind can remove its
    // listener.
    viewSource = Utils.findRequiredView(source, R.id.dialog_address_close, "method 'doClick'");
    closeView = viewSource;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickSource) {
        target.doClick(clickSource);
      }
    });
  }

  /**
   * A second call throws, since target is cleared on the first. It nulls the dialog's view fields
   * and removes every click listener so neither side keeps the other alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddressChooseDialog temp = target;
    if (temp == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    temp.mTabLayout = null;
    temp.mProvinceTab = null;
    temp.mCityTab = null;
    temp.mDistrictTab = null;
    temp.mRecyclerView = null;

    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    districtView.setOnClickListener(null);
    districtView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
