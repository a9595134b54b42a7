/*
 * Shows announcements in item_announcement rows with a title, optional content and issue time.
 * Tapping a row opens the announcement's jump target through JumpUtil. The holder's views are
 * bound with ButterKnife. Each bind resets the title, time and content visibility, so a recycled
 * row does not show values left from an earlier announcement.
 */
package com.mivonor.brinodor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinodor.common.bean.AnnouncementPOJO;
import com.brinodor.common.bean.JumpPOJO;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.JumpUtil;
import com.brinodor.common.util.ListUtils;
import com.mivonor.brinodor.R;

import java.util.List;

/**
 * Description:公告
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder> {

    private List<AnnouncementPOJO> announcements;
    private Context context;
    private LayoutInflater inflater;

    public AnnouncementAdapter(Context context, List<AnnouncementPOJO> announcements) {
        this.context = context;
        this.announcements = announcements;
        inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_announcement, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AnnouncementPOJO announcement = announcements.get(position);
        String title = announcement.getTitle();
        String content = announcement.getContent();
        String time = announcement.getIssueTime();
        JumpPOJO jump = announcement.getJump();
        // Null title or time becomes an empty string so the row does not keep the previous
        // announcement's text.
        holder.mTitleTextView.setText(title == null ? "" : title);
        holder.mTimeTextView.setText(time == null ? "" : time);
        // Null or empty content hides the content line and frees its space. Visibility is set only
        // when it differs from the current value.
        if (TextUtils.isEmpty(content)) {
            if (holder.mContentTextView.getVisibility() != View.GONE) {
                holder.mContentTextView.setVisibility(View.GONE);
            }
        } else {
            if (holder.mContentTextView.getVisibility() != View.VISIBLE) {
                holder.mContentTextView.setVisibility(View.VISIBLE);
            }
            // Text is set only in the visible branch. A hidden row may keep old content text, but
            // it is not shown until the next non-empty bind overwrites it.
            holder.mContentTextView.setText(content);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a jump still receive clicks, but nothing happens.
                if (ClickUtils.isValidClick() && jump != null) {
                    JumpUtil.jump(context, jump, null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtils.getSize(announcements);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_announcement_title)
        TextView mTitleTextView;
        @BindView(R.id.item_announcement_content)
        TextView mContentTextView;
        @BindView(R.id.item_announcement_time)
        TextView mTimeTextView;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

}
