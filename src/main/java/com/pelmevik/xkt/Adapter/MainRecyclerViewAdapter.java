/*
 * Shows a list of chapters, and clicking a chapter row toggles an inline list of its subchapters
 * inside that row. On expand, the click handler builds a level key "h" + (row position + 1) and
 * copies the matching Utils.subdirectory entries into the shared Utils.dynamic. A copy of
 * Utils.dynamic goes to a new SubViewAdapter, and a new RecyclerView with that adapter is added to
 * the row's main_tree_root_layout. That layout's tag (1 or 2) records whether the row is collapsed
 * or expanded. Clicking a subchapter starts ExerciseActivity with its name and id.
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

import com.pelmevik.xkt.Model.ChapterBase;
import com.pelmevik.xkt.R;
import com.pelmevik.xkt.StudyExam.ExerciseActivity;
import com.pelmevik.xkt.uitls.Utils;

import java.util.ArrayList;
import java.util.List;

public class MainRecyclerViewAdapter extends RecyclerView.Adapter<MainRecyclerViewAdapter.MainRecyclerViewHolder> {
    List<ChapterBase> list=new ArrayList<>();
    public void setList(List<ChapterBase> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public MainRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler,parent,false);
        MainRecyclerViewHolder mainRecyclerViewHolder=new MainRecyclerViewHolder(view);
        // The expand state lives in the row's own views (the layout tag and the added sublist), so
        // holders are kept out of reuse; a reused holder would show another chapter's sublist.
        mainRecyclerViewHolder.setIsRecyclable(false);
        return mainRecyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MainRecyclerViewHolder holder, int position) {
        ChapterBase chapterBase=list.get(position);

        holder.tv_content.setText(chapterBase.getName());
    }





    @Override
    public int getItemCount() {
        return list.size();
    }


        /**
         * Lists the subchapters of an expanded chapter. Its row clicks read its own list by
         * position: a copy of Utils.dynamic made when the chapter was expanded.
         */
        private  class SubViewAdapter extends RecyclerView.Adapter<SubViewAdapter.SubViewHolder>{
            List<ChapterBase> list=new ArrayList<>();
            public void setList(List<ChapterBase> list) {
                this.list = list;
            }

            @NonNull
            @Override
            public SubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new SubViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_detail,parent,false));
            }

            @Override
            public void onBindViewHolder(@NonNull final SubViewHolder holder, int position) {
                // Rows show only the subchapter name; the click listener is attached in
                // SubViewHolder.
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
                             // The layout position indexes this sublist's own subchapters.
                             int position=getLayoutPosition();
                            Log.e("二层",""+position);
                            Log.e("二层","id"+ list.get(position).getId());
                            // ExerciseActivity gets the subchapter's name and id as the extras
                            // "name" and "id".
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

            // The click listener is set once per holder here, not in onBindViewHolder, and reads
            // the row's position only when clicked.
            tv_content=itemView.findViewById(R.id.tv_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout layout=v.findViewById(R.id.main_tree_root_layout);
                    // A sublist view and adapter are built on every click, but they are attached
                    // only on the expand branch.
                    RecyclerView recyclerView = new RecyclerView(v.getContext());
                    final SubViewAdapter subViewAdapter = new SubViewAdapter();
                    recyclerView.setLayoutManager(new  LinearLayoutManager(v.getContext()));
                    recyclerView.setAdapter(subViewAdapter);
                    recyclerView.addItemDecoration(new DividerItemDecoration(v.getContext(), DividerItemDecoration.VERTICAL));
                    // Layout positions start at 0 and level keys start at 1, so the third row
                    // (position 2) gives the key "h3".
                    int  title_position=getLayoutPosition();
                    Log.e("列表","第:"+title_position);
                    title_position=title_position+1;
                    String ah="h"+title_position;
                    Log.e("列表","第:"+ah);
                    Log.e("二级","数量"+ Utils.subdirectory.size());
                    // Refilled in place; each sublist adapter gets its own copy of it below.
                    Utils.dynamic.clear();
                    // Keeps, in their original order, the Utils.subdirectory entries whose level
                    // string contains the key.
                    for (int i = 0; i<Utils.subdirectory.size(); i++) {
                        if(Utils.subdirectory.get(i).getLevel().contains(ah)) {
                            Log.e("列表","包含:"+Utils.subdirectory.get(i).getName());
                            Utils.dynamic.add(Utils.subdirectory.get(i));
                        }
                    }
                    Log.e("长度","第:"+Utils.dynamic.size());
                    // Passes a copy, so the next chapter click that clears and refills
                    // Utils.dynamic leaves this open sublist unchanged.
                    subViewAdapter.setList(new ArrayList<>(Utils.dynamic));
                    // A layout with no tag yet (first click on this row) counts as collapsed (1).
                    int tag = 1;
                    if (layout.getTag() != null) {

                        tag = (int) layout.getTag();
                    }

                    // Expand: attach the sublist and tag it 101 so the collapse branch can find
                    // it, then mark the row as expanded (2).
                    if (tag == 1) {

                        layout.addView(recyclerView);

                        recyclerView.setTag(101);


                        layout.setTag(2);

                    } else {

                        // Collapse: looks up the view tagged 101 within this row's subtree and
                        // removes it, then marks the row as collapsed again.
                        View tobeDeletView = v.findViewWithTag(101);
                        layout.removeView(tobeDeletView);

                        layout.setTag(1);
                    }


                }
            });

        }

        }
    }
