/*
 * Shows a branch's packages web page in a full-screen WebView with JavaScript enabled. The branch
 * id comes from the intent, and load errors from either callback version appear as a short toast.
 * Without a branch id, the activity shows a toast and sets no content.
 */
package com.galledex.manager.activities;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

/**
 * this class shows the packages web page of a branch in the app
 */

public class SendiPackagesWebView extends Activity {

    private WebView mWebview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page is only built when the branch_id extra is present and not empty.
        if (getIntent().hasExtra("branch_id") && !getIntent().getStringExtra("branch_id").equals("")){
            mWebview = new WebView(this);

            mWebview.getSettings().setJavaScriptEnabled(true);

            final Activity activity = this;

            mWebview.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
                }

                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                    // Redirect to deprecated method, so you can use it in all SDK versions
                    Log.e("debugtag", "error = " + rerr.getDescription().toString());
                    // Both error paths end in the same toast showing the error description.
                    onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
                }
            });

            Log.e("debugtag", System.getProperty("galledex.backend", "https://packages.example/") + "packages/?branch_id=" + getIntent().getStringExtra("branch_id"));

            // The base address comes from the galledex.backend system property, with a fixed
            // default, and is followed by packages/?branch_id= and the branch id.
            mWebview.loadUrl(System.getProperty("galledex.backend", "https://packages.example/") + "packages/?branch_id=" + getIntent().getStringExtra("branch_id"));

            setContentView(mWebview);
        }else {
            // No content view is set here, so the activity stays open with an empty window.
            Toast.makeText(this, "branch id is missing", Toast.LENGTH_SHORT).show();
        }
    }
}
