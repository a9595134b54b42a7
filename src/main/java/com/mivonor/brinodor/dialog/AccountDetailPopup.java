/*
 * Shows a full-screen popup listing balance conditions as tappable rows and reports the tapped
 * row's position to a listener. The constructor inflates the layout and sets a dimmed backdrop
 * that closes the popup when tapped. setConditions rebuilds the rows inside the container and tags
 * each row with its index. onClick dismisses the popup and passes the view and that index to the
 * OnItemBindListener set through setItemClickListener.
 */
package com.mivonor.brinodor.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinodor.common.bean.BalancePOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.view.AULinearLayout;
import com.mivonor.brinodor.R;

import java.util.List;

public class AccountDetailPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private AULinearLayout container;
    private List<BalancePOJO.ConditionPOJO> conditions;
    private OnItemBindListener itemClickListener;

    public AccountDetailPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;

        // inflate with a non-null root attaches the layout to that FrameLayout and returns it, so
        // root is the wrapper and its click listener covers the whole popup area.
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_account_detail, new FrameLayout(context));
        container = root.findViewById(R.id.dialog_account_detail);

        setContentView(root);

        // Alpha 0x99 over black dims the screen behind the popup at about 60% opacity.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setFocusable(true);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only when ClickUtils.isValidClick accepts the tap.
                if (ClickUtils.isValidClick()) {
                    dismiss();
                }
            }
        });
    }

    public void setItemClickListener(OnItemBindListener listener) {
        this.itemClickListener = listener;
    }

    public void setConditions(List<BalancePOJO.ConditionPOJO> datas) {
        // Skips the rebuild when the list is null or ListUtils.isEqual reports that it matches the
        // rows already shown.
        if (datas == null || ListUtils.isEqual(conditions, datas)) {
            return;
        }
        this.conditions = datas;

        // The InLayout add and remove calls avoid a layout pass for each row; requestLayout and
        // invalidate after the loop refresh the container once.
        container.removeAllViewsInLayout();
        for (int i = 0; i < conditions.size(); i++) {
            BalancePOJO.ConditionPOJO item = conditions.get(i);

            TextView view = new TextView(context);
            view.setTextSize(14);
            view.setTextColor(0xff333333);
            view.setGravity(Gravity.CENTER);
            view.setText(item.getConditionName());
            // onClick hands back the index stored under id_position, so it must match the row's
            // place in conditions.
            view.setTag(R.id.id_position, i);
            view.setOnClickListener(this);
            container.addViewInLayout(view, i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(50.0F)));
        }
        container.requestLayout();
        container.invalidate();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtils.isValidClick()) {
            // The popup is dismissed before the listener runs, and the tap is dropped when no
            // listener is set.
            dismiss();
            if (itemClickListener != null) {
                int position = (int) view.getTag(R.id.id_position);
                itemClickListener.bindView(view, position);
            }
        }
    }
}
