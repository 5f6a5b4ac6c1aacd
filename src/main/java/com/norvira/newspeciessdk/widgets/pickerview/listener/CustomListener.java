package com.norvira.newspeciessdk.widgets.pickerview.listener;

import android.view.View;

/**
 * Lets the caller set up the views of its own picker layout once it is inflated.
 */
public interface CustomListener {

    void customLayout(View view);
}
