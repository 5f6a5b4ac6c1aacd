/*
 * Loads voice commands from the server and shows them as expandable groups in a list. initViews
 * shows loading and attaches an empty adapter over items; onLazyInitView starts the fetch, and
 * onRetryClick repeats it. Each response turns every command group into a group entity whose
 * children are its command strings. The groups are appended to items and the adapter is refreshed.
 */
package com.norvira.robotgameandroid.ui.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norvira.newspeciessdk.helper.retrofithelper.RetrofitHelper;
import com.norvira.newspeciessdk.helper.retrofithelper.exception.ApiException;
import com.norvira.newspeciessdk.helper.retrofithelper.transformer.ResponseTransformer;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.adapter.VoiceCommandAdapter;
import com.norvira.robotgameandroid.api.HomeApi;
import com.norvira.robotgameandroid.bean.base.CommandChild;
import com.norvira.robotgameandroid.bean.home.voicecommand.Command;
import com.norvira.robotgameandroid.bean.home.voicecommand.Content;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandEntity;
import com.norvira.robotgameandroid.bean.home.voicecommand.VoiceCommandGroup;
import com.norvira.robotgameandroid.helper.ErrorHandler;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VoiceCommandFragment extends BaseCompatFragment {
    @BindView(R.id.fl_toolbar_left_button)
    FrameLayout llTitleBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Fetch results are appended here and the list is never cleared, so each successful fetch adds
     * its groups after any already present.
     */
    private ArrayList<MultiItemEntity> items = new ArrayList<>();
    private VoiceCommandAdapter adapter;


    public static VoiceCommandFragment newInstance() {
        Bundle args = new Bundle();
        VoiceCommandFragment fragment = new VoiceCommandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getStatusTargetView() {
        // Loading and error states are shown over the list.
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_command;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        toolbarTitle.setText(getString(R.string.module_name_voice_command));
        // Starts in the loading state; the status view changes again when the fetch succeeds or
        // fails.
        showLoading();
        // Created over the still-empty items; rows appear only after the fetch fills the list.
        adapter = new VoiceCommandAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first fetch waits for lazy init rather than running in initViews.
        initStatusLayout();
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // Runs the same fetch again, after the base class's retry handling.
        initStatusLayout();
    }

    private void initStatusLayout() {
        // The subscription is handed to sdkHelper rather than kept here.
        sdkHelper.add(RetrofitHelper.create3(HomeApi.class)
                .getVoiceCommands()
                .compose(new ResponseTransformer<>())
                .subscribe(new Consumer<VoiceCommandEntity>() {
                    @Override
                    public void accept(VoiceCommandEntity voiceCommand) throws Exception {
                        // Switches to content before the groups are built; the list fills once
                        // notifyDataSetChanged runs at the end.
                        showContent();
                        List<Command> commands = voiceCommand.getCommands();
                        for (Command command : commands) {
                            // For example, a command with two contents becomes one group with two
                            // CommandChild sub-items, in server order.
                            VoiceCommandGroup commandGroup = new VoiceCommandGroup(command.getGroupName(), command.getImgUrl());
                            List<Content> contents = command.getContents();
                            for (Content content : contents) {
                                CommandChild child = new CommandChild(content.getCommand());
                                commandGroup.addSubItem(child);
                            }
                            items.add(commandGroup);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }, new ErrorHandler() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        showNetworkError();
                    }
                }));
    }

    @OnClick(R.id.fl_toolbar_left_button)
    public void onBackClicked() {
        pop();
    }
}
