/*
 * Shows brand types as a horizontal, tappable menu and, under it, the brands of the chosen type as
 * titled groups. initViews hands the menu adapter the same types list, sets up the back button and
 * loads brands with no type. The first successful response fills that list once. Every later tap
 * on a menu item marks it selected and calls loadBrands with its type. Each response passes its
 * groups to showGroups, which rebuilds the group layout from nothing.
 */
package com.mivonor.brinodor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.BrandGroupPOJO;
import com.brinodor.common.bean.BrandPOJO;
import com.brinodor.common.bean.BrandTypePOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.DimensionUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.AllBrandDataAdapter;
import com.mivonor.brinodor.adapter.AllBrandMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部品牌
 */
@Route(path = "/main/AllBrand")
public class AllBrandActivity extends BaseActivity {

    private RecyclerView mMenuRecyclerView;
    private LinearLayout mGroupLayout;

    /**
     * The menu adapter holds this same list, so it is filled in place.
     */
    private List<BrandTypePOJO> types = new ArrayList<>();
    /**
     * Kept so onSuccess can tell the menu that the types list has been filled.
     */
    private AllBrandMenuAdapter menuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks its views up by id, so they must come from this layout.
        setContentView(R.layout.activity_all_brand);
    }

    @Override
    protected void initViews() {
        mMenuRecyclerView = findViewById(R.id.all_brand_menu);
        mGroupLayout = findViewById(R.id.all_brand_groups);
        mMenuRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        menuAdapter = new AllBrandMenuAdapter(activity, types);
        menuAdapter.setListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                // A negative position is ignored, so types.get below never gets an index out of
                // range.
                if (position < 0) {
                    return;
                }
                // Only the child views attached right now are visited: the tapped one is marked
                // selected and every other one is cleared.
                for (int i = 0; i < mMenuRecyclerView.getChildCount(); i++) {
                    View child = mMenuRecyclerView.getChildAt(i);
                    child.setSelected(child == view);
                }
                // Each tap sends a new request for that type's id, and its groups replace what
                // mGroupLayout shows.
                loadBrands(types.get(position).getType());
            }
        });
        mMenuRecyclerView.setAdapter(menuAdapter);
        findViewById(R.id.navigation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first load carries no type, so the page opens with the brands of every type while
        // the types list is still empty.
        loadBrands(null);
    }

    /**
     * A null type asks for the brands of every type.
     */
    private void loadBrands(Long type) {
        Map<String, Object> params = new HashMap<>();
        // Without a type the key is left out of params entirely rather than sent as null.
        if (type != null) {
            params.put("type", type);
        }
        // The request runs on the io scheduler and its result is observed on the main thread,
        // since onSuccess changes views.
        addSubscription(ApiClient.getService().getBrand(
                ApiClient.buildRequest("brand.getBrand", params, new StatisticalData("全部品牌页")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<BrandPOJO>>(activity) {

                    @Override
                    public void onSuccess(GsonResult<BrandPOJO> result) {
                        super.onSuccess(result);
                        BrandPOJO brand = result.getData();
                        // Null data leaves both the menu and the groups as they were.
                        if (brand == null) {
                            return;
                        }
                        // The types are shown once; later loads only change the brands below.
                        if (types.isEmpty() && brand.getTypes() != null) {
                            types.addAll(brand.getTypes());
                            menuAdapter.notifyDataSetChanged();
                        }
                        // Called even when groups is null, which clears the groups shown before.
                        showGroups(brand.getGroups());
                    }
                }));
    }

    /**
     * Each group is its key as a title, then its brands in an AllBrandDataAdapter list.
     */
    private void showGroups(List<BrandGroupPOJO> groups) {
        // Old views go first, so a null list leaves the layout empty rather than stale.
        mGroupLayout.removeAllViews();
        if (groups == null) {
            return;
        }
        int padding15 = DimensionUtils.dpToPx(15f);
        int padding5 = DimensionUtils.dpToPx(5f);
        for (BrandGroupPOJO group : groups) {
            // A group with an empty key gets no title row, but its brands are still listed.
            if (!TextUtils.isEmpty(group.getKey())) {
                TextView keyTextView = new TextView(activity);
                keyTextView.setPadding(padding15, padding5, padding15, padding5);
                keyTextView.setBackgroundColor(getResources().getColor(R.color.colorF5F5F5));
                keyTextView.setTextColor(getResources().getColor(R.color.color999999));
                keyTextView.setTextSize(12);
                keyTextView.setText(group.getKey());
                mGroupLayout.addView(keyTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            RecyclerView brandRecyclerView = new RecyclerView(activity);
            // Nested scrolling is off and the height is WRAP_CONTENT, so each inner list lays out
            // all its rows and scrolling is left to whatever holds mGroupLayout.
            brandRecyclerView.setNestedScrollingEnabled(false);
            brandRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            brandRecyclerView.setAdapter(new AllBrandDataAdapter(activity, group.getNodes()));
            mGroupLayout.addView(brandRecyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
