/*
 * The constructor inflates the builder's layout, sets up the year, month and day columns, sets the
 * year range and shows the first date. Only then does it attach the view to the decor view. Any
 * change to a wheel runs updateRanges, which narrows the month and day bounds from the start and
 * end dates for the year and month now shown. The listener is then given the resulting date.
 * setDate writes year, month and day in that order, running updateRanges between them, so each
 * value is set inside bounds the value before it has already fixed. A tap outside the wheels or
 * the Back key removes the view from the decor view.
 */
package com.norvira.newspeciessdk.widgets.pickerview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.norvira.newspeciessdk.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker made of three NumberPickers (year, month, day) shown inside the builder's decor
 * view from build() on. The month and day ranges follow the chosen year and month and stay inside
 * the range date.
 */
public class TimePickerView {

    /** NumberPicker shows the selected row with one row above and one below. */
    private static final int VISIBLE_ROWS = 3;

    private final TimePickerBuilder builder;
    private final View rootView;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Calendar start;
    private final Calendar end;
    private boolean keyBackCancelable = true;

    TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        // Without a range from the builder, the range runs from 1900-01-01 to 2100-12-31.
        start = builder.startDate != null ? builder.startDate : dateOf(1900, 1, 1);
        end = builder.endDate != null ? builder.endDate : dateOf(2100, 12, 31);

        // The view is inflated against the decor view so its layout params apply, but it is not
        // attached yet; it is added only after all set-up is done.
        rootView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, builder.decorView, false);
        yearPicker = rootView.findViewById(R.id.year);
        monthPicker = rootView.findViewById(R.id.month);
        dayPicker = rootView.findViewById(R.id.day);
        NumberPicker[] pickers = {yearPicker, monthPicker, dayPicker};
        // The three pickers share one listener. Ranges are recomputed before the date is read, so
        // the date given out is already clamped: with 31 March shown, moving to April lowers the
        // last day to 30, and 30 April is reported.
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
                if (TimePickerView.this.builder.timeSelectListener != null) {
                    TimePickerView.this.builder.timeSelectListener.onTimeSelect(selectedCalendar().getTime(), rootView);
                }
            }
        };
        for (int i = 0; i < pickers.length; i++) {
            // Column indexes 0, 1 and 2 pick the year, month and day entries of the builder's
            // type, labels and offsets.
            setUpColumn(pickers[i], i);
            pickers[i].setOnValueChangedListener(onChange);
        }
        yearPicker.setMinValue(start.get(Calendar.YEAR));
        yearPicker.setMaxValue(end.get(Calendar.YEAR));
        // Without wrapping, scrolling past the last year stops there instead of jumping to the
        // first.
        yearPicker.setWrapSelectorWheel(false);
        if (builder.dividerColor != null) {
            ((View) yearPicker.getParent()).setBackground(new RowDividerDrawable(builder.dividerColor));
        }
        // setValue does not fire OnValueChangeListener, so the listener is not told of the first
        // date shown.
        setDate(builder.date != null ? builder.date : Calendar.getInstance());

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only taps that no wheel takes reach this listener, because the NumberPickers
                // consume their own touches.
                if (TimePickerView.this.builder.outSideCancelable) {
                    dismiss();
                }
            }
        });
        // The root must be focusable, and it is given focus below, for the key listener to receive
        // Back.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyBackCancelable) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dismiss();
                    }
                    // Both the press and the release are consumed, so Back never reaches the
                    // activity while the picker is shown; the picker closes on release.
                    return true;
                }
                return false;
            }
        });
        builder.decorView.addView(rootView);
        rootView.requestFocus();
        if (builder.customListener != null) {
            // The custom listener runs last, on the attached and fully set-up view, so whatever it
            // changes is not overwritten.
            builder.customListener.customLayout(rootView);
        }
    }

    private void setUpColumn(NumberPicker picker, int column) {
        picker.setVisibility(builder.type[column] ? View.VISIBLE : View.GONE);
        final String label = builder.labels[column];
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Example: value 5 with label "m" shows "5m".
                return value + label;
            }
        });
        picker.setTranslationX(builder.textXOffsets[column]);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                builder.context.getResources().getDisplayMetrics());
        // setTextSize, setTextColor and setSelectionDividerHeight exist from API 29 on; below it
        // the wheels keep their default text and dividers.
        if (Build.VERSION.SDK_INT >= 29) {
            if (builder.contentTextSize > 0) {
                picker.setTextSize(textPx);
            }
            if (builder.textColorCenter != null) {
                picker.setTextColor(builder.textColorCenter);
            }
            if (builder.dividerColor != null) {
                // The column's own divider gives way to the coloured one of the parent.
                picker.setSelectionDividerHeight(0);
            }
        }
        if (builder.contentTextSize > 0) {
            ViewGroup.LayoutParams params = picker.getLayoutParams();
            // Example: 16sp at a scale of 2 gives 32 px, and 32 × 1.6 × 3 = 153.6, rounded to a
            // height of 154 px.
            params.height = Math.round(textPx * builder.lineSpacingMultiplier * VISIBLE_ROWS);
            picker.setLayoutParams(params);
        }
    }

    /** Shows the given date, moved into the range date if it lies outside. */
    public void setDate(Calendar date) {
        Calendar shown = date;
        if (shown.before(start)) {
            shown = start;
        } else if (shown.after(end)) {
            shown = end;
        }
        yearPicker.setValue(shown.get(Calendar.YEAR));
        // The month range must match the new year before the month is set, because setValue clamps
        // to the current range. With a start of 2020-06-15, showing March 2021 first needs 2021
        // set so the months widen from 6..12 to 1..12.
        updateRanges();
        monthPicker.setValue(shown.get(Calendar.MONTH) + 1);
        updateRanges();
        dayPicker.setValue(shown.get(Calendar.DAY_OF_MONTH));
    }

    /** The date shown, as yyyy-MM-dd. */
    public String getFormattedTime() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        return String.format(Locale.US, "%04d-%02d-%02d",
                yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    /** Whether the picker takes touches that miss its wheels (and so can be closed by them). */
    public void setTouchEnabled(boolean enabled) {
        // A root that is not clickable lets outside taps pass to the views beneath, so they never
        // reach the close listener.
        rootView.setClickable(enabled);
    }

    /** Whether the Back key closes the picker. */
    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
    }

    private void dismiss() {
        builder.decorView.removeView(rootView);
    }

    /** Month and day limits follow the year and month shown; NumberPicker clamps the values. */
    private void updateRanges() {
        int year = yearPicker.getValue();
        // The pickers count months from 1, while Calendar.MONTH counts from 0, hence the +1.
        int minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(monthPicker, minMonth, maxMonth);

        int month = monthPicker.getValue();
        int minDay = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        // The last day is read from the first of that month: February 2024 gives 29, and February
        // 2023 gives 28.
        int maxDay = dateOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            maxDay = end.get(Calendar.DAY_OF_MONTH);
        }
        setRange(dayPicker, minDay, maxDay);
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
    }

    private Calendar selectedCalendar() {
        return dateOf(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    private static Calendar dateOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() unsets every field, so the time of day is zero instead of the current time.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /** Two lines around the middle row of the wheels. */
    private static class RowDividerDrawable extends Drawable {
        private final Paint paint = new Paint();

        RowDividerDrawable(int color) {
            paint.setColor(color);
            paint.setStrokeWidth(2);
        }

        @Override
        public void draw(Canvas canvas) {
            int top = getBounds().top;
            int height = getBounds().height();
            for (int row = 1; row < VISIBLE_ROWS; row++) {
                // With 3 rows and a height of 150, lines are drawn at top + 50 and top + 100.
                float y = top + height * row / (float) VISIBLE_ROWS;
                canvas.drawLine(getBounds().left, y, getBounds().right, y, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because only two thin lines are drawn and everything else shows
            // through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
