/*
 * Subscriber base for API calls. onStart shows the shared loading dialog, each result is routed by
 * its code to onSuccess or onFailure, and onFinish then hides the dialog. Subclasses override
 * onSuccess and onFailure; the default onFailure shows the message as a toast through
 * onErrorMessage.
 */
package com.brinodor.common.net;

import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.util.LoadingUtil;
import com.brinodor.common.util.ToastUtil;

import rx.Subscriber;

/**
 * Splits each response into onSuccess (code "0") or onFailure, then calls onFinish. A network
 * error reaches onFailure as a failed GsonResult, so the result is never null there.
 */
public abstract class ApiSubscriber<T extends GsonResult<?>> extends Subscriber<T> {

    private final boolean showLoading;

    public ApiSubscriber(BaseActivity activity) {
        this(activity, true);
    }

    public ApiSubscriber(BaseActivity activity, boolean showLoading) {
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        if (showLoading) {
            LoadingUtil.showLoading();
        }
    }

    @Override
    public void onNext(T result) {
        // Comparing with the constant first treats a null code as a failure instead of throwing.
        if ("0".equals(result.getCode())) {
            onSuccess(result);
        } else {
            onFailure(result);
        }
        onFinish();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onError(Throwable e) {
        // Turns the network error into a failed result with code "-1", so all failures take the
        // same path.
        GsonResult result = new GsonResult();
        result.setCode("-1");
        result.setMessage("网络异常，请稍后重试");
        onFailure((T) result);
        onFinish();
    }

    @Override
    public void onCompleted() {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(T result) {
        onErrorMessage(result.getMessage());
    }

    /**
     * 显示错误信息，重写为空则不提示
     */
    public void onErrorMessage(String message) {
        ToastUtil.showToast(message);
    }

    public void onFinish() {
        if (showLoading) {
            LoadingUtil.hideLoading();
        }
    }
}
