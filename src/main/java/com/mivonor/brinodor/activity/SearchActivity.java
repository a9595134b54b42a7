/*
 * Runs the search entry screen. The keyboard opens on the search field, and a list shows saved
 * search history followed by hot keywords. Hot keywords come from the "pre_hot_search" preference
 * when it is non-empty, and otherwise from the "hotkeyword.getHotKeywords" request; one of them is
 * picked at random as the field hint. Submitting a search records the keyword in
 * SearchHistoryHelper, refreshes the history rows and opens the goods list for that keyword.
 */
package com.mivonor.brinodor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinodor.common.base.BaseActivity;
import com.brinodor.common.bean.GsonResult;
import com.brinodor.common.bean.StatisticalData;
import com.brinodor.common.bean.TextPOJO;
import com.brinodor.common.net.ApiClient;
import com.brinodor.common.net.ApiSubscriber;
import com.brinodor.common.util.AppRouter;
import com.brinodor.common.util.ClickUtils;
import com.brinodor.common.util.ListUtils;
import com.brinodor.common.util.PreferenceStore;
import com.brinodor.common.util.StatusBarUtils;
import com.brinodor.common.view.AUSearchView;
import com.mivonor.brinodor.R;
import com.mivonor.brinodor.adapter.SearAdapter;
import com.mivonor.brinodor.util.SearchHistoryHelper;
import com.mivonor.brinodor.utils.DisplayUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

@Route(path = "/main/Search")
public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_header)
    AUSearchView mSearchView;
    @BindView(R.id.search_cancel)
    TextView mCancelTextView;
    @BindView(R.id.search_list)
    RecyclerView mRecyclerView;
    /**
     * Holds both history rows (addSearchItems) and hot keyword rows (addTextItems) in one list.
     */
    private SearAdapter adapter;
    /**
     * Null or empty means nothing is available; the server result replaces the list wholesale.
     */
    private ArrayList<TextPOJO> hotKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initViews() {
        StatusBarUtils.applyStatusBarStyle(activity);
        StatusBarUtils.setStatusBarColor(activity, Color.WHITE);
        //自动弹出输入法
        View view = mSearchView.getEditextView();
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);

        initRecyclerView();
        initListeners();
        // The null default means a missing preference leads to the network load below.
        hotKeywords = PreferenceStore.getObject("pre_hot_search", null, new TypeToken<ArrayList<TextPOJO>>() {
        });
        if (ListUtils.isEmpty(hotKeywords)) {
            loadHotKeywords();
        } else {
            showHotKeywords();
        }
    }

    private void initRecyclerView() {
        adapter = new SearAdapter(activity);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        mSearchView.setOnSearchActionListener(new AUSearchView.OnSearchActionListener() {
            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onSearch(String inputText, String hint) {
                // Typed text takes priority over the hint. Input "  shoes " searches "shoes",
                // while blank input with hint "bags" searches "bags". When both are blank, nothing
                // is recorded or opened.
                String keywords = null;
                if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText.trim())) {
                    keywords = inputText.trim();
                } else if (!TextUtils.isEmpty(hint) && !TextUtils.isEmpty(hint.trim())) {
                    keywords = hint.trim();
                }
                if (keywords != null) {
                    SearchHistoryHelper.addHistory(keywords);
                    search(keywords);
                }
            }

            @Override
            public void onEditTextClick(View view) {

            }
        });

        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the RecyclerView still handle the touch, so scrolling keeps
                // working while the keyboard is dismissed.
                DisplayUtils.hideSoftInput(view);
                return false;
            }
        });
    }

    /**
     * The result is stored only in the hotKeywords field and then displayed.
     */
    private void loadHotKeywords() {
        addSubscription(ApiClient.getService().listTexts(
                ApiClient.buildRequest("hotkeyword.getHotKeywords", new StatisticalData("\u641c\u7d22\u9875")))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GsonResult<ArrayList<TextPOJO>>>(activity, false) {

                    @Override
                    public void onSuccess(GsonResult<ArrayList<TextPOJO>> baseResult) {
                        super.onSuccess(baseResult);
                        hotKeywords = baseResult.getData();
                        showHotKeywords();
                    }
                }));
    }

    /**
     * Rebuilds the whole list: it clears the adapter, adds history first, then hot keywords, then
     * runs one full refresh.
     */
    private void showHotKeywords() {
        adapter.clear();
        adapter.addSearchItems(SearchHistoryHelper.readHistory(null));
        adapter.addTextItems(hotKeywords);
        adapter.notifyDataSetChanged();
        if (!ListUtils.isEmpty(hotKeywords)) {
            // nextInt(size) picks an index from 0 to size - 1, so 5 keywords give 0 to 4. The
            // empty check avoids nextInt(0), which throws.
            mSearchView.setTextHint(hotKeywords.get(new Random().nextInt(hotKeywords.size())).getText());
        }
    }

    public void search(String keywords) {
        // History rows are reloaded first so the entry just added by onSearch is listed. The
        // keyword is passed twice to startGoodsList as given.
        adapter.updateSearchItems(SearchHistoryHelper.readHistory(null));
        AppRouter.startGoodsList(activity, new StatisticalData("\u641c\u7d22\u9875"), keywords, null, keywords);
    }

    @OnClick({R.id.search_cancel})
    public void doClick(View view) {
        if (ClickUtils.isValidClick()) {
            // Only the cancel view is bound to this handler.
            if (view.getId() == R.id.search_cancel) {
                finish();
            }
        }
    }
}
