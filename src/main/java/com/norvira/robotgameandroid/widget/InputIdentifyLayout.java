/*
 * A verification-code input row that inflates its own layout and exposes the code field, the
 * get-code text view and a resend countdown timer. Focus changes on the field swap the row
 * background between an orange and a gray shape. The timer is built here but not started. Once a
 * caller calls countDownTimer.start(), each one-second tick disables the get-code view and shows
 * the seconds left. After sixty seconds, onFinish restores its label and makes it clickable again.
 */
package com.norvira.robotgameandroid.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvira.robotgameandroid.R;

/**
 * 验证码动态输入控件
 *
 */
public class InputIdentifyLayout extends RelativeLayout {

    private View rootView;

    public EditText inputEditText = null;
    public TextView getIdentifyView = null;
    public IdentifyCountDownTimer countDownTimer;

    public InputIdentifyLayout(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public InputIdentifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public InputIdentifyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        // With attachToRoot true the layout's views are added under this layout, so the
        // findViewById calls below find them here.
        rootView = LayoutInflater.from(context).inflate(R.layout.identify_input_layout, this, true);

        this.getIdentifyView = (TextView) findViewById(R.id.btn_get_identify_am);
        this.inputEditText = (EditText) findViewById(R.id.et_identify_am);
        this.inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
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

        // Sixty seconds in total, with one tick every second.
        countDownTimer = new IdentifyCountDownTimer(context, 60 * 1000, 1 * 1000);
    }

    /**
     * An inner class rather than a static one, so its callbacks update the enclosing layout's
     * getIdentifyView.
     */
    public class IdentifyCountDownTimer extends CountDownTimer {

        private Context context;

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public IdentifyCountDownTimer(Context context, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.context = context;
        }

        @Override
        public void onFinish() {
            // Restores the get-code label, re-enables clicks and clears the selected state.
            getIdentifyView.setText(context.getString(R.string.get_identify));
            getIdentifyView.setClickable(true);
            getIdentifyView.setSelected(false);
        }

        /**
         * Integer division truncates, so 59,999 ms left shows as 59 followed by the resend text.
         * Clicks stay disabled for as long as ticks arrive.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            getIdentifyView.setClickable(false);
            getIdentifyView.setText(
                    (millisUntilFinished / 1000) + "" + context.getString(R.string.reSend));
        }
    }
}
