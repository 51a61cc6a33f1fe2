/*
 * Shows a single image under a custom navigation bar and lets the user tap it to open an enlarged
 * copy in a ZoomImageDialog. The dialog is created once in init() and reused for every tap. Each
 * tap snapshots what the ImageView currently draws into a fresh bitmap and hands it to the dialog.
 */
package com.pelmevik.xkt.engineer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

public class ConditionActivity extends AppCompatActivity {

    ImageView img;

    private ZoomImageDialog dialog;


    NavigationView navigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition);
        img = (ImageView) findViewById(R.id.img);
        // init() runs before the click listener is attached, so dialog is already set when the
        // first tap arrives.
        init();
        getSupportActionBar().hide();
        navigationView = (NavigationView)super.findViewById(R.id.nav);
        navigationView.setTitle("报名条件");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageView iv = (ImageView) view;
                //启用图片缓存
                iv.setDrawingCacheEnabled(true);
                //获取缓存的bitmap对象
                Bitmap bitmap = Bitmap.createBitmap(iv.getDrawingCache());
                //关闭图片缓存
                iv.setDrawingCacheEnabled(false);
                Log.e("图片","111111111111点击了图片");

                dialog.show();
                dialog.setImageView(bitmap);
            }
        });
    }
    private void init(){
        dialog = new ZoomImageDialog(this);
    }
}
