/*
 * Lets a new user register. init wires up a navigation bar, a button that asks the server to send
 * an SMS verification code, a register button and a gender spinner. The register handler validates
 * the form locally and only then calls doReg. Each server call builds its own Retrofit client from
 * Constant.URL.API and handles the reply asynchronously through a Callback. A successful
 * registration opens LoginActivity and closes this screen.
 */
package com.pelmevik.xkt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.Model.UserSms;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisteredActivity extends AppCompatActivity {
  private EditText ephone, epassword, enpassword, eusername, eemail;
  private Spinner spinnertext;
  private Button bt_reg;
  /**
   * Written only by the spinner listener as position plus one, so the first entry gives 1 and the
   * second gives 2; it holds 0 until that listener runs.
   */
  private int gender;
  String TAG = "注册页面";
  private Button btn_code;
  private EditText ecode;

  /**
   * Backing data for the spinner adapter; init adds exactly two entries to it.
   */
  private List<String> list = new ArrayList<>();
  private ArrayAdapter<String> adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The NavigationView in the layout acts as the title bar, so the default action bar is hidden.
    getSupportActionBar().hide();
    setContentView(R.layout.activity_registered);
    // init must run after setContentView, because every findViewById in it looks up views in that
    // layout and would return null before it.
    init();
  }

  private void init() {
    NavigationView nv = (NavigationView) super.findViewById(R.id.nav);
    nv.setTitle("注册");
    // Back in the navigation bar finishes the activity; the right-hand button does nothing.
    nv.setClickCallback(new NavigationView.ClickCallback() {
      @Override
      public void onBackClick() {
        finish();
      }

      @Override
      public void onRightClick() {

      }
    });
    ephone = (EditText) findViewById(R.id.phone);
    epassword = (EditText) findViewById(R.id.password);
    enpassword = (EditText) findViewById(R.id.npassword);
    eusername = (EditText) findViewById(R.id.username);
    eemail = (EditText) findViewById(R.id.email);
    ecode = (EditText) findViewById(R.id.verfycode);
    btn_code = (Button) findViewById(R.id.sendverfycode);
    // Only checks that the trimmed phone field is non-empty. The number's format is validated only
    // by the register button, so a malformed number is still sent to userjiguangcode.
    btn_code.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = ephone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
          Toast.makeText(RegisteredActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
          return;
        }
        userjiguangcode(phone);

      }
    });
    bt_reg = (Button) findViewById(R.id.bt_reg);
    // The checks run in a fixed order and stop at the first failure with a single toast, so the
    // user sees one problem at a time.
    bt_reg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = ephone.getText().toString().trim();
        String password = epassword.getText().toString().trim();
        String npassword = enpassword.getText().toString().trim();
        String username = eusername.getText().toString().trim();
        String email = eemail.getText().toString().trim();
        String code = ecode.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
          Toast.makeText(RegisteredActivity.this, "请输入用姓名", Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(phone)) {
          Toast.makeText(RegisteredActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(password)) {
          Toast.makeText(RegisteredActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
          return;
        }
        if (TextUtils.isEmpty(npassword)) {
          Toast.makeText(RegisteredActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
          return;
        }
        // Requires 11 digits: "1", then a second digit from 3 to 9, then a third digit, then eight
        // more. After "15" the class [^4,\D] allows any digit except 4, so 15012345678 passes and
        // 15412345678 fails.
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        if (!matcher.matches()) {
          Toast.makeText(RegisteredActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
          return;
        }
        // Compares the trimmed strings, so "abc123 " and "abc123" count as equal.
        if (!password.equals(npassword)) {
          Toast.makeText(RegisteredActivity.this, "请输入两次密码不一样", Toast.LENGTH_SHORT).show();
          return;
        }


        // Only the length is enforced here: six characters such as "abcdef" pass, and five such as
        // "abc12" are rejected.
        if (password.length() < 6) {
          Toast.makeText(RegisteredActivity.this, "请输入六位以上密码包含数字和字母", Toast.LENGTH_SHORT).show();
          return;
        }
        // Any code of six or more characters passes; its content is only passed on to doReg.
        if (code.length() < 6) {
          Toast.makeText(RegisteredActivity.this, "请输入六位短信验证码", Toast.LENGTH_SHORT).show();
          return;
        }

        doReg(phone, password, username, code);
      }
    });
    spinnertext = (Spinner) findViewById(R.id.Spinner);
    list.add("男");
    list.add("女");
    adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnertext.setAdapter(adapter);
    spinnertext.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 (男) maps to 1 and position 1 (女) maps to 2.
        gender = i + 1;
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });


  }

  /**
   * Asks MgrService.userjiguangcode to send a code to the phone. Only a 2xx reply whose body code
   * is 200 reports success; any other body code toasts the server's msg. A non-2xx reply shows
   * nothing, and a network failure is only logged.
   */
  private void userjiguangcode(String phone) {
    new Retrofit.Builder()
        .baseUrl(Constant.URL.API)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MgrService.class)
        .userjiguangcode(phone)
        .enqueue(new Callback<UserSms>() {
          @Override
          public void onResponse(Call<UserSms> call, Response<UserSms> response) {
            if (response.isSuccessful()) {
              if (response.body().getCode() == 200) {
                Log.e("TAG", "发送短信成功" + response.raw().toString());
                Toast.makeText(RegisteredActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();

              } else {
                Toast.makeText(RegisteredActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
              }
            }
          }

          @Override
          public void onFailure(Call<UserSms> call, Throwable t) {
            Log.e("TAG", "发送短信失败" + t.toString());
          }
        });
  }

  /**
   * Sends phone, password, username and SMS code through MgrService.adduser. A 2xx reply with code
   * 200 opens LoginActivity. Any other body code toasts the server's msg and leaves the form open
   * for another try.
   */
  private void doReg(String phone, String password, String username, String code) {
    new Retrofit.Builder()
        .baseUrl(Constant.URL.API)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MgrService.class)
        .adduser(phone, password, username, code)
        .enqueue(new Callback<UserSms>() {
          @Override
          public void onResponse(Call<UserSms> call, Response<UserSms> response) {
            Log.e(TAG, "注册" + response.raw().toString());
            // the body is null for unsuccessful HTTP responses
            Log.e(TAG, "注册成功" + (response.body() != null ? response.body().getMsg() : null));
            if (response.isSuccessful()) {
              if (response.body().getCode() == 200) {
                Toast.makeText(RegisteredActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
                // Finishing after startActivity removes this form from the back stack, so Back
                // from the login screen does not return to it.
                finish();

              } else {
                Toast.makeText(RegisteredActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
              }

            }
          }

          @Override
          public void onFailure(Call<UserSms> call, Throwable t) {
            // Network and conversion failures land here and are only logged; the user gets no
            // toast.
            Log.e(TAG, "注册失败" + t.toString());
          }
        });
  }
}
