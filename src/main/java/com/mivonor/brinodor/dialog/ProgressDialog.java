/*
 * A dialog with no title bar that shows download progress. Its views are bound by hand in the
 * constructor, which then starts the bar and the text at 0.
 */
package com.mivonor.brinodor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.mivonor.brinodor.R;

/**
 * 下载进度弹框
 * Shows a title, the percentage as text and a horizontal bar from 0 to 100.
 */
public class ProgressDialog extends Dialog {
    @BindView(R.id.dialog_progress_title)
    TextView mTitleTextView;
    @BindView(R.id.dialog_progress_info)
    TextView mProgressTextView;
    @BindView(R.id.dialog_progress_bar)
    ProgressBar mProgressBar;

    public ProgressDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        setContentView(view);
        // Binding must finish before setProgress(0), which uses mProgressBar and
        // mProgressTextView.
        new ProgressDialog_ViewBinding(this, view);
        setProgress(0);
    }

    /**
     * @param progress 百分比，0-100
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
        // The text takes the value as given; for example, 42 shows 42%.
        mProgressTextView.setText(progress + "%");
    }
}
