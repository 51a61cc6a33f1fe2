/*
 * Shows a bitmap full screen in a ZoomImageView inside a dialog with a transparent, untitled
 * window. The back icon hides the dialog.
 */
package com.pelmevik.xkt.uitls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevik.xkt.R;

public class ZoomImageDialog extends Dialog {

    private Context context;
    private ZoomImageView zoomImageView;
    private ImageView iv_nav_back;

    public ZoomImageDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.zoom_image_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        zoomImageView = (ZoomImageView) this.findViewById(R.id.zoomimage);
        iv_nav_back = (ImageView) findViewById(R.id.iv_nav_back);
        iv_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the dialog and its views, so a later show() reuses them.
                hide();
            }
        });
    }

    /**
     * zoomImageView is only assigned in onCreate, which runs on the first show(). Calling this
     * before that throws NullPointerException.
     */
    public void setImageView(Bitmap bitmap) {
        zoomImageView.setImageBitmap(bitmap);
    }
}
