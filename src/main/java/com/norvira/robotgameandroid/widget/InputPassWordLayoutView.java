/*
 * A password input row that inflates its own layout, styles its field from the inputTextLayout
 * attributes and lets the user show or hide the password. During construction it wires a focus
 * listener that swaps the row background between orange and gray shapes. It then applies only the
 * attributes that are set, caps input at 200 characters and attaches the toggle listener to the
 * eye icon. Each tap on the icon flips the field's input type and the icon image, then moves the
 * cursor to the end of the text.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvira.robotgameandroid.R;

/**
 * 密码输入控件
 *
 */
public class InputPassWordLayoutView extends RelativeLayout {

    private View rootView;

    public EditText passwordEdit = null;

    private ImageView leftIcon;
    private String hint;
    private int hintColor;
    private int textColor;

    private Drawable icon;
    private ImageView showPasswordButton = null;
    /**
     * The hidden state is recognised only by the exact type TYPE_CLASS_TEXT |
     * TYPE_TEXT_VARIATION_PASSWORD. Any other type, including one set by the layout, is switched
     * to that hidden type on the first tap. For a field that starts hidden, tap one shows the text
     * with the showing icon and tap two hides it again with the hiding icon.
     */
    private OnClickListener toggleListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggle between hidden and visible password
            if (passwordEdit.getInputType() == (InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT)) {
                // Set to show password
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPasswordButton.setBackgroundResource(R.drawable.icon_pwd_showing);
            } else {
                passwordEdit.setInputType(
                        InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                showPasswordButton.setBackgroundResource(R.drawable.icon_pwd_hiding);
            }
            // Move the cursor to the end
            Editable text = passwordEdit.getText();
            // The selection is set on the Editable itself, so it holds after the type change. For
            // an empty field the length is 0 and the cursor stays at the start.
            Selection.setSelection(text, text.length());
        }
    };

    public InputPassWordLayoutView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public InputPassWordLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public InputPassWordLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        rootView = LayoutInflater.from(context).inflate(R.layout.password_input_layout, this, true);

        leftIcon = (ImageView) findViewById(R.id.rl_left_icon);
        this.passwordEdit = (EditText) findViewById(R.id.et_pwd_am);

        passwordEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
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

        showPasswordButton = (ImageView) findViewById(R.id.show_password);

        // Attribute indices within R.styleable.inputTextLayout
        final TypedArray theAttributes =
                getContext().obtainStyledAttributes(attrs, R.styleable.inputTextLayout, defStyle, 0);
        // Each attribute is applied only when present, so anything not given in the attributes
        // keeps the value from the inflated layout.
        if (theAttributes.hasValue(R.styleable.inputTextLayout_itl_hint)) {
            hint = theAttributes.getString(R.styleable.inputTextLayout_itl_hint);
            passwordEdit.setHint(hint);
        }

        if (theAttributes.hasValue(R.styleable.inputTextLayout_itl_leftIcon)) {
            icon = theAttributes.getDrawable(R.styleable.inputTextLayout_itl_leftIcon);
            leftIcon.setImageDrawable(icon);
        }

        if (theAttributes.hasValue(R.styleable.inputTextLayout_itl_hintColor)) {
            hintColor = theAttributes.getColor(R.styleable.inputTextLayout_itl_hintColor,
                    getResources().getColor(R.color.hintTextColor));
            passwordEdit.setHintTextColor(hintColor);
        }

        if (theAttributes.hasValue(R.styleable.inputTextLayout_itl_textColor)) {
            textColor = theAttributes.getColor(R.styleable.inputTextLayout_itl_textColor,
                    getResources().getColor(R.color.reg_text_color));
            passwordEdit.setTextColor(textColor);
        }

        // Recycled only after the last read, since the array must not be used once released.
        theAttributes.recycle();
        // setFilters replaces any filters already on the field, such as one from an XML maxLength,
        // with this single 200-character limit.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // Attached last, after passwordEdit and showPasswordButton are both assigned, because the
        // click handler uses both.
        showPasswordButton.setOnClickListener(toggleListener);
    }
}
