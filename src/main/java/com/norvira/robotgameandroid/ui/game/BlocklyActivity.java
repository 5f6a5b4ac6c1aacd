/*
 * Hosts a landscape, full-screen WebView that loads a bundled block-coding page and turns the
 * page's calls into robot commands over Bluetooth. The page calls the bridge object registered as
 * WebViewJavascriptBridge, and each bridge method only posts a message code to the handler. The
 * handler then runs the matching action: codes 1 to 3 build a request with RequestBuilder and pass
 * it to the shared BleCenter, and code 4 closes the activity. bleCenter is assigned in initData,
 * so commands depend on that having run.
 */
package com.norvira.robotgameandroid.ui.game;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.base.activity.BaseCompatActivity;
import com.norvira.newspeciessdk.common.log.Logger;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.BleCenter;
import com.norvira.robotgameandroid.bluetooth.protocol.RequestBuilder;
import com.norvira.robotgameandroid.statistics.StatsHelper;

public class BlocklyActivity extends BaseCompatActivity
{
	private static final String TAG = "MHY_" + BlocklyActivity.class.getSimpleName();

	private WebView webView;
	private BleCenter bleCenter;

	/**
	 * requestWindowFeature only takes effect before the window's content is set, so the no-title
	 * and full-screen settings are applied ahead of the super call.
	 */
	@Override protected void initPage(Bundle savedInstanceState)
	{
		//无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.initPage(savedInstanceState);
	}

	@Override protected int getLayoutId()
	{
		return R.layout.activity_blockly;
	}

	@Override protected void initData(Bundle savedInstanceState)
	{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		webView = (WebView) findViewById(R.id.blockly);
		initWebView();

		// The BleCenter instance is obtained with the application context, not this activity.
		bleCenter = BleCenter.getInstance(MyApplication.getInstance());
	}

	public static void start(Context context)
	{
		Intent intent = new Intent(context, BlocklyActivity.class);

		// Records a "blockly" statistics event with an empty value each time the screen is
		// launched.
		StatsHelper.onEvent("blockly", "");

		context.startActivity(intent);
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();

		// Child views are removed before destroy, and both run after super.onDestroy.
		webView.removeAllViews();
		webView.destroy();
	}

	private void initWebView()
	{
		WebSettings webSettings = webView.getSettings();
		// A plain WebViewClient keeps page navigation inside this WebView instead of handing links
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		webSettings.setSupportMultipleWindows(false);
		//设置支持js
		webSettings.setJavaScriptEnabled(true);
		//设置字符编码
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.loadUrl("file:///android_asset/pathcode/code/index.html?level=1&showmenu=true");
		// The page can call the public methods marked @JavascriptInterface on the anonymous class,
		// even though the JavascriptBridge interface itself declares none.
		webView.addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");
	}

	/**
	 * Bridge calls arrive on a WebView background thread, not the UI thread, so each method only
	 * sends a message code to handler instead of acting directly.
	 */
	private JavascriptBridge jsBridge = new JavascriptBridge()
	{
		@JavascriptInterface public void moveForward()
		{
			handler.sendEmptyMessage(1);
		}

		@JavascriptInterface public void turnLeft()
		{
			handler.sendEmptyMessage(2);
		}

		@JavascriptInterface public void turnRight()
		{
			handler.sendEmptyMessage(3);
		}

		// back maps to code 4, which finishes the activity rather than sending a robot command.
		@JavascriptInterface public void back()
		{
			handler.sendEmptyMessage(4);
		}
	};

	/**
	 * Built as a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs there. Codes other than 1 to 4 fall through the switch and are ignored.
	 */
	private Handler handler = new Handler()
	{
		@Override public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 1:         //往前
					moveForward2();
					break;
				case 2:         //左转
					turnLeft2();
					break;
				case 3:         //右转
					turnRight2();
					break;
				case 4:         //后退
					finish();
					break;
			}
		}
	};

	private void turnRight2()
	{
		Logger.debug(TAG, "turnRight()");
		// A right turn sends an action request with the LEFT_FOOT type, using the same numeric
		// arguments as the other commands.
		final String request = RequestBuilder.getInstance().buildActionRequest(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionType.LEFT_FOOT, 5, 2, false);
		bleCenter.sendRequest(request);
	}

	private void turnLeft2()
	{
		Logger.debug(TAG, "turnLeft()");
		// A left turn sends the RIGHT_FOOT type with the same arguments.
		final String request = RequestBuilder.getInstance().buildActionRequest(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionType.RIGHT_FOOT, 5, 2, false);
		bleCenter.sendRequest(request);
	}

	private void moveForward2()
	{
		// Forward uses buildMoveRequest rather than an action request, and the built string is
		// logged before it is sent.
		final String request = RequestBuilder.getInstance().buildMoveRequest(AppMessage.RobotAction.ActionDirection.UP, 5, 2, false);
		Logger.debug(TAG, "moveForward() request === " + request);
		bleCenter.sendRequest(request);
	}

	/**
	 * 网页调用的方法声明在匿名实现里，通过 @JavascriptInterface 暴露
	 */
	interface JavascriptBridge
	{

	}
}
