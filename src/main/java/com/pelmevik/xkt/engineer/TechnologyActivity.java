/*
 * Builds a collapsible menu of practice-exercise sets for one exam subject. Tapping a header row
 * expands or collapses its group of chapter rows, and tapping a chapter row starts
 * ExerciseActivity with that chapter's display string and numeric id. onCreate inflates the
 * layout, makes the NavigationView's back button close the screen, and then calls six init methods
 * that look up views and attach click listeners. The views live in fields shared by paired init
 * methods, so initUITOP1 must run before initUITOP1_1, and initUITOP3 before initUITOP3_1. No
 * group's open or closed state is stored separately: it is read from the visibility of that
 * group's first row.
 */
package com.pelmevik.xkt.engineer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.StudyExam.ExerciseActivity;
import com.pelmevik.xkt.uitls.NavigationView;

/**
 * Holds only view references. Exercise parameters reach ExerciseActivity only as Intent extras,
 * never through shared fields.
 */
public class TechnologyActivity extends AppCompatActivity {
    /**
     * Custom title bar found in onCreate. Its title is set in code, and its back callback finishes
     * this activity.
     */
    NavigationView navigationView;
    /**
     * Header and chapter rows, each null until the init method that calls findViewById for it has
     * run. tv_19_1 to tv_19_15 sit under tv_19, tv_20_1 and tv_20_2 under tv_20, tv_20jssw_1 to
     * tv_20jssw_13 under tv_20jssw, and tv_tpo4_1 and tv_tpo4_2 under tv_top4. tv_18 belongs to no
     * group.
     */
    TextView tv_18,tv_19,tv_19_1,tv_19_2,tv_19_3,tv_19_4,tv_19_5,tv_19_6,tv_19_7,tv_19_8,tv_19_9,tv_19_10,tv_19_11,tv_19_12
            ,tv_19_13,tv_19_14,tv_19_15,tv_20,tv_20_1,tv_20_2,tv_20jssw,tv_20jssw_1,tv_20jssw_2,tv_20jssw_3,tv_20jssw_4,tv_20jssw_5,
            tv_20jssw_6,tv_20jssw_7,tv_20jssw_8,tv_20jssw_9,tv_20jssw_10,tv_20jssw_11,tv_20jssw_12,tv_20jssw_13,
            tv_top4,tv_tpo4_1,tv_tpo4_2;
    /**
     * Plain Views shown and hidden together with a group's chapter rows. view_1 to view_15 go with
     * tv_19, view_20_1 and view_20_2 with tv_20, view_jssw_1 to view_jssw_13 with tv_20jssw, and
     * view_tpo4_1 and view_tpo4_2 with tv_top4.
     */
    View view_1,view_2,view_3,view_4,view_5,view_6,view_7,view_8,view_9,view_10,view_11,view_12,view_13,view_14,view_15
            ,view_20_1,view_20_2,view_jssw_1,view_jssw_2,view_jssw_3,view_jssw_4,view_jssw_5,view_jssw_6,
            view_jssw_7,view_jssw_8,view_jssw_9,view_jssw_10,view_jssw_11,view_jssw_12,view_jssw_13,view_tpo4_1,view_tpo4_2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below; otherwise every lookup
        // returns null and the first setOnClickListener throws.
        setContentView(R.layout.activity_technology);
        // Hides the AppCompat action bar, so the NavigationView from the layout is the only title
        // bar on screen.
        getSupportActionBar().hide();
        // Resolves against the layout just set. The cast assumes R.id.nav is a NavigationView in
        // that layout.
        navigationView = (NavigationView) super.findViewById(R.id.nav);
        navigationView.setTitle("技术实务");
        // Both callback methods have to be implemented. The right-hand action has an empty body,
        // so tapping it does nothing on this screen.
        navigationView.setClickCallback(new NavigationView.ClickCallback() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                // Finishing returns the user to whatever screen started this one.
                finish();
            }
        });
        // initUITOP1 assigns tv_19_1 to tv_19_15, and initUITOP1_1 only attaches listeners to
        // them. Swapping these two calls would dereference null fields and throw a
        // NullPointerException.
        initUITOP1();
        initUITOP1_1();
        // initUITOP2 looks up and wires its own views, so it depends on no other init call.
        initUITOP2();
        // Same pairing as above: initUITOP3 looks up tv_20jssw_1 to tv_20jssw_13, and initUITOP3_1
        // attaches their listeners, so initUITOP3 must come first.
        initUITOP3();
        initUITOP3_1();
        // initUITOP4 is self-contained as well, so its place in this sequence is free.
        initUITOP4();
    }

    /**
     * Wires the smallest group. The tv_top4 header toggles two chapter rows and their two
     * companion views, and each row launches its own exercise set.
     */
    private void initUITOP4() {
        tv_top4 = (TextView) findViewById(R.id.tv_top4);
        tv_tpo4_1 = (TextView) findViewById(R.id.tv_tpo4_1);
        tv_tpo4_2 = (TextView) findViewById(R.id.tv_tpo4_2);
        view_tpo4_1 = (View) findViewById(R.id.view_tpo4_1);
        view_tpo4_2 = (View) findViewById(R.id.view_tpo4_2);


        // The header only toggles the group; it starts no exercise.
        tv_top4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first chapter row's visibility acts as the open/closed flag for the group.
                // If it is VISIBLE, all four views become GONE; if it is GONE, all four become
                // VISIBLE. The switch has no INVISIBLE case, so if that row were set INVISIBLE
                // elsewhere, taps on the header would do nothing.
                switch (tv_tpo4_1.getVisibility()) {
                    case View.VISIBLE:
                        tv_tpo4_1.setVisibility(View.GONE);
                        tv_tpo4_2.setVisibility(View.GONE);
                        view_tpo4_1.setVisibility(View.GONE);
                        view_tpo4_2.setVisibility(View.GONE);
                        break;
                    // The companion views are restored along with the rows, so the group stays
                    // uniform and the next tap reads a consistent state.
                    case View.GONE:
                        tv_tpo4_1.setVisibility(View.VISIBLE);
                        tv_tpo4_2.setVisibility(View.VISIBLE);
                        view_tpo4_1.setVisibility(View.VISIBLE);
                        view_tpo4_2.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });


        tv_tpo4_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getApplication() only supplies the package for the explicit component.
                // startActivity is called on this activity, so no new-task flag is needed.
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第四篇、其他建筑防火");
                // The id goes in as an int extra, so the receiver has to read it with getIntExtra.
                // tv_19_14 sends this same name with id 180, so only the id tells the two sets
                // apart.
                intent.putExtra("id", 197);
                // This activity is not finished here, so it stays beneath the exercise screen on
                // the back stack.
                startActivity(intent);
            }
        });

        /*第五篇、消防安全评估+性能化设计*/
        tv_tpo4_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五篇、消防安全评估+性能化设计");
                // Same pattern with id 198. tv_19_15 sends this identical name with id 181.
                intent.putExtra("id", 198);
                startActivity(intent);
            }
        });
    }

    /**
     * Attaches launch listeners only; the thirteen rows it uses are looked up in initUITOP3, which
     * must already have run. Ids follow 183 + n for tv_20jssw_n, so tv_20jssw_1 gives 184 and
     * tv_20jssw_13 gives 196.
     */
    private void initUITOP3_1() {
        /*第二章、★★消防给水及室内外消火栓系统*/
        tv_20jssw_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第二章、★★消防给水及室内外消火栓系统");
                // These chapter names repeat word for word those sent from initUITOP1_1, where
                // tv_19_1 sends this name with 167. The two sets are told apart only by the id.
                intent.putExtra("id", 184);
                startActivity(intent);
            }
        });
        /*第三章、★★自动喷水灭火系统*/
        tv_20jssw_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第三章、★★自动喷水灭火系统");
                intent.putExtra("id", 185);
                startActivity(intent);
            }
        });
        /*第四章、水喷雾*/
        tv_20jssw_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第四章、水喷雾");
                intent.putExtra("id", 186);
                startActivity(intent);
            }
        });
        /*第五章、细水雾*/
        tv_20jssw_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五章、细水雾");
                intent.putExtra("id", 187);
                startActivity(intent);
            }
        });
        /*第六章、★气体灭火系统*/
        tv_20jssw_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第六章、★气体灭火系统");
                // Worked example: tapping tv_20jssw_5 sends 183 + 5 = 188, while tv_19_5 sends the
                // same name with 166 + 5 = 171.
                intent.putExtra("id", 188);
                startActivity(intent);
            }
        });
        /*第七章、泡沫灭火系统*/
        tv_20jssw_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第七章、泡沫灭火系统");
                intent.putExtra("id", 189);
                startActivity(intent);
            }
        });
        /*第八章、干粉灭火系统*/
        tv_20jssw_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第八章、干粉灭火系统");
                intent.putExtra("id", 190);
                startActivity(intent);
            }
        });
        /*第九章、★★火灾自动报警系统*/
        tv_20jssw_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第九章、★★火灾自动报警系统");
                intent.putExtra("id", 191);
                startActivity(intent);
            }
        });
        /*第十章、防排烟系统*/
        tv_20jssw_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十章、防排烟系统");
                intent.putExtra("id", 192);
                startActivity(intent);
            }
        });
        /*第十一章、应急照明和疏散指示*/
        tv_20jssw_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十一章、应急照明和疏散指示");
                intent.putExtra("id", 193);
                startActivity(intent);
            }
        });
        /*第十二章、城市远程监控系统*/
        tv_20jssw_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十二章、城市远程监控系统");
                intent.putExtra("id", 194);
                startActivity(intent);
            }
        });
        /*第十三章、★灭火器配置设计*/
        tv_20jssw_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十三章、★灭火器配置设计");
                intent.putExtra("id", 195);
                startActivity(intent);
            }
        });
        /*第十四章、★消防供配电*/
        tv_20jssw_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十四章、★消防供配电");
                // Last row of this group: 183 + 13 = 196 ends the run of ids that begins at 184.
                intent.putExtra("id", 196);
                startActivity(intent);
            }
        });
    }
    /**
     * Looks up the header tv_20jssw, its thirteen chapter rows and their thirteen companion views,
     * then attaches only the header's toggle listener. The rows get their launch listeners from
     * initUITOP3_1.
     */
    private void initUITOP3() {
        tv_20jssw = (TextView) findViewById(R.id.tv_20jssw);
        tv_20jssw_1 = (TextView) findViewById(R.id.tv_20jssw_1);
        tv_20jssw_2 = (TextView) findViewById(R.id.tv_20jssw_2);
        tv_20jssw_3 = (TextView) findViewById(R.id.tv_20jssw_3);
        tv_20jssw_4 = (TextView) findViewById(R.id.tv_20jssw_4);
        tv_20jssw_5 = (TextView) findViewById(R.id.tv_20jssw_5);
        tv_20jssw_6 = (TextView) findViewById(R.id.tv_20jssw_6);
        tv_20jssw_7 = (TextView) findViewById(R.id.tv_20jssw_7);
        tv_20jssw_8 = (TextView) findViewById(R.id.tv_20jssw_8);
        tv_20jssw_9 = (TextView) findViewById(R.id.tv_20jssw_9);
        tv_20jssw_10 = (TextView) findViewById(R.id.tv_20jssw_10);
        tv_20jssw_11 = (TextView) findViewById(R.id.tv_20jssw_11);
        tv_20jssw_12 = (TextView) findViewById(R.id.tv_20jssw_12);
        tv_20jssw_13 = (TextView) findViewById(R.id.tv_20jssw_13);
        view_jssw_1 = (View) findViewById(R.id.view_jssw_1);
        view_jssw_2 = (View) findViewById(R.id.view_jssw_2);
        view_jssw_3 = (View) findViewById(R.id.view_jssw_3);
        view_jssw_4 = (View) findViewById(R.id.view_jssw_4);
        view_jssw_5 = (View) findViewById(R.id.view_jssw_5);
        view_jssw_6 = (View) findViewById(R.id.view_jssw_6);
        view_jssw_7 = (View) findViewById(R.id.view_jssw_7);
        view_jssw_8 = (View) findViewById(R.id.view_jssw_8);
        view_jssw_9 = (View) findViewById(R.id.view_jssw_9);
        view_jssw_10 = (View) findViewById(R.id.view_jssw_10);
        view_jssw_11 = (View) findViewById(R.id.view_jssw_11);
        view_jssw_12 = (View) findViewById(R.id.view_jssw_12);
        view_jssw_13 = (View) findViewById(R.id.view_jssw_13);


        // The header only toggles the group; it launches nothing.
        tv_20jssw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_20jssw_1 stands for the whole group. VISIBLE collapses all 26 views, GONE
                // expands them all, and INVISIBLE matches no case and leaves everything unchanged.
                switch (tv_20jssw_1.getVisibility()){
                    // All 26 changes are made within this single click callback, before the next
                    // layout and draw, so the user never sees a half-collapsed group.
                    case View.VISIBLE:
                        view_jssw_1.setVisibility(View.GONE);
                        view_jssw_2.setVisibility(View.GONE);
                        view_jssw_3.setVisibility(View.GONE);
                        view_jssw_4.setVisibility(View.GONE);
                        view_jssw_5.setVisibility(View.GONE);
                        view_jssw_6.setVisibility(View.GONE);
                        view_jssw_7.setVisibility(View.GONE);
                        view_jssw_8.setVisibility(View.GONE);
                        view_jssw_9.setVisibility(View.GONE);
                        view_jssw_10.setVisibility(View.GONE);
                        view_jssw_11.setVisibility(View.GONE);
                        view_jssw_12.setVisibility(View.GONE);
                        view_jssw_13.setVisibility(View.GONE);
                        tv_20jssw_1.setVisibility(View.GONE);
                        tv_20jssw_2.setVisibility(View.GONE);
                        tv_20jssw_3.setVisibility(View.GONE);
                        tv_20jssw_4.setVisibility(View.GONE);
                        tv_20jssw_5.setVisibility(View.GONE);
                        tv_20jssw_6.setVisibility(View.GONE);
                        tv_20jssw_7.setVisibility(View.GONE);
                        tv_20jssw_8.setVisibility(View.GONE);
                        tv_20jssw_9.setVisibility(View.GONE);
                        tv_20jssw_10.setVisibility(View.GONE);
                        tv_20jssw_11.setVisibility(View.GONE);
                        tv_20jssw_12.setVisibility(View.GONE);
                        tv_20jssw_13.setVisibility(View.GONE);
                        break;
                    case View.GONE:
                        view_jssw_1.setVisibility(View.VISIBLE);
                        view_jssw_2.setVisibility(View.VISIBLE);
                        view_jssw_3.setVisibility(View.VISIBLE);
                        view_jssw_4.setVisibility(View.VISIBLE);
                        view_jssw_5.setVisibility(View.VISIBLE);
                        view_jssw_6.setVisibility(View.VISIBLE);
                        view_jssw_7.setVisibility(View.VISIBLE);
                        view_jssw_8.setVisibility(View.VISIBLE);
                        view_jssw_9.setVisibility(View.VISIBLE);
                        view_jssw_10.setVisibility(View.VISIBLE);
                        view_jssw_11.setVisibility(View.VISIBLE);
                        view_jssw_12.setVisibility(View.VISIBLE);
                        view_jssw_13.setVisibility(View.VISIBLE);
                        tv_20jssw_1.setVisibility(View.VISIBLE);
                        tv_20jssw_2.setVisibility(View.VISIBLE);
                        tv_20jssw_3.setVisibility(View.VISIBLE);
                        tv_20jssw_4.setVisibility(View.VISIBLE);
                        tv_20jssw_5.setVisibility(View.VISIBLE);
                        tv_20jssw_6.setVisibility(View.VISIBLE);
                        tv_20jssw_7.setVisibility(View.VISIBLE);
                        tv_20jssw_8.setVisibility(View.VISIBLE);
                        tv_20jssw_9.setVisibility(View.VISIBLE);
                        tv_20jssw_10.setVisibility(View.VISIBLE);
                        tv_20jssw_11.setVisibility(View.VISIBLE);
                        tv_20jssw_12.setVisibility(View.VISIBLE);
                        tv_20jssw_13.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    /**
     * Wires the tv_20 group. The header toggles two chapter rows and two companion views, and the
     * rows launch the exercise sets with ids 165 and 166.
     */
    private void initUITOP2() {
        tv_20 = (TextView) findViewById(R.id.tv_20);
        tv_20_1 = (TextView) findViewById(R.id.tv_20_1);
        tv_20_2 = (TextView) findViewById(R.id.tv_20_2);
        view_20_1 = (View) findViewById(R.id.view_20_1);
        view_20_2= (View) findViewById(R.id.view_20_2);


        tv_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the other groups, tv_20_1's visibility is the state flag. A tap on an open
                // group leaves all four views GONE, and a tap on a closed one makes all four
                // VISIBLE.
                switch (tv_20_1.getVisibility()) {
                    case View.VISIBLE:
                        view_20_1.setVisibility(View.GONE);
                        view_20_2.setVisibility(View.GONE);
                        tv_20_1.setVisibility(View.GONE);
                        tv_20_2.setVisibility(View.GONE);
                        break;
                    case View.GONE:
                        view_20_1.setVisibility(View.VISIBLE);
                        view_20_2.setVisibility(View.VISIBLE);
                        tv_20_1.setVisibility(View.VISIBLE);
                        tv_20_2.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        /*消防基础知识+★火灾种类+★灭火机理+★★灭火剂（系统）*/
        tv_20_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "消防基础知识+★火灾种类+★灭火机理+★★灭火剂（系统）");
                // Unlike the chapter names, neither of this group's two names recurs elsewhere in
                // this class. The id is still sent alongside as an int extra.
                intent.putExtra("id", 165);
                startActivity(intent);
            }
        });

        /*建筑防火（工业建筑、民用建筑、其他建筑）*/
        tv_20_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "建筑防火（工业建筑、民用建筑、其他建筑）");
                intent.putExtra("id", 166);
                startActivity(intent);
            }
        });
    }

    /**
     * Looks up tv_18, the tv_19 header, fifteen chapter rows and fifteen companion views. It then
     * attaches listeners to tv_18 and the tv_19 header only; the chapter rows get theirs in
     * initUITOP1_1.
     */
    private void initUITOP1() {
        tv_18 = (TextView) findViewById(R.id.tv_18);
        tv_19 = (TextView) findViewById(R.id.tv_19);
        tv_19_1 = (TextView) findViewById(R.id.tv_19_1);

        // Lookups are interleaved, but each field is set exactly once. The 30 views the tv_19
        // toggle touches are all assigned before it can fire, because clicks are only dispatched
        // after onCreate returns.
        view_1 = (View) findViewById(R.id.view_1);
        tv_19_2 = (TextView) findViewById(R.id.tv_19_2);
        view_2 = (View) findViewById(R.id.view_2);
        view_3 = (View) findViewById(R.id.view_3);
        view_4 = (View) findViewById(R.id.view_4);
        view_5 = (View) findViewById(R.id.view_5);
        view_6 = (View) findViewById(R.id.view_6);
        view_7 = (View) findViewById(R.id.view_7);
        view_8 = (View) findViewById(R.id.view_8);
        view_9 = (View) findViewById(R.id.view_9);
        view_10 = (View) findViewById(R.id.view_10);
        view_11 = (View) findViewById(R.id.view_11);
        view_12 = (View) findViewById(R.id.view_12);
        view_13 = (View) findViewById(R.id.view_13);
        view_14 = (View) findViewById(R.id.view_14);
        view_15 = (View) findViewById(R.id.view_15);
        tv_19_3 = (TextView) findViewById(R.id.tv_19_3);
        tv_19_4 = (TextView) findViewById(R.id.tv_19_4);
        tv_19_5 = (TextView) findViewById(R.id.tv_19_5);
        tv_19_6 = (TextView) findViewById(R.id.tv_19_6);
        tv_19_7 = (TextView) findViewById(R.id.tv_19_7);
        tv_19_8 = (TextView) findViewById(R.id.tv_19_8);
        tv_19_9 = (TextView) findViewById(R.id.tv_19_9);
        tv_19_10 = (TextView) findViewById(R.id.tv_19_10);
        tv_19_11 = (TextView) findViewById(R.id.tv_19_11);
        tv_19_12 = (TextView) findViewById(R.id.tv_19_12);
        tv_19_13 = (TextView) findViewById(R.id.tv_19_13);
        tv_19_14 = (TextView) findViewById(R.id.tv_19_14);
        tv_19_15 = (TextView) findViewById(R.id.tv_19_15);


        // tv_18 is a standalone row with no group: a tap starts the exercise set with id 159 at
        // once instead of toggling anything.
        tv_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "2018年一级注册消防工程师考试技术实务");
                intent.putExtra("id", 159);
                startActivity(intent);
            }
        });

        /*展开或收起章节列表*/
        tv_19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_19_1 holds the state for all 30 views of the group. VISIBLE collapses, GONE
                // expands, and any other value, such as INVISIBLE, falls through with no change.
                switch (tv_19_1.getVisibility()) {
                    case View.VISIBLE:
                        tv_19_1.setVisibility(View.GONE);
                        tv_19_2.setVisibility(View.GONE);
                        tv_19_3.setVisibility(View.GONE);
                        tv_19_4.setVisibility(View.GONE);
                        tv_19_5.setVisibility(View.GONE);
                        tv_19_6.setVisibility(View.GONE);
                        tv_19_7.setVisibility(View.GONE);
                        tv_19_8.setVisibility(View.GONE);
                        tv_19_9.setVisibility(View.GONE);
                        tv_19_10.setVisibility(View.GONE);
                        tv_19_11.setVisibility(View.GONE);
                        tv_19_12.setVisibility(View.GONE);
                        tv_19_13.setVisibility(View.GONE);
                        tv_19_14.setVisibility(View.GONE);
                        tv_19_15.setVisibility(View.GONE);
                        view_1.setVisibility(View.GONE);
                        view_2.setVisibility(View.GONE);
                        view_3.setVisibility(View.GONE);
                        view_4.setVisibility(View.GONE);
                        view_5.setVisibility(View.GONE);
                        view_6.setVisibility(View.GONE);
                        view_7.setVisibility(View.GONE);
                        view_8.setVisibility(View.GONE);
                        view_9.setVisibility(View.GONE);
                        view_10.setVisibility(View.GONE);
                        view_11.setVisibility(View.GONE);
                        view_12.setVisibility(View.GONE);
                        view_13.setVisibility(View.GONE);
                        view_14.setVisibility(View.GONE);
                        view_15.setVisibility(View.GONE);
                        break;
                    // Rows and companion views are all restored together, so the group is uniform
                    // again and the next tap collapses it.
                    case View.GONE:
                        tv_19_1.setVisibility(View.VISIBLE);
                        tv_19_2.setVisibility(View.VISIBLE);
                        tv_19_3.setVisibility(View.VISIBLE);
                        tv_19_4.setVisibility(View.VISIBLE);
                        tv_19_5.setVisibility(View.VISIBLE);
                        tv_19_6.setVisibility(View.VISIBLE);
                        tv_19_7.setVisibility(View.VISIBLE);
                        tv_19_8.setVisibility(View.VISIBLE);
                        tv_19_9.setVisibility(View.VISIBLE);
                        tv_19_10.setVisibility(View.VISIBLE);
                        tv_19_11.setVisibility(View.VISIBLE);
                        tv_19_12.setVisibility(View.VISIBLE);
                        tv_19_13.setVisibility(View.VISIBLE);
                        tv_19_14.setVisibility(View.VISIBLE);
                        tv_19_15.setVisibility(View.VISIBLE);
                        view_1.setVisibility(View.VISIBLE);
                        view_2.setVisibility(View.VISIBLE);
                        view_3.setVisibility(View.VISIBLE);
                        view_4.setVisibility(View.VISIBLE);
                        view_5.setVisibility(View.VISIBLE);
                        view_6.setVisibility(View.VISIBLE);
                        view_7.setVisibility(View.VISIBLE);
                        view_8.setVisibility(View.VISIBLE);
                        view_9.setVisibility(View.VISIBLE);
                        view_10.setVisibility(View.VISIBLE);
                        view_11.setVisibility(View.VISIBLE);
                        view_12.setVisibility(View.VISIBLE);
                        view_13.setVisibility(View.VISIBLE);
                        view_14.setVisibility(View.VISIBLE);
                        view_15.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });
    }

    /**
     * Attaches launch listeners to tv_19_1 through tv_19_15, which initUITOP1 has already looked
     * up. Ids follow 166 + n for tv_19_n, so tv_19_1 gives 167 and tv_19_15 gives 181.
     */
    private void initUITOP1_1() {
        /*第二章、★★消防给水及室内外消火栓系统*/
        tv_19_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第二章、★★消防给水及室内外消火栓系统");
                intent.putExtra("id", 167);
                startActivity(intent);
            }
        });
        /*第三章、★★自动喷水灭火系统*/
        tv_19_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第三章、★★自动喷水灭火系统");
                intent.putExtra("id", 168);
                startActivity(intent);
            }
        });
        /*第四章、水喷雾*/
        tv_19_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第四章、水喷雾");
                intent.putExtra("id", 169);
                startActivity(intent);
            }
        });
        /*第五章、细水雾*/
        tv_19_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五章、细水雾");
                intent.putExtra("id", 170);
                startActivity(intent);
            }
        });
        /*第六章、★气体灭火系统*/
        tv_19_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第六章、★气体灭火系统");
                intent.putExtra("id", 171);
                startActivity(intent);
            }
        });
        /*第七章、泡沫灭火系统*/
        tv_19_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第七章、泡沫灭火系统");
                intent.putExtra("id", 172);
                startActivity(intent);
            }
        });
        /*第八章、干粉灭火系统*/
        tv_19_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第八章、干粉灭火系统");
                intent.putExtra("id", 173);
                startActivity(intent);
            }
        });
        /*第九章、★★火灾自动报警系统*/
        tv_19_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第九章、★★火灾自动报警系统");
                intent.putExtra("id", 174);
                startActivity(intent);
            }
        });
        /*第十章、防排烟系统*/
        tv_19_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十章、防排烟系统");
                intent.putExtra("id", 175);
                startActivity(intent);
            }
        });
        /*第十一章、应急照明和疏散指示*/
        tv_19_10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十一章、应急照明和疏散指示");
                intent.putExtra("id", 176);
                startActivity(intent);
            }
        });
        /*第十二章、城市远程监控系统*/
        tv_19_11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十二章、城市远程监控系统");
                intent.putExtra("id", 177);
                startActivity(intent);
            }
        });
        /*第十三章、★灭火器配置设计*/
        tv_19_12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十三章、★灭火器配置设计");
                intent.putExtra("id", 178);
                startActivity(intent);
            }
        });
        /*第十四章、★消防供配电*/
        tv_19_13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第十四章、★消防供配电");
                intent.putExtra("id", 179);
                startActivity(intent);
            }
        });
        /*第四篇、其他建筑防火*/
        tv_19_14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第四篇、其他建筑防火");
                // tv_19_14 and tv_19_15 carry section names rather than chapter names, but they
                // stay in this group's id run: 166 + 14 = 180 and 166 + 15 = 181. tv_tpo4_1 and
                // tv_tpo4_2 send these same names with 197 and 198.
                intent.putExtra("id", 180);
                startActivity(intent);
            }
        });
        /*第五篇、消防安全评估+性能化设计*/
        tv_19_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ExerciseActivity.class);
                intent.putExtra("name", "第五篇、消防安全评估+性能化设计");
                intent.putExtra("id", 181);
                startActivity(intent);
            }
        });
    }
}
