/*
 * Splash screen that decides where the app starts. It asks the server for the latest version code.
 * If that code is newer than the installed one, it downloads the update, checks its package name
 * and signature, and hands it to the system installer. Otherwise, or after a failed request, a
 * denied permission, a failed download or a signature mismatch, gotoLoginActivity either opens
 * LoginActivity or logs in again with credentials saved in the "login" SharedPreferences.
 * totalLength, set from the version reply, is shared with the download progress callback.
 */
package com.pelmevik.xkt.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.pelmevik.xkt.MainActivity;
import com.pelmevik.xkt.Model.Chapter;
import com.pelmevik.xkt.Model.LoginBeank;
import com.pelmevik.xkt.Model.VersionRoot;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.download.DownloadListener;
import com.pelmevik.xkt.download.DownloadUtil;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.user.LoginActivity;

import java.io.File;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WelcomeActivity extends AppCompatActivity {
  private TextView tvProgress;
  /**
   * Expected size of the update file, taken from the version reply; onProgress divides by it to
   * get a percentage.
   */
  int totalLength;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welcome);
    tvProgress = (TextView) findViewById(R.id.processTextView);
    //隐藏菜单栏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Together with the fullscreen flag above, this leaves only the layout visible on the splash
    // screen.
    androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
    actionBar.hide();
    // Nothing navigates away until the version request answers.
    getAppVersionCode();

  }

  /**
   * Runs on a new thread so the three-second pause does not block the UI thread. Login is
   * attempted unless both saved values are missing; if only one is missing, doLogin receives null
   * for it. finish() runs right after the login request is queued, before its reply arrives.
   */
  private void gotoLoginActivity() {
    new Thread() {
      @Override
      public void run() {
        try {
          sleep(3000);
          //将保存在手机中SharedPreferences数据取出
          SharedPreferences sp = getSharedPreferences("login", MODE_PRIVATE);
          // The null default marks a key that was never saved.
          String account = sp.getString(Utils.SP_ACCOUNT, null);
          String password = sp.getString(Utils.SP_PASSWORD, null);

          Log.e("登录phone", account + "");
          Log.e("登录psw", password == null ? "null" : "******");

          //判断
          if (account == null && password == null) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
          } else {
            doLogin(account, password);
          }
          finish();
        } catch (Exception e) {
          // If sleep is interrupted or another exception occurs, the trace is printed and neither
          // the next screen nor finish() is reached.
          e.printStackTrace();
        }
      }
    }.start();
  }

  private void getAppVersionCode() {
    new Retrofit.Builder()
        .baseUrl(Constant.URL.API)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MgrService.class)
        .Getappversion()
        .enqueue(new Callback<VersionRoot>() {
          @Override
          public void onResponse(Call<VersionRoot> call, Response<VersionRoot> response) {
            Log.e("版本成功", "当前版本号" + Utils.getVersionCode(WelcomeActivity.this));
            // The local version code is cast to int to compare with the server's appversion. For
            // example, local 47 and server 48 take the update branch, while equal values go to
            // login.
            int versionCode = (int) Utils.getVersionCode(WelcomeActivity.this);
            if (response.isSuccessful()) {
              int latestVersion = response.body().getData().getAppversion();
              totalLength = response.body().getData().getFilelength();
              if (latestVersion > versionCode) {
                tvProgress.setVisibility(View.VISIBLE);
                startUpdateApp();
                Log.e("版本成功", "跟新");
              } else {
                Log.e("版本成功", "不跟新");
                gotoLoginActivity();

              }

            } else {
              gotoLoginActivity();
            }

          }

          @Override
          public void onFailure(Call<VersionRoot> call, Throwable t) {
            Log.e("版本失败", "1" + t.toString());
            gotoLoginActivity();
          }
        });
    // Runs as soon as the request is queued, not after its reply.
    Log.e("版本", "当前版本号为" + Utils.getVersionCode(this));

  }

  /**
   * Without WRITE_EXTERNAL_STORAGE it requests that permission with request code 1 and returns;
   * onRequestPermissionsResult calls this method again if the permission is granted. The save path
   * is sstx.apk in the root of external storage.
   */
  private void startUpdateApp() {
    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(WelcomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
          1);
      return;
    }
    String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sstx.apk";


    DownloadUtil.getInstance().downloadFile(Constant.URL.API, "app-debug.apk", savePath, new DownloadListener() {
      @Override
      public void onFinish(File file) {
        Log.e("版本", "下载的文件地址为：" + file.getAbsolutePath());
        // A package that fails the check is deleted, and startup continues to the login path
        // instead of installing it.
        if (!isSignedLikeThisApp(file)) {
          file.delete();
          Log.e("版本", "安装包签名与当前应用不一致");
          gotoLoginActivity();
          return;
        }
        // This screen finishes before the installer starts; the install intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        finish();
        installAPK(file, WelcomeActivity.this);
      }

      @Override
      public void onProgress(int progress) {
        // The 100L makes the multiplication long, so large progress values cannot overflow an int.
        // For example, progress 3,000,000 of totalLength 6,000,000 gives 50.
        long percent = progress * 100L / totalLength;
        tvProgress.setText(String.format("正在更新应用进度为：%d", percent) + "%");
      }

      @Override
      public void onFailed(String errorInfo) {
        gotoLoginActivity();
        Log.e("版本", "下载失败");
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Matches request code 1 from startUpdateApp. A grant retries the download; a denial or an
    // empty result array falls back to the login path.
    if (requestCode == 1) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        startUpdateApp();
      } else {
        gotoLoginActivity();
      }
    }
  }

  //校验安装包的包名和签名与当前应用一致
  private boolean isSignedLikeThisApp(File apkFile) {
    // Returns true only when the archive parses, carries at least one signature, has this app's
    // package name, and has a signature array equal to the installed one element by element in
    // order. If this package cannot be found, it returns false.
    try {
      PackageManager pm = getPackageManager();
      PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
      PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
        return false;
      }
      return getPackageName().equals(archive.packageName)
          && Arrays.equals(archive.signatures, installed.signatures);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  //安装apk
  public void installAPK(File apkFile, Activity activity) {
    // The authority must match a FileProvider declared for the app, otherwise getUriForFile throws
    // IllegalArgumentException on Android N and later.
    activity.startActivity(getInstallAppIntent(apkFile, "com.pelmevik.xkt.fileProvider", true));
  }

  private Intent getInstallAppIntent(File apkFile, String
      authorities, boolean isNewTask) {
    // A null file yields a null intent.
    if (apkFile == null) {
      return null;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri uri;
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      uri = Uri.fromFile(apkFile);
    } else {
      // setFlags replaces all flags, so it must come before getIntent adds FLAG_ACTIVITY_NEW_TASK;
      // in the reverse order the new-task flag would be lost.
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      uri = FileProvider.getUriForFile(WelcomeActivity.this, authorities, apkFile);
    }
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    return getIntent(intent, isNewTask);
  }

  //获取Intent
  private Intent getIntent(Intent intent, boolean isNewTask) {
    // The only caller passes true, so FLAG_ACTIVITY_NEW_TASK is always added here.
    return isNewTask ? intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent;
  }

  /**
   * Re-login with the saved credentials. A 2xx reply with code 200 takes the success path. Another
   * body code toasts the server's msg and opens LoginActivity. A non-2xx reply or a network
   * failure opens LoginActivity without a message.
   */
  private void doLogin(String phone, String password) {
    new Retrofit.Builder()
        .baseUrl(Constant.URL.API)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MgrService.class)
        .loginuser(phone, password)
        .enqueue(new Callback<LoginBeank>() {
          @Override
          public void onResponse(Call<LoginBeank> call, Response<LoginBeank> response) {
            if (response.isSuccessful()) {
              if (response.body().getCode() == 200) {
                //保存密码
                //利用getApplicationContext拿到SP
                SharedPreferences sp = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
                //关于本机用户硬盘的存储
                SharedPreferences.Editor editor = sp.edit();
                //插入一个用户信息保存到本地
                editor.putString(Utils.SP_ACCOUNT, phone).apply();
                // The same editor is reused, so after both apply calls the two keys hold the
                // credentials that just logged in.
                editor.putString(Utils.SP_PASSWORD, password).apply();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                Utils.examination.setId(response.body().getData().getUid());
                // The phone number is stored as the username, and UserFragment shows it as the
                // name.
                Utils.examination.setUsername(response.body().getData().getPhone());
                finish();
                // Runs after finish(); its callback only touches the static Utils lists, not this
                // activity's views.
                Getmodule(Utils.level);
              } else {
                Toast.makeText(WelcomeActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
              }
            } else {
              startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }

          }

          @Override
          public void onFailure(Call<LoginBeank> call, Throwable t) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
          }
        });
  }



  /**
   * Loads the modules for the given level. A 2xx reply with non-null data replaces the contents of
   * Utils.base and Utils.Skill. Null data, a non-2xx reply or a failure leaves the previous
   * contents in place.
   */
  private void Getmodule(String level) {
    new Retrofit.Builder()
        .baseUrl(Constant.URL.API)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MgrService.class)
        .getmodule(level)
        .enqueue(new Callback<Chapter>() {
          @Override
          public void onResponse(Call<Chapter> call, Response<Chapter> response) {
            if (response.isSuccessful()) {
              if (response.body().getData() == null) {
                return;
              } else {
                // Clearing before addAll makes the lists hold only the latest reply, so repeated
                // calls do not pile up duplicates.
                Utils.base.clear();
                Utils.Skill.clear();
                Utils.base.addAll(response.body().getData().getBase());
                Utils.Skill.addAll(response.body().getData().getSkill());
              }
            }

          }

          @Override
          public void onFailure(Call<Chapter> call, Throwable t) {

          }
        });
  }

}
