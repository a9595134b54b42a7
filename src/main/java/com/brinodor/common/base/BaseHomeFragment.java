/*
 * Declares the hooks a main-screen tab answers: scrolling to top on reselect, whether it needs
 * login, and which sub page is selected. By default a tab needs no login and has no sub pages.
 */
package com.brinodor.common.base;

/**
 * A tab of the main screen.
 */
public abstract class BaseHomeFragment extends BaseFragment {

    /**
     * Called when the tab is tapped while it is already selected.
     */
    public abstract void scrollToTop();

    /**
     * @return true when this tab needs a logged-in user; the main screen opens the login instead
     * of switching to it otherwise
     */
    public boolean needsLogin() {
        return false;
    }

    /**
     * @return the selected sub page of the tab, or -1 when it has none
     */
    public int getScrollPosition() {
        return -1;
    }

    /**
     * Called when the tab is selected with a sub page (-1 for none).
     */
    public void onPageSelected(int position) {
    }
}
