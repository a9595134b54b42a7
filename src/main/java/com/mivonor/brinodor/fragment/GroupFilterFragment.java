/*
 * Shows a grouped tag panel. JSON groups from the Bundle or from setConditions are flattened, in
 * group order, into allNodes, which the adapter displays directly. Group keys become the side bar
 * letters. Cumulative group sizes map list positions to groups for the divider headers and for
 * both directions of the side bar. Selection comes in as tag names and goes out through
 * getSelectedNodes, with each node stamped with the panel's current type; setConditions uses the
 * adapter and so needs initViews to have run.
 */
package com.mivonor.brinodor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinodor.common.base.BaseFragment;
import com.brinodor.common.bean.GroupFilterPOJO;
import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.divider.AUGroupDividerItemDecoration;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AUSideBar;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.GroupFilterAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupFilterFragment extends BaseFragment {

    @BindView(R.id.filter_group_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.filter_group_index)
    AUSideBar mSideBar;

    private GroupFilterAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<GroupFilterPOJO> groups;
    private int selectType;
    /**
     * Names of tags to mark selected on the next refreshNodes; set before setConditions so the new
     * nodes pick them up.
     */
    private List<String> selectedKeys;
    /**
     * The same instance the adapter holds, so it is cleared and refilled rather than replaced.
     */
    private List<MaskKeyPOJO> allNodes = new ArrayList<>();
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_filter_group;
    }

    @Override
    protected void initViews(View rootView) {
        // Reads the keys written by FilterFragment.createArguments; selectType falls back to 2
        // when absent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Type type = new TypeToken<ArrayList<GroupFilterPOJO>>() {
            }.getType();
            String json = arguments.getString("conditions");
            groups = new Gson().fromJson(json, type);

            selectType = arguments.getInt("selectType", 2);
            selectedKeys = arguments.getStringArrayList("maskKeys");
            this.type = arguments.getInt("type");

            // Letters start empty and are set only by updateSideBar, when there is at least one
            // group.
            mSideBar.setLetters(null);
            if (groups != null) {
                refreshNodes();
            }
        }
        adapter = new GroupFilterAdapter(activity, allNodes, selectType);
        layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Each divider header is labeled with the key of the group its position falls in.
        mRecyclerView.addItemDecoration(new AUGroupDividerItemDecoration(activity, new AUGroupDividerItemDecoration.GroupNameProvider() {
            @Override
            public String getGroupName(int position) {
                return getKeyForPosition(position);
            }
        }));
        setupSideBar();
    }

    private void setupSideBar() {
        mSideBar.setOnLetterTouchChangeListener(new AUSideBar.OnLetterTouchListener() {
            @Override
            public void onLetterTouched(int index, String letter) {
                // Scrolls so the touched group's first node sits at the top of the list.
                int position = getGroupStartPosition(index);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        mSideBar.bindRecyclerView(mRecyclerView, new AUSideBar.LetterIndexMapper() {
            @Override
            public int getLetterIndex(int position) {
                return getGroupIndexAt(position);
            }
        });
    }

    /**
     * 根据RecyclerView的位置，获得对应分组的索引
     */
    private int getGroupIndexAt(int position) {
        // Adds group sizes until the running total passes position: with sizes 3 and 2, position 4
        // gives totals 3 then 5, so index 1. Positions past the end, or null groups, give 0.
        if (groups != null) {
            int accumulatedSize = 0;
            for (int i = 0; i < groups.size(); i++) {
                accumulatedSize += groups.get(i).getNodes().size();
                if (accumulatedSize > position) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 根据位置获取所在分组的名称
     */
    private String getKeyForPosition(int position) {
        // Same cumulative walk as getGroupIndexAt, skipping empty groups, but returns the group
        // key; no match gives an empty name.
        if (groups != null) {
            int accumulatedSize = 0;
            for (int i = 0; i < groups.size(); i++) {
                GroupFilterPOJO group = groups.get(i);
                List<MaskKeyPOJO> nodes = group.getNodes();
                if (!ListUtils.isEmpty(nodes)) {
                    accumulatedSize += nodes.size();
                    if (accumulatedSize > position) {
                        return group.getKey();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取组的开始位置
     *
     * @param index 当前所在组的索引
     * @return 该组在列表中的开头
     */
    private int getGroupStartPosition(int index) {
        // Sums the sizes of the groups before index: with sizes 3 and 2, index 1 starts at 3. An
        // index past the last group gives the total size.
        int startPosition = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                if (i != index) {
                    startPosition += groups.get(i).getNodes().size();
                } else {
                    break;
                }
            }
        }
        return startPosition;
    }

    private void refreshNodes() {
        updateSideBar(groups);
        allNodes.clear();
        // This needs groups to be non-null; initViews and setConditions check first.
        for (GroupFilterPOJO group : groups) {
            allNodes.addAll(group.getNodes());
        }
        // A node is marked when its name equals any of selectedKeys; this method only sets marks
        // and never clears them.
        if (!ListUtils.isEmpty(selectedKeys)) {
            for (MaskKeyPOJO node : allNodes) {
                for (String key : selectedKeys) {
                    if (TextUtils.equals(key, node.getMaskKey())) {
                        node.setSelected(true);
                    }
                }
            }
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConditions(int selectType, String json) {
        // Needs the adapter from initViews. If the JSON parses to null, allNodes stays empty and
        // the side bar keeps its previous letters.
        this.selectType = selectType;
        adapter.setSelectionMode(selectType);
        allNodes.clear();
        Type type = new TypeToken<ArrayList<GroupFilterPOJO>>() {
        }.getType();
        groups = new Gson().fromJson(json, type);
        if (groups != null) {
            refreshNodes();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新标签分组
     *
     * @param groups 筛选项分组
     */
    private void updateSideBar(List<GroupFilterPOJO> groups) {
        // Null or empty groups leave the letters unchanged.
        if (!ListUtils.isEmpty(groups)) {
            String[] letters = new String[groups.size()];
            for (int i = 0; i < groups.size(); i++) {
                letters[i] = groups.get(i).getKey();
            }
            mSideBar.setLetters(letters);
        }
    }

    public void setSelectedKeys(ArrayList<String> selectedKeys) {
        this.selectedKeys = selectedKeys;
    }

    public int getType() {
        return type;
    }

    public void clearSelection() {
        // Clears only this panel's marks; FilterFragment's stored keys change when confirm
        // collects getSelectedNodes.
        for (MaskKeyPOJO node : allNodes) {
            node.setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    public List<MaskKeyPOJO> getSelectedNodes() {
        List<MaskKeyPOJO> list = new ArrayList<>();
        for (MaskKeyPOJO node : allNodes) {
            // Every node, selected or not, gets the current type, so the returned nodes carry the
            // type that FilterFragment's updateMaskKeys and syncSelection filter by.
            node.setType(type);
            if (node.isSelected()) {
                list.add(node);
            }
        }
        return list;
    }
}
