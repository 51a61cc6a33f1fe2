/*
 * Dialog with a title, a message and one button whose text and handler are set beforehand. The
 * setters only store values; onCreate, which runs when the dialog is first created or shown,
 * copies them into the layout. Setters therefore must be called before show(), and later calls do
 * not change views already shown.
 */
package com.pelmevik.xkt.uitls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevik.xkt.R;

/**
 * 自定义弹窗: 标题, 内容, 一个按钮
 */
public class SelfDialog extends Dialog {

    private String titleStr;
    private String messageStr;
    private String noStr;
    private onNoOnclickListener noOnclickListener;

    public SelfDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.self_dialog);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(titleStr);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(messageStr);
        Button no = (Button) findViewById(R.id.bt_dialog_no);
        no.setText(noStr);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not dismiss the dialog by itself; the listener has to do that if
                // it is wanted.
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Takes a String, so it overloads rather than overrides Dialog's setTitle(CharSequence); a
     * String argument picks this one and only stores the text.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        noStr = str;
        noOnclickListener = listener;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
