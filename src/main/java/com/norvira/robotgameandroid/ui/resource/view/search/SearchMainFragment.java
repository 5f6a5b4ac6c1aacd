/*
 * Hosts the search box and a child container whose top fragment switches between HotSearchFragment
 * and SearchResultFragment. A search starts either from the keyboard search action or from a
 * keyword tapped in the hot page. Either way the keyword is saved to the LitePal history and the
 * top child is replaced with a result page. Emptying the box, by typing or by the clear button,
 * switches back to the hot page. The cancel button pops the whole search screen.
 */
package com.norvira.robotgameandroid.ui.resource.view.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.resource.entity.KeywordBean;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.litepal.LitePal;

/**
 * 功能:搜索主Tab
 */
public class SearchMainFragment extends BaseCompatFragment {
    @BindView(R.id.fl_cancel_search)
    FrameLayout mCancelSearch;
    @BindView(R.id.fl_clear_search)
    FrameLayout mFlClearSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;

    public static SearchMainFragment newInstance() {
        Bundle args = new Bundle();
        SearchMainFragment fragment = new SearchMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.res_fragment_search_main;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The hot page is the first child; later switches replace whatever child is on top instead
        // of stacking new ones.
        loadRootFragment(R.id.fl_container, HotSearchFragment.newInstance());
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty text shows a toast, and anything else
                // is saved and searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mEtSearch.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        Toast.makeText(context, R.string.keyword_can_not_emyty, Toast.LENGTH_SHORT).show();
                    } else {
                        saveKeyword(new KeywordBean(keyword));
                        performSearch(keyword);
                    }
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field hides the clear button and switches back to the hot-search
                // page, unless that page is already showing.
                if (s.length() == 0) {
                    mFlClearSearch.setVisibility(View.GONE);
                    // When the hot page is already on top only a log line is written, which avoids
                    // replacing it with a new copy.
                    if (getTopChildFragment() instanceof HotSearchFragment) {
                        LogUtils2.log("SearchMainFragment", "afterTextChanged() 当前页为热搜");
                    } else {
                        ((SupportFragment) getTopChildFragment()).replaceFragment(HotSearchFragment.newInstance(), false);
                    }
                } else {
                    mFlClearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.fl_cancel_search, R.id.fl_clear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_cancel_search:
                pop();
                break;
            case R.id.fl_clear_search:
                clearSearch();
                break;
        }
    }

    /**
     * 清除搜索框内容
     */
    private void clearSearch() {
        // clear() fires afterTextChanged with empty text, which already swaps to the hot page.
        mEtSearch.getText().clear();
        // Swaps only if the top child is still not the hot page after the text listener has run.
        if (!(getTopChildFragment() instanceof HotSearchFragment)) {
            ((SupportFragment) getTopChildFragment()).replaceFragment(HotSearchFragment.newInstance(), false);
        }
    }

    /**
     * setText fires afterTextChanged, which for a non-empty keyword only shows the clear button.
     * The cursor then goes to the end, so "robot" gives selection 5.
     */
    public void performSearch(String keyword) {
        mEtSearch.setText(keyword);
        mEtSearch.setSelection(mEtSearch.getText().length());
        ((SupportFragment) getTopChildFragment()).replaceFragment(SearchResultFragment.newInstance(keyword), false);
    }

    /**
     * Removes the first stored row with the same name, then inserts a new row; saving "robot"
     * twice leaves one "robot" row, written last.
     */
    public void saveKeyword(KeywordBean keywordBean) {
        //已经搜索过一次的话先删除
        List<KeywordBean> keywordBeanList = LitePal.findAll(KeywordBean.class);
        for (KeywordBean keyword : keywordBeanList) {
            if (keywordBean.getName().equals(keyword.getName())) {
                keyword.delete();
                break;
            }
        }
        // A new bean is saved instead of the argument, which may be a history row loaded from
        // LitePal that was just deleted.
        new KeywordBean(keywordBean.getName()).save();
    }
}
