/*
 * Binds the skill home page's rows by item type: device status, skills and voice commands. Skill
 * and command rows rebuild a vertical container of inflated lines on each bind, clearing it first.
 * Device status is read from stored preferences and the robot connection at bind time, so it
 * updates only when the row is rebound.
 */
package com.norvira.robotgameandroid.adapter.skill;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bean.home.FunctionBean;
import com.norvira.robotgameandroid.bean.home.item.SkillItem;
import com.norvira.robotgameandroid.bean.home.item.SkillListItem;
import com.norvira.robotgameandroid.bean.home.item.VoiceListItem;
import com.norvira.robotgameandroid.bean.home.voicecommand.Command;
import com.norvira.robotgameandroid.bean.home.voicecommand.Content;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.storage.AppPreferences;
import com.norvira.robotgameandroid.ui.skill.view.SkillMainFragment;

import java.util.List;

/**
 * Rows of the skill home page: the device status (204), the skills (203) and the voice commands
 * (202).
 */
public class SkillMainAdapter extends BaseMultiItemQuickAdapter<SkillItem, BaseViewHolder> {

    /**
     * Supplies the strings for the connection state.
     */
    private final SkillMainFragment fragment;

    public SkillMainAdapter(SkillMainFragment fragment, List<SkillItem> data) {
        super(data);
        this.fragment = fragment;
        addItemType(204, R.layout.skill_item_device_status);
        addItemType(203, R.layout.skill_item_skill_list);
        addItemType(202, R.layout.skill_item_voice_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillItem item) {
        switch (item.getItemType()) {
            case 204:
                bindDeviceStatus(helper);
                break;
            case 203:
                // The item is cast by type; only the home page skills are shown.
                bindSkills(helper, ((SkillListItem) item).getSkillList().getHomePageSkills());
                break;
            case 202:
                bindVoiceCommands(helper, ((VoiceListItem) item).getVoiceInstructionList().getCommands());
                break;
            default:
                break;
        }
    }

    /**
     * The bound device (alias, else imei) and its link: connected with its battery when known.
     */
    private void bindDeviceStatus(BaseViewHolder helper) {
        String imei = AppPreferences.getRobotImei();
        // With no stored imei the row says not bound, and any alias is ignored.
        if (TextUtils.isEmpty(imei)) {
            helper.setText(R.id.tv_device_name, R.string.has_not_bind);
        } else {
            String alias = AppPreferences.getRobotAlias();
            helper.setText(R.id.tv_device_name, TextUtils.isEmpty(alias) ? imei : alias);
        }
        if (RobotManager.getInstance().isConnected()) {
            // A null battery shows the connected text alone; otherwise the battery text is
            // appended after a space, built from the device_batty format with the battery value.
            String battery = MyApplication.getInstance().getRobotStatus().battery;
            helper.setText(R.id.tv_device_state, battery == null
                    ? fragment.getString(R.string.text_connected)
                    : fragment.getString(R.string.text_connected) + " " + fragment.getString(R.string.device_batty, battery));
        } else {
            helper.setText(R.id.tv_device_state, R.string.text_disconnected);
        }
    }

    private void bindSkills(BaseViewHolder helper, List<FunctionBean.MainFuncsBean> skills) {
        LinearLayout container = helper.getView(R.id.ll_skill_list);
        // Cleared first because the row is recycled; without it lines from earlier binds would
        // stack up.
        container.removeAllViews();
        for (FunctionBean.MainFuncsBean skill : skills) {
            addLine(container, skill.getName());
        }
    }

    /**
     * One line per group: its name, then its commands.
     */
    private void bindVoiceCommands(BaseViewHolder helper, List<Command> commands) {
        LinearLayout container = helper.getView(R.id.ll_voice_list);
        container.removeAllViews();
        // A null list leaves the container empty after the clear.
        if (commands == null) {
            return;
        }
        for (Command command : commands) {
            // The group name comes first and each command adds a line, so a group with two
            // commands gives one text of three lines.
            StringBuilder line = new StringBuilder(command.getGroupName());
            if (command.getContents() != null) {
                for (Content content : command.getContents()) {
                    // A group with null contents shows its name alone.
                    line.append('\n').append(content.getCommand());
                }
            }
            addLine(container, line.toString());
        }
    }

    private void addLine(LinearLayout container, String text) {
        // Inflated without attaching so the line takes the container's layout params, then added
        // explicitly.
        TextView line = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.skill_item_line, container, false);
        line.setText(text);
        container.addView(line);
    }
}
