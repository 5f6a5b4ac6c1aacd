/*
 * Shows the country and area dialling codes from a bundled raw JSON resource and hands the tapped
 * one back to the caller. initView sets up the toolbar back button, the grouped RecyclerView and
 * an AreaCodeAdapter filled by loadAreaCodes. A tap stores the item's code under EXTRA_AREA_CODE
 * with RESULT_OK and finishes. Leaving any other way gives the caller no OK result.
 */
package com.norvira.robotgameandroid.ui.accout.areacode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.newspeciessdk.utils.DisplayUtils;
import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.home.AreaCodeAdapter;
import com.norvira.robotgameandroid.bean.account.AreaCode;
import com.norvira.robotgameandroid.widget.GroupHeaderDecoration;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

/**
 * 选择国家/地区区号。The picked code ("+86" style) goes back in the result extra "area_code".
 */
public class AreaCodeActivity extends BaseCompatActivity {

    /**
     * Key of the result extra; callers that start this activity for a result read the picked code
     * under it.
     */
    public static final String EXTRA_AREA_CODE = "area_code";

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.fl_toolbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default cancelled result, so the caller
                // gets no code.
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_area_code);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a header for each group of areas; the sizes are given in dp and the colours as
        // header background and header text colour.
        recyclerView.addItemDecoration(new GroupHeaderDecoration(DisplayUtils.dp2px(28),
                Color.parseColor("#F1F1F1"), DisplayUtils.dp2px(14),
                getResources().getColor(R.color.common_text_color_one)));
        // Arrays.asList gives a fixed-size list; copying it into an ArrayList gives the adapter a
        // list it can grow or shrink.
        AreaCodeAdapter adapter = new AreaCodeAdapter(new ArrayList<>(Arrays.asList(loadAreaCodes())));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter was built only from AreaCode items.
                AreaCode areaCode = (AreaCode) adapter.getItem(position);
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_AREA_CODE, areaCode.getCode()));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /** The areas, grouped, from res/raw/account_area_codes.json. */
    private AreaCode[] loadAreaCodes() {
        InputStream in = getResources().openRawResource(R.raw.account_area_codes);
        // The \A delimiter matches only the start of input, so the first token is the whole stream
        // and next() reads the entire file as one string.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        // An empty resource has no token, so an empty JSON array is parsed instead of calling
        // next() and failing.
        String json = scanner.hasNext() ? scanner.next() : "[]";
        // Closing the Scanner also closes the raw resource stream under it.
        scanner.close();
        return JsonUtils.fromJson(json, AreaCode[].class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_area_code;
    }
}
