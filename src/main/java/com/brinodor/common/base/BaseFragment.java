/*
 * Base fragment that inflates a layout, binds views and keeps a visibility flow. onViewCreated
 * sets viewCreated and dispatches visibility if the user-visible hint is already true.
 * setUserVisibleHint dispatches later when the view exists. Dispatching calls onVisible and then
 * onShow, and onShow runs lazyLoad only while the view exists. Subscriptions end in onDestroy.
 */
package com.brinodor.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Inflates getLayoutId, binds the views and calls initViews. Each time the fragment becomes
 * visible to the user (its pager page is selected, or its view is created while visible),
 * onVisible and onShow run, and onShow calls lazyLoad.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by a cast in onAttach, so a host that is not a BaseActivity throws ClassCastException
     * there.
     */
    protected BaseActivity activity;

    private CompositeSubscription subscriptions = new CompositeSubscription();
    private Unbinder unbinder;
    /**
     * True from the end of onViewCreated until onDestroyView; every dispatch checks it, so
     * callbacks never run against a missing view.
     */
    private boolean viewCreated;

    public abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view replaces the previous binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
        initViews(view);
        // Raised only after binding and initViews, so any dispatch that follows sees a ready view.
        viewCreated = true;
        // The hint defaults to true, so a fragment outside a pager dispatches each time its view
        // is created. A pager page whose hint arrived before its view dispatches here instead.
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only turning visible dispatches; becoming hidden calls nothing. A hint that arrives
        // before the view exists is handled later by onViewCreated.
        if (isVisibleToUser && viewCreated) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        onVisible();
        onShow();
    }

    /**
     * Called each time the fragment becomes visible to the user.
     */
    public void onVisible() {
    }

    /**
     * Called each time the fragment is shown, also by a parent showing it; loads the data.
     */
    public void onShow() {
        // A parent may call onShow before this view exists; in that case nothing loads.
        if (viewCreated) {
            lazyLoad();
        }
    }

    /**
     * Loads the data; runs every time the fragment is shown.
     */
    public void lazyLoad() {
    }

    /**
     * The subscription is unsubscribed when the fragment is destroyed.
     */
    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so no visibility dispatch runs while the view is going away.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
        // Views are unbound only here, not in onDestroyView. A view recreated in between is
        // rebound in onViewCreated, which first releases the old binding.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
