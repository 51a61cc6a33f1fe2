/*
 * Works like the chapter tree in MainRecyclerViewAdapter, over ChapterSkill entries. A chapter
 * click builds the filter key from Utils.level, then "i", then (row position + 1). It refills the
 * shared Utils.sk_dynamic with the Utils.Skillss entries whose level contains that key. A copy of
 * that list goes to a new sublist, which is added into the row and removed again on the next
 * click. The row layout's tag tracks the open or closed state. Clicking a skill opens
 * ExerciseActivity with the skill's name and id.
 */
package com.pelmevik.xkt.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevik.xkt.Model.ChapterSkill;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.StudyExam.ExerciseActivity;
import com.pelmevik.xkt.uitls.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Same expand-in-place chapter tree as MainRecyclerViewAdapter, but over ChapterSkill entries. It
 * filters Utils.Skillss, and its sublists are copies of Utils.sk_dynamic.
 */
public class SkillRecycleViewAdapter extends RecyclerView.Adapter<SkillRecycleViewAdapter.MainRecyclerViewHolder> {
    List<ChapterSkill> list=new ArrayList<>();
    public void setList(List<ChapterSkill> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MainRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler,parent,false);
        MainRecyclerViewHolder mainRecyclerViewHolder=new MainRecyclerViewHolder(view);
        // Holders stay out of reuse because each row's open sublist and state tag are held in its
        // own views.
        mainRecyclerViewHolder.setIsRecyclable(false);
        return mainRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MainRecyclerViewHolder holder, int position) {
          ChapterSkill chapterSkill=list.get(position);

        holder.tv_content.setText(chapterSkill.getName());
    }






    @Override
    public int getItemCount() {
        return list.size();
    }


        /**
         * Lists the skills of an expanded chapter. Its row clicks read its own list by
         * position: a copy of Utils.sk_dynamic made when the chapter was expanded.
         */
        private  class SubViewAdapter extends RecyclerView.Adapter<SubViewAdapter.SubViewHolder>{
            List<ChapterSkill> list=new ArrayList<>();
            public void setList(List<ChapterSkill> list) {
                this.list = list;
            }

            @NonNull
            @Override
            public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SubViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_detail,parent,false));
            }

            @Override
            public void onBindViewHolder(@NonNull final SubViewHolder holder, int position) {
                holder.text_second_time.setText(list.get(position).getName());

            }
            @Override
            public int getItemCount() {
                return list.size();
            }

            private class SubViewHolder extends RecyclerView.ViewHolder{

               LinearLayout subdirectory;
                TextView text_second_time;
                private SubViewHolder(@NonNull View itemView) {
                    super(itemView);
                    subdirectory = (LinearLayout) itemView.findViewById(R.id.subdirectory);
                    text_second_time =   itemView.findViewById(R.id.text_second_time);
                    subdirectory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                             // The layout position indexes this sublist's own skills.
                             int position=getLayoutPosition();
                            Log.e("技能2",""+position);
                            Log.e("技能2","id"+ list.get(position).getId());
                            // The chosen skill's name and id are passed as the "name" and "id"
                            // extras.
                            Intent intent=new Intent(itemView.getContext(),ExerciseActivity.class);
                            intent.putExtra("name", list.get(position).getName());
                            intent.putExtra("id", list.get(position).getId());
                            itemView.getContext().startActivity(intent);
                        }
                    });


                }
            }
        }

    protected class MainRecyclerViewHolder extends  RecyclerView.ViewHolder{
        private TextView tv_content;

        public MainRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            // The listener is attached once when the holder is created and reads the row's
            // position at click time.
            tv_content=itemView.findViewById(R.id.tv_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout layout=v.findViewById(R.id.main_tree_root_layout);
                    // A new sublist view and adapter are made on every click, but only the expand
                    // branch attaches them.
                    RecyclerView recyclerView = new RecyclerView(v.getContext());
                    final SubViewAdapter subViewAdapter = new SubViewAdapter();
                    recyclerView.setLayoutManager(new  LinearLayoutManager(v.getContext()));
                    recyclerView.setAdapter(subViewAdapter);
                    recyclerView.addItemDecoration(new DividerItemDecoration(v.getContext(), DividerItemDecoration.VERTICAL));
                    // With position 1 and Utils.level "b", for example, the filter key becomes
                    // "bi2".
                    int  title_position=getLayoutPosition();
                    Log.e("技能,","第:"+title_position);
                    title_position=title_position+1;
                    // sk is only logged; filtering uses skill, which is built from Utils.level.
                    String sk="ai"+title_position;
                    String skill=Utils.level+"i"+title_position;
                    Log.e("赛选","第:"+sk);
                    Log.e("赛选s","第:"+skill);
                    Log.e("技能","数量"+ Utils.Skillss.size());
                    // Refilled in place; each sublist adapter gets its own copy of it below.
                    Utils.sk_dynamic.clear();
                    // Keeps the Utils.Skillss entries whose level contains the key, in list order;
                    // each entry's name and level are logged along the way.
                    for (int i = 0; i<Utils.Skillss.size(); i++) {
                        String child=Utils.Skillss.get(i).getLevel();
                        Log.e("技能","名称"+Utils.Skillss.get(i).getName());
                        Log.e("技能","名称"+Utils.Skillss.get(i).getLevel());
                        if(child.contains(skill)) {
                            Log.e("列表","包含:"+Utils.Skillss.get(i).getName());
                            Utils.sk_dynamic.add(Utils.Skillss.get(i));
                        }
                    }
                    // This logs the size of Utils.Skills, a different list from the Utils.Skillss
                    // just filtered.
                    Log.e("技能","第:"+Utils.Skills.size());
                    // Gives the sublist its own copy, so a later chapter click that clears
                    // Utils.sk_dynamic does not empty a sublist that is already open.
                    subViewAdapter.setList(new ArrayList<>(Utils.sk_dynamic));
                    // A row whose layout has never been tagged counts as collapsed (1).
                    int tag = 1;
                    if (layout.getTag() != null) {

                        tag = (int) layout.getTag();
                    }

                    // Expand: add the sublist, tag it 101 so it can be found again, and mark the
                    // row layout 2.
                    if (tag == 1) {

                        layout.addView(recyclerView);

                        recyclerView.setTag(101);


                        layout.setTag(2);

                    } else {

                        // Collapse: find the tag-101 view among this row's views, remove it, and
                        // reset the row layout to 1.
                        View tobeDeletView = v.findViewWithTag(101);
                        layout.removeView(tobeDeletView);

                        layout.setTag(1);
                    }


                }
            });

        }

        }
    }
