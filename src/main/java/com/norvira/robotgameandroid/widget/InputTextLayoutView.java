/*
 * Builds a single-line input field by inflating a layout with an EditText, a left icon and a clear
 * button into this RelativeLayout. The optional XML attributes hint, hint colour, left icon and
 * text colour are applied once, at construction, and a maximum length is always applied. When the
 * EditText gains focus, the border of the surrounding container turns orange, and it turns back to
 * gray when focus is lost. A TextWatcher shows the clear button only while there is text, and
 * tapping the button empties the field. Callers read or watch the text through the public editText
 * field.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvira.robotgameandroid.R;

public class InputTextLayoutView extends RelativeLayout {

    private View rootView;
    private String hint;
    private int hintColor;
    private int textColor;
    private Drawable leftIcon;
    private int maxLength;


    public InputTextLayoutView(Context context) {
        super(context);
        init(context, null, 0);
    }


    public InputTextLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public InputTextLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 绑定底层布局
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Because attachToRoot is true, the inflated views become children of this view, which is
        // why findViewById on this finds them.
        rootView = LayoutInflater.from(context).inflate(R.layout.nickname_input_layout, this, true);
        editText = (EditText)findViewById(R.id.et_text);

        // 在拿到输入焦点时, 替换背景.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 有焦点时使用橙色边框
                if(hasFocus) {
                    // The background changes on the container edit_root_view, not on the EditText,
                    // so the whole row shows the border.
                    rootView.findViewById(R.id.edit_root_view).setBackgroundResource(R.drawable.shape_edit_text_bg_orange);
                } else {
                    rootView.findViewById(R.id.edit_root_view).setBackgroundResource(R.drawable.shape_edit_text_bg_gray);
                }
            }
        });
        clearButton = (ImageView)findViewById(R.id.iv_right_icon);
        ImageView leftIconImageView = (ImageView)findViewById(R.id.iv_left_icon);

        // 拿到自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.inputTextLayout, defStyle, 0);

        // An attribute missing from the XML leaves the EditText's settings from the layout
        // untouched; only attributes that are present override them.
        if(typedArray.hasValue(R.styleable.inputTextLayout_itl_hint)) {
            hint = typedArray.getString(R.styleable.inputTextLayout_itl_hint);
            editText.setHint(hint);
        }

        if(typedArray.hasValue(R.styleable.inputTextLayout_itl_hintColor)) {
            hintColor = typedArray.getColor(R.styleable.inputTextLayout_itl_hintColor, getResources().getColor(R.color.hintTextColor));
            editText.setHintTextColor(hintColor);
        }

        if(typedArray.hasValue(R.styleable.inputTextLayout_itl_leftIcon)) {
            leftIcon = typedArray.getDrawable(R.styleable.inputTextLayout_itl_leftIcon);
            leftIconImageView.setImageDrawable(leftIcon);
        }

        if(typedArray.hasValue(R.styleable.inputTextLayout_itl_textColor)) {
            textColor = typedArray.getColor(R.styleable.inputTextLayout_itl_textColor, getResources().getColor(R.color.reg_text_color));
            editText.setTextColor(textColor);
        }

        // Unlike the other attributes, the length is always applied; it defaults to 100 characters
        // when the XML omits itl_maxLength.
        maxLength = typedArray.getInteger(R.styleable.inputTextLayout_itl_maxLength, 100);

        // The TypedArray must not be read after recycle, so every attribute is read above this
        // line.
        typedArray.recycle();
        // textWatcher already exists here: field initializers run after super() returns and before
        // init, so neither it nor the = null defaults overwrite what init does.
        editText.addTextChangedListener(textWatcher);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空 edittext
                editText.setText("");
            }
        });

        // 控制输入框输入的最大长度
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        // setFilters replaces the EditText's whole filter array, so any length filter from the
        // layout is dropped. The LengthFilter also truncates text set by code or pasted beyond
        // maxLength.
        editText.setFilters(filters);
    }


    /**
     * Public so that hosts can read, set or watch the text directly; it is assigned in init.
     */
    public EditText editText = null;
    private ImageView clearButton = null;


    /**
     * 用于监听文本的变化, 文本为空时隐藏 清空按钮
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            return;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            return;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE rather than GONE keeps the button's space, so the text area does not
            // change width as the text appears or empties.
            if(s.length() == 0) {
                clearButton.setVisibility(INVISIBLE);
            } else {
                clearButton.setVisibility(VISIBLE);
            }
        }
    };
}
