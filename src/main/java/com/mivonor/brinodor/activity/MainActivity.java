/*
 * Hosts the five home tabs as pages of a ViewPager, with a custom tab bar below and a cart count
 * badge. initViews builds the fragment list, sets up the pager and tab listener, loads the cart
 * count and static resources, then selects the starting page. Tab taps, back presses, new intents,
 * the login result and onResume all switch pages through selectPage. currentPage is shared state.
 * It can come from the "page" extra, the saved "position" or a new intent, and it is written
 * before a login redirect so onActivityResult can finish the switch. The cart badge is refreshed
 * from the network on login and on cart events from the bus.
 */
package com.mivonor.brinodor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.base.BaseHomeFragment;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StaticResourceInfoPOJO;
import com.brinodor.common.event.LoginNotifyEvent;
import com.brinodor.common.event.RxEventBus;
import com.brinodor.common.event.ShopcarCountEvent;
import com.brinodor.common.helper.UserSessionHelper;
import com.brinodor.common.listener.OnItemBindListener;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.LogUtil;
import com.brinodor.common.util.PermissionRequester;
import com.brinodor.common.util.PreferenceStore;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.util.ToastUtil;
import com.brinodor.common.view.AUTabLayout;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.download.ApkDownloader;
import com.mivonor.brinodor.fragment.CategoryHomeFragment;
import com.mivonor.brinodor.fragment.HomeFragment;
import com.mivonor.brinodor.fragment.UserCenterHomeFragment;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

@Route(path = "/main/Main")
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_pager)
    ViewPager mViewPager;

    @BindView(R.id.main_footer)
    AUTabLayout mTabLayout;

    @BindView(R.id.cart_count)
    TextView cart_count;

    /**
     * Index of the tab to show. selectPage writes it even when a login redirect keeps the pager
     * where it is. onActivityResult, onNewIntent and onResume read it back.
     */
    @Autowired(desc = "Tab需要选中的位置，用于登陆成功之后自动选中之前点击的Tab", name = "page")
    int currentPage;

    /**
     * List order fixes the tab index: 0 home, 1 category, 2 cart, 3 order, 4 user center. The tab
     * listener casts index 0 to HomeFragment, so the home page must stay first.
     */
    private List<BaseHomeFragment> fragments = new ArrayList<>();
    private List<Integer> tabIds = new ArrayList<>();
    private FragmentManager fragmentManager;
    private ApkDownloader apkDownloader;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always gives now - 0 > 2500 and shows the toast.
     */
    private long lastBackPressTime;

    /**
     * The offscreen limit is size - 1, so with 5 fragments it is 4 and every page stays alive.
     * Switching tabs therefore never recreates a page. The adapter hands out fragments from the
     * list instead of building new ones.
     */
    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            // Replaces the default adapter state. Each fragment that is currently added is stored
            // through the fragment manager under "fragment" + i, so the same instances can be
            // looked up again on recreation.
            @Override
            public Parcelable saveState() {
                Bundle bundle = new Bundle();
                for (int i = 0; i < fragments.size(); i++) {
                    final BaseHomeFragment fragment = fragments.get(i);
                    if (fragment != null && fragment.isAdded()) {
                        getSupportFragmentManager().putFragment(bundle, "fragment" + i, fragment);
                    }

                }

                return bundle;
            }

            // Rebuilds the list from keys fragment0 to fragment4, skipping any key that is absent.
            // This replaces the list that initFragments filled, and notifyDataSetChanged makes the
            // pager re-read it.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                super.restoreState(state, loader);

                fragments.clear();
                Bundle bundle = (Bundle) state;
                if (bundle != null) {
                    for (int i = 0; i < 5; i++) {
                        final BaseHomeFragment fragment = (BaseHomeFragment) getSupportFragmentManager().getFragment(bundle, "fragment" + i);
                        if (fragment != null) {
                            fragments.add(fragment);
                        }
                    }

                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Registers the app id with the WeChat open SDK when the screen starts.
     */
    private void registerWechat() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initTabListener() {
        mTabLayout.setOnItemClickListener(new OnItemBindListener() {
            @Override
            public void bindView(View view, int position) {
                // Tapping another tab switches to it. Tapping the current tab calls that
                // fragment's scrollToTop instead.
                if (position != mViewPager.getCurrentItem()) {
                    selectPage(position, -1);

                } else {
                    BaseHomeFragment fragment = fragments.get(position);
                    fragment.scrollToTop();

                    // Tapping the home tab again also resets HomeFragment's alpha to 0. The cast
                    // depends on index 0 holding HomeFragment.
                    if (position == 0) {
                        ((HomeFragment) fragments.get(0)).resetAlpha(0.0F);
                    }
                }
            }
        });
    }

    /**
     * The list is filled only when it is empty, so a list already set by restoreState or an
     * earlier call is kept and not duplicated. The cart and order pages come from ARouter routes
     * and are cast to BaseHomeFragment, so those routes must resolve to that type.
     */
    private void initFragments() {
        if (ListUtils.isEmpty(fragments)) {
            // 首页
            fragments.add(new HomeFragment());
            // 分类
            fragments.add(new CategoryHomeFragment());
            // 购物车
            fragments.add((BaseHomeFragment) ARouter.getInstance().build("/order/CartFragment").navigation());
            // 订单
            fragments.add((BaseHomeFragment) ARouter.getInstance().build("/order/OrderFragment").navigation());
            // 个人中心
            fragments.add(new UserCenterHomeFragment());
        }
    }

    /**
     * Fetches the cart item count on the io scheduler and handles the result on the main thread. A
     * count of 0 or less hides the badge; a count of 3 shows "3". A failure leaves the badge as it
     * was.
     */
    private void loadCartCount() {
        addSubscription(ApiClient.getService().getLongResult(ApiClient.buildRequest("cart.getCartItemNum", null)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GsonResult<Long>>(activity, false) {

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(GsonResult<Long> result) {
                        super.onSuccess(result);
                        long count = result.getData();
                        if (count <= 0) {
                            cart_count.setVisibility(View.GONE);
                        } else {
                            cart_count.setVisibility(View.VISIBLE);
                            cart_count.setText(String.valueOf(count));
                        }
                    }

                    @Override
                    public void onFailure(GsonResult<Long> result) {

                    }
                }));
    }

    /**
     * 获取静态资源
     */
    private void loadStaticResource() {
        // Fetches static resource info and, on success, stores it in PreferenceStore under
        // "StaticResource" so it can be read back later. The result is only logged on finish and
        // on failure.
        addSubscription(ApiClient.getService().getStaticResourceInfo(ApiClient.buildRequest("staticResource.getStaticResourceInfo", null)).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<GsonResult<StaticResourceInfoPOJO>>(activity, false) {

                    @Override
                    public void onFinish() {
                        LogUtil.debug("getStaticResourceInfo", "静态----onFinish--");
                    }

                    @Override
                    public void onSuccess(GsonResult<StaticResourceInfoPOJO> result) {
                        super.onSuccess(result);
                        PreferenceStore.putObject("StaticResource", result.getData());
                    }

                    @Override
                    public void onFailure(GsonResult<StaticResourceInfoPOJO> result) {
                        LogUtil.debug("getStaticResourceInfo", "静态----onFailed--");
                    }
                }));
    }

    /**
     * 切换页面
     */
    public void selectPage(int position, int subPos) {
        // Positions outside 0..size-1 are ignored. If the target is already shown, the tab is
        // highlighted again. It then returns early when subPos matches the fragment's scroll
        // position; for example, selectPage(2, -1) on tab 2 with scroll position -1 does nothing
        // more. Otherwise the fragment gets onPageSelected(subPos).
        if (0 <= position && position < fragments.size()) {
            currentPage = position;
            BaseHomeFragment fragment = fragments.get(position);
            if (position == mViewPager.getCurrentItem()) {
                mTabLayout.setSelectedTab(currentPage);
                if (subPos == fragment.getScrollPosition()) {
                    return;
                }
            } else {
                // If needsLogin is true and no one is logged in, the login screen opens and
                // the pager stays put. currentPage already holds the target, so onActivityResult
                // (code 1000, RESULT_OK) selects it after login.
                if (fragment.needsLogin() && !UserSessionHelper.isLoggedIn()) {
                    AppRouter.startLogin(activity, null);
                } else {
                    // false jumps straight to the page without a scroll animation.
                    mViewPager.setCurrentItem(currentPage, false);
                    mTabLayout.setSelectedTab(currentPage);
                }
            }

            fragment.onPageSelected(subPos);
        }
    }

    /**
     * Compares by identity against the fragment at the pager's current index.
     */
    public boolean isCurrentFragment(Fragment fragment) {
        return fragment == fragments.get(mViewPager.getCurrentItem());
    }

    /**
     * The order matters. The fragments must exist before initViewPager, because the adapter and
     * the offscreen limit read the list size. Selection comes last, once the adapter is set. A
     * negative currentPage, such as the -1 default, becomes tab 0.
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setTransparentStatusBar(activity, null);
        initFragments();
        initViewPager();
        initTabListener();

        //加载购物车数量
        if (UserSessionHelper.isLoggedIn()) {
            loadCartCount();
        }
        registerWechat();
        loadStaticResource();

        apkDownloader = new ApkDownloader(activity);
        int page = currentPage;
        selectPage(page < 0 ? 0 : page, -1);

        //修改购物车的数量
        RxEventBus.getInstance().subscribe(activity, 1, new RxEventBus.OnMessageListener<ShopcarCountEvent>() {
            @Override
            public void onReceive(ShopcarCountEvent event) {
                if (UserSessionHelper.isLoggedIn()) {
                    loadCartCount();
                }
            }
        });

        //修改购物车的数量
        RxEventBus.getInstance().subscribe(activity, 2, new RxEventBus.OnMessageListener<LoginNotifyEvent>() {
            @Override
            public void onReceive(LoginNotifyEvent event) {
                // Status 0 hides the badge. Any other status reloads the count.
                if (event.getStatus() == 0) {
                    cart_count.setVisibility(View.GONE);
                } else {
                    loadCartCount();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 with RESULT_OK finishes the tab switch that selectPage put off for
        // login, using the currentPage it stored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            selectPage(currentPage, -1);
        }
    }


    @Override
    public void onBackPressed() {
        // On tab 0, a second back press within 2500 ms exits. With presses at 10000 and 11000 the
        // gap is 1000, so the activity closes. With presses at 10000 and 13000 the gap is 3000, so
        // the toast shows again and the timer restarts. On any other tab, back returns to tab 0.
        if (mViewPager.getCurrentItem() == 0) {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 2500) {
                ToastUtil.showToast("再按一次退出程序");
                lastBackPressTime = now;
            } else
                super.onBackPressed();
        } else {
            selectPage(0, -1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViewPager hands this manager to the adapter.
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // The saved pager position replaces currentPage; it is -1 when the key is absent.
            currentPage = savedInstanceState.getInt("position", -1);
        }

        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onDestroy() {
        // The downloader is released before super.onDestroy.
        if (apkDownloader != null) {
            apkDownloader.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "page" extra, or one equal to -1, keeps the current page. Either way the page
        // is selected again.
        int page = intent.getIntExtra("page", -1);
        if (page != -1) {
            currentPage = page;
        }
        selectPage(currentPage, -1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the PermissionRequester singleton along with this
        // activity.
        PermissionRequester.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 已退出登录之后切换到首页
        if (currentPage > 0 && !UserSessionHelper.isLoggedIn()
                && fragments.get(currentPage).needsLogin()) {
            selectPage(0, -1);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // This saves the pager's real item, not currentPage, so a target still waiting on login is
        // not restored.
        outState.putInt("position", mViewPager.getCurrentItem());
    }
}
