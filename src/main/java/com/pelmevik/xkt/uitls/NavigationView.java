/*
 * Top navigation bar view. It inflates its layout into itself, keeps the title view, and routes
 * clicks on the back and right buttons to one ClickCallback set by the owning screen. Until a
 * callback is set, taps on either button are ignored.
 */
package com.pelmevik.xkt.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevik.xkt.R;

/**
 * 顶部导航栏: 返回按钮, 居中标题, 右侧按钮
 */
public class NavigationView extends RelativeLayout {

    private TextView tv_nav_title;
    private ClickCallback callback;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this RelativeLayout,
        // so the findViewById calls below search inside them.
        inflate(context, R.layout.navigation_view, this);
        tv_nav_title = (TextView) findViewById(R.id.tv_nav_title);
        findViewById(R.id.bt_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });
        findViewById(R.id.bt_nav_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRightClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        tv_nav_title.setText(title);
    }

    /**
     * Replaces any earlier callback; passing null makes both buttons do nothing again.
     */
    public void setClickCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public interface ClickCallback {
        void onBackClick();

        void onRightClick();
    }
}
