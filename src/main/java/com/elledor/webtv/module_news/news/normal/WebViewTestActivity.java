/*
 * Renders a fixed HTML fragment in a WebView, lets page script reach the image URLs found in it,
 * and adds one button that opens another route. All setup happens once in onCreate, and the layout
 * must supply a WebView and a button with the ids used below.
 */
package com.elledor.webtv.module_news.news.normal;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elledor.cloud.webtv.module_news.R;
import com.elledor.webtv.basiclib.utils.StringUtils;
import com.elledor.webtv.commonlib.utils.MJavascriptInterface;
import com.elledor.webtv.commonlib.utils.router.RouterManager;
import com.ixnevex.tmkit.dev.track2.AutoTrackerAgent;

public class WebViewTestActivity extends AppCompatActivity {

    /**
     * Inline page whose CSS caps images, video and audio at the view width and trims the media
     * control panels. The style block appears twice, in head and body, and the two copies differ
     * in their audio width rule.
     */
    String htmlContent = "<html>\n" +
            "     <head>\n" +
            "      <style type=\"text/css\">img {max-width: 100%; }video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}audio::-webkit-media-controls {overflow: hidden !important}audio::-webkit-media-controls-enclosure {width: calc(100% + 32px);margin-left: auto;}video{max-width: 100%;}audio{clear:both;display:block;margin:auto;max-width: 100%;}</style>\n" +
            "     </head>\n" +
            "     <body>\n" +
            "      <style type=\"text/css\">img {max-width: 100%; }video::-webkit-media-controls-enclosure {overflow:hidden;}video::-webkit-media-controls-panel {width: calc(100% + 32px);}video{max-width: 100%;}audio{clear:both;display:block;margin:auto;width: 100%;}</style>\n" +
            "      <p style=\"text-align: center;\">" +
            "<img src=\"file:///mnt/sdcard/helan/picture/de34365d-77f1-4bc6-a7e8-e2b75ce7bc9b.png\" class=\"nomalImg\" alt=\"1_b2677c17ab1d42c3bccddc8d87e4f85b.jpg\" style=\"max-width:100% !important;max-height:auto !important\">" +
            "</p>\n" +
            "      <p cms-style=\"font-L\" style=\"margin-top: 0px; margin-bottom: 18px; padding: 0px; font-size: 18px; color: rgb(77, 79, 83); font-family: &quot;Hiragino Sans GB&quot;, &quot;Microsoft Yahei&quot;, &quot;\\\\5FAE软雅黑&quot;, SimSun, &quot;\\\\5B8B体&quot;, Arial; letter-spacing: 1px; white-space: normal; background-color: rgb(255, 255, 255);\">\u3000\u300010月31日，山东济南。李明抱着9个月大的女儿用3小时跑完21公里半马。李明说这已是今年第二次带女儿参加跑步比赛，想让她体验新鲜事物，感受大自然，长大挑战自我。</p>\n" +
            "      <p><span style=\"font-size: 18px;\"></span><br></p>\n" +
            "     </body>\n" +
            "    </html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_test);
        initWebView();
    }

    /**
     * Reads its views with findViewById, so it must run after setContentView. The WebView is
     * configured first, then the content is loaded, the image bridge is registered and the button
     * is wired.
     */
    private void initWebView(){
        WebView webView = (WebView)findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // With the wide viewport off, the page lays out at the device width, which the CSS width
        // caps in the content build on.
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) ;//设置webview自适应屏幕布局
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);//缩放控件隐藏
        settings.setSavePassword(false);

        // The HTML is passed in as a string rather than fetched. The null base URL gives relative
        // references in it nothing to resolve against.
        webView.loadDataWithBaseURL(null,htmlContent,"text/html","utf-8",null);

        // The bridge receives every image URL that StringUtils extracts from this same HTML
        // string. Page script reaches it under the name imagelistener.
        webView.addJavascriptInterface(new MJavascriptInterface(this,
                StringUtils.getImageUrlsFromHtml(htmlContent)), "imagelistener");

        Button button = (Button) findViewById(R.id.news_button);
        // Each click is reported to the tracker first, then the router opens the settings path.
        button.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClickAgent(v);
            RouterManager.navigateToPath("/users/setting");
        });
    }

}
