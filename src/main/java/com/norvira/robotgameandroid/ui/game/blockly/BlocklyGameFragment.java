/*
 * Runs the robot path-coding game. A WebView loads the bundled HTML page and exposes jsBridge to
 * its scripts, and each bridge call posts a message code to GameHandler. The handler turns that
 * code into a robot command sent through robotSender, or into a switch back to the level menu.
 * Level changes go the other way: when the fragment becomes visible, the TURN_LEVEL argument is
 * compared with currentLevel and, if it differs, pushed into the page. The WebView is created in
 * initViews and destroyed in onDestroyView.
 */
package com.norvira.robotgameandroid.ui.game.blockly;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.safe.SafeWebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.just.agentweb.LogUtils;
import com.norvira.message.AppMessage;
import com.norvira.newspeciessdk.utils.LogUtils2;
import com.norvira.robotgameandroid.MyApplication;
import com.norvira.robotgameandroid.R;
import com.norvira.robotgameandroid.bluetooth.BleConnector;
import com.norvira.robotgameandroid.bluetooth.RobotManager;
import com.norvira.robotgameandroid.protocol.CommandBuilder;
import com.norvira.robotgameandroid.ui.base.fragment.BaseCompatFragment;

import java.lang.ref.WeakReference;

public class BlocklyGameFragment extends BaseCompatFragment {

    @BindView(R.id.activity_container)
    FrameLayout mFrameLayout;

    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the fragment. Bridge methods only post codes here because WebView
     * calls them on its own background thread.
     */
    private Handler handler = new GameHandler(this);
    private JsBridge jsBridge = new JsBridge() {
        @JavascriptInterface
        public void moveForward() {
            handler.sendEmptyMessage(1);
        }

        @JavascriptInterface
        public void turnLeft() {
            handler.sendEmptyMessage(2);
        }

        @JavascriptInterface
        public void turnRight() {
            handler.sendEmptyMessage(3);
        }

        @JavascriptInterface
        public void showLevelMenu() { handler.sendEmptyMessage(5); }
    };

    private int currentLevel = 1;
    private BleConnector robotSender;
    private final String gameUrl = "file:///android_asset/pathcode/code/index.html";

    private BlocklyWebView webView;


    public static BlocklyGameFragment newInstance() {
        Bundle args = new Bundle();
        BlocklyGameFragment fragment = new BlocklyGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static class GameHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep a destroyed fragment reachable.
         */
        private final WeakReference<BlocklyGameFragment> fragmentRef;

        public GameHandler(BlocklyGameFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            // Code 2 runs createLoadingView, which sends the right-foot action, and code 3 sends
            // the left-foot action; code 4 finishes the host activity.
            switch (msg.what){
                case 1:
                    fragmentRef.get().moveForward2();
                    break;
                case 2:
                    fragmentRef.get().createLoadingView();
                    break;
                case 3:
                    fragmentRef.get().turnRight2();
                    break;
                case 4:
                    fragmentRef.get().activity.finish();
                    break;
                case 5:
                    fragmentRef.get().showLevelMenu2();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blockly_game;
    }



    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        initStatusLayout();
        robotSender = RobotManager.getRobotSender();
    }

    @Override
    public void onSupportVisible() {
        immersionEnabled = false;
        super.onSupportVisible();
        // Read on every show: currentLevel starts at 1 and the default is also 1, so the page keeps
        // the level it loaded with. Picking level 3 from the menu sends PathCode.turnLevel(3);
        // continue leaves the arguments, so the level in progress is kept.
        int bundleLevel = getArguments().getInt("TURN_LEVEL", 1);
        if (bundleLevel != currentLevel){
            currentLevel = bundleLevel;
            // For level 4 the script is javascript:PathCode.turnLevel(4); the callback receives
            // the script's result and writes a fixed log line.
            webView.evaluateJavascript("javascript:PathCode.turnLevel("+currentLevel+")", new ValueCallback() {
                @Override
                public void onReceiveValue(Object value) {
                    logValue((String) value);
                }

                public void logValue(String value) {
                    LogUtils.i("BaseCompatFragment", "onReceiveValue() value");
                }
            });
        }
    }

    private void initStatusLayout() {
        // Uses the application context, not the activity; mFrameLayout must already be bound when
        // this runs from initViews.
        webView = new BlocklyWebView(MyApplication.getInstance());
        mFrameLayout.addView(webView);
        webView.loadUrl(gameUrl);
    }

    @Override
    public void onDestroyView() {
        // The view is detached from its parent before destroy, and the field is cleared so a
        // repeated call does nothing.
        if (webView != null) {
            mFrameLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }


    private void turnRight2() {
        LogUtils2.debug("BaseCompatFragment", "turnRight()");
        // Reached from the page's turnRight call through code 3; robotSender is only set once
        // initViews has run.
        String actionRight = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP, AppMessage.RobotAction.ActionType.LEFT_FOOT, 5, 2, false);
        robotSender.send(actionRight);
    }


    private void createLoadingView() {
        LogUtils2.debug("BaseCompatFragment", "turnLeft()");

        // Reached from the page's turnLeft call through code 2; it sends a right-foot typed action
        // with the same other arguments as turnRight2.
        String command = CommandBuilder.getInstance().buildTypedAction(AppMessage.RobotAction.ActionDirection.UP,
                AppMessage.RobotAction.ActionType.RIGHT_FOOT, 5, 2, false);
        robotSender.send(command);
    }





    /**
     * 向前走
     */
    private void moveForward2() {
        String command = CommandBuilder.getInstance().buildFeetActionWithAvoid(AppMessage.RobotAction.ActionDirection.UP, 5, 2, false);
        LogUtils2.debug("BaseCompatFragment","moveForward() request === "+(command));
        robotSender.send(command);
    }


    interface JsBridge {

    }


    private class BlocklyWebView extends SafeWebView {

        public BlocklyWebView(Context context) {
            super(context);
            if(LogUtils.isDebug()){
                enableWebContentsDebugging();
            }
            removeSearchBoxJavaBridge();
            getSettings().setJavaScriptEnabled(true);
            // JavaScript must be enabled before page scripts can reach the bridge; the name given
            // here is the global object those scripts call.
            addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");
            setWebChromeClient(new BlockWebChromeClient());
            setWebViewClient(new BlockWebViewClient());
        }

        public class BlockWebChromeClient extends SafeWebChromeClient {


            public BlockWebChromeClient() {
                super();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils2.debug("BaseCompatFragment","onProgressChanged() newProgress == " + newProgress);
            }


            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        }

        private class BlockWebViewClient extends WebViewClient {
            BlockWebViewClient(){
                super();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }


    }

    /**
     * Reached from the page through code 5; the host must be a BlocklyActivity, which shows the
     * level menu with its continue row.
     */
    private void showLevelMenu2() {
        ((BlocklyActivity)activity).showContinueMenu();

    }
}
