/*
 * Shows one web page in a WebView that fills the window, titled by the same Intent;
 * startH5Activity builds that Intent from a title and a url.
 */
package com.rallalio.kazakh;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.webkit.WebView;

public class H5Activity extends Activity {

    public static void startH5Activity(Context context, String title, String url) { context.startActivity(new Intent(context, H5Activity.class).putExtra("title", title).putExtra("url", url)); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // The WebView is made in code and used as the whole content view, so no layout file is
        // needed.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
