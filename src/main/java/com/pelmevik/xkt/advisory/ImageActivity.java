/*
 * Shows one picture from the server: the name passed in the "img" extra is appended to the
 * pictures base URL, fetched with Volley and placed in a pinch-zoomable view. The navigation bar's
 * back button closes the screen and its right button does nothing. If the fetch fails, the error
 * is only logged and the view stays empty.
 */
package com.pelmevik.xkt.advisory;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.ZoomImageView;

/**
 * 显示服务器上的图片, 图片名由 extra "img" 传入
 */
public class ImageActivity extends AppCompatActivity {

    NavigationView navigationView;
    ZoomImageView imageView;
    String TAG = "图片";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        getSupportActionBar().hide();//隐藏actionbar
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("案例图片");
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        imageView = (ZoomImageView) findViewById(R.id.img_picture);

        // Plain concatenation with no encoding of the name; a missing extra gives a URL that ends
        // in "null".
        String url = Constant.URL.PICTURES + getIntent().getStringExtra("img");
        Log.e(TAG, "url:" + url);
        // Max width and height of 0 make Volley decode the bitmap at full size, and RGB_565 stores
        // two bytes per pixel with no alpha. Volley delivers the listener on the main thread, so
        // it can set the view directly.
        Volley.newRequestQueue(this).add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e(TAG, "onErrorResponse", volleyError);
            }
        }));
    }
}
