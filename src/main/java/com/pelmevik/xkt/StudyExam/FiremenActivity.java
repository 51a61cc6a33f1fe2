/*
 * Shows a menu of exercise chapters in four groups and, when a chapter row is tapped, opens
 * ExerciseActivity with that chapter's title and a numeric id as extras. onCreate inflates the
 * layout, then the four initUITOP methods each look up one group's TextViews and attach a click
 * listener to every one of them, so the layout must define all 29 view ids used below. The ids run
 * consecutively from 119 to 147 across the groups in the order the methods are called: 119–129,
 * 130–135, 136–141 and 142–147. The navigation bar's back control closes the screen and its right
 * control does nothing.
 */
package com.pelmevik.xkt.StudyExam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.uitls.NavigationView;

public class FiremenActivity extends AppCompatActivity {

    /* UI*/
    NavigationView navigationView;
    /**
     * Rows of the first group, bound in initUITOP1; tv_basisN sends id 118 + N, so tv_basis1 sends
     * 119 and tv_basis11 sends 129.
     */
    TextView tv_basis1,tv_basis2,tv_basis3,tv_basis4,tv_basis5,tv_basis6,tv_basis7,tv_basis8,tv_basis9,tv_basis10,tv_basis11;
    /**
     * Rows of the second group, bound in initUITOP2; tv_saveN sends id 129 + N, e.g. tv_save4
     * sends 133.
     */
    TextView tv_save1,tv_save2,tv_save3,tv_save4,tv_save5,tv_save6;
    /**
     * Rows of the third group, bound in initUITOP3; tv_rescueN sends id 135 + N, e.g. tv_rescue6
     * sends 141.
     */
    TextView tv_rescue1,tv_rescue2,tv_rescue3,tv_rescue4,tv_rescue5,tv_rescue6;
    /**
     * Rows of the fourth group, bound in initUITOP4; tv_emergencyN sends id 141 + N, e.g.
     * tv_emergency1 sends 142.
     */
    TextView tv_emergency1,tv_emergency2,tv_emergency3,tv_emergency4,tv_emergency5,tv_emergency6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findViewById call below, otherwise every lookup
        // returns null and the first setOnClickListener throws.
        setContentView(R.layout.activity_firemen);
        // Hides the activity's action bar; the title and back control on this screen come from the
        // NavigationView set up below.
        getSupportActionBar().hide();
        // Each initializer binds and wires one group on its own, and the ids each row sends are
        // literals, so reordering these calls changes nothing a tap produces.
        initUITOP1();
        initUITOP2();
        initUITOP3();
        initUITOP4();
        /*返回*/
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("初级消防员");
        // Registers the handlers the NavigationView invokes for its back and right controls.
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onBackClick() {
                // Finishing removes this screen and returns to the activity beneath it on the back
                // stack.
                FiremenActivity.this.finish();
            }
            // An empty body leaves the right control without any action on this screen.
            @Override
            public void onRightClick() {

            }
        });
    }

    /* UI INFO 消防员*/
    private void initUITOP1() {
        // findViewById returns a View, so each result is cast; a layout lacking one of these ids
        // leaves the field null and fails at the matching setOnClickListener below.
        tv_basis1 = (TextView) findViewById(R.id.tv_basis1);
        tv_basis2 = (TextView) findViewById(R.id.tv_basis2);
        tv_basis3 = (TextView) findViewById(R.id.tv_basis3);
        tv_basis4 = (TextView) findViewById(R.id.tv_basis4);
        tv_basis5 = (TextView) findViewById(R.id.tv_basis5);
        tv_basis6 = (TextView) findViewById(R.id.tv_basis6);
        tv_basis7 = (TextView) findViewById(R.id.tv_basis7);
        tv_basis8 = (TextView) findViewById(R.id.tv_basis8);
        tv_basis9 = (TextView) findViewById(R.id.tv_basis9);
        tv_basis10 = (TextView) findViewById(R.id.tv_basis10);
        tv_basis11 = (TextView) findViewById(R.id.tv_basis11);
        // Each listener is an anonymous class with its title and id written into it, so the
        // chapter it opens is fixed when the listener is created, not read from the clicked view.
        tv_basis1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/* 第一章 消防工作概述*/
                // An explicit Intent naming ExerciseActivity, built from the application context;
                // it is started through the activity's own startActivity, so the new screen joins
                // this task.
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                // Every listener in this class uses the same two keys, "name" and "id", so a
                // receiver sees the same shape of extras whichever row was tapped.
                intent.putExtra("name", "第一章 消防工作概述");
                // Stored with putExtra(String, int), so a receiver has to read it as an int, e.g.
                // with getIntExtra, to get 119 back.
                intent.putExtra("id", 119);
                // Starting the exercise screen leaves this one on the back stack, so backing out
                // of it returns to the chapter list.
                FiremenActivity.this.startActivity(intent);
            }
        });
        // The remaining listeners repeat the same pattern, differing only in title and id, each id
        // one more than the previous row's.
        tv_basis2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第二章 物质燃烧基础知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第二章 物质燃烧基础知识");
                intent.putExtra("id", 120);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第三章 消防装备基础知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第三章 消防装备基础知识");
                intent.putExtra("id", 121);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第四章 建筑消防基础知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第四章 建筑消防基础知识");
                intent.putExtra("id", 122);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第五章 建筑消防基础知识（续）*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五章 建筑消防基础知识（续）");
                intent.putExtra("id", 123);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第六章 灭火救援化学品基础知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第六章 灭火救援化学品基础知识");
                intent.putExtra("id", 124);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第七章 火灾扑救基础知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第七章 火灾扑救基础知识");
                intent.putExtra("id", 125);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/* 第八章 抢险救援基础知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第八章 抢险救援基础知识");
                intent.putExtra("id", 126);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第九章 应急救助基础知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第九章 应急救助基础知识");
                intent.putExtra("id", 127);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_basis10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第十章 职业道德*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十章 职业道德");
                intent.putExtra("id", 128);
                FiremenActivity.this.startActivity(intent);
            }
        });
        // Last row of the first group, sending 129; the second group continues at 130.
        tv_basis11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第十一章 相关法律法规知识*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十一章 相关法律法规知识");
                intent.putExtra("id", 129);
                FiremenActivity.this.startActivity(intent);
            }
        });

    }

    /*tv_save 各章节练习入口*/
    private void initUITOP2() {
        // Same binding as initUITOP1, this time for the second group of six rows.
        tv_save1 = (TextView) findViewById(R.id.tv_save1);
        tv_save2 = (TextView) findViewById(R.id.tv_save2);
        tv_save3 = (TextView) findViewById(R.id.tv_save3);
        tv_save4 = (TextView) findViewById(R.id.tv_save4);
        tv_save5 = (TextView) findViewById(R.id.tv_save5);
        tv_save6 = (TextView) findViewById(R.id.tv_save6);
        // Ids continue from the first group: 130 for this row through 135 for tv_save6.
        tv_save1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/* 第一章 消防员基本防护装备*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第一章 消防员基本防护装备");
                intent.putExtra("id", 130);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_save2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第二章 消防水枪水带*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第二章 消防水枪水带");
                intent.putExtra("id", 131);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_save3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第三章 消防梯*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第三章 消防梯");
                intent.putExtra("id", 132);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_save4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*正压式消防空气呼吸器 消防员呼救器*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                // The title sent is the full string on this line, including its chapter prefix.
                intent.putExtra("name", "第四章 正压式消防空气呼吸器 消防员呼救器");
                intent.putExtra("id", 133);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_save5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第五章 建筑固定消防设施*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五章 建筑固定消防设施");
                intent.putExtra("id", 134);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_save6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第六章 手抬机动消防泵 灭火器*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第六章 手抬机动消防泵 灭火器");
                intent.putExtra("id", 135);
                FiremenActivity.this.startActivity(intent);
            }
        });

    }

    /*tv_rescue 各章节练习入口*/
    private void initUITOP3() {
        // Third group, again six rows bound and wired the same way.
        tv_rescue1 = (TextView) findViewById(R.id.tv_rescue1);
        tv_rescue2 = (TextView) findViewById(R.id.tv_rescue2);
        tv_rescue3 = (TextView) findViewById(R.id.tv_rescue3);
        tv_rescue4 = (TextView) findViewById(R.id.tv_rescue4);
        tv_rescue5 = (TextView) findViewById(R.id.tv_rescue5);
        tv_rescue6 = (TextView) findViewById(R.id.tv_rescue6);
        // Ids continue at 136 here and end at 141 for tv_rescue6.
        tv_rescue1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第一章 救援服*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第一章 救援服");
                intent.putExtra("id", 136);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_rescue2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第二章 防护手套*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第二章 防护手套");
                intent.putExtra("id", 137);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_rescue3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第三章 警戒器材*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第三章 警戒器材");
                intent.putExtra("id", 138);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_rescue4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第四章 手动破拆工具喷雾水枪*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第四章 手动破拆工具喷雾水枪");
                intent.putExtra("id", 139);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_rescue5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第五章 灾害现场风向判定*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五章 灾害现场风向判定");
                intent.putExtra("id", 140);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_rescue6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/* 第六章 常见易燃可燃液体识别*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第六章 常见易燃可燃液体识别");
                intent.putExtra("id", 141);
                FiremenActivity.this.startActivity(intent);
            }
        });

    }

    /*tv_emergency 各章节练习入口*/
    private void initUITOP4() {
        // Fourth and last group of six rows.
        tv_emergency1 = (TextView) findViewById(R.id.tv_emergency1);
        tv_emergency2 = (TextView) findViewById(R.id.tv_emergency2);
        tv_emergency3 = (TextView) findViewById(R.id.tv_emergency3);
        tv_emergency4 = (TextView) findViewById(R.id.tv_emergency4);
        tv_emergency5 = (TextView) findViewById(R.id.tv_emergency5);
        tv_emergency6 = (TextView) findViewById(R.id.tv_emergency6);
        // Ids continue at 142 here and end at 147 for tv_emergency6, the highest id sent from this
        // screen.
        tv_emergency1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第一章 防蜂服 电绝缘服*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第一章 防蜂服 电绝缘服");
                intent.putExtra("id", 142);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_emergency2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第二章 开门器 绝缘工具*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第二章 开门器 绝缘工具");
                intent.putExtra("id", 143);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_emergency3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/* 第三章 救生软梯 缓降器*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第三章 救生软梯 缓降器");
                intent.putExtra("id", 144);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_emergency4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第四章 电梯 自动扶梯*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第四章 电梯 自动扶梯");
                intent.putExtra("id", 145);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_emergency5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第五章 消防轻型安全绳 多功能担架*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五章 消防轻型安全绳 多功能担架");
                intent.putExtra("id", 146);
                FiremenActivity.this.startActivity(intent);
            }
        });
        tv_emergency6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {/*第六章 徒手救人*/
                Intent intent = new Intent(FiremenActivity.this.getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第六章 徒手救人");
                intent.putExtra("id", 147);
                FiremenActivity.this.startActivity(intent);
            }
        });

    }
}
