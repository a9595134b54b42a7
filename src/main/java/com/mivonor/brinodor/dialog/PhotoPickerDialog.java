/*
 * Shows a dialog with take, choose and cancel buttons and passes each button tap to one
 * PhotoPickerListener. getLayoutId supplies the layout, and onViewCreated wires the three buttons
 * once the inflated view is handed in. Each click handler reads the listener at click time rather
 * than at wiring time. The listener can therefore be set or replaced before or after the dialog is
 * shown, and taps are ignored while it is null.
 */
package com.mivonor.brinodor.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.brinodor.common.dialog.BaseDialog;
import com.mivonor.brinodor.R;

public class PhotoPickerDialog extends BaseDialog {

    /**
     * Receives all three button callbacks; may be null, in which case taps do nothing.
     */
    private PhotoPickerListener listener;

    public PhotoPickerDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * 设置按钮点击事件
     *
     * @param parent 父布局
     */
    private void setupButtons(View parent) {
        // Each handler only forwards the tap; nothing here dismisses the dialog, so any dismissing
        // is up to the listener.
        parent.findViewById(R.id.dialog_photo_picker_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTake(v);
                }
            }
        });
        parent.findViewById(R.id.dialog_photo_picker_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoose(v);
                }
            }
        });
        parent.findViewById(R.id.dialog_photo_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photo_picker;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // findViewById needs the inflated view, which only arrives here, so the buttons cannot be
        // wired in the constructor.
        setupButtons(view);
    }

    public void setPhotoPickerListener(PhotoPickerListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the clicked button view itself.
     */
    public interface PhotoPickerListener {
        /**
         * 拍照
         * @param view 点击项
         */
        void onTake(View view);

        /**
         * 选择图片
         * @param view 点击项
         */
        void onChoose(View view);

        /**
         * 取消
         * @param view 点击项
         */
        void onCancel(View view);
    }

}
