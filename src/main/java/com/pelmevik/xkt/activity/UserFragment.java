/*
 * Shows the account page: a name label, a version label and four rows that open password recovery,
 * personal info, orders, or a logout confirmation. onActivityCreated calls init, which looks up
 * views in the layout inflated by onCreateView, fills the labels and attaches click listeners. The
 * name comes from the shared Utils.examination object; WelcomeActivity.doLogin fills it with the
 * phone number as the username.
 */
package com.pelmevik.xkt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Utils;
import com.pelmevik.xkt.user.LoginActivity;
import com.pelmevik.xkt.user.OrderActivity;
import com.pelmevik.xkt.user.PersonalActivity;
import com.pelmevik.xkt.user.RecoverPasswordActivity;

public class UserFragment extends Fragment {
    private LinearLayout ll_password, ll_drop, ll_user, ll_order1;
    private TextView tv_name, tv_versionname;

    private UserViewModel mViewModel;

    /**
     * Factory that returns a fresh fragment with no arguments.
     */
    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.user_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init only needs getView(), which is non-null once onCreateView has returned a view, so
        // it can run before super.onActivityCreated.
        init();
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, so the same instance survives configuration
        // changes of this fragment.
        mViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
    }

    private void init() {
        ll_password = getView().findViewById(R.id.ll_password);
        tv_name = getView().findViewById(R.id.tv_name);
        // Shows whatever username Utils.examination holds when init runs; the label is not
        // refreshed later.
        tv_name.setText(Utils.examination.getUsername());
        ll_drop = getView().findViewById(R.id.ll_drop);
        ll_user = getView().findViewById(R.id.ll_user);
        ll_order1 = getView().findViewById(R.id.ll_order1);
        tv_versionname = getView().findViewById(R.id.tv_versionname);

        ll_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("User", "用户已点击了修改密码");
                Intent intent = new Intent(getContext(), RecoverPasswordActivity.class);
                startActivity(intent);
            }
        });
        ll_drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("User", "用户已点击了退出当前账户");
                showNormalDialog();
            }
        });
        ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("User", "用户资料");
                startActivity(new Intent(getActivity(), PersonalActivity.class));
            }
        });
        ll_order1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("User", "订单");
                startActivity(new Intent(getActivity(), OrderActivity.class));
            }
        });
        // The version text is a fixed literal, not read from package info, so the label changes
        // only when this string does.
        String versionName = "4.8";
        tv_versionname.setText("当前版本:" + versionName);

    }

    /**
     * Builds a confirmation dialog. Confirm starts LoginActivity and finishes the host activity,
     * so Back does not return to the account page. Cancel has an empty listener, so the dialog
     * simply closes.
     */
    private void showNormalDialog() {
        final androidx.appcompat.app.AlertDialog.Builder normalDialog =
                new androidx.appcompat.app.AlertDialog.Builder(getContext());
        normalDialog.setIcon(R.drawable.hylogo);
        normalDialog.setTitle("是否退出当前账户?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }
}
