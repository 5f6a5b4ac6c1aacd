/*
 * Shows one fragment chosen from the data attached to a JPush notification. initView parses the
 * JSON in JPushInterface.EXTRA_EXTRA into a JpushMessageEntity and loads either the bind-message
 * detail or the message list into cl_container. Both are created with true. Fragment changes use
 * horizontal slide animations.
 */
package com.norvira.robotgameandroid.ui.base;

import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.norvira.newspeciessdk.utils.JsonUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.base.JpushMessageEntity;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.robotgameandroid.ui.home.view.messagebox.BindMessageDetailFragment;
import com.norvira.robotgameandroid.ui.home.view.messagebox.MyMessageFragment;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class ContainerActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        JpushMessageEntity message = JsonUtils.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), JpushMessageEntity.class);
        // When parsing yields null, no root fragment is loaded and the container stays empty.
        if (message != null) {
            // Only the exact push type "binding" opens the detail screen; any other value,
            // including null, opens the list, and calling equals on the literal keeps a null type
            // from throwing.
            if ("binding".equals(message.getPushType())) {// 绑定类型的消息
                loadRootFragment(R.id.cl_container, BindMessageDetailFragment.newInstance(true));
            } else {
                loadRootFragment(R.id.cl_container, MyMessageFragment.newInstance(true));
            }
        }
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }
}
