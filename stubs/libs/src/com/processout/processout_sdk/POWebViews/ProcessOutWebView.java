// Stand-in for the unserved ProcessOut SDK: the web view a 3-D Secure 1 step is shown in.
package com.processout.processout_sdk.POWebViews;

import android.content.Context;
import android.webkit.WebView;

public class ProcessOutWebView extends WebView {
    public ProcessOutWebView(Context context) {
        super(context);
    }
}
