/*
 * Base activity that injects routing extras in onCreate. It binds views and runs initViews
 * whenever a layout resource is set. It also collects Rx subscriptions and an optional loading
 * dialog for teardown. In onDestroy it unsubscribes everything, dismisses the dialog if it is
 * showing, and unbinds the views before calling super.
 */
package com.brinodor.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.dialog.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subclasses call setContentView in onCreate; the views are then bound and initViews runs.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * The same instance as this, reachable from anonymous inner classes in subclasses, where this
     * means the inner object.
     */
    protected BaseActivity activity = this;

    /**
     * Created with the activity and unsubscribed once in onDestroy. In RxJava 1, a subscription
     * added after that is unsubscribed at once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Autowired fields from the intent extras.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Only this int overload binds; setContentView(View) skips ButterKnife and initViews.
        // Binding follows the super call because the layout must be inflated before views can be
        // found.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        initViews();
    }

    /**
     * Runs once the content view is set and bound.
     */
    protected abstract void initViews();

    /**
     * The subscription is unsubscribed when the activity is destroyed.
     */
    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        // A dialog still showing is dismissed so its window is not left attached to an activity
        // being destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Null when no layout resource was ever set through the overload above.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
