/*
 * Resets a forgotten password by phone. One button asks the server to text a verification code to
 * the entered phone. The submit button validates the phone, both password entries and the code,
 * then sends phone, new password and code to the server. A code-200 reply shows success, opens
 * LoginActivity and closes this screen; any other code shows the server's msg. Each request builds
 * its own Retrofit client and runs asynchronously through enqueue.
 */
package com.pelmevik.xkt.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.Model.UserSms;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecoverPasswordActivity extends AppCompatActivity {
    NavigationView navigationView;
    private Button bt_reg;
    private EditText ephone, epassword, enpassword;
    private EditText ecode;
    private Button btn_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover_password);
        getSupportActionBar().hide();

        this.navigationView = super.findViewById(R.id.nav);
        this.navigationView.setTitle("找回密码");

        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        //初始化
        init();

    }

    /**
     * Looks up the four input fields and two buttons and attaches the listeners. It depends on
     * setContentView having run first, which onCreate ensures.
     */
    private void init() {
        this.ephone = (EditText) findViewById(R.id.phone);
        this.epassword = (EditText) findViewById(R.id.password);
        this.enpassword = (EditText) findViewById(R.id.npassword);
        this.ecode = (EditText) findViewById(R.id.verfycode);
        this.btn_code = (Button) findViewById(R.id.sendverfycode);
        this.btn_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = ephone.getText().toString().trim();
                // Only emptiness is checked before requesting a code; the phone-format pattern is
                // applied only on submit.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else
                    passwordjiguangcode(phone);
            }
        });
        this.bt_reg = (Button) findViewById(R.id.bt_reg2);
        bt_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = ephone.getText().toString().trim();
                String password = epassword.getText().toString().trim();
                String npassword = enpassword.getText().toString().trim();
                String code = ecode.getText().toString().trim();

                // Checks run in order and stop at the first failure: empty fields first, then
                // phone format, matching entries, password length and code length.
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(npassword)) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$").matcher(phone).matches()) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!password.equals(npassword)) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入两次密码不一样", Toast.LENGTH_SHORT).show();
                    return;
                } else if (password.length() < 6) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入六位以上密码包含数字和字母", Toast.LENGTH_SHORT).show();
                    return;
                } else if (code.length() < 6) {
                    Toast.makeText(RecoverPasswordActivity.this, "请输入六位短信验证码", Toast.LENGTH_SHORT).show();
                    return;
                }else
                doResetPassword(phone, password,code);
            }
        });

    }

    /**
     * Asks the server to send a verification SMS to the given phone. The reply only drives a log
     * line and a toast.
     */
    private void passwordjiguangcode(String phone) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MgrService service = retrofit.create(MgrService.class);
        Call<UserSms> call = service.passwordjiguangcode(phone);
        call.enqueue(new Callback<UserSms>() {
            @Override
            public void onResponse(Call<UserSms> call, Response<UserSms> response) {
                // A non-2xx HTTP reply is ignored without a message. For a 2xx reply, code 200
                // means the SMS was sent, and any other code shows the server's msg.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        Log.e("TAG", "发送短信成功" + response.raw().toString());
                        Toast.makeText(RecoverPasswordActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(RecoverPasswordActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UserSms> call, Throwable t) {
                Log.e("TAG", "发送短信失败" + t.toString());
                Toast.makeText(RecoverPasswordActivity.this, "发送验证码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends phone, new password and SMS code in one call. On the client, success is judged only by
     * the reply's code field.
     */
    private void doResetPassword(String phone, String password,String code) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        MgrService service = retrofit.create(MgrService.class);
        Call<UserSms> call = service.lookforpassword(phone, password,code);
        call.enqueue(new Callback<UserSms>() {
            @Override
            public void onResponse(Call<UserSms> call, Response<UserSms> response) {
                if (response.isSuccessful()) {
                    // On 200 the login screen is opened and this one finished, so the user signs
                    // in next with the new password.
                    if (response.body().getCode() == 200) {
                        Toast.makeText(RecoverPasswordActivity.this, "找回密码成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        finish();
                    } else
                        Toast.makeText(RecoverPasswordActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UserSms> call, Throwable t) {
                // Network or conversion failures land here, and the toast is the same whatever the
                // cause.
                Log.e("找回密码", "注册失败" + t.toString());
                Toast.makeText(RecoverPasswordActivity.this, "找回密码失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
