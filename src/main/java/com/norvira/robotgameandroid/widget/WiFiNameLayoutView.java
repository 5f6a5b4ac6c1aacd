/*
 * Provides a Wi-Fi name input with a drop-down list of saved network records loaded from the
 * LitePal database. On construction it loads every saved WifiInfo, shows them in reverse of
 * findAll's order and picks currentWifi: the record matching the connected network's name, or the
 * first record when no name is known. With no saved records, it pre-fills the connected name and
 * hides the history button. The history button expands and collapses the list with fade and
 * rotation animations. Item clicks, deletions, the clear button and text edits update currentWifi
 * and report to an optional WifiNameEditListener. Gaining focus closes the list, and expanding the
 * list clears focus.
 */
package com.norvira.robotgameandroid.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.utils.DeviceUtils;
import com.norvira.newspeciessdk.utils.StringUtils2;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.WifiListAdapter;
import com.norvira.robotgameandroid.bean.home.WifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class WiFiNameLayoutView extends RelativeLayout {

    private View rootView;
    private RecyclerView historyRecyclerView;
    private WifiListAdapter adapter;
    private WifiNameEditListener listener;

    private List<WifiInfo> historyList = new ArrayList<>();
    /**
     * This is null when no record matched the connected name, after the clear button is tapped,
     * and after the selected record is deleted.
     */
    private WifiInfo currentWifi;

    public WiFiNameLayoutView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public WiFiNameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public WiFiNameLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Because attachToRoot is true, the layout's views become children of this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.wifi_name_layout, this, true);
        Button historyBtn = (Button) rootView.findViewById(R.id.btn_wifi_history);
        wifiNameEditText = (EditText) findViewById(R.id.et_wifi_name);
        clearButton = (ImageView) findViewById(R.id.btn_del_wifi);
        historyRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_wifi_name_history);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new WifiListAdapter(historyList);

        // Loads every saved WifiInfo row; an empty result takes the no-history branch below.
        List<WifiInfo> wifiInfos = LitePal.findAll(WifiInfo.class);
        if (wifiInfos != null && wifiInfos.size() > 0) {
            historyBtn.setVisibility(VISIBLE);
            // The list shown and the index-0 fallback both use this reversed order.
            Collections.reverse(wifiInfos);
            adapter.setNewData(wifiInfos);
            // When a connected name is known, the first equal name in the reversed order wins. If
            // none matches, currentWifi stays null instead of falling back to index 0.
            if (!StringUtils2.isEmpty(DeviceUtils.getConnectedWifiName())) {
                for (WifiInfo temp : wifiInfos) {
                    if (temp.getWifiName().equals(DeviceUtils.getConnectedWifiName())) {
                        setCurrentWifi(temp);
                        break;
                    }
                }

            } else {
                setCurrentWifi(wifiInfos.get(0));
            }
        } else {
            // This runs before textWatcher is registered, so the pre-filled name triggers no
            // onTextChanged2.
            wifiNameEditText.setText(DeviceUtils.getConnectedWifiName());
            historyBtn.setVisibility(GONE);
        }

        historyRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WifiInfo wifiInfo = (WifiInfo) adapter.getItem(position);
                // Choosing a name that differs from the typed text reports onClearClicked; this
                // view itself changes only currentWifi, never the text.
                if (!wifiNameEditText.getText().toString().equals(wifiInfo.getWifiName())) {
                    if (listener != null) {
                        listener.onClearClicked();
                    }
                }
                currentWifi = wifiInfo;
                collapseHistory(historyBtn);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // A tap on a row's delete button removes that saved record.
                    case R.id.btn_del_num:
                        WifiInfo wifiInfo = (WifiInfo) adapter.getItem(position);
                        // delete() removes the row from the database, and the adapter removal
                        // below keeps the list in step with it.
                        wifiInfo.delete();
                        // The comparison is by reference, so currentWifi clears only when it is
                        // the very object being deleted.
                        if (wifiInfo == currentWifi) {
                            currentWifi = null;
                        }
                        // The class is named explicitly because the callback's adapter parameter
                        // shadows the field.
                        WiFiNameLayoutView.this.adapter.remove(position);
                        // Once the last record is gone, the view restores the collapsed style,
                        // notifies the listener and hides the history button.
                        if (WiFiNameLayoutView.this.adapter.getItemCount() == 0) {
                            ViewStyleUtils.applyStyle(rootView, true, 33, 33, 50, 0);
                            if (listener != null) {
                                listener.onHistoryCollapsed();
                            }
                            updateClearButton(wifiNameEditText.getEditableText());
                            historyBtn.setVisibility(GONE);
                        }
                        break;
                }
            }
        });
        historyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is the only open or closed state, so the button toggles by checking
                // whether the list is shown.
                if (historyRecyclerView.getVisibility() == VISIBLE) {
                    collapseHistory(historyBtn);
                } else {
                    expandHistory(historyBtn);
                }
            }
        });

        // Sets the initial clear-button state from the current text and focus.
        updateClearButton(wifiNameEditText.getEditableText());
        clearButton.setOnClickListener(clearClickListener);
        // Registered after the pre-fill above, so only later edits reach the listener.
        wifiNameEditText.addTextChangedListener(textWatcher);
        wifiNameEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rootView.findViewById(R.id.edit_root_view).setBackgroundResource(R.drawable.shape_edit_text_bg_orange);
                    LogUtils2.info("InputPhoneNumberView" ,"onFocusChange() 折叠");
                    // Tapping into the field closes the list; onHistoryCollapsed is reported here
                    // even when the list was already closed.
                    collapseHistory(historyBtn);
                } else {
                    rootView.findViewById(R.id.edit_root_view).setBackgroundResource(R.drawable.shape_edit_text_bg_gray);
                }
            }
        });

    }

    private void updateClearButton(Editable e) {
        // The button appears only when there is text and the field has focus.
        if (e.length() == 0 || !wifiNameEditText.hasFocus()) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void collapseHistory(Button btn) {
        // The collapsed style is applied on every call, even when the list is already hidden.
        ViewStyleUtils.applyStyle(rootView, true, 33, 33, 50, 0);

        // The animations run only while the list is shown; the clear-button update and the
        // callback below run either way.
        if (historyRecyclerView != null && historyRecyclerView.getVisibility() == VISIBLE) {
            YoYo.with(Techniques.FadeOutUp)
                    .duration(200)
                    .interpolate(new AccelerateInterpolator())
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The list becomes GONE only when the 200 ms fade ends. A
                            // history-button click during the fade therefore takes the collapse
                            // path again.
                            historyRecyclerView.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    })
                    .playOn(historyRecyclerView);

            // Rotating from 180 to 360 degrees brings the button back to its original orientation,
            // undoing the 0-to-180 turn in expandHistory.
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "rotation", new float[]{180f, 360f})
                    );
                }
            })
                    .duration(300)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .playOn(btn);
        }
        // This restores the clear button that expandHistory set to GONE.
        updateClearButton(wifiNameEditText.getEditableText());
        if (listener != null) {
            listener.onHistoryCollapsed();
        }
    }

    private void expandHistory(Button btn) {
        ViewStyleUtils.applyStyle(rootView, true, 33, 33, 50, 75);
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "rotation", new float[]{0f, 180f})
                );
            }
        })
                .duration(300)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .playOn(btn);
        if (listener != null) {
            listener.onHistoryExpanded();
        }
        // The clear button stays hidden while the list is open, until collapseHistory recomputes
        // it.
        clearButton.setVisibility(GONE);
        // The list must be VISIBLE before the fade-in starts, or the animation would play on a
        // hidden view.
        historyRecyclerView.setVisibility(VISIBLE);
        YoYo.with(Techniques.FadeInDown)
                .duration(200)
                .interpolate(new AccelerateInterpolator())
                .playOn(historyRecyclerView);
        if (wifiNameEditText != null) {
            if (wifiNameEditText.hasFocus()) {
                // Clearing focus runs the focus listener's else branch, which turns the border
                // gray. It does not collapse the list, because the listener collapses only when
                // focus is gained.
                wifiNameEditText.clearFocus();
            }
        }
    }

    /**
     * Field initializers run after super() and before init, so these null defaults do not wipe
     * what init assigns, and the two listeners below already exist when init registers them.
     */
    public EditText wifiNameEditText = null;
    private ImageView clearButton = null;

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setText fires textWatcher first, which hides the clear button and reports
            // onTextChanged2 with empty text, and then onClearClicked follows.
            wifiNameEditText.setText("");
            currentWifi = null;
            if (listener != null) {
                listener.onClearClicked();
            }
        }
    };

    /**
     * 用于监听文本的变化
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtils2.debug("InputPhoneNumberView", "beforeTextChanged s = " + s + ",start=" + start + ",count=" + count + ",after=" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils2.debug("InputPhoneNumberView", "onTextChanged s = " + s + ",start=" + start + ",before" + before + ",count=" + count);

        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils2.debug("InputPhoneNumberView", "afterTextChanged s.len = " + s.length());
            // The clear button is updated before the listener sees the new text.
            updateClearButton(s);
            if (listener != null) {
                listener.onTextChanged2(s);
            }
        }
    };

    public void setWifiNameEditTextListener(WifiNameEditListener listener) {
        this.listener = listener;
    }

    /**
     * This can return null (see currentWifi).
     */
    public WifiInfo getCurrentWifi() {
        return currentWifi;
    }

    public void setCurrentWifi(WifiInfo currentWifi) {
        // Sets only the selection; the edit text and the list are not changed.
        this.currentWifi = currentWifi;
    }

    /**
     * onHistoryCollapsed can arrive when nothing was open, and onClearClicked is also used when a
     * different history name is chosen.
     */
    public interface WifiNameEditListener {
        void onHistoryCollapsed();

        void onTextChanged2(Editable s);

        void onHistoryExpanded();

        void onClearClicked();

    }

}
