/*
 * Factory-test screen that sends Wi-Fi credentials to the robot. The name field is prefilled with
 * the SSID of the network the phone is connected to. The button sends a CommandBuilder Wi-Fi
 * command over the robot connection once both fields are non-empty.
 */
package com.norvira.robotgameandroid.ui.factorytest;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;

public class CustomWifiConfigActivity extends BaseCompatActivity {
    private EditText ssidEdit;
    private BleConnector robotController;
    private Button submitButton;
    private EditText pwdEdit;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomWifiConfigActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_config;
    }

    @Override
    protected void initView(Bundle saveInstance) {
        ssidEdit = findViewById(R.id.et_name);
        pwdEdit = (EditText)findViewById(R.id.et_pwd);
        ssidEdit.setText(getWifiSsid());
        submitButton = (Button)findViewById(R.id.button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ssid = ssidEdit.getText().toString();
                String pwd = pwdEdit.getText().toString();
                // Both the name and the password must be non-empty; otherwise a toast is shown and
                // nothing is sent.
                if (TextUtils.isEmpty(ssid) || TextUtils.isEmpty(pwd)) {
                    Toast.makeText(CustomWifiConfigActivity.this, "名字或密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String cmd = CommandBuilder.getInstance().buildWifi(ssid, pwd);
                robotController.send(cmd);
            }
        });
        // Assigned after the listener is set, which works because the listener only runs on a
        // click after initView has returned.
        robotController = RobotManager.getInstance();
    }


    private String getWifiSsid() {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns an empty string when Wi-Fi is off, when there is no connection info, when the
        // network ID is -1, or when the SSID is null or the platform's <unknown ssid> placeholder.
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo == null) return "";

            if (connectionInfo.getNetworkId() == -1) return "";

            String ssid = connectionInfo.getSSID();
            if (ssid != null && !ssid.equals("<unknown ssid>")) {
                // The platform wraps a readable SSID in double quotes, so Home in quotes comes
                // back as Home; an unquoted value is returned unchanged.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    return ssid.substring(1, ssid.length() - 1);
                }
                return ssid;
            }
        }
        return "";
    }
}
