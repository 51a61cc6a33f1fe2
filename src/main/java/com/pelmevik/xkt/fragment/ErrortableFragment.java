/*
 * Shows a user's wrong questions one at a time and lets them answer each again, grading every pick
 * as it is made. onActivityCreated binds the views and wires the listeners, then starts a Retrofit
 * request. Its callback fills the shared list Utils.Wrongquestion and renders the entry at index
 * number through Question. The next and previous buttons move number and render again. For type 1
 * and type 3 questions the four check boxes behave like one-choice buttons and are graded by
 * GetCorrect; for type 2 they collect several letters, graded by GetCorrects. Every handler reads
 * and writes the same fields: number, type, UserCorrect, Correct and map.
 */
package com.pelmevik.xkt.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.pelmevik.xkt.Model.TestBank;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.Constant;
import com.pelmevik.xkt.uitls.MgrService;
import com.pelmevik.xkt.uitls.NavigationView;
import com.pelmevik.xkt.uitls.Utils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A simple {@link Fragment} subclass.
 */
public class ErrortableFragment extends Fragment {

    //绑定控件
    public RadioGroup rg_call_voice_desc;
    public TextView tv_correct, tv_title,tv_type,tv_num,tv_analysis;
    public Button bt_on, bt_under,bt_submit;
    public CheckBox rdbt_a,rdbt_b,rdbt_c,rdbt_d;
    public ImageView imageView;

    /**
     * UserCorrect holds what was picked on the current question: letters for single and multi
     * choice, but a digit for the first two true/false boxes. Correct holds an answer key, usually
     * with its commas stripped, and stays null until a multi-choice tap or a grading method sets
     * it.
     */
    public String Correct,UserCorrect = "",chapter;
    public int id;
    private boolean isCheck;
    /**
     * Maps a question index to the pick stored for it, so Question can check those boxes again
     * when the user comes back. Only the type 1 and type 3 branches write to it, so the values are
     * single letters.
     */
    Map<Integer,String> map=new HashMap<>();
    /**
     * type is the current question's kind, as Question's labels show: 1 is single choice, 2 is
     * multi choice, 3 is true/false. number is the zero-based index into Utils.Wrongquestion that
     * every handler reads.
     */
    public int type,number =0,digital = 1;
    NavigationView navigationView;
    protected static final float FLIP_DISTANCE = 50;
    /**
     * Created the first time a picture is needed, reused for every later picture, and stopped in
     * onDestroy.
     */
    RequestQueue mQueue;

    public ErrortableFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates without attaching to the container. The views are looked up later in initView,
     * because getView() stays null until this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_errortable, container, false);
    }

    /**
     * The order matters. initView must run first, because initbutton and the request callback both
     * dereference the bound fields. getView() is already usable here because onCreateView has
     * returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //绑定控件
        initView();
        //绑定按钮
        initbutton();
        //获取试题
        GetWrongQuestion();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The queue exists only if some question had a picture, so it may still be null here.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * 绑定控件
     */
    private void initView() {
        rg_call_voice_desc=(RadioGroup)getView().findViewById(R.id.rg_call_voice_desc);
        tv_correct=(TextView)getView().findViewById(R.id.tv_correct);
        tv_title=(TextView)getView().findViewById(R.id.tv_title);
        tv_type=(TextView)getView().findViewById(R.id.tv_type);
        tv_num=(TextView)getView().findViewById(R.id.tv_num);
        tv_analysis=(TextView)getView().findViewById(R.id.tv_analysis);
        bt_on=(Button)getView().findViewById(R.id.bt_on);
        rdbt_a=(CheckBox)getView().findViewById(R.id.rdbt_a);
        rdbt_b=(CheckBox)getView().findViewById(R.id.rdbt_b);
        rdbt_c=(CheckBox)getView().findViewById(R.id.rdbt_c);
        rdbt_d=(CheckBox)getView().findViewById(R.id.rdbt_d);
        bt_under=(Button)getView().findViewById(R.id.bt_under);
        imageView=(ImageView)getView().findViewById(R.id.imageview);
        // The image view starts hidden; Question shows it only when the current question has a
        // picture URL.
        imageView.setVisibility(View.GONE);
    }


    /**
     * Log tag shared by most Log.e calls in this class.
     */
    String TAG="错题";

    /**
     * 绑定按钮
     */
    private void initbutton() {
        bt_under.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The index is incremented before the bound check, so on overflow it is clamped
                // back to the last index, size − 1, or to 0 while the list is still empty.
                number++;
                Log.e(TAG, "下题点击number1:" + number);
                // Example: with 5 questions and number at 4, the increment gives 5, this check
                // fails, and the else branch shows the toast and clamps number back to 4.
                if (number < Utils.Wrongquestion.size()) {
                    type = Utils.Wrongquestion.get(number).getType();
                    Question(type,number);
                    Log.e(TAG, "ssssssss:" + number);
                    Log.e(TAG, "ssssssss:" + type);
                    // The counter shows the position counted from one, so index 0 displays as
                    // question 1 of the total.
                    tv_num.setText("第" + (number + 1) + "题" + "/总" + Utils.Wrongquestion.size() + "题");
                    Log.e(TAG, "下题点击number2:" + number);
                }else {
                    Toast.makeText(getContext(),"当前最后一题",Toast.LENGTH_SHORT).show();
                    number = Math.max(Utils.Wrongquestion.size()-1, 0);
                    Log.e(TAG, "下题点击number3:" + number);
                }
            }
        });

        bt_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 is the lower bound. A previous step from there is refused, so number
                // never goes negative, even while the list is still empty.
                if (number == 0) {
                    Toast.makeText(getContext(), "当前是第一题", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "选项状态:" + map.get(number));
                } else {
                    number--;
                    // number only decreases from an index that was already shown, so this get
                    // stays inside the list.
                    type = Utils.Wrongquestion.get(number).getType();
                    Question(type,number);
                    tv_num.setText("第" + (number + 1) + "题" + "/总" + Utils.Wrongquestion.size() + "题");
                }
            }
        });



        // Check-box listeners fire for user taps and also for setChecked calls made by the code,
        // such as in Question or when a sibling box is unchecked below. Those sibling calls
        // re-enter the other listeners with b false.
        rdbt_a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Log.e(TAG, "选中A");
                    Log.e(TAG, "map:" + map.get(number));
                    switch (type) {
                        case 1:
                            // Single choice: the pick replaces UserCorrect and is stored in map.
                            // The other boxes are unchecked so only one stays checked, and then
                            // the pick is graded against the raw key.
                            UserCorrect = A;
                            map.put(number,UserCorrect);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.Wrongquestion.get(number).getCorrect());
                            break;
                        case 2:
                            // The key is read again on every multi-choice tap. contains runs on
                            // the raw key, before commas are removed, to decide the icon for this
                            // one box.
                            Correct = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains(A)) {
                                initCorrectstrue(A);
                                Log.e(TAG, "答案包含");
                            }else {
                                initCorrectsfalse(A);
                                Log.e(TAG, "答案不包含");
                            }
                            // Example with key "A,C": picking C and then A gives UserCorrect "CA"
                            // and Correct "AC". Both lengths are 2, so GetCorrects sorts "CA" into
                            // "AC" and finds a match.
                            UserCorrect = UserCorrect + A;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",","");
                            // No verdict is shown until at least as many letters are picked as the
                            // key holds, so a partial pick is never graded.
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;
                        case 3:
                            // True/false: the first box stores the digit "0" for grading but the
                            // letter A in map, so Question can check box A again later. The pick
                            // counts as correct only when the key without commas is exactly "0".
                            UserCorrect = "0";
                            map.put(number,A);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.Wrongquestion.get(number).getCorrect());
                            break;
                    }
                } else {
                    // A true/false pick is a digit, so it never contains the letter. In that case
                    // UserCorrect keeps its value.
                    if (UserCorrect.contains(A)) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace(A, "");
                    } else {
                        Log.e(TAG, "不包含");
                    }

                    // The pick has changed, so the earlier verdict and analysis are hidden until
                    // grading runs again.
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG, "未选中" + UserCorrect);
                    // Re-grades the letters that remain against Correct as last stored, so
                    // unchecking a box can show a new verdict at once.
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }
        });

        // Same flow as box A, with B in place of A. For true/false questions this box grades as
        // the digit "1".
        rdbt_b.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e(TAG, "选中B");
                if (b) {
                    switch (type) {
                        case 1:
                            UserCorrect = B;
                            map.put(number, UserCorrect);
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());
                            break;
                        case 2:
                            Correct = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains(B)) {
                                initCorrectstrue(B);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(B);
                                Log.e(TAG, "答案不包含");
                            }
                            UserCorrect = UserCorrect + B;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;
                        case 3:
                            // The second true/false box grades as "1" and is stored in map as B.
                            UserCorrect = "1";
                            map.put(number,B);
                            rdbt_a.setChecked(false);
                            rdbt_c.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect, Utils.Wrongquestion.get(number).getCorrect());
                            break;
                    }
                } else {
                    if (UserCorrect.contains(B)) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace(B, "");
                    } else {
                        Log.e(TAG, "不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG, "未选中" + UserCorrect);
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }

        });

        // Same flow as box A, with C in place of A. For type 3, Question hides this box.
        rdbt_c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e(TAG, "选中C");
                if (b) {
                    switch (type) {
                        case 1:
                            UserCorrect = C;
                            map.put(number,C);
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_d.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());
                            break;
                        case 2:
                            Correct = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains(C)) {
                                initCorrectstrue(C);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(C);
                                Log.e(TAG, "答案不包含");
                            }
                            UserCorrect = UserCorrect + C;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            if (UserCorrect.length() >= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;
                        case 3:
                            UserCorrect = C;
                            map.put(number,C);
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect, Utils.Wrongquestion.get(number).getCorrect());
                            break;
                    }
                } else {
                    if (UserCorrect.contains(C)) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace(C, "");
                    } else {
                        Log.e(TAG, "不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG, "未选中");
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }

        });


        // Same flow as box A, with D in place of A. For type 3, Question hides this box.
        rdbt_d.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Log.e(TAG, "选中D");
                if (b) {
                    switch (type) {
                        case 1:
                            UserCorrect = D;
                            map.put(number,D);
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            rdbt_c.setChecked(false);
                            GetCorrect(UserCorrect,Utils.Wrongquestion.get(number).getCorrect());
                            break;
                        case 2:
                            Correct = Utils.Wrongquestion.get(number).getCorrect();
                            Log.e(TAG, "答案:" + Correct);
                            if (Correct.contains(D)) {
                                initCorrectstrue(D);
                                Log.e(TAG, "答案包含");
                            } else {
                                initCorrectsfalse(D);
                                Log.e(TAG, "答案不包含");
                            }
                            UserCorrect = UserCorrect + D;
                            Log.e(TAG, "用户答案:" + UserCorrect);
                            Correct = Correct.replace(",", "");
                            if (UserCorrect.length()>= Correct.length()) {
                                GetCorrects(UserCorrect, Correct);
                            }
                            break;
                        case 3:
                            UserCorrect = D;
                            map.put(number,D);
                            rdbt_a.setChecked(false);
                            rdbt_b.setChecked(false);
                            GetCorrect(UserCorrect, Utils.Wrongquestion.get(number).getCorrect());
                            break;
                    }
                } else {
                    if (UserCorrect.contains(D)) {
                        Log.e(TAG, "包含");
                        UserCorrect = UserCorrect.replace(D, "");
                    } else {
                        Log.e(TAG, "不包含");
                    }
                    tv_correct.setVisibility(View.GONE);
                    tv_analysis.setVisibility(View.GONE);
                    Log.e(TAG, "未选中" + UserCorrect);
                    if (UserCorrect.length() >= Correct.length()) {
                        GetCorrects(UserCorrect, Correct);
                    }
                }
            }

        });
    }

    /**
     * Fetches the level-"a" wrong questions of the user whose id Utils.examination keeps, and
     * renders the question at the current index when the data arrives.
     */
    private void GetWrongQuestion() {
        //创建retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.URL.API)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //获取业务接口方法对象
        MgrService service = retrofit.create(MgrService.class);
        //获取call对象
        Call<TestBank> call = service.Getinfowrongs(Utils.examination.getId(), "a");
        //使用call对象发送请求
        call.enqueue(new Callback<TestBank>() {
            @Override
            public void onResponse(Call<TestBank> call, Response<TestBank> response) {
                Log.e("错题", "成功" + response.raw().toString());
                // A screen already left has no context to render into.
                if (!isAdded()) {
                    return;
                }
                // The shared list's contents are replaced rather than added to, so a reload does
                // not duplicate questions. An error status has no body, and an empty list no first question.
                if (response.body() != null && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    Utils.Wrongquestion.clear();
                    Utils.Wrongquestion.addAll(response.body().getData());
                    // On the first load number is still 0, so the type read from element 0 belongs
                    // to the question rendered next.
                    type = response.body().getData().get(0).getType();
                    Question(type,number);
                    tv_num.setText("第" + (number + 1) + "题" + "/总" + Utils.Wrongquestion.size() + "题");
                } else {
                    Log.e("错题", "成功" + response.raw().toString());
                    // When the body is missing, null is logged instead of a message.
                    Log.e("错题", "成功" + (response.body() != null ? response.body().getMsg() : null));
                }
            }

            // A network or parse failure is only logged. The list and the screen stay as they
            // were.
            @Override
            public void onFailure(Call<TestBank> call, Throwable t) {
                Log.e("失败", "成功" + t.toString());
            }
        });
    }

    /**
     * Renders the question at the given index: it clears the pick, replays the stored pick, shows
     * the picture if there is one, and fills the texts by type. The parameters shadow the fields
     * of the same names, and every caller passes those fields.
     */
    private void Question(int type,int number) {


        // The pick is this question's alone: a true/false digit left from the previous question
        // would stay in it, since unchecking removes only letters.
        UserCorrect = "";
        // Each setChecked(false) on a checked box runs that box's listener with b false, which
        // hides the verdict. UserCorrect is cleared first, so those listeners have nothing to
        // remove.
        rdbt_a.setChecked(false);
        rdbt_b.setChecked(false);
        rdbt_c.setChecked(false);
        rdbt_d.setChecked(false);
        Log.e(TAG, "number:" + number);
        // Example: with map {2: "B"}, going back to index 2 checks box B. That setChecked(true)
        // runs B's listener, which grades the pick again, so the verdict shows once more.
        if (map.get(number)!= null) {
            String correct = sort(map.get(number));
            for (int i = 0; i < correct.length(); i++) {
                String answer = String.valueOf(correct.charAt(i));
                switch (answer) {
                    case "A":
                        rdbt_a.setChecked(true);
                        break;
                    case "B":
                        rdbt_b.setChecked(true);
                        break;
                    case "C":
                        rdbt_c.setChecked(true);
                        break;
                    case "D":
                        rdbt_d.setChecked(true);
                        break;
                }
            }
        }

        // The picture and analysis are reset first, so a question without a picture does not show
        // the previous one.
        imageView.setVisibility(View.GONE);
        tv_analysis.setVisibility(View.GONE);
        if(Utils.Wrongquestion.get(number).getPicture1_url()!=null) {
            initImage(Utils.Wrongquestion.get(number).getPicture1_url());
        }
        switch (type) {
            case 1:
                tv_type.setText("单选");
                // C and D are made visible again, because a true/false question shown earlier may
                // have hidden them.
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_title.setText(Utils.Wrongquestion.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.Wrongquestion.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.Wrongquestion.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.Wrongquestion.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.Wrongquestion.get(number).getOptionD());

                break;
            case 2:
                rdbt_c.setVisibility(View.VISIBLE);
                rdbt_d.setVisibility(View.VISIBLE);
                tv_type.setText("多选题");
                tv_title.setText(Utils.Wrongquestion.get(number).getTitle());
                rdbt_a.setText("A:" + Utils.Wrongquestion.get(number).getOptionA());
                rdbt_b.setText("B:" + Utils.Wrongquestion.get(number).getOptionB());
                rdbt_c.setText("C:" + Utils.Wrongquestion.get(number).getOptionC());
                rdbt_d.setText("D:" + Utils.Wrongquestion.get(number).getOptionD());
                break;
            case 3:
                tv_type.setText("判断题");
                tv_title.setText(Utils.Wrongquestion.get(number).getTitle());
                // True/false questions reuse boxes A and B as the two answers and hide C and D.
                rdbt_a.setText("正确");
                rdbt_b.setText("错误");
                rdbt_c.setVisibility(View.GONE);
                rdbt_d.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The letters are used to build UserCorrect and also as the switch keys in initCorrectstrue
     * and initCorrectsfalse.
     */
    String A="A",B="B",C="C",D="D";

    /**
     * Grades a one-box pick. The pick is sorted and compared with the key after its commas are
     * removed; example: key "B" and pick "B" give a green verdict. On a wrong answer the analysis
     * is shown only if it is not null. Either way, every checked box gets the correct or wrong
     * icon. Correct is refreshed here, so a later uncheck compares against this key.
     */
    private void GetCorrect(String userCorrect, String correct) {
        Log.e(TAG, "用户答案长度" + userCorrect.length());
        Log.e(TAG, "用户答案选择的答案" + userCorrect);
        Correct = Utils.Wrongquestion.get(number).getCorrect().replace(",","");
        if (sort(userCorrect).equals(correct.replace(",",""))) {
            Log.e(TAG, "答案解析:" + Utils.Wrongquestion.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.Wrongquestion.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);
            // The correct icon is applied to every checked box; in single choice the sibling
            // unchecks leave only one box checked.
            Drawable btnDraw = getResources().getDrawable(R.drawable.checkboxtrue);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(btnDraw);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(btnDraw);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(btnDraw);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(btnDraw);
                Log.e(TAG, "d");
            }
        } else {
            Log.e(TAG, "回答错误解析" + Utils.Wrongquestion.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.Wrongquestion.get(number).getCorrect());
            Log.e(TAG, "答案:" + Utils.Wrongquestion.get(number).getCorrect().replace(",", "").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + Utils.Wrongquestion.get(number).getAnalysis());
            // A question without an analysis shows only the red verdict.
            if (Utils.Wrongquestion.get(number).getAnalysis() != null) {
                tv_analysis.setText("答案解析:"  + Utils.Wrongquestion.get(number).getAnalysis());
                tv_analysis.setVisibility(View.VISIBLE);
            }
            Drawable btnDraw = getResources().getDrawable(R.drawable.checkbox);
            if (rdbt_a.isChecked()) {
                rdbt_a.setButtonDrawable(btnDraw);
                Log.e(TAG, "a");
            }
            if (rdbt_b.isChecked()) {
                rdbt_b.setButtonDrawable(btnDraw);
                Log.e(TAG, "b");
            }
            if (rdbt_c.isChecked()) {
                rdbt_c.setButtonDrawable(btnDraw);
                Log.e(TAG, "c");
            }
            if (rdbt_d.isChecked()) {
                rdbt_d.setButtonDrawable(btnDraw);
                Log.e(TAG, "d");
            }
        }
    }

    /**
     * Shows the picture whose path is appended to Constant.URL.PICTURES, using the fragment's
     * shared request queue.
     */
    private void initImage(String path) {
        imageView.setVisibility(View.VISIBLE);
        String url = Constant.URL.PICTURES + path;
        /**
         * Volley配置
         */
        if (mQueue == null) {
            // getContext() is non-null here, because this is reached only from Question after the
            // response callback has checked isAdded().
            mQueue = Volley.newRequestQueue(getContext());
        }
        // This cache never returns a bitmap and discards what it is given, so every call downloads
        // the image again, through the screen's one request queue.
        ImageLoader imageLoader = new ImageLoader(mQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {

            }
        });
        //访问图片
        imageLoader.get(url, new ImageLoader.ImageListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse", error);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley's ImageLoader calls this right away with a null bitmap when nothing is
                // cached, which clears the view, and calls it again once the download finishes.
                imageView.setImageBitmap(response.getBitmap());
            }

        });

    }

    /**
     * Sorts the characters in ascending code order, so the order of picks does not matter when
     * compared with the key. Trace "DBA": at i=1, B<D gives "BDA"; at i=2, A<B gives "ADB", then
     * B<D gives "ABD". After each step of i, the prefix up to i is sorted. An empty string returns
     * empty.
     */
    public static String sort(String str) {
        char[] c = str.toCharArray();

        for (int i = 0; i < c.length; i++) {
            for (int j = 0; j < i; j++) {
                if (c[i] < c[j]) {
                    char temp = c[i];
                    c[i] = c[j];
                    c[j] = temp;
                }
            }
        }
        return new String(c);
    }

    /**
     * Gives only the named box the correct icon, and only when it is checked. A multi-choice tap
     * uses this to mark its own letter as soon as it is picked.
     */
    private void initCorrectstrue(String a) {
        Drawable btnDraw = getResources().getDrawable(R.drawable.checkboxtrue);
        switch (a) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(btnDraw);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(btnDraw);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(btnDraw);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(btnDraw);
                }
                break;
        }

    }

    /**
     * Counterpart of initCorrectstrue: gives the named box, if checked, the icon used for a wrong
     * pick.
     */
    private void initCorrectsfalse(String a) {
        Drawable btnDraw = getResources().getDrawable(R.drawable.checkbox);
        switch (a) {
            case "A":
                if (rdbt_a.isChecked()) {
                    rdbt_a.setButtonDrawable(btnDraw);
                }
                break;
            case "B":
                if (rdbt_b.isChecked()) {
                    rdbt_b.setButtonDrawable(btnDraw);
                }
                break;
            case "C":
                if (rdbt_c.isChecked()) {
                    rdbt_c.setButtonDrawable(btnDraw);
                }
                break;
            case "D":
                if (rdbt_d.isChecked()) {
                    rdbt_d.setButtonDrawable(btnDraw);
                }
                break;
        }
    }

    /**
     * Grades a multi-choice pick the same way as GetCorrect, but leaves the box icons alone,
     * because each tap has already set its own icon. The Correct field is also reset to the
     * current key without commas.
     */
    private void GetCorrects(String userCorrect, String correct) {
        Log.e(TAG, "用户答案长度" + userCorrect.length());
        Log.e(TAG, "用户答案选择的答案" + userCorrect);
        Correct = Utils.Wrongquestion.get(number).getCorrect().replace(",","");
        if (sort(userCorrect).equals(correct.replace(",",""))) {
            Log.e(TAG, "答案解析:" + Utils.Wrongquestion.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.Wrongquestion.get(number).getCorrect());
            tv_correct.setTextColor(Color.parseColor("#00FF00"));
            tv_correct.setText("恭喜您回答正确");
            tv_correct.setVisibility(View.VISIBLE);

        } else {
            Log.e(TAG, "回答错误解析" + Utils.Wrongquestion.get(number).getAnalysis());
            Log.e(TAG, "答案:" + Utils.Wrongquestion.get(number).getCorrect());
            Log.e(TAG, "答案:" + Utils.Wrongquestion.get(number).getCorrect().replace(",", "").length());
            tv_correct.setTextColor(Color.parseColor("#FF0000"));
            tv_correct.setText("很遗憾，您回答错误请继续努力");
            tv_correct.setVisibility(View.VISIBLE);
            Log.e(TAG, "答案解析:" + Utils.Wrongquestion.get(number).getAnalysis());
            // As with single choice, the analysis appears only on a wrong answer and only if the
            // question has one.
            if (Utils.Wrongquestion.get(number).getAnalysis() != null) {
                tv_analysis.setText("答案解析:"  + Utils.Wrongquestion.get(number).getAnalysis());
                tv_analysis.setVisibility(View.VISIBLE);
            }
        }
    }
}
