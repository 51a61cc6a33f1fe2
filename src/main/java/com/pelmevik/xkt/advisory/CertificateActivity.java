/*
 * Screen that hosts a WebView under a NavigationView title bar and loads one fixed web page into
 * it once, on creation. onCreate sets up the title bar and then calls init, which configures the
 * WebView before loading so the page opens with JavaScript, zoom controls and a fit-to-width
 * layout.
 */
package com.pelmevik.xkt.advisory;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

public class CertificateActivity extends AppCompatActivity {

    WebView mwebview;//WebView控件
    NavigationView navigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);
        //隐藏ActionBar
        getSupportActionBar().hide();
        navigationView= (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("证书查询");
        //点击事件
        navigationView.setClickCallback(new NavigationView.ClickCallback()
        {
            @Override
            public void onBackClick() {
                //关闭Activity
                finish();
            }
            @Override
            public void onRightClick() {

            }
        });
        init();
    }

    private void  init(){
        mwebview=(WebView) findViewById(R.id.mywebview);
        //支持使用JavaScript
        mwebview.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        mwebview.getSettings().setSupportZoom(true);
        //显示缩放按钮
        mwebview.getSettings().setBuiltInZoomControls(true);
        mwebview.getSettings().setUseWideViewPort(true);
        //自适应屏幕
        mwebview.getSettings().setUseWideViewPort(true);
        // With the wide viewport on, this starts the page zoomed out to fit the screen width.
        mwebview.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mwebview.setWebViewClient(new WebViewClient());
        mwebview.loadUrl("http://zscx.osta.org.cn/");
    }

}
