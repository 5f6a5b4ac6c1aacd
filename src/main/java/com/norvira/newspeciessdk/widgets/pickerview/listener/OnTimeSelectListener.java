package com.norvira.newspeciessdk.widgets.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date the picker shows each time the user changes it.
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
