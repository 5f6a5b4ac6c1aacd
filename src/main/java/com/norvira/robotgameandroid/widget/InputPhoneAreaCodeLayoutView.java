/*
 * A phone number field with an area-code label. It formats digits into groups of three, four and
 * four separated by spaces, and caps the length by whether an area code is set.
 * AreaCodeTextWatcher records each edit in beforeTextChanged and onTextChanged. In
 * afterTextChanged it trims overflow, strips and re-inserts spaces, and writes the result back
 * with setText. That write re-enters the watcher, so the isSelfEditing flag limits the second pass
 * to placing the cursor. setAreaCode and the clear button reach the same watcher by changing the
 * label or the text.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;

/**
 * 带区号的手机号码输入框
 */
public class InputPhoneAreaCodeLayoutView extends RelativeLayout {

    private final String placeholder = "";
    /**
     * 区号
     */
    public TextView areaCodeView;

    /**
     * 手机号码最大长度
     */
    public int maxLength = 13;

    /**
     * 计算最大长度时附加的长度
     */
    public int prefixLength = 2;

    private View rootView;

    public EditText phoneEdit = null;
    private ImageView clearButton = null;

    private OnClickListener clearListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Emptying the text runs the watcher, which then hides the clear button.
            phoneEdit.setText("");
        }
    };

    public InputPhoneAreaCodeLayoutView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public InputPhoneAreaCodeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public InputPhoneAreaCodeLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        rootView =
                LayoutInflater.from(context).inflate(R.layout.reg_phone_num_layout, this, true);

        this.areaCodeView = (TextView) findViewById(R.id.tv_area_num);
        this.phoneEdit = (EditText) findViewById(R.id.et_phone_am);
        this.clearButton = (ImageView) findViewById(R.id.btn_del_num);
        this.clearButton.setOnClickListener(clearListener);
        this.phoneEdit.addTextChangedListener(new AreaCodeTextWatcher());
        this.phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    rootView.findViewById(R.id.edit_root_view)
                            .setBackgroundResource(
                                    R.drawable.shape_edit_text_bg_orange);
                } else {
                    rootView.findViewById(R.id.edit_root_view)
                            .setBackgroundResource(R.drawable.shape_edit_text_bg_gray);
                }
            }
        });
    }

    /**
     * The watcher runs during setText and sets the clear button from the new length. The next line
     * then makes the button visible regardless, even for an empty string.
     */
    public void setText(String text) {
        this.phoneEdit.setText(text);
        this.clearButton.setVisibility(View.VISIBLE);
    }

    /**
     * 根据Textview的内容来计算手机里的最大长度 区号-手机号码
     */
    private void updateMaxLength() {
        // The limit counts the two inserted spaces as well as digits. With an area code it is 2 +
        // 11 = 13, the length of "138 1234 5678"; with an empty label it is 2 + 10 = 12.
        if ("".equals(areaCodeView.getText().toString())) {
            this.maxLength = prefixLength + 10;
        } else {
            this.maxLength = prefixLength + 11;
        }
    }

    /**
     * 移除手机号里的空格
     *
     * @param s 原始
     * @return 结果
     */
    public String removeSpaces(String s) {
        // Null and empty input both give an empty string. Otherwise every space is removed, so
        // "138 1234" becomes "1381234".
        if (!TextUtils.isEmpty(s)) {
            return s.replaceAll(" ", "");
        }
        return "";
    }

    /**
     * 设置区号
     */
    public void setAreaCode(String number) {
        areaCodeView.setText(number);
        updateMaxLength();

        // Trimming only happens when the label is cleared. maxLength drops from 13 to 12, and
        // longer text loses the one character at index maxLength, so "138 1234 5678" becomes "138
        // 1234 567". That deletion passes through the watcher, which reformats what remains.
        if ("".equals(number) && phoneEdit.getText().length() > maxLength) {
            int delStart = maxLength;
            int delEnd = delStart + 1;
            delStart = phoneEdit.getText().length();
            phoneEdit.getText().delete(maxLength, delEnd);
        }
    }

    /**
     * Keeps the edit recorded by the first two callbacks for afterTextChanged. It also keeps the
     * cursor target and space offset computed there, which the self-triggered pass reads back.
     */
    private class AreaCodeTextWatcher implements TextWatcher {
        private StringBuilder formatBuilder = new StringBuilder();
        private String previousText;
        private int changeStart, changeCount, changeBefore;
        private boolean isSelfEditing;
        private int newCursor;
        private int cursorOffset;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // An insertion at index maxLength that replaces nothing is typing at the end of a full
            // field. The toast then shows maxLength - prefixLength, for example 11 when an area
            // code is set.
            if (start == maxLength && count == 0) {
                ToastUtils.show("" + (maxLength - prefixLength) + "");
            }
            if (isSelfEditing) {
                return;
            }

            // Skipped on the self-triggered pass, so previousText always holds the text from
            // before the user's own edit.
            previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing if text is changed by itself
            if (isSelfEditing) {
                return;
            }

            // Save the current position for later processing
            changeStart = start;
            // The number of characters to be replaced (i.e. deleted)
            changeBefore = before;
            // The lengths of the types that need to be inserted
            changeCount = count;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Clear-button visibility and the limit are refreshed on every pass, including the
            // self-triggered one.
            if (editable.length() == 0) {
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            updateMaxLength();

            // Return if text is changed by this Watcher itself
            if (isSelfEditing) {
                // This is the pass caused by the setText below. The flag is reset so the next user
                // edit is processed. The cursor goes to newCursor digits plus cursorOffset spaces,
                // clamped to 0..length.
                isSelfEditing = false;
                int selection = newCursor + cursorOffset;
                if (selection > editable.length()) {
                    selection = editable.length();
                }
                if (selection < 0) {
                    selection = 0;
                }
                phoneEdit.setSelection(selection);
                return;
            }
            // With maxLength 13 and a 14-character result, subCount is 1. The last inserted
            // character, the one ending at changeStart + changeCount, is removed; for a longer
            // paste, its tail is cut instead.
            int subCount = editable.length() - maxLength;

            if (subCount > 0) {
                editable.delete(changeStart + changeCount - subCount, changeStart + changeCount);
            }

            // The cursor position in the string after replacement (but before adding spaces)
            String current = editable.toString();
            String afterText = editable.subSequence(0, changeStart).toString();
            // newCursor counts digits only: the digits before the edit plus the characters
            // inserted, capped at maxLength.
            newCursor = removeSpaces(afterText).length() + changeCount;
            newCursor = Math.min(maxLength, newCursor); // Max digits
            // Determine if a space was deleted, then delete the character before it too
            if (changeBefore == 1 && changeCount == 0 && ("" + previousText.charAt(changeStart))
                    .equals(" ")) {
                // The cursor position is also shortened as well
                newCursor--;
                // Deleting a space alone would be undone by reformatting, so the character before
                // it goes too. Deleting the space in "138 1234" at changeStart 3 leaves "1381234",
                // which becomes "131234", and newCursor drops from 3 to 2.
                formatBuilder.delete(0, formatBuilder.length());
                formatBuilder.append(current.substring(0, changeStart - 1))
                        .append(current.substring(changeStart));
                current = formatBuilder.toString();
            }

            // Number of spaces before the cursor
            cursorOffset = 0;
            // Format
            formatBuilder.delete(0, formatBuilder.length());

            // Reformatting starts from digits only, and at most maxLength of them are kept.
            current = removeSpaces(current);
            int currentLength = Math.min(maxLength, current.length());

            // A space follows indexes 2 and 6 unless it would end the text, and each space placed
            // before newCursor adds one to cursorOffset. For "131234" with newCursor 2 this builds
            // "131 234" with offset 0, so the cursor lands after "13".
            for (int i = 0; i < currentLength; i++) {
                formatBuilder.append(current.charAt(i));

                // Additional spaces
                if (isGroupSeparator(i) && i < currentLength - 1) {
                    formatBuilder.append(" ");
                    if (i < newCursor) {
                        cursorOffset++;
                    }
                }
            }

            // Set before setText because setText runs this watcher again at once, and that pass
            // must not reformat.
            isSelfEditing = true;
            phoneEdit.setText(formatBuilder.toString());
        }

        // Positions after which a space is inserted
        private boolean isGroupSeparator(int i) {
            // Spaces after the third and seventh digits give the 3-4-4 grouping.
            return i == 2 || i == 6;
        }
    }
}
