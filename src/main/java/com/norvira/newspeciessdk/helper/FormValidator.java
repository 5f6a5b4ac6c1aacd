/*
 * Singleton that keeps one submit button enabled only while every registered text view holds text
 * and every registered checkbox is checked. reset creates the view list and listeners and must
 * come before register, which hooks each new view with a shared listener. After that, every text
 * edit or check change re-runs updateSubmitState over all views. setSubmitButton must be called
 * before the first change, because the update throws without a button. All callers of getInstance
 * share this state, so it tracks one form at a time.
 */
package com.norvira.newspeciessdk.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Form表单监控类
 */
public class FormValidator {
    private static class SingletonHolder {
        private static final FormValidator instance = new FormValidator();
    }
    private FormValidator() {
    }
    public static FormValidator getInstance() {
        return SingletonHolder.instance;
    }

    private List<View> views = null;

    private TextChangeListener textWatcher = null;
    private CheckChangeListener checkedListener;
    private Button submitButton;

    /**
     * Views registered before a reset are dropped from the list, but their old listeners still
     * trigger updates that now count only the new views.
     */
    public void reset() {
        if (views == null) {
            views = new ArrayList<>();
        } else {
            views.clear();
        }
        textWatcher = new TextChangeListener();
        checkedListener = new CheckChangeListener();

    }

    public void register(View... view) {
        int length = view.length;
        for (int i = 0; i < length; i++) {
            // Duplicates are skipped, so each view is hooked and counted once.
            if (!views.contains(view[i])) {
                // CheckBox is tested first because a CheckBox is also a TextView; a view that is
                // neither is still added but can never raise the count.
                if (view[i] instanceof CheckBox) {
                    ((CheckBox) view[i]).setOnCheckedChangeListener(checkedListener);
                } else if (view[i] instanceof TextView) {
                    ((TextView) view[i]).addTextChangedListener(textWatcher);
                }
                views.add(view[i]);
            }
        }
    }

    private class TextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    }

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateSubmitState();
        }
    }

    private void updateSubmitState() {
        int count = 0;
        // Counts in registration order and stops at the first unchecked box or empty text; e.g.
        // three views with the second one empty give count 1, so the button stays disabled.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof CheckBox) {
                if (((CheckBox) views.get(i)).isChecked()) {
                    count++;
                } else {
                    break;
                }
            } else if (views.get(i) instanceof TextView) {
                if (!TextUtils.isEmpty(((TextView) views.get(i)).getText().toString())) {
                    count++;
                } else {
                    break;
                }
            }
        }
        // Checked only after counting, so any text or check change before setSubmitButton throws.
        if (submitButton == null) {
            throw new NullPointerException("你至少得调用setSubmitButton（）方法设置一个提交按钮吧");
        }
        // With no registered views, count 0 equals size 0 and the button is enabled.
        submitButton.setEnabled(count == views.size());
    }

    public void setSubmitButton(Button submitButton) {
        this.submitButton = submitButton;
    }
}
