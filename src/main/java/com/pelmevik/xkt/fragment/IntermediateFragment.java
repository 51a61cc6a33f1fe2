/*
 * Entry screen for the simulated exam: it shows the subject for the current Utils.level and a
 * button that starts a new simulation. On creation it checks SharedPreferences for a saved
 * unfinished exam. If one is found, it restores the question list into Utils.undone and the saved
 * time into Utils.theremainingtime, then asks whether to resume in UndoneActivity. Both paths
 * stamp the start time on Utils.examination and finish the host activity, so back navigation does
 * not return here.
 */
package com.pelmevik.xkt.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmevik.xkt.Model.TestBankData;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.StudyExam.SimulationActivity;
import com.pelmevik.xkt.StudyExam.UndoneActivity;
import com.pelmevik.xkt.uitls.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntermediateFragment extends Fragment {


    Button button;//模拟测试
    TextView tv_level;//等级

    /**
     * Holds the map returned by Utils.getMap, and only Restore reads it.
     */
    Map<Integer,String> map  = new HashMap<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intermediate, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        button = (Button) getView().findViewById(R.id.button);
        tv_level = (TextView)getView().findViewById(R.id.tv_level);
        Grade();
        Restore();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date = new Date();
                // Stamps the start time on the shared exam object before the simulation opens.
                // Finishing the host afterwards removes it from the back stack.
                Utils.examination.setStart(date);

                Intent intent = new Intent(getContext(), SimulationActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });//按钮点击事件
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Any value other than "a", "b", "c" and "g" leaves the label with the text the layout gives
     * it.
     */
    private void Grade(){//等级

        switch (Utils.level){
            case "a":
                tv_level.setText("考试科目:初级消防设施员");
                break;
            case "b":
                tv_level.setText("考试科目:中级消防设施员");
                break;
            case "c":
                tv_level.setText("考试科目:高级消防设施员");
                break;
            case "g":
                tv_level.setText("考试科目:初级消防员");
                break;
        }


    }
    private void showNormalDialog(){
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getContext());
        normalDialog.setIcon(R.drawable.hylogo);
        normalDialog.setTitle("是否回到上次未完成的考试?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Date date = new Date();
                        Utils.examination.setStart(date);

                        Intent intent = new Intent(getContext(), UndoneActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });

        // Cancel only dismisses the dialog. The saved data is not cleared here, so the prompt
        // appears again the next time this fragment is created.
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

        normalDialog.show();
    }
    /**
     * Reads the JSON list saved under "KEY_PEOPLE_LIST_DATA". The code treats an empty string,
     * which is also the default when the key is absent, as meaning there is nothing to restore.
     */
    private void Restore() {//还原数据
        SharedPreferences setting = getActivity().getSharedPreferences("SP_PEOPLE_List", Context.MODE_PRIVATE);
        String json = setting.getString("KEY_PEOPLE_LIST_DATA","");
        Log.e("保存数据","取"+json);
        if(!json.equals("")){
            //json字符串还原数据
            Gson gson = new Gson();
            // Gson needs the TypeToken to keep the generic element type; without it the list would
            // hold LinkedTreeMap objects instead of TestBankData.
            Utils.undone  = gson.fromJson(json, new TypeToken<List<TestBankData>>() {}.getType());
            map = Utils.getMap(getContext());
            //将剩余时间转变为long
            Log.e("时间","--:"+map.get(333));
            // The entry under key 333 holds the remaining time as a decimal string, which is
            // parsed to a long here.
            Utils.theremainingtime = Long.valueOf(map.get(333));
            showNormalDialog();
        }

    }

}
