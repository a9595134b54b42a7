/*
 * Hosts a product filter screen made of a list of filter conditions fetched from the server, plus
 * two child panels for picking tags in layered or grouped form. The selection lives in two places.
 * maskKeys holds the chosen tags and is shared with the caller through setFilterState. Ranges live
 * in rangeSelections and in each condition's left and right fields. requestConditions sends the
 * selection, replaces the conditions list with the reply and reconciles it in syncSelection.
 * Tapping a row either opens a child panel, recorded in currentPanel, or changes the selection in
 * place and refetches. The confirm, back and menu buttons act on the open panel when one is
 * showing, and on the whole screen through Callback otherwise. setFilterState supplies maskKeys,
 * which the click handlers and syncSelection iterate directly, so it has to run before them.
 */
package com.mivonor.brinodor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinodor.common.base.BaseFragment;
import com.brinodor.common.bean.FilterConditionPOJO;
import com.brinodor.common.bean.FilterConditionWrapper;
import com.brinodor.common.bean.GroupFilterPOJO;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.LayerFilterPOJO;
import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.bean.RangeConditionPOJO;
import com.brinodor.common.bean.RangePOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUNavigationBar;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.web.FilterItemListener;
import com.mivonor.brinodor.adapter.FilterAdapter;
import com.brinodor.common.util.DeviceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选容器
 */
public class FilterFragment extends BaseFragment {

    /**
     * Lets the host react to the screen-level buttons; doClick calls onBack or onConfirm only when
     * no child panel is open (currentPanel 0), and skips the call when no callback is set.
     */
    public interface Callback {
        void onBack();

        void onConfirm();
    }

    @BindView(R.id.filter_header)
    AUNavigationBar mNavigationBar;
    @BindView(R.id.filter_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.filter_ensure)
    TextView filter_ensure;

    private Callback callback;

    private FilterAdapter adapter;

    /**
     * Each child panel is created once on first use and afterwards only hidden and shown again, so
     * one instance serves every condition of its layout type.
     */
    private LayerFilterFragment layerFragment;
    private GroupFilterFragment groupFragment;

    /**
     * Sent as the keyword parameter only when non-empty.
     */
    private String keyword;
    // 当前选中的标签，排在结果首位
    private String selectedMaskKey;
    /**
     * The adapter is built over this exact list, so requestConditions refills it with clear and
     * addAll instead of assigning a new list, which the adapter would never see.
     */
    private List<FilterConditionPOJO> conditions = new ArrayList<>();
    // 区间筛选结果
    private SparseArray<RangePOJO> rangeSelections = new SparseArray<>();

    // 标签筛选结果
    private List<MaskKeyPOJO> maskKeys;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter;
    }

    @Override
    protected void initViews(View rootView) {
        // The order matters: setupListeners attaches to the adapter that setupRecyclerView
        // creates.
        setupNavigationBar();
        setupRecyclerView();
        setupListeners();
    }

    /**
     * 设置导航栏，增加顶部的空白（显示状态栏时）
     */
    private void setupNavigationBar() {
        // Pushes the bar below the status bar by setting its top margin to the status bar height;
        // this cast needs the parent layout to give margin params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mNavigationBar.getLayoutParams();
        layoutParams.topMargin = DeviceUtils.getStatusBarHeight(activity);
        mNavigationBar.setLayoutParams(layoutParams);
    }

    private void setupRecyclerView() {
        // 关闭默认的动画效果
        SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // With change animations off, notifyItemChanged redraws a row directly instead of
        // cross-fading it.
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        // 设置列表显示
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        // 分隔线
        AUDividerItemDecoration dividerDecoration = new AUDividerItemDecoration(activity, RecyclerView.VERTICAL, true);
        dividerDecoration.setDividerResource(R.drawable.shape_divider_transparent_height10dp);
        mRecyclerView.addItemDecoration(dividerDecoration);
        // 适配器
        adapter = new FilterAdapter(activity, conditions);
        mRecyclerView.setAdapter(adapter);
    }

    private void setupListeners() {
        // Handles taps inside a condition row: the more button opens the matching panel, and any
        // other view is treated as a tag toggle whose node index is stored in the view's
        // R.id.id_tag tag.
        adapter.setClickListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                switch (view.getId()) {
                    case R.id.item_filter_more:
                        // 点击更多
                        if (position == 0) {
                            // Row 0 gets a different confirm label while its panel is open;
                            // doClick sets the label back to 确认 on confirm or back.
                            filter_ensure.setText("选择并返回");
                        } else {
                            filter_ensure.setText("确认");
                        }
                        showCondition(position);
                        break;
                    default:
                        //商品标签按钮点击
                        int index = (int) view.getTag(R.id.id_tag);
                        FilterConditionPOJO condition = conditions.get(position);
                        int type = condition.getType();
                        // With selectType 1, the first stored key of this condition's type is
                        // dropped before the tapped tag is applied, so a new pick replaces the
                        // earlier one.
                        if (condition.getSelectType() == 1) {
                            for (MaskKeyPOJO maskKeyPOJO : maskKeys) {
                                if (maskKeyPOJO.getType() == type) {
                                    maskKeys.remove(maskKeyPOJO);
                                    break;
                                }
                            }
                        }
                        MaskKeyPOJO maskKey = condition.getDisplayNodes().get(index);
                        // The display node's selected flag decides whether it joins or leaves
                        // maskKeys; a newly added key is stamped with the condition type so later
                        // filtering by type finds it.
                        if (maskKey.isSelected()) {
                            if (!maskKeys.contains(maskKey)) {
                                maskKey.setType(type);
                                maskKeys.add(maskKey);
                            }
                        } else {
                            maskKeys.remove(maskKey);
                        }
                        // Picking a tag in a layout-3 condition clears any stored range for the
                        // same type, so the tag and the range are never both sent for that type.
                        if (condition.getLayoutType() == 3) {
                            rangeSelections.remove(type);
                            for (FilterConditionPOJO item : conditions) {
                                if (item.getType() == type) {
                                    item.setLeftRange("");
                                    item.setRightRange("");
                                }
                            }
                        }
                        // Any tag change refetches, so the server can reshape the conditions
                        // around the new selection, and syncSelection reapplies it to the reply.
                        requestConditions();
                        break;
                }
            }
        });
        // Receives a range entered in a layout-3 row. Every condition with that row's type gets
        // the range and loses its selected tags, and rangeSelections keeps the range so
        // requestConditions can copy it onto the next reply. This is the reverse of the tag branch
        // above: range and tags for one type exclude each other. Only the row is redrawn; there is
        // no refetch here.
        adapter.setItemListener(new FilterItemListener() {
            @Override
            public void onResult(int position, String left, String right) {
                int type = conditions.get(position).getType();
                for (FilterConditionPOJO condition : conditions) {
                    if (condition.getType() == type) {
                        rangeSelections.append(type, new RangePOJO(left, right));
                        condition.setLeftRange(left);
                        condition.setRightRange(right);
                        // This local list shadows the maskKeys field and holds only this
                        // condition's display nodes; the field is used again after the loop.
                        List<MaskKeyPOJO> maskKeys = condition.getDisplayNodes();
                        for (MaskKeyPOJO node : maskKeys) {
                            if (node.isSelected()) {
                                node.setSelected(false);
                            }
                        }
                    }
                }
                // 当有标签被选中时，取消本分类的选择状态
                if (!ListUtils.isEmpty(maskKeys)) {
                    // Walks backwards so removing an entry does not shift the entries still to be
                    // checked.
                    for (int i = maskKeys.size() - 1; i >= 0; i--) {
                        if (maskKeys.get(i).getType() == type) {
                            maskKeys.remove(i);
                        }
                    }
                }
                // 刷新该条目
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Which child panel is showing: 0 none, 1 layered, 2 grouped. showCondition sets it, the hide
     * methods reset it, and doClick reads it to route the three buttons.
     */
    private int currentPanel;

    /**
     * Opens a panel only for layout types 1 and 2; layout-3 rows take their range inline, so
     * nothing opens for them.
     */
    private void showCondition(int position) {
        FilterConditionPOJO filterConditionPOJO = conditions.get(position);
        switch (filterConditionPOJO.getLayoutType()) {
            case 1:
                currentPanel = 1;
                showLayerFragment(filterConditionPOJO, filterConditionPOJO.getType());
                break;
            case 2:
                currentPanel = 2;
                showGroupFragment(filterConditionPOJO, filterConditionPOJO.getType());
                break;
            default:
                // 区间选择，不显示出来
                break;
        }
    }

    /**
     * Replaces every stored key of the given type with the list a panel returned and keeps keys of
     * other types. A key whose name equals selectedMaskKey goes to the front; e.g. stored [a(t1),
     * b(t2)], selectedMaskKey c and list [c, d] for t2 give [c, a, d].
     */
    private void updateMaskKeys(int type, List<MaskKeyPOJO> list) {
        List<MaskKeyPOJO> removeList = new ArrayList<>();
        for (MaskKeyPOJO key : maskKeys) {
            if (key.getType() == type) {
                removeList.add(key);
            }
        }
        maskKeys.removeAll(removeList);
        for (MaskKeyPOJO key : list) {
            if (TextUtils.equals(key.getMaskKey(), selectedMaskKey)) {
                maskKeys.add(0, key);
            } else {
                maskKeys.add(key);
            }
        }
    }

    /**
     * 显示分层选择页面
     */
    private void showLayerFragment(FilterConditionPOJO condition, int type) {
        // Nodes reach the panel as a Gson JSON string. The first call adds a new panel built from
        // createArguments. Later calls reuse the instance, pushing the type, this type's selected
        // names and the nodes before showing it again.
        String nodes = new Gson().toJson(condition.getNodes());
        int selectType = condition.getSelectType();
        if (layerFragment == null) {
            layerFragment = new LayerFilterFragment();
            Bundle arguments = createArguments(type, selectType, nodes);
            layerFragment.setArguments(arguments);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.filter_fragment_container, layerFragment)
                    .commit();
        } else {
            layerFragment.setType(type);
            layerFragment.setMaskKeys(getMaskKeyNames(condition.getType()));
            layerFragment.loadConditions(selectType, nodes);
            getChildFragmentManager().beginTransaction()
                    .show(layerFragment)
                    .commit();
        }
    }

    /**
     * These Bundle keys (selectType, type, maskKeys, conditions) are the ones the panels read in
     * initViews; GroupFilterFragment falls back to selectType 2 when the key is absent.
     */
    private Bundle createArguments(int type, int selectType, String nodes) {
        Bundle arguments = new Bundle();
        arguments.putInt("selectType", selectType);
        arguments.putInt("type", type);
        arguments.putStringArrayList("maskKeys", getMaskKeyNames(type));
        arguments.putString("conditions", nodes);
        return arguments;
    }

    /**
     * Same flow as showLayerFragment, for the grouped panel. setSelectedKeys must come before
     * setConditions, because setConditions marks nodes from the names the panel already holds.
     */
    private void showGroupFragment(FilterConditionPOJO condition, int type) {
        String nodes = new Gson().toJson(condition.getNodes());
        int selectType = condition.getSelectType();
        if (groupFragment == null) {
            groupFragment = new GroupFilterFragment();
            groupFragment.setArguments(createArguments(type, selectType, nodes));
            getChildFragmentManager().beginTransaction()
                    .add(R.id.filter_fragment_container, groupFragment)
                    .commit();
        } else {
            groupFragment.setType(type);
            groupFragment.setSelectedKeys(getMaskKeyNames(condition.getType()));
            groupFragment.setConditions(selectType, nodes);
            getChildFragmentManager().beginTransaction()
                    .show(groupFragment)
                    .commit();
        }
    }

    private void hideLayerFragment() {
        // Hides the panel only if it was added, but resets currentPanel to 0 in either case so the
        // buttons act on the whole screen again.
        if (layerFragment != null && layerFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .hide(layerFragment)
                    .commit();
        }
        currentPanel = 0;
    }

    private void hideGroupFragment() {
        if (groupFragment != null && groupFragment.isAdded()) {
            getChildFragmentManager().beginTransaction()
                    .hide(groupFragment)
                    .commit();
        }
        currentPanel = 0;
    }

    /**
     * 获取标签筛选结果
     */
    private ArrayList<String> getMaskKeyNames(int type) {
        // Collects the names of stored keys of one type, or of every type when type is negative.
        // In the every-type case a non-empty selectedMaskKey is forced to the front: names [a, b]
        // with selectedMaskKey b give [b, a], [a] with c gives [c, a], and a lone [b] is returned
        // as is.
        ArrayList<String> results = new ArrayList<>();
        if (maskKeys != null) {
            for (MaskKeyPOJO maskKey : maskKeys) {
                if (type < 0 || maskKey.getType() == type) {
                    results.add(maskKey.getMaskKey());
                }
            }
        }
        if (type < 0 && !TextUtils.isEmpty(selectedMaskKey)) {
            if (results.contains(selectedMaskKey)) {
                if (results.size() <= 1) {
                    return results;
                }
                results.remove(selectedMaskKey);
            }
            results.add(0, selectedMaskKey);
        }
        return results;
    }

    private void requestConditions() {
        // Sends the keyword, every selected name (selectedMaskKey first) and the ranges built from
        // the current conditions to item.search.condition. The call runs on the io scheduler,
        // delivers on the main thread and is registered through addSubscription.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("maskKeys", getMaskKeyNames(-1));
        params.put("rangeConditions", getRangeConditions());
        addSubscription(ApiClient.getService().getFilterConditions(ApiClient.buildRequest("item.search.condition", params, null)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<FilterConditionWrapper>>(activity, true) {
                    @Override
                    public void onNext(GsonResult<FilterConditionWrapper> result) {
                        super.onNext(result);
                        // Stored ranges are copied onto conditions of the same type in the reply,
                        // so a range survives a refetch triggered by a tag change; an empty reply
                        // drops every stored range.
                        List<FilterConditionPOJO> newConditions = result.getData().getConditions();
                        // 标签选项变化时，区间变化不清空
                        if (!ListUtils.isEmpty(rangeSelections)) {
                            if (ListUtils.isEmpty(newConditions)) {
                                rangeSelections.clear();
                            } else {
                                for (int i = 0; i < newConditions.size(); i++) {
                                    FilterConditionPOJO condition = newConditions.get(i);
                                    RangePOJO range = rangeSelections.get(condition.getType());
                                    if (range != null) {
                                        condition.setLeftRange(range.getLeft());
                                        condition.setRightRange(range.getRight());
                                    }
                                }
                            }
                        }
                        // Refilled in place because the adapter holds this same list;
                        // syncSelection then marks the selected tags and calls
                        // notifyDataSetChanged.
                        conditions.clear();
                        conditions.addAll(newConditions);
                        syncSelection();
                    }
                }));
    }

    private List<MaskKeyPOJO> parseMaskKeys(FilterConditionPOJO condition) {
        // Builds a condition's full tag list, including tags its display list may leave out. It
        // reads the nodes as layered (layout 1) or grouped (layout 2) JSON and concatenates the
        // nodes of every entry; other layouts give an empty list.
        List<MaskKeyPOJO> newMaskKeys = new ArrayList<>();
        String json = condition.getNodes().toString();
        switch (condition.getLayoutType()) {
            case 1:
                Type layerType = new TypeToken<ArrayList<LayerFilterPOJO>>() {
                }.getType();
                List<LayerFilterPOJO> layerList = new Gson().fromJson(json, layerType);
                if (layerList != null) {
                    for (LayerFilterPOJO layerPOJO : layerList) {
                        newMaskKeys.addAll(layerPOJO.getNodes());
                    }
                }
                break;
            case 2:
                Type groupType = new TypeToken<ArrayList<GroupFilterPOJO>>() {
                }.getType();
                List<GroupFilterPOJO> groupList = new Gson().fromJson(json, groupType);
                if (groupList != null) {
                    for (GroupFilterPOJO groupPOJO : groupList) {
                        newMaskKeys.addAll(groupPOJO.getNodes());
                    }
                }
                break;
            default:
                break;
        }
        return newMaskKeys;
    }


    // 跟距接口返回的标签,同步选中效果
    private void syncSelection() {
        // 记录已不属于该分类的选中标签，将其从选中结果中移除
        List<MaskKeyPOJO> removeList;
        // 记录未显示但仍属于该分类的选中标签
        List<MaskKeyPOJO> keepList;
        // For each condition, matches its display nodes against stored keys of the same type,
        // comparing with equals. A stored key that is displayed marks the display node selected.
        // One that is hidden but still in the full list is marked and prepended. One missing from
        // both is dropped from maskKeys. keepList.add(0) reverses the order of kept keys, and a
        // condition with no display nodes is left untouched.
        for (FilterConditionPOJO condition : conditions) {
            int type = condition.getType();
            // 当前显示的标签
            List<MaskKeyPOJO> displayList = condition.getDisplayNodes();
            // 该分类所有的标签，显示的可能会被截取处理
            List<MaskKeyPOJO> allList = parseMaskKeys(condition);
            removeList = new ArrayList<>();
            keepList = new ArrayList<>();
            for (MaskKeyPOJO newMaskKey : displayList) {
                for (MaskKeyPOJO key : maskKeys) {
                    if (key.getType() == type) {
                        // 本分类的选中状态
                        if (key.equals(newMaskKey)) {
                            newMaskKey.setSelected(true);
                        } else {
                            if (!displayList.contains(key) && !keepList.contains(key)) {
                                // 未显示但已选中的标签，插入到显示列表开头
                                if (allList.contains(key)) {
                                    key.setSelected(true);
                                    keepList.add(0, key);
                                } else {
                                    if (!removeList.contains(key)) {
                                        removeList.add(key);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Kept keys go to the front so selected tags that the display list cut off stay
            // visible.
            displayList.addAll(0, keepList);
            maskKeys.removeAll(removeList);
        }
        adapter.notifyDataSetChanged();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 初始化筛选项，显示在筛选前所选中的值
     *
     * @param keyword      查询关键字
     * @param selectedMask 当前选中标签
     * @param maskKeys     标签筛选项
     */
    public void setFilterState(String keyword, String selectedMask, List<MaskKeyPOJO> maskKeys) {
        // Stores the caller's list itself, so additions and removals here, resetFilters included,
        // also change the caller's list. Conditions are fetched only while none are loaded.
        this.keyword = keyword;
        this.selectedMaskKey = selectedMask;
        this.maskKeys = maskKeys;
        if (ListUtils.isEmpty(conditions)) {
            requestConditions();
        }
    }

    public List<RangeConditionPOJO> getRangeConditions() {
        // Builds one range condition, holding a single range, for each layout-3 row whose left and
        // right are both non-empty; a half-filled range is not sent.
        List<RangeConditionPOJO> list = new ArrayList<>();
        for (FilterConditionPOJO condition : conditions) {
            if (condition.getLayoutType() == 3) {
                String left = condition.getLeftRange();
                String right = condition.getRightRange();
                if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
                    List<RangePOJO> rangePOJOList = new ArrayList<>();
                    rangePOJOList.add(new RangePOJO(left, right));
                    list.add(new RangeConditionPOJO(condition.getType(), rangePOJOList));
                }
            }
        }
        return list;
    }

    public void resetFilters() {
        // Clears tags and stored ranges, then refetches; maskKeys is cleared in place, so the
        // caller's list is emptied as well.
        maskKeys.clear();
        rangeSelections.clear();
        requestConditions();
    }



    /**
     * Routes the three buttons by currentPanel. With a panel open, confirm hides it, takes its
     * type and selected nodes, replaces that type's keys and refetches. Back only hides the panel.
     * The menu button clears the panel's own marks without touching maskKeys until confirm. With
     * no panel open, confirm and back go to the callback and the menu button resets every filter.
     */
    @OnClick({R.id.filter_ensure, R.id.navigation_back, R.id.navigation_menu})
    public void doClick(View view) {
        List<MaskKeyPOJO> currentMaskKeys;
        int type;
        switch (view.getId()) {
            case R.id.filter_ensure:
                filter_ensure.setText("确认");
                switch (currentPanel) {
                    case 0:
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        return;
                    case 1:
                        // hideLayerFragment resets currentPanel before the panel is read, which
                        // does not matter because this branch is already chosen.
                        hideLayerFragment();
                        type = layerFragment.getType();
                        currentMaskKeys = layerFragment.getSelectedNodes();
                        break;
                    case 2:
                        hideGroupFragment();
                        type = groupFragment.getType();
                        currentMaskKeys = groupFragment.getSelectedNodes();
                        break;
                    default:
                        return;
                }
                // 更新选项
                updateMaskKeys(type, currentMaskKeys);
                requestConditions();
                break;
            case R.id.navigation_back:
                filter_ensure.setText("确认");
                switch (currentPanel) {
                    case 0:
                        if (callback != null) {
                            callback.onBack();
                        }
                        break;
                    case 1:
                        hideLayerFragment();
                        break;
                    case 2:
                        hideGroupFragment();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.navigation_menu:
                switch (currentPanel) {
                    case 0:
                        resetFilters();
                        break;
                    case 1:
                        layerFragment.clearSelection();
                        break;
                    case 2:
                        groupFragment.clearSelection();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
