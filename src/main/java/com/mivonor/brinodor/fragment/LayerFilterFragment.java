/*
 * Shows a list of filter layers, each holding selectable nodes, and reports which nodes are
 * selected. Layers come from a JSON string, given either in the fragment arguments when its views
 * are created or later through loadConditions. Each time layers are loaded, nodes whose mask key
 * appears in maskKeys are marked selected. The adapter shares the same layers list, so changes to
 * nodes or the list show up after a notify.
 */
package com.mivonor.brinodor.fragment;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brinodor.common.base.BaseFragment;
import com.brinodor.common.bean.LayerFilterPOJO;
import com.brinodor.common.bean.MaskKeyPOJO;
import com.brinodor.common.divider.AUDividerItemDecoration;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.DimensionUtils;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.CategoryFilterAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LayerFilterFragment extends BaseFragment {

	@BindView(R.id.filter_layer_list) RecyclerView mRecyclerView;

	/**
	 * Shared with the adapter. loadConditions clears and refills this same list so the adapter
	 * keeps seeing it.
	 */
	private List<LayerFilterPOJO> layers = new ArrayList<>();
	private int selectType;
	private List<String> maskKeys;
	private int type;

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_filter_layer;
	}

	@Override
	protected void initViews(View view) {
		Bundle bundle = getArguments();

		if (null != bundle) {
			Type type = new TypeToken<ArrayList<LayerFilterPOJO>>() {}.getType();
			// The Gson type token keeps the element type, so the JSON parses into LayerFilterPOJO
			// objects. A null parse keeps the existing empty list.
			List<LayerFilterPOJO> parsed = new Gson().fromJson(bundle.getString("conditions"), type);
			if (null != parsed)
				layers = parsed;
			// If arguments are present, their type replaces any value set earlier by setType, and
			// defaults to 0 when absent.
			selectType = bundle.getInt("selectType", 2);
			maskKeys = bundle.getStringArrayList("maskKeys");
			this.type = bundle.getInt("type");
			// Arguments may come without conditions; applyMaskKeys then walks an empty list.
			applyMaskKeys();
		}

		mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
		// Without arguments, layers stays empty and is passed to the adapter as is.
		adapter = new CategoryFilterAdapter(activity, layers, selectType);
		mRecyclerView.setAdapter(adapter);
		AUDividerItemDecoration divider = new AUDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, false);
		ShapeDrawable drawable = new ShapeDrawable(new RectShape());
		drawable.getPaint().setColor(Color.TRANSPARENT);
		drawable.setIntrinsicHeight(DimensionUtils.dpToPx(10));
		divider.setDivider(drawable);
		mRecyclerView.addItemDecoration(divider);
	}

	private CategoryFilterAdapter adapter;

	public void setMaskKeys(List<String> maskKeys) {
		this.maskKeys = maskKeys;

	}

	/**
	 * Needs initViews to have run first, since it notifies the adapter created there. Mask keys
	 * are applied to the newly parsed layers before the list is redrawn.
	 */
	public void loadConditions(int selectType, String conditions) {
		this.selectType = selectType;
		layers.clear();
		Type type = new TypeToken<ArrayList<LayerFilterPOJO>>() {}.getType();

		List<LayerFilterPOJO> list = new Gson().fromJson(conditions, type);
		if (null != list)
			layers.addAll(list);
		applyMaskKeys();
		adapter.notifyDataSetChanged();
	}

	public int getType() {
		return type;
	}

	/**
	 * Unselects every node in every layer, then redraws.
	 */
	public void clearSelection() {
		if (null != layers) {
			for (LayerFilterPOJO layer : layers) {
				for (MaskKeyPOJO node : layer.getNodes()) {
					node.setSelected(false);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Gives every node, selected or not, this fragment's type before collecting the selected ones,
	 * so each returned node carries the type.
	 */
	public List<MaskKeyPOJO> getSelectedNodes() {
		List<MaskKeyPOJO> nodes = new ArrayList<>();
		if (null != layers) {
			for (LayerFilterPOJO layer : layers) {
				for (MaskKeyPOJO node : layer.getNodes()) {
					node.setType(type);
					if (node.isSelected())
						nodes.add(node);
				}
			}
		}


		return nodes;
	}

	/**
	 * Only ever marks nodes as selected and never clears them. Does nothing when maskKeys is null
	 * or empty.
	 */
	private void applyMaskKeys() {
		for (LayerFilterPOJO layer : layers) {
			List<MaskKeyPOJO> nodes = layer.getNodes();
			for (MaskKeyPOJO node : nodes) {
				if (!ListUtils.isEmpty(maskKeys))
					if (maskKeys.contains(node.getMaskKey()))
						node.setSelected(true);
			}
		}
	}
}
