package com.solrofen.nannsmk;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client of the web screens: a page's file input is handed to the screen (WebCall), which
 * lets the user take a photo or pick a picture and answers the callback.
 */
public class MyWebChromeClient extends WebChromeClient {

    /** The screen that answers a page's file chooser. */
    public interface WebCall {
        /** File input before Android 5. */
        void fileChose(ValueCallback<Uri> valueCallback);

        /** File input from Android 5 on. */
        void fileChose5(ValueCallback<Uri[]> filePathCallback);
    }

    private WebCall call;

    public MyWebChromeClient(WebCall call) {
        this.call = call;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        call.fileChose(valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        call.fileChose5(filePathCallback);
        return true;
    }
}
