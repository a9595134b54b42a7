/*
 * Shows a bottom sheet where the user picks a province, then a city, then a district, each list
 * coming from the host AddressDetailActivity through getAreaList. One RecyclerView shows the
 * shared items list for the selected tab. The three tab labels show names already picked and
 * switch levels when visible and clicked. Each level keeps its own list, chosen index and saved
 * scroll row, and a new pick at one level clears the levels below it. The province list must
 * arrive through setItems, and selectAddress must run before the view is built for a preset to
 * show. Picking a district reports all three names to the listener.
 */
package com.mivonor.brinodor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinodor.common.dialog.BottomSlideDialog;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.helper.ViewHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.activity.AddressDetailActivity;
import com.mivonor.brinodor.adapter.AddressChooseDialogAdapter;
import com.mivonor.brinodor.view.AddressTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择弹框
 */
public class AddressChooseDialog extends BottomSlideDialog {

  /**
   * These views are filled by AddressChooseDialog_ViewBinding; the three tab labels and the close
   * button route clicks to doClick.
   */
  @BindView(R.id.dialog_address_tab) AddressTabLayout mTabLayout;
  @BindView(R.id.dialog_address_province) TextView mProvinceTab;
  @BindView(R.id.dialog_address_city) TextView mCityTab;
  @BindView(R.id.dialog_address_district) TextView mDistrictTab;
  @BindView(R.id.dialog_address_list) RecyclerView mRecyclerView;

  private AddressDetailActivity activity;
  private OnAddressChosenListener listener;

  private AddressChooseDialogAdapter adapter;
  /**
   * The adapter holds this same list object, so setItems changes its contents in place rather than
   * replacing it.
   */
  private List<String> items = new ArrayList<>();

  private List<String> provinces;
  private List<String> cities;
  private List<String> districts;

  /**
   * An index of -1 means nothing is chosen yet at that level.
   */
  private int provinceIndex = -1;
  private int cityIndex = -1;
  private int districtIndex = -1;

  /**
   * The first visible row when the user last left each level, restored by selectTab so the list
   * reopens where it was.
   */
  private int provinceScrollPosition;
  private int cityScrollPosition;
  private int districtScrollPosition;

  /**
   * Level (0 province, 1 city, 2 district) and highlighted row to show when the view is built;
   * only selectAddress changes them.
   */
  private int selectedLevel = 0;
  private int selectedPosition = -1;

  private LinearLayoutManager layoutManager;

  public AddressChooseDialog(@NonNull Context context) {
    super(context);
    // The dialog needs an AddressDetailActivity for its area lists, so any other context fails
    // here with a ClassCastException.
    this.activity = (AddressDetailActivity) context;
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_dialog_address;
  }

  @Override
  public void onContentViewCreated(View rootView) {
    super.onContentViewCreated(rootView);
    addContentView(mRecyclerView);
    // Restores the tabs from a preset made by selectAddress: at level 2 all three labels carry
    // names, at level 1 the district tab is shown with its default text so it can be tapped, and
    // with only a province found the city tab is opened.
    mTabLayout.setSelectedTab(selectedLevel);
    if (selectedLevel == 2) {
      ViewHelper.setVisibilityIfChanged(mProvinceTab, View.VISIBLE);
      mProvinceTab.setText(provinces.get(provinceIndex));

      ViewHelper.setVisibilityIfChanged(mCityTab, View.VISIBLE);
      mCityTab.setText(cities.get(cityIndex));

      ViewHelper.setVisibilityIfChanged(mDistrictTab, View.VISIBLE);
      mDistrictTab.setText(districts.get(districtIndex));

    } else if (selectedLevel == 1) {
      ViewHelper.setVisibilityIfChanged(mProvinceTab, View.VISIBLE);
      mProvinceTab.setText(provinces.get(provinceIndex));

      ViewHelper.setVisibilityIfChanged(mCityTab, View.VISIBLE);
      mCityTab.setText(cities.get(cityIndex));

      ViewHelper.setVisibilityIfChanged(mDistrictTab, View.VISIBLE);

    } else if (provinceIndex >= 0) {
      ViewHelper.setVisibilityIfChanged(mProvinceTab, View.VISIBLE);
      mProvinceTab.setText(provinces.get(provinceIndex));

      ViewHelper.setVisibilityIfChanged(mCityTab, View.VISIBLE);
    }

    layoutManager = new LinearLayoutManager(activity);
    mRecyclerView.setLayoutManager(layoutManager);
    AUDividerItemDecoration itemDecoration = new AUDividerItemDecoration(activity, RecyclerView.VERTICAL, true);
    itemDecoration.setDividerResource(R.drawable.shape_divider_dddddd_height1px);
    mRecyclerView.addItemDecoration(itemDecoration);

    // selectedPosition is set before the adapter is attached so the preset row is highlighted on
    // first draw.
    adapter = new AddressChooseDialogAdapter(activity, items);
    adapter.setSelectedPosition(selectedPosition);
    mRecyclerView.setAdapter(adapter);
    // Positions from the adapter's callback are handled by onItemSelected as the pick for the
    // current tab.
    adapter.setListener(new OnItemBindListener() {
      @Override
      public void bindView(View view, int position) {
        onItemSelected(position);
      }
    });
  }

  public void setListener(OnAddressChosenListener listener) {
    this.listener = listener;
  }

  /**
   * Matches the names level by level; a deeper level is searched only if the one above matched and
   * its name is non-empty. Needs provinces already loaded through setItems. Example: province at 3
   * matches but the city is absent, so selectedLevel stays 0, provinceIndex is 3, cities is loaded
   * yet items keep the province list.
   */
  public void selectAddress(String province, String city, String district) {
    boolean provinceFound = false;
    boolean cityFound = false;
    boolean districtFound = false;

    if (ListUtils.isEmpty(provinces) || TextUtils.isEmpty(province)) {
      return;
    }

    for (int i = 0, size = provinces.size(); i < size; i++) {
      if (provinces.get(i).equals(province)) {
        provinceFound = true;
        selectedLevel = 0;
        provinceIndex = i;
        provinceScrollPosition = i;
        selectedPosition = i;
        break;
      }
    }

    if (provinceFound && !TextUtils.isEmpty(city)) {
      // A null second argument asks the activity for the cities of the province; passing the city
      // returns its districts.
      cities = activity.getAreaList(province, null);
      for (int i = 0, size = cities.size(); i < size; i++) {
        if (cities.get(i).equals(city)) {
          cityFound = true;
          selectedLevel = 1;
          cityIndex = i;
          cityScrollPosition = i;
          selectedPosition = i;
          break;
        }
      }
    }

    if (cityFound && !TextUtils.isEmpty(district)) {
      districts = activity.getAreaList(province, city);
      for (int i = 0, size = districts.size(); i < size; i++) {
        if (districts.get(i).equals(district)) {
          districtFound = true;
          selectedLevel = 2;
          districtIndex = i;
          districtScrollPosition = i;
          selectedPosition = i;
          break;
        }
      }
    }

    // Items switch to the deepest matched level; with only a province match they stay as the
    // province list.
    if (districtFound) {
      setItems(districts);
    } else if (cityFound) {
      setItems(cities);
    }
  }

  /**
   * The first call records its list as provinces, so the province list must be passed first. A
   * null or empty list leaves items empty.
   */
  public synchronized void setItems(List<String> items) {
    if (provinces == null) {
      provinces = items;
    }
    this.items.clear();
    if (!ListUtils.isEmpty(items)) {
      this.items.addAll(items);
    }
    // Before the view is built there is no adapter to notify; onContentViewCreated attaches items
    // then.
    if (mRecyclerView != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @OnClick({R.id.dialog_address_close, R.id.dialog_address_province, R.id.dialog_address_city, R.id.dialog_address_district})
  public void doClick(View view) {
    // ClickUtils.isValidClick filters repeated clicks before any tab is switched.
    if (!ClickUtils.isValidClick()) {
      return;
    }
    int switchTab = -1;
    switch (view.getId()) {
      case R.id.dialog_address_close:
        dismiss();
        break;

      case R.id.dialog_address_province:
        // A tab label is honored only while visible; hidden labels mean that level has no list
        // yet.
        if (view.getVisibility() == View.VISIBLE) {
          switchTab = 0;
        }
        break;

      case R.id.dialog_address_city:
        if (view.getVisibility() == View.VISIBLE) {
          switchTab = 1;
        }
        break;

      case R.id.dialog_address_district:
        if (view.getVisibility() == View.VISIBLE) {
          switchTab = 2;
        }
        break;
      default:
        break;
    }

    if (switchTab >= 0) {
      selectTab(switchTab);
    }
  }

  /**
   * Sets the highlight before setItems so the refresh shows it, then scrolls the saved row to the
   * top with zero offset.
   */
  private void selectTab(int index) {
    switch (index) {
      case 0:
        adapter.setSelectedPosition(provinceIndex);
        setItems(provinces);
        layoutManager.scrollToPositionWithOffset(provinceScrollPosition, 0);
        mTabLayout.setSelectedTab(0);
        break;

      case 1:
        // Levels 1 and 2 load their list from the activity only when the cached one is empty. If
        // the result is still empty, the tab is hidden and the current tab stays selected. Level 2
        // needs a chosen city, as cities.get(cityIndex) is read.
        if (ListUtils.isEmpty(cities)) {
          cities = activity.getAreaList(provinces.get(provinceIndex), null);
        }
        if (!ListUtils.isEmpty(cities)) {
          ViewHelper.setVisibilityIfChanged(mCityTab, View.VISIBLE);
          adapter.setSelectedPosition(cityIndex);
          setItems(cities);
          layoutManager.scrollToPositionWithOffset(cityScrollPosition, 0);
          mTabLayout.setSelectedTab(1);
        } else {
          ViewHelper.setVisibilityIfChanged(mCityTab, View.INVISIBLE);
        }
        break;

      case 2:
        if (ListUtils.isEmpty(districts)) {
          districts = activity.getAreaList(provinces.get(provinceIndex), cities.get(cityIndex));
        }
        if (!ListUtils.isEmpty(districts)) {
          ViewHelper.setVisibilityIfChanged(mDistrictTab, View.VISIBLE);
          adapter.setSelectedPosition(districtIndex);
          setItems(districts);
          layoutManager.scrollToPositionWithOffset(districtScrollPosition, 0);
          mTabLayout.setSelectedTab(2);
        } else {
          ViewHelper.setVisibilityIfChanged(mDistrictTab, View.INVISIBLE);
        }
        break;
      default:
        break;
    }
  }

  private void onItemSelected(int position) {
    // The tab shown decides which level the picked row belongs to.
    switch (mTabLayout.getSelectedTab()) {
      case 0:
        // 切换为市级
        // Changing the province clears city and district state, so a later tab reloads lists for
        // the new choice.
        if (provinceIndex != position) {
          cityIndex = -1;
          districtIndex = -1;
          cities = null;
          districts = null;
          mCityTab.setVisibility(View.INVISIBLE);
          mDistrictTab.setVisibility(View.INVISIBLE);
          mCityTab.setText(R.string.please_choose);
        }
        provinceIndex = position;
        // Saves the first visible row, not the picked one, so returning to this tab restores the
        // user's scroll.
        provinceScrollPosition = layoutManager.findFirstVisibleItemPosition();
        mProvinceTab.setText(provinces.get(provinceIndex));
        // Moves straight to the city list; if the province has no cities, selectTab hides the city
        // tab and the province tab stays selected.
        selectTab(1);
        break;

      case 1:
        // 切换为区+县级
        // Changing the city clears only the district state. The province stays as picked.
        if (cityIndex != position) {
          districtIndex = -1;
          districts = null;
          mDistrictTab.setVisibility(View.INVISIBLE);
          mDistrictTab.setText(R.string.please_choose);
        }
        cityIndex = position;
        cityScrollPosition = layoutManager.findFirstVisibleItemPosition();
        mCityTab.setText(cities.get(cityIndex));
        selectTab(2);
        break;

      case 2:
        // 回调实际选中的地址
        districtIndex = position;
        districtScrollPosition = layoutManager.findFirstVisibleItemPosition();
        mDistrictTab.setText(districts.get(districtIndex));
        adapter.setSelectedPosition(districtIndex);
        adapter.notifyDataSetChanged();
        if (listener != null) {
          // A level with no loaded list is reported as an empty string.
          String selectedProvince = provinces == null ? "" : provinces.get(provinceIndex);
          String selectedCity = cities == null ? "" : cities.get(cityIndex);
          String selectedDistrict = districts == null ? "" : districts.get(districtIndex);
          listener.onAddressChosen(selectedProvince, selectedCity, selectedDistrict);
        }
      default:
        break;
    }
  }

  /**
   * 地址选择回调
   */
  public interface OnAddressChosenListener {
    /**
     * 地址选择回调
     *
     * @param province 省份
     * @param city 市
     * @param district 区县
     */
    void onAddressChosen(String province, String city, String district);
  }
}
