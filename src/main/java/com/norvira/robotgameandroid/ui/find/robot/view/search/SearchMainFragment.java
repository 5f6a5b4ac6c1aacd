/*
 * Hosts the search screen: an edit box on top and a child container. The container shows
 * HotSearchFragment first and is swapped to SearchResultFragment when a search runs. A search
 * starts either from the keyboard's search action or from a keyword tapped in the child page.
 * Emptying the text, by typing or with the clear button, brings back the hot page. saveHistory
 * removes a stored row with the same name before saving, so a repeated keyword becomes the newest
 * row instead of a duplicate.
 */
package com.norvira.robotgameandroid.ui.find.robot.view.search;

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

import com.norvira.newspeciessdk.utils.LogUtils;
import com.norvira.newspeciessdk.utils.NetworkUtils;
import com.norvira.newspeciessdk.utils.ResourceUtils;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.find.entity.KeywordBean;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.litepal.LitePal;

public class SearchMainFragment extends BaseCompatFragment {
    @BindView(R.id.fl_cancel_search)
    FrameLayout mCancelSearch;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.fl_clear_search)
    FrameLayout mFlClearSearch;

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
    public void initView(View view, Bundle savedInstanceState) {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Empty text shows a toast, and text containing
                // emoji is rejected by NetworkUtils.containsEmoji. Returning false reports the
                // action as not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = mEtSearch.getText().toString();
                    if (TextUtils.isEmpty(search)) {
                        Toast.makeText(mContext, R.string.keyword_can_not_emyty, Toast.LENGTH_SHORT).show();
                    } else {
                        if (NetworkUtils.containsEmoji(search)) {
                            ToastUtils.show(ResourceUtils.getString(R.string.contain_emoj_char));
                        } else {
                            // Here the history save runs right after the search on the same call,
                            // unlike the posted save in HotSearchFragment.
                            performSearch(search);
                            saveHistory(new KeywordBean(search));
                        }
                    }
                }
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
                // Empty text brings back the hot page unless it is already on top. The clear
                // button is hidden whenever the text is empty.
                if (s.length() == 0) {
                    mFlClearSearch.setVisibility(View.GONE);
                    if (getTopChildFragment() instanceof HotSearchFragment) {
                        LogUtils.debug("SearchMainFragment", "afterTextChanged() 当前页为热搜");
                    } else {
                        ((SupportFragment) getTopChildFragment()).replaceFragment(HotSearchFragment.newInstance(), false);
                    }
                } else {
                    mFlClearSearch.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Installs the first child page. getTopChildFragment in the other methods relies on this
        // having run.
        loadRootFragment(R.id.fl_container, HotSearchFragment.newInstance());
    }

    @OnClick({R.id.fl_cancel_search, R.id.fl_clear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel pops the whole search screen, not just the top child page.
            case R.id.fl_cancel_search:
                pop();
                break;
            case R.id.fl_clear_search:
                clearSearch();
                break;
            default:
                break;
        }
    }

    private void clearSearch() {
        mEtSearch.getText().clear();
        // Clearing the text also fires afterTextChanged, which makes the same check. The
        // instanceof test stops a hot page that is already on top from being replaced again.
        if (!(getTopChildFragment() instanceof HotSearchFragment)) {
            ((SupportFragment) getTopChildFragment()).replaceFragment(HotSearchFragment.newInstance(), false);
        }
    }

    /**
     * The keyword is written into the box so a tapped keyword shows there, and the cursor is moved
     * to its end. The setText fires afterTextChanged, which shows the clear button for non-empty
     * text. Whatever child is on top, hot or result, replaces itself with a new result page.
     */
    public void performSearch(String search) {
        mEtSearch.setText(search);
        mEtSearch.setSelection(mEtSearch.getText().length());
        ((SupportFragment) getTopChildFragment()).replaceFragment(SearchResultFragment.newInstance(search), false);
    }

    /**
     * Scans every stored row and deletes only the first with the same name, then saves the
     * argument as a new row. For example, with stored [cat, dog], saving dog leaves two rows, and
     * dog is the latest saved. keyword.getName() must not be null, or equals throws.
     */
    public void saveHistory(KeywordBean keyword) {
        List<KeywordBean> all = LitePal.findAll(KeywordBean.class);
        for (KeywordBean k : all) {
            if (keyword.getName().equals(k.getName())) {
                k.delete();
                break;
            }
        }
        keyword.save();
    }

    /**
     * Exposed so child pages can read the search box text, as HotSearchFragment and
     * SearchResultFragment do.
     */
    public EditText getEtSearch() {
        return mEtSearch;
    }
}
