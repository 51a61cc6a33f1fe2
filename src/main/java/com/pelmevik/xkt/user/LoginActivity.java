/*
 * Signs the user in. It prefills the phone and password fields from the private "login"
 * preferences, checks that both are non-empty, and posts them through Retrofit. On a code-200
 * reply it writes the credentials back to those preferences, opens MainActivity, stores the uid
 * and phone in the static Utils.examination object, and finishes. It then fetches the base and
 * skill knowledge-point lists for Utils.level into static Utils lists. Other links open the
 * registration, password-recovery and privacy-agreement screens. Every request runs asynchronously
 * via enqueue, and results are handled in the callbacks.
 */
package com.pelmevik.xkt.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.Model.Chapter;
import com.pelmevik.xkt.Model.LoginBeank;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.activity.RegisteredActivity;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {

    private Button bt_login;
    private Button bt_re;
    /**
     * Log tag used by most of this class's log calls; a few calls pass literal tags instead.
     */
    public String TAG = "登录页面";
    private LinearLayout findpsw;
    private LinearLayout protoco;

    private EditText edituser; //屏幕显示用户名
    private EditText editpw; //屏幕显示密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The full-screen flag hides the status bar for this screen only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        // init() must run before the stored values are written into the fields and the listeners
        // are attached, because those field references are null until it runs.
        init();

        // The file name "login" and the two Utils keys must match those written after a successful
        // login in doLogin, or nothing is prefilled.
        SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
        String phone = preferences.getString(Utils.SP_ACCOUNT, null);
        String psw = preferences.getString(Utils.SP_PASSWORD, null);
        Log.e("登录phone", "" + phone);
        // Only whether a password is stored gets logged, never the password itself.
        Log.e("登录psw", psw == null ? "null" : "******");

        // The fields are filled when either value exists, and a missing one is passed as null,
        // which setText shows as an empty field. No request is sent here; the user still has to
        // press the button.
        if (phone != null || psw != null) {
            edituser.setText(phone);
            editpw.setText(psw);
            Log.e("自动登录", "-----");
        }

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so a field holding only spaces counts as empty and is rejected
                // below.
                String phone = edituser.getText().toString().trim();
                String password = editpw.getText().toString().trim();

                // The username is checked first, so with both fields blank only the username
                // prompt appears.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }

                doLogin(phone, password);
                Log.e(TAG, "点击登录按钮");
            }
        });

        bt_re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), RegisteredActivity.class);
                startActivity(intent);
            }
        });

        findpsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), RecoverPasswordActivity.class);
                startActivity(intent);
            }
        });
        protoco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ProtocoActivity.class);
                startActivity(intent);
            }
        });
    }
    //初始化
    private void init() {
        bt_login = findViewById(R.id.bt_login);
        bt_re = findViewById(R.id.bt_re);
        edituser = findViewById(R.id.edituser);
        editpw = findViewById(R.id.editpw);
        findpsw=findViewById(R.id.findpsw);
        protoco=findViewById(R.id.findyhxy);
    }

    /**
     * A new Retrofit client is built for every attempt, and the trimmed phone and password are
     * sent as given. The outcome arrives later on one of the two callbacks below.
     */
    private void doLogin(String phone, String password) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MgrService service = retrofit.create(MgrService.class);
        Call<LoginBeank> call = service.loginuser(phone, password);
        call.enqueue(new Callback<LoginBeank>() {
            @Override
            public void onResponse(Call<LoginBeank> call, Response<LoginBeank> response) {
                Log.e(TAG, "成功" + response.raw().toString());
                // A non-2xx HTTP reply ends here with no message to the user; only successful
                // replies are inspected for the server's own code field.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).edit();
                        // Each put is applied separately on the same editor, and both keys land in
                        // the "login" file that onCreate reads on the next launch.
                        editor.putString(Utils.SP_ACCOUNT, phone).apply();
                        editor.putString(Utils.SP_PASSWORD, password).apply();

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        // The uid and phone from the reply go into the static Utils.examination
                        // object, so they stay readable after this activity is gone.
                        Utils.examination.setId(response.body().getData().getUid());
                        Utils.examination.setUsername(response.body().getData().getPhone());
                        Log.e("登录", "用户id" + Utils.examination.getId());
                        // finish() only schedules this activity's destruction, so the Getmodule
                        // call after it still runs. Its callback fills static Utils lists, not
                        // this screen.
                        finish();
                        //登录成功后获取考试题目知识点信息
                        Getmodule(Utils.level);
                    } else {
                        // Any code other than 200 shows the server's msg text as a toast.
                        Toast.makeText(LoginActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBeank> call, Throwable t) {
                Log.e(TAG, "失败" + t.toString());
                // Network or conversion failures land here, and the same toast is shown whatever
                // the cause.
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests the knowledge points for one level and replaces the contents of Utils.base and
     * Utils.Skill with the reply's base and skill lists.
     */
    private void Getmodule(String level) {
        //创建Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API) // 设置 网络请求 Url
                .addConverterFactory(GsonConverterFactory.create()) // 设置使用Gson解析
                .build();

        //创建 网络请求接口 的实例
        MgrService request = retrofit.create(MgrService.class);
        //对 发送请求 进行封装
        Call<Chapter> call = request.getmodule(level);

        call.enqueue(new Callback<Chapter>() {

            @Override
            public void onResponse(Call<Chapter> call, Response<Chapter> response) {
                //处理返回的数据结果
                if (response.isSuccessful() && response.body().getData() != null) {
                    // Clearing before addAll stops repeated logins from stacking duplicate
                    // entries. A failed reply, or one with null data, leaves the previous lists
                    // untouched.
                    Utils.base.clear();
                    Utils.Skill.clear();
                    Utils.base.addAll(response.body().getData().getBase());
                    Utils.Skill.addAll(response.body().getData().getSkill());
                    Log.e(TAG, ">>>" + response.raw().toString());
                    // The isEmpty guard avoids calling get(0) on an empty list and logs an empty
                    // name instead.
                    Log.e(TAG, "基础知识" + (Utils.base.isEmpty() ? "" : Utils.base.get(0).getName()));
                    Log.e(TAG, "技能知识" + (Utils.Skill.isEmpty() ? "" : Utils.Skill.get(0).getName()));
                }
            }

            @Override
            public void onFailure(Call<Chapter> call, Throwable t) {
                // A failure is only logged, and the lists keep whatever they held before.
                Log.e(TAG, ">>>" + t.toString());
            }
        });
    }
}
