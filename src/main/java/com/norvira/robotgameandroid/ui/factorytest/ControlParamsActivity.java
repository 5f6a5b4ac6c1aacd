/*
 * Factory-test screen that drives the robot's two feet from typed parameters. Four text fields
 * give a speed and a unit for each side, and two spinners give each side's direction. Each button
 * builds a command string with CommandBuilder and sends it through the BleConnector from
 * RobotManager; every button except stop reads the fields first. Parsed values and chosen
 * directions stay in fields between clicks, so a later click reuses directions picked earlier.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.norvira.message.AppMessage.RobotAction.ActionDirection;
import com.norvira.message.AppMessage.RobotAction.ActionType;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.newspeciessdk.ui.toast.ToastUtils;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

public class ControlParamsActivity extends BaseCompatActivity implements View.OnClickListener {
    private BleConnector robotController;
    /**
     * Holds the last command built; its only use is to pass it to send.
     */
    private String command;
    private Button stopButton;
    private EditText leftSpeedEdit;
    private EditText rightSpeedEdit;
    private EditText leftUnitEdit;
    private EditText rightUnitEdit;
    private Spinner leftDirectionSpinner;
    private Spinner rightDirectionSpinner;
    private Button sendButton;

    private int leftSpeed;
    private int rightSpeed;
    private int leftUnit;
    private int rightUnit;
    /**
     * Each stays null until its spinner reports Up or Down.
     */
    private ActionDirection leftDirection;
    private ActionDirection rightDirection;
    private Button turnLeftButton;
    private Button turnRightButton;

    @Override
    protected void initView(Bundle saveInstance) {
        robotController = RobotManager.getInstance();
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_control_params;
    }

    private void bindViews() {
        turnLeftButton = (Button) findViewById(R.id.btn_turn_left);
        turnLeftButton.setOnClickListener(this);
        turnRightButton = (Button)findViewById(R.id.btn_turn_right);
        turnRightButton.setOnClickListener(this);
        leftSpeedEdit = (EditText) findViewById(R.id.et_l_speed);
        leftUnitEdit = (EditText) findViewById(R.id.et_l_unit);
        rightSpeedEdit = (EditText) findViewById(R.id.et_r_speed);
        rightUnitEdit = (EditText) findViewById(R.id.et_r_unit);
        leftDirectionSpinner = (Spinner)findViewById(R.id.spinner_l_direction);
        leftDirectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes R.array.direction, so the spinner must list that array's
                // entries in the same order. An entry other than Up or Down leaves the previous
                // direction unchanged.
                String dir = getResources().getStringArray(R.array.direction)[i];
                if ("Up".equals(dir)) {
                    leftDirection = ActionDirection.UP;
                } else if ("Down".equals(dir)) {
                    leftDirection = ActionDirection.DOWN;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        rightDirectionSpinner = (Spinner)findViewById(R.id.spinner_r_direction);
        rightDirectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same mapping as the left spinner, but it writes rightDirection.
                String dir = getResources().getStringArray(R.array.direction)[i];
                if ("Up".equals(dir)) {
                    rightDirection = ActionDirection.UP;
                } else if ("Down".equals(dir)) {
                    rightDirection = ActionDirection.DOWN;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sendButton = (Button)findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        stopButton = (Button)findViewById(R.id.btn_stop);
        stopButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Stops here, after a toast, if any of the four fields is not an integer.
                if (!readInputs()) {
                    break;
                }
                // The values are joined without separators, so speeds 10 and 20 with units 3 and 4
                // log as 102034.
                LogUtils2.info("ControlParamsActivity", "" + leftSpeed + "" + rightSpeed + "" + leftUnit + "" + rightUnit);
                // When the directions are equal, a single feet action is built from the left speed
                // and unit only, and the right values are ignored. When they differ, a dual move
                // carries each side's own values.
                if (rightDirection == leftDirection) {
                    LogUtils2.info("ControlParamsActivity", "左右轮方向相同");
                    command = CommandBuilder.getInstance().buildFeetAction(rightDirection, leftSpeed, leftUnit);
                } else {
                    LogUtils2.info("ControlParamsActivity", "左右轮方向相反");
                    command = CommandBuilder.getInstance().buildDualFootMove(leftDirection, rightDirection, leftSpeed, rightSpeed, leftUnit, rightUnit);
                }
                robotController.send(command);
                break;
            case R.id.btn_stop:
                // Stop needs no input: both sides KEEP with zero speed and unit, so it works even
                // while the fields are empty.
                command = CommandBuilder.getInstance().buildDualFootMove(ActionDirection.KEEP, ActionDirection.KEEP, 0, 0, 0, 0);
                robotController.send(command);
                break;
            case R.id.btn_turn_left:
                if (!readInputs()) {
                    break;
                }
                // A left turn drives only the right foot UP, using the right speed and unit.
                command = CommandBuilder.getInstance().buildTypedAction(ActionDirection.UP, ActionType.RIGHT_FOOT, rightSpeed, rightUnit, false);
                robotController.send(command);
                break;
            case R.id.btn_turn_right:
                if (!readInputs()) {
                    break;
                }
                // A right turn drives only the left foot UP, using the left speed and unit.
                command = CommandBuilder.getInstance().buildTypedAction(ActionDirection.UP, ActionType.LEFT_FOOT, leftSpeed, leftUnit, false);
                robotController.send(command);

                break;
        }
    }

    private boolean readInputs() {
        // All four fields are parsed even when an action uses only two, so any blank field blocks
        // every button except stop. Parsing stops at the first bad field: with left speed 30 and
        // right speed blank, leftSpeed becomes 30 before the toast.
        try {
            leftSpeed = Integer.parseInt(leftSpeedEdit.getText().toString());
            rightSpeed = Integer.parseInt(rightSpeedEdit.getText().toString());
            leftUnit = Integer.parseInt(leftUnitEdit.getText().toString());
            rightUnit = Integer.parseInt(rightUnitEdit.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.show(getString(R.string.control_params_not_number));
            return false;
        }
        return true;
    }
}
