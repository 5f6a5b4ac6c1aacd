/* Stand-in for AgentWeb 4.x (not served on Maven Central): the members this app calls. */
package com.just.agentweb;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.app.AlertDialog;
import android.webkit.WebView;

/**
 * The dialogs AgentWeb shows. Only the prompt before leaving for another app is used here.
 */
public class AgentWebUIControllerImplBase {

    /**
     * Asks whether to open url in another app; callback gets what = 1 for yes, 0 for no.
     */
    public void onOpenPagePrompt(WebView view, String url, final Handler.Callback callback) {
        Activity activity = (Activity) view.getContext();
        PackageManager pm = activity.getPackageManager();
        ResolveInfo target = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
        CharSequence title = target != null ? target.loadLabel(pm) : url;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.handleMessage(Message.obtain(null, 1));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.handleMessage(Message.obtain(null, 0));
                    }
                })
                .show();
    }
}
