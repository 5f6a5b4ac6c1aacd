/*
 * A phone number field with a drop-down of previously used numbers. The history comes from
 * LitePal's AccountNum rows, shown in reverse of the order findAll returns. The history button
 * appears only when rows exist. Picking a row fills the field and collapses the list, while a
 * row's delete control deletes that record and hides the button once the list is empty. Gaining
 * focus on the field collapses the list; expanding the list clears that focus, so the next tap on
 * the field collapses it again. An optional PhoneNumTextListener hears text changes, expands,
 * collapses and number replacements.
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
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.AccountNumAdapter;
import com.norvira.robotgameandroid.bean.account.AccountNum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 带历史号码下拉列表的手机号码输入框
 *
 */
public class InputPhoneNumberView extends RelativeLayout {
    private View rootView;
    public EditText phoneEdit = null;
    private ImageView clearButton = null;

    private RecyclerView historyRecycler;
    private AccountNumAdapter historyAdapter;
    /**
     * Starts empty. The adapter is created around it and receives the stored rows through
     * setNewData when there are any.
     */
    private List<AccountNum> accountHistory = new ArrayList<>();
    /**
     * Each call site checks for null, so no callbacks fire until setOnPhoneNumTextListener is
     * called.
     */
    private PhoneNumTextListener listener;

    private OnClickListener clearClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            phoneEdit.setText("");
        }
    };

    /**
     * Each callback is logged. afterTextChanged also refreshes the clear button and forwards the
     * text to the listener, including changes made by setText from a history pick or the clear
     * button.
     */
    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtils2.d("InputPhoneNumberView",
                    "beforeTextChanged s = " + s + ",start=" + start + ",count=" + count +
                            ",after=" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtils2.d("InputPhoneNumberView",
                    "onTextChanged s = " + s + ",start=" + start + ",before" + before + ",count=" +
                            count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtils2.d("InputPhoneNumberView", "afterTextChanged s.len = " + s.length());
            updateClearButton(s);

            if (listener != null) {
                listener.onPhoneTextChanged(s);
            }
        }
    };

    public InputPhoneNumberView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public InputPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public InputPhoneNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        rootView = LayoutInflater.from(context).inflate(R.layout.phone_num_layout, this, true);

        final Button historyButton = (Button) rootView.findViewById(R.id.btn_account_history);
        this.historyRecycler = (RecyclerView) rootView.findViewById(R.id.rv_account_num_history);
        this.historyRecycler.setLayoutManager(new LinearLayoutManager(context));
        this.historyAdapter = new AccountNumAdapter(accountHistory);
        // A null or empty result hides the history button. Otherwise the list is reversed in place
        // before it reaches the adapter.
        List<AccountNum> accountLists = LitePal.findAll(AccountNum.class);
        if (accountLists != null && accountLists.size() > 0) {// 显示下拉手机号历史按钮
            historyButton.setVisibility(View.VISIBLE);
            Collections.reverse(accountLists);
            historyAdapter.setNewData(accountLists);
        } else {
            historyButton.setVisibility(GONE);
        }
        this.historyRecycler.setAdapter(historyAdapter);

        this.historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A replacement is reported before the text changes, and only when the picked
                // number differs from the current text. The setText that follows also reaches the
                // listener through phoneTextWatcher.
                AccountNum accountNum = (AccountNum) adapter.getItem(position);
                // 选中的号码与当前输入不同时通知号码被替换
                if (!phoneEdit.getText().toString().equals(accountNum.getPhoneNum())) {
                    if (listener != null) {
                        listener.onPhoneNumberReplaced();
                    }
                }
                phoneEdit.setText(accountNum.getPhoneNum());
                // Places the cursor after the last character of the inserted number.
                phoneEdit.setSelection(phoneEdit.getText().length());
                collapseHistory(historyButton);
            }
        });

        this.historyAdapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view,
                            int position) {
                        // Only the row child with id btn_del_num deletes. The record's delete()
                        // runs before the row is removed from the adapter.
                        if (view.getId() == R.id.btn_del_num) {
                            AccountNum item = (AccountNum) adapter.getItem(position);
                            item.delete();
                            historyAdapter.remove(position);

                            // When the last row goes, the list counts as collapsed: the listener
                            // is told, the clear button is recomputed and the history button is
                            // hidden.
                            if (historyAdapter.getItemCount() == 0) {
                                if (listener != null) {
                                    listener.onHistoryCollapsed();
                                }
                                updateClearButton(phoneEdit.getEditableText());
                                historyButton.setVisibility(GONE);
                            }
                        }
                    }
                });

        historyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recycler's visibility serves as the open or closed state of the list.
                if (historyRecycler.getVisibility() == View.VISIBLE) {
                    collapseHistory(historyButton);
                } else {
                    expandHistory(historyButton);
                }
            }
        });

        // Found after the history listeners are wired; those listeners use these views only when
        // events arrive, while updateClearButton below needs both already assigned.
        this.phoneEdit = (EditText) findViewById(R.id.et_phone_am);
        this.clearButton = (ImageView) findViewById(R.id.btn_del_num);

        updateClearButton(phoneEdit.getEditableText());
        this.clearButton.setOnClickListener(clearClickListener);
        this.phoneEdit.addTextChangedListener(phoneTextWatcher);
        this.phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    rootView.findViewById(R.id.edit_root_view)
                            .setBackgroundResource(
                                    R.drawable.shape_edit_text_bg_orange);
                    LogUtils2.i("InputPhoneNumberView", "onFocusChange() 折叠");
                    // Gaining focus runs a collapse even when the list is already closed, which
                    // plays the animations and fires onHistoryCollapsed again.
                    collapseHistory(historyButton);
                } else {
                    rootView.findViewById(R.id.edit_root_view)
                            .setBackgroundResource(R.drawable.shape_edit_text_bg_gray);
                }
            }
        });
    }

    /**
     * Shown only when the text is non-empty and the field has focus; INVISIBLE keeps the button's
     * layout space.
     */
    private void updateClearButton(Editable s) {
        if (s.length() == 0 || !phoneEdit.hasFocus()) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list fades up over 200 ms and is set GONE only when the fade ends, so it stays visible
     * while animating. Meanwhile the trigger turns from 180 to 360 degrees over 300 ms, which
     * looks the same as its starting position. The clear button and listener are updated at once,
     * without waiting for the animations.
     */
    private void collapseHistory(final Button trigger) {
        YoYo.with(Techniques.FadeOutUp)
                .duration(200)
                .interpolate(new AccelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    historyRecycler.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onAnimationCancel(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animator animation) {

                                                }
                                            }).playOn(historyRecycler);
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "rotation", 180, 360));
            }
        }).duration(300).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(trigger);

        updateClearButton(phoneEdit.getEditableText());
        if (listener != null) {
            listener.onHistoryCollapsed();
        }
    }

    /**
     * Turns the trigger from 0 to 180 degrees and hides the clear button with GONE. The list is
     * made VISIBLE before the fade-in so the animation has something to show. Clearing the field's
     * focus means the next tap on the field fires the focus listener, which collapses the list.
     */
    private void expandHistory(final Button trigger) {
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "rotation", 0, 180));
            }
        }).duration(300).pivot(Float.MAX_VALUE, Float.MAX_VALUE).playOn(trigger);

        if (this.listener != null) {
            this.listener.onHistoryExpanded();
        }

        clearButton.setVisibility(View.GONE);
        historyRecycler.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInDown)
                .duration(200)
                .interpolate(new AccelerateInterpolator())
                .playOn(historyRecycler);

        if (phoneEdit != null && phoneEdit.hasFocus()) {
            phoneEdit.clearFocus();
        }
    }

    public void setOnPhoneNumTextListener(PhoneNumTextListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the view's owner. onPhoneTextChanged fires after every text change.
     * onPhoneNumberReplaced fires only when a history pick differs from the current text, and
     * before that text is set.
     */
    public interface PhoneNumTextListener {

        void onHistoryExpanded();

        void onHistoryCollapsed();

        void onPhoneTextChanged(Editable editable);

        void onPhoneNumberReplaced();
    }
}
