/*
 * Shows a playlist of videos in a WebView. It fills placeholders in an HTML template read from the
 * app's assets, then loads the result under an asset base URL. Playback commands reach the page as
 * javascript: URLs that call page functions. The page reports time values back through a bridge
 * registered as "Android", which writes volatile fields that the getters read after a short wait.
 * The constructor caches the template text in m_strMainHtml through loadMainPage, and openPlayList
 * reuses that cache. A bridge call can also open a second instance of this view in a full-screen
 * dialog, forcing landscape and restoring the earlier orientation when the dialog is dismissed.
 */
package com.bralador.pqbos.topsmartatom.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralador.pqandroid.R;
import com.bralador.pqbos.toplight.LightJDoc;
import com.bralador.pqbos.topsmartatom.YoutubeAtom;
import com.bralador.pqbos.topsmartatom.YoutubeAttrib;
import com.bralador.pqcore.library.StringLib;

import java.io.InputStream;
import java.util.ArrayList;

public class YoutubeofAtom extends WebView {
    private YoutubeAtom m_objAtom;
    private YoutubeAttrib m_objAttrib;
    private Context m_context;

    private LightJDoc m_objDoc;

    /**
     * Template text after the first asset read; the empty string means it has not been read yet.
     */
    private String m_strHtmlData = "";
    private String m_strMainHtml = "";

    /**
     * The bridge writes these from the JavaScript bridge thread and the getters read them on the
     * caller's thread, hence volatile; 0 is the value before a reply arrives.
     */
    private volatile double m_dTimePostion = 0;
    private volatile double m_dTotalTime = 0;

    public YoutubeofAtom(Context context, YoutubeAtom objAtom) {
        super(context);

        m_objAtom = objAtom;
        m_objAttrib = (YoutubeAttrib) objAtom.getAttrib();
        m_context = context;
        m_objDoc = objAtom.getDocument();

        // This static setting applies to every WebView in the app process, not only this one.
        setWebContentsDebuggingEnabled(true);

        // Passing true also removes disk cache files, so each new instance fetches page resources
        // again.
        clearCache(true);

        setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url)
            {
            }

        });

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setPluginState(WebSettings.PluginState.ON);
        // The later call wins, so plugins end up ON_DEMAND.
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);

        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);

        settings.setUseWideViewPort(true);

        // Page scripts reach AndroidBridge as window.Android; only its @JavascriptInterface
        // methods are callable from JavaScript.
        addJavascriptInterface(new AndroidBridge(), "Android");


        // Lets playback start without a tap, which an #AUTOPLAY# value of true needs in order to
        // take effect.
        settings.setMediaPlaybackRequiresUserGesture(false);


        // A fixed desktop user agent string is sent for every page this view loads.
        String newUA= "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.137 Safari/537.36";
        settings.setUserAgentString(newUA);

        // Loading last means the settings, client and bridge are already in place when the page's
        // scripts first run.
        loadMainPage(m_context);
    }

    public void loadMainPage(Context context) {
        try {

            // The buffer is sized from available() and filled by a single read, relying on the
            // asset stream reporting its whole remaining length.
            if(m_strMainHtml.equals("")) {
                InputStream is = context.getAssets().open("YouTubeVideoPlayer.html");

                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                m_strMainHtml = new String(buffer);
            }

            String strHtml = getPageHtml(m_objAtom.getVideoList());

            // The asset base URL lets relative references in the template resolve against the
            // app's assets; any exception, such as a missing asset, is swallowed and the current
            // page stays.
            loadDataWithBaseURL("file:///android_asset/YouTubeVideoPlayer.html", strHtml, "text/html; charset=utf-8", "UTF-8", "");
        }
        catch(Exception e) {
        }
    }

    /**
     * These commands return at once and do not wait for the page to act.
     */
    public void prevPlay() {
        loadUrl("javascript:prevVideo()");
    }

    public void nextPlay() {
        loadUrl("javascript:nextVideo()");
    }

    public void play() {
        loadUrl("javascript:play()");
    }

    public void stop()  {
        loadUrl("javascript:stop()");
    }

    public void pause () {
        loadUrl("javascript:pause()");
    }

    public void setTimePosition(double nTime)  {
        // The double is written with Java's Double.toString, e.g. 12.5 gives setCurrentTime(12.5).
        loadUrl("javascript:setCurrentTime(" + nTime +")");
    }

    /**
     * Clears the field, asks the page to call Android.getCurrentTime, sleeps 100 ms on the calling
     * thread, and returns what has arrived by then; with no reply in that window it returns 0.
     */
    public double getTimePosition() {
        m_dTimePostion = 0;

        loadUrl("javascript:android_getCurrentTime()");

        try {
            Thread.sleep(100L);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }

        return m_dTimePostion;
    }

    /**
     * Works the same way as getTimePosition, via Android.getTotalTime and m_dTotalTime.
     */
    public double getTotalTime() {
        m_dTotalTime = 0;

        loadUrl("javascript:android_getTotalTime()");

        try {
            Thread.sleep(100L);
        } catch(InterruptedException e) {
            e.printStackTrace();
        }

        return m_dTotalTime;
    }

    public void openPlayList(ArrayList<String> alVideoID) {
        String strHtml = getPageHtml(alVideoID);

        // Skips the reload when building the page produced an empty or null string.
        if( !StringLib.isEmpty(strHtml) ) {
            loadDataWithBaseURL("file:///android_asset/YouTubeVideoPlayer.html", strHtml, "text/html; charset=utf-8", "UTF-8", "");
        }
    }

    private String getPageHtml(ArrayList<String> alVideoID) {
        return buildPageHtml(alVideoID);
    }

    /**
     * Example with IDs abc and d-1: the list string is "abc","d-1", so #PLAYLIST# gets that, and
     * #PLAYLIST2# gets "abc,d-1" because only the inner "," joints collapse. The three flags
     * become the text true or false. On an exception the partly replaced text is returned.
     */
    private String buildPageHtml(ArrayList<String> alVideoID) {
        String strHtmlPage = null;
        try {
            strHtmlPage = m_strMainHtml;

            String strPlayList = getPlayListString(alVideoID);

            strHtmlPage = strHtmlPage.replace("#PLAYLIST#", strPlayList);

            strHtmlPage = strHtmlPage.replace("#PLAYLIST2#", strPlayList.replace("\",\"", ","));

            strHtmlPage = strHtmlPage.replace("#AUTOPLAY#", m_objAttrib.isAutoPlay() + "");

            strHtmlPage = strHtmlPage.replace("#LOOP#", m_objAttrib.isRepeatPlay() + "");

            strHtmlPage = strHtmlPage.replace("#SHOWCONTROLS#", m_objAttrib.isShowControlBar() + "");
        }
        catch(Exception e) {
        }

        return strHtmlPage;
    }
    /**
     * An empty list gives an empty string, so both playlist placeholders are replaced with nothing
     * or with just the outer quotes.
     */
    private String getPlayListString(ArrayList<String> alVideoID) {
        StringBuilder sbList = new StringBuilder();

        for(String strVideoID : alVideoID) {
            if(sbList.length() == 0) {
                sbList.append(String.format("\"%s\"", escapeJsString(strVideoID)));
            }
            else {
                sbList.append(String.format(",\"%s\"", escapeJsString(strVideoID)));
            }
        }

        return sbList.toString();
    }

    private static String escapeJsString(String str) {
        String strValue = String.valueOf(str);
        StringBuilder sb = new StringBuilder(strValue.length());
        for (int i = 0; i < strValue.length(); i++) {
            char c = strValue.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '_' || c == '.') {
                sb.append(c);
            }
            else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    private class AndroidBridge {
        Activity actContext;
        /**
         * Holds the orientation saved before landscape is forced, so it can be put back on
         * dismiss.
         */
        int currentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        @JavascriptInterface
        public void getCurrentTime(double dCurrentTime) {
            m_dTimePostion = dCurrentTime;
        }

        @JavascriptInterface
        public void getTotalTime(double dTotalTime) {
            m_dTotalTime = dTotalTime;
        }

        /**
         * Bridge calls arrive off the UI thread, so the dialog and the new view are built inside
         * runOnUiThread. The new view rebuilds its page from the atom's video list and does not
         * share this view's playback position.
         */
        @JavascriptInterface
        public void showFullScreen() {
            actContext = (Activity) m_objAtom.getDocument().getActivityCtx();
            actContext.runOnUiThread(() -> {
                final Dialog dialog = new Dialog( actContext, R.style.Theme_Translucent );
                YoutubeofAtom webview = new YoutubeofAtom(actContext, m_objAtom);
                createFullScreenDialog(dialog, webview);
            });
        }

        private void createFullScreenDialog(final Dialog dialog, WebView webView) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;

            // Saved before the change so the dismiss listener can restore it.
            currentOrientation = actContext.getRequestedOrientation();

            // A failure is only logged, and the dialog still opens in the current orientation.
            try {
                actContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                Log.e("WebIFrame", "Failed on set Orientation on Android 8.0 +");
            }

            dialog.getWindow().setAttributes(params);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    // The full-screen view is owned by the dialog alone, so it is destroyed here
                    // and the orientation is then reset.
                    webView.destroy();
                    try {
                        actContext.setRequestedOrientation(currentOrientation);
                    } catch (Exception e) {
                        Log.e("WebIFrame", "Failed on Returning Orientation on Android 8.0 +");
                    }
                }
            });
            // Window features must be requested before setContentView, so this order is required.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(webView);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView window) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
