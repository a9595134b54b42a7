/*
 * Lets the user arrange up to nine product images in a three-column grid, edit a caption, and then
 * either save every image to the gallery or save them and send them with the caption to a fixed
 * external share screen. The list imageItems holds image entries (type 1), followed by one
 * add-button entry (type 0) while fewer than nine images exist; getImageCount, addImage,
 * removeImageAt and the drag rules all rely on that trailing entry. Dragging reorders images, and
 * releasing a dragged image over the footer zone deletes it. Tapping the add entry opens a
 * camera-or-gallery dialog, whose result comes back through onActivityResult into addImage.
 */
package com.mivonor.brinodor.activity;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.MultiImageSharePOJO;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.listener.PermissionListener;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.DimensionUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.PermissionRequester;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.MultiImageShareAdapter;
import com.mivonor.brinodor.dialog.PhotoPickerDialog;
import com.mivonor.brinodor.utils.DialogHelper;
import com.brinodor.common.util.DeviceUtils;
import com.mivonor.brinodor.utils.UriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @function：多图分享
 */

@Route(path = "/main/MultiImageShare")
public class MultiImageShareActivity extends BaseActivity {

    /**
     * Caption box; it is prefilled from goodsName and sent as the share description.
     */
    @BindView(R.id.multi_share_content)
    EditText mEditText;

    /**
     * Footer that is shown only while a cell is dragged and serves as the delete zone.
     */
    @BindView(R.id.multi_share_footer_delete)
    LinearLayout mDragFooterLayout;

    /**
     * Hint text and icon below are switched by onChildDraw depending on whether the dragged cell
     * is over the zone.
     */
    @BindView(R.id.multi_share_footer_delete_txt)
    TextView mDragNoticeTextView;

    @BindView(R.id.multi_share_footer_delete_img)
    ImageView mDragNoticeImageView;

    @BindView(R.id.multi_share_grid)
    RecyclerView mRecyclerView;

    /**
     * Built over the same imageItems instance, so every list change here must be followed by a
     * matching notify call.
     */
    private MultiImageShareAdapter shareAdapter;
    private List<MultiImageSharePOJO> imageItems = new ArrayList<>();
    /**
     * One entry per image, collected by prepareImages; null marks a failed download, and the size
     * is compared with getImageCount to detect completion.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * MediaStore entry created before the camera opens; it is read back on request code 1 because
     * that result's intent is not used.
     */
    private Uri cameraImageUri;
    private PhotoPickerDialog chooseDialog;
    /**
     * Pixel y threshold computed in initViews: a dragged cell whose bottom plus vertical offset
     * reaches it counts as over the delete zone.
     */
    private int deleteZoneY;
    /**
     * A single shared add-button entry, kept so removeImageAt can re-append it after a deletion.
     */
    private MultiImageSharePOJO addItem;

    /**
     * Filled by the router injector from the intent; initImageItems reads it directly.
     */
    @Autowired(name = "imageUrls")
    ArrayList<String> imageUrls;

    @Autowired(name = "goodsName")
    String goodsName;

    private void setDragFooterVisible(boolean show) {
        mDragFooterLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only sets the layout; the caption, the grid and deleteZoneY are prepared in initViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_share);
    }


    /**
     * 初始化图片列表
     */
    private void initImageItems() {
        // Example: 12 URLs give 9 image entries and no add entry; 4 URLs give 4 entries plus the
        // add entry, 5 items in all.
        int maxLength = Math.min(9, imageUrls.size()); //最多9张
        String imageUrl;
        for (int i = 0; i < maxLength; i++) {
            imageUrl = imageUrls.get(i);
            //类型1为图片，类型0为添加按钮
            MultiImageSharePOJO item = new MultiImageSharePOJO(1);
            item.setImageUrl(imageUrl);
            imageItems.add(item);
        }
        //添加一个按钮
        addItem = new MultiImageSharePOJO(0);
        addItem.setDrawableRes(R.drawable.ic_multi_share_add);
        if (imageItems.size() < 9) {
            imageItems.add(addItem);
        }

        // The resource string is used as a format pattern with goodsName as its one argument.
        String desFormat = getString(R.string.multi_share_default);
        mEditText.setText(String.format(desFormat, goodsName));

    }

    /**
     * 初始化列表
     */
    private void setupRecyclerView() {
        // Raises the grid above its sibling views so a dragged cell can be drawn over them.
        mRecyclerView.bringToFront();
        shareAdapter = new MultiImageShareAdapter(activity, imageItems);
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        mRecyclerView.setAdapter(shareAdapter);
        shareAdapter.setOnItemBindListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                Log.e("tag", "position=" + position);
                // The position indexes imageItems directly, since the adapter shares that list;
                // only the add entry reacts to a click.
                if (imageItems.get(position).getImageType() == 0) {
                    showChooseDialog();
                }
            }
        });

        //设置拖动事件
        setupDragHelper();

    }

    /**
     * 使用helper支持拖动排序
     */
    private void setupDragHelper() {
        new ItemTouchHelper(new ItemTouchHelper.Callback() {

            // Set when the drop animation is requested after release, consumed once by onChildDraw
            // to delete, and cleared in clearView.
            private boolean deleteArmed;


            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The add entry gets no movement flags, so it can never be dragged; no item gets
                // swipe flags, so onSwiped is never needed.
                if (imageItems.get(viewHolder.getAdapterPosition()).getImageType() == 0) {
                    return makeMovementFlags(0, 0);
                } else {

                    return makeMovementFlags(
                            ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN,
                            0
                    );
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Refusing the add entry as a target keeps it last in the list.
                if (imageItems.get(toPosition).getImageType() == 0) {
                    //不能移动位置到+号的后面
                    return false;
                }

                // Trace for [A,B,C,D,+] moving 1 to 3: add(4,B) gives [A,B,C,D,B,+], then
                // remove(1) gives [A,C,D,B,+]. Moving 3 to 1: remove(3) then add(1,D) gives
                // [A,D,B,C,+].
                MultiImageSharePOJO movedItem = imageItems.get(fromPosition);
                if (fromPosition > toPosition) {
                    imageItems.remove(fromPosition);
                    imageItems.add(toPosition, movedItem);
                } else {
                    imageItems.add(toPosition + 1, movedItem);
                    imageItems.remove(fromPosition);
                }

                // The notify must match the list change so that adapter positions stay aligned
                // with imageItems.
                shareAdapter.notifyItemMoved(fromPosition, toPosition);
                //true if the item at fromPosition has been moved to toPosition.
                return true;

            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                //拖动
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Starting a drag shows the delete footer and enlarges the cell slightly as
                    // feedback.
                    setDragFooterVisible(true);
                    viewHolder.itemView.setScaleX(1.05f);
                    viewHolder.itemView.setScaleY(1.05f);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Runs after the drop animation, so the next drag starts unarmed; the scale is
                // restored because item views are recycled.
                deleteArmed = false;
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                // Called when the user releases the cell, so arming here limits deletion to a drop
                // rather than a hover.
                deleteArmed = true;
                //松手后隐藏删除区域
                setDragFooterVisible(false);
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }


            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                //拖动中处理
                if (viewHolder.itemView.getBottom() + dY >= deleteZoneY /*删除区域*/) {
                    mDragNoticeTextView.setText(R.string.release_to_delete);
                    mDragNoticeImageView.setImageResource(R.drawable.ic_delete_open);
                    // Deletes only after release while still over the zone; the cell is hidden
                    // first so it is not seen animating back, and clearing the flag allows a
                    // single removal per drop.
                    if (deleteArmed) {
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        removeImageAt(viewHolder.getAdapterPosition());
                        deleteArmed = false;
                    }
                } else {
                    mDragNoticeTextView.setText(R.string.drag_ot_here_to_delete);
                    mDragNoticeImageView.setImageResource(R.drawable.ic_delete);
                }
                // The superclass applies the dX/dY translation that moves the cell with the
                // finger.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }).attachToRecyclerView(mRecyclerView);

    }

    /**
     * 显示选择框
     */
    private void showChooseDialog() {
        // Created once and then reused; each option dismisses the dialog before acting.
        if (chooseDialog == null) {
            chooseDialog = new PhotoPickerDialog(activity);
            chooseDialog.setPhotoPickerListener(new PhotoPickerDialog.PhotoPickerListener() {
                @Override
                public void onTake(View v) {
                    chooseDialog.dismiss();
                    ensureCameraPermission();
                }

                @Override
                public void onChoose(View v) {
                    chooseDialog.dismiss();
                    pickImageFromGallery();
                }

                @Override
                public void onCancel(View v) {
                    chooseDialog.dismiss();
                }
            });
        }

        chooseDialog.show();

    }

    private void ensureCameraPermission() {

        // With the camera already granted the camera opens at once; otherwise request code 1 is
        // used, and the answer arrives through onRequestPermissionsResult.
        if (PermissionRequester.getInstance().hasPermission(activity,
                "android.permission.CAMERA")) {
            launchCamera();
        } else {
            PermissionRequester.getInstance().requestPermission(activity, "android.permission.CAMERA",
                    1, new PermissionListener() {
                        @Override
                        public void onAllGranted() {
                            // The requester reports a grant through onAllGranted, so the camera opens
                            // from there; onGranted is left empty.
                            MultiImageShareActivity.this.launchCamera();//拍照
                        }

                        @Override
                        public void onGranted(String[] permissions) {

                        }

                        @Override
                        public void onDenied(String[] permissions) {
                            ToastUtil.showResToast(R.string.need_permission_camera);
                        }

                        @Override
                        public void onRationale(String[] permissions) {
                            ToastUtil.showResToast(R.string.permission_camera_denied);
                        }
                    });

        }
    }

    /**
     * 打开相机
     */
    private void launchCamera() {
        //调用系统相机 拍照
        ContentValues values = new ContentValues();
        // The entry is titled with the current millisecond time plus ".jpg"; the camera writes the
        // photo into this URI through EXTRA_OUTPUT.
        values.put(MediaStore.Images.Media.TITLE, System.currentTimeMillis() + ".jpg");
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Request code 1 is matched in onActivityResult to read cameraImageUri.
        startActivityForResult(intent, 1);

    }


    /**
     * 打开系统图片库,
     */
    private void pickImageFromGallery() {
        Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2; the picked image's URI comes back in the result intent's data.
        startActivityForResult(photoIntent, 2);

    }

    @OnClick({R.id.navigation_back, R.id.multi_share_wx_share, R.id.multi_share_download_img})
    public void doClick(View view) {

        if (ClickUtils.isValidClick()) {
            switch (view.getId()) {
                case R.id.navigation_back:
                    finish();
                    break;
                // Share and save differ only in shareAfterSave, which is read later in onNext and
                // onImagesPrepared.
                case R.id.multi_share_wx_share:
                    // getImageCount excludes the add entry, so a grid holding only that entry
                    // counts as empty.
                    if (getImageCount() <= 0) {
                        ToastUtil.showToast("暂无图片");
                    } else {
                        shareAfterSave = true;
                        prepareImages();
                    }
                    break;
                case R.id.multi_share_download_img:
                    if (getImageCount() <= 0) {
                        ToastUtil.showToast("暂无图片");
                    } else {
                        shareAfterSave = false;
                        prepareImages();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 获取图片列表中所有的图片，只有下载完成后才能执行调用微信分享
     */
    private void prepareImages() {

        //重置
        DialogHelper.showDialog();
        // Cleared first so a repeated tap does not mix in URIs from an earlier run; each image
        // then adds exactly one entry.
        imageUris.clear();
        // Remote downloads finish asynchronously while local items are added at once, so imageUris
        // may not follow grid order.
        for (int i = 0; i < getImageCount(); i++) {
            MultiImageSharePOJO item = imageItems.get(i);
            final String url = item.getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // Glide's blocking get() runs on the IO scheduler, and results are delivered on
                // the main thread.
                Observable.create(new Observable.OnSubscribe<File>() {
                    @Override
                    public void call(Subscriber<? super File> subscriber) {

                        try {
                            File file = Glide
                                    .with(activity)
                                    .downloadOnly()
                                    .load(url)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            // A missing file is reported as an error with a null throwable.
                            if (file != null && file.exists()) {
                                subscriber.onNext(file);
                            } else {
                                subscriber.onError(null);
                            }

                        } catch (Exception e) {
                            subscriber.onError(e);
                        } finally {
                            // Runs after either branch, so a successful download ends with onNext
                            // followed by onCompleted, which triggers the completion check.
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<File>() {
                            @Override
                            public void onNext(File file) {
                                // In save mode the file is also inserted into the system gallery;
                                // a FileNotFoundException is only logged and the URI still counts.
                                imageUris.add(UriUtils.getUriForFile(activity, file));
                                //保存相册
                                if (!shareAfterSave) {
                                    try {
                                        MediaStore.Images.Media.insertImage(
                                                getContentResolver(),
                                                file.getAbsolutePath(),
                                                file.getName(),
                                                null);
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                                onImagesPrepared();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null placeholder keeps the count rising, so completion can
                                // still be reached; nulls are stripped before sharing.
                                imageUris.add(null);
                                //出错后不会再回调onCompleted
                                onImagesPrepared();
                            }
                        });
            } else {
                //本地选择的图片直接使用其Uri
                imageUris.add(item.getImageUri());
                // Local picks count immediately, so if every image is local the dialog closes
                // within this loop.
                onImagesPrepared();
            }
        }
    }

    /**
     * Set by doClick before prepareImages and reset after the share chooser opens.
     */
    private boolean shareAfterSave; //保存后分享，还是仅保存

    /**
     * 所有图片准备完毕
     */
    private void onImagesPrepared() {
        // Example: with 3 images nothing happens while imageUris holds 2; the third arrival
        // dismisses the dialog and shares or toasts.
        if (getImageCount() == imageUris.size()) {
            DialogHelper.dismissDialog();
            //是否立刻分享
            if (shareAfterSave) {
                launchShareChooser();
                shareAfterSave = false;
            } else {
                ToastUtil.showToast("图片已保存在相册中");
            }
        }
    }

    /**
     * 调用分享系统
     */
    private void launchShareChooser() {

        //清除无效图片
        imageUris = ListUtils.removeNulls(imageUris);

        Intent intent = new Intent();
        // Sends to one fixed activity of another app, with ACTION_SEND_MULTIPLE and read
        // permission granted on the URIs; the caption goes in the "Kdescription" extra.
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");//朋友圈
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        // setFlags replaces any flags set earlier rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra("Kdescription", mEditText.getText().toString());
        startActivity(Intent.createChooser(intent, "多图分享"));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwarding lets PermissionRequester invoke the listener registered in
        // ensureCameraPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.getInstance().onRequestPermissionsResult(activity, requestCode, permissions,
                grantResults);
    }

    /**
     * Remove image By index
     *
     * @param index
     */
    public void removeImageAt(int index) {
        // Callers pass the dragged holder's adapter position; the range change renumbers every
        // cell after it.
        imageItems.remove(index);
        shareAdapter.notifyItemRemoved(index);
        shareAdapter.notifyItemRangeChanged(index, imageItems.size() - index);

        // Example: nine images and no add entry; deleting one leaves 8 items ending in an image,
        // so addItem is appended, making 9 items.
        if (getImageCount() < 9 && imageItems.get(imageItems.size() - 1).getImageType() != 0) {
            imageItems.add(addItem);
            // notifyItemInserted uses size()-1, the index of the item just added.
            shareAdapter.notifyItemInserted(imageItems.size() - 1);
        }
    }

    /**
     * 添加图片
     *
     * @param uri
     */
    public void addImage(Uri uri) {
        // A null URI comes from an unknown request code, so nothing is added.
        if (uri == null) {
            return;
        }
        // Inserts just before the add entry: [A,B,+] has a count of 2, so C goes to index 2,
        // giving [A,B,C,+]; the range of 2 refreshes C and the shifted add cell.
        int insertPos = getImageCount();
        MultiImageSharePOJO item = new MultiImageSharePOJO(1);
        item.setImageUri(uri);

        imageItems.add(insertPos, item);

        shareAdapter.notifyItemInserted(insertPos);
        shareAdapter.notifyItemRangeChanged(insertPos, 2);

        // Example: 8 images plus add, then one more, gives 10 items; index 9, the add entry, is
        // removed so no more can be added.
        if (getImageCount() >= 9) {
            int pos = imageItems.size() - 1;
            imageItems.remove(pos);
            shareAdapter.notifyItemRemoved(pos);
        }
    }


    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        StatusBarUtils.applyStatusBarStyle(activity);
        // Screen height minus 101dp minus the status bar; for example 1920 − 303 − 72 = 1545 at
        // density 3.
        deleteZoneY = DeviceUtils.getScreenSize().y - DimensionUtils.dpToPx(101.0f)
                - DeviceUtils.getStatusBarHeight(activity);
        // Items must exist before setupRecyclerView builds the adapter over them.
        initImageItems();
        setupRecyclerView();
    }

    /**
     * 获取真实的列表Size
     *
     * @return
     */
    public int getImageCount() {
        int size = imageItems.size();
        // Example: [A,B,+] gives 2; nine images with no add entry give 9.
        return imageItems.get(size - 1).getImageType() == 0 ? size - 1 : size;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri imageUri = null;

        // Cancelled or failed results add nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    imageUri = cameraImageUri;
                    break;
                case 2:
                    imageUri = data.getData();
                    break;
                default:
                    break;
            }

            addImage(imageUri);

        }
    }
}
