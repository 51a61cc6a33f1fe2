/*
 * Shows history records in a RecyclerView, one row per record with its achievement, subject, date,
 * time and pass values as text. setList swaps the backing list, onCreateViewHolder inflates a row
 * whose views MyViewHolder looks up once, and onBindViewHolder fills those views for a position. A
 * row click only logs the position it was bound at.
 */
package com.pelmevik.xkt.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevik.xkt.Model.HistoryMoedel;
import com.pelmevik.xkt.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecycleViewAdapter  extends RecyclerView.Adapter<HistoryRecycleViewAdapter.MyViewHolder>{
    List<HistoryMoedel> list=new ArrayList<>();
    public void setList(List<HistoryMoedel> list) {
        // Keeps the caller's list object itself rather than a copy, and does not notify the
        // RecyclerView that the data changed.
        this.list = list;
    }

    //创建ViewHolder
    @Override
    public HistoryRecycleViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve.
        View view =inflater.inflate(R.layout.history_recyclerview, parent, false);

        MyViewHolder holder=new MyViewHolder(view);
        return holder;
       }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        HistoryMoedel mode_position=list.get(position);
       // String.valueOf shows a missing (null) field as "null".
       holder.tv_achievement.setText(String.valueOf(mode_position.getAchievement()));
       holder.tv_subject.setText(String.valueOf(mode_position.getSubject()));
       holder.tv_date.setText(String.valueOf(mode_position.getDate()));
       holder.tv_time.setText(String.valueOf(mode_position.getTime()));
       holder.tv_pass.setText(String.valueOf(mode_position.getPass()));
        // The listener is replaced on every bind and logs the position captured at that bind, not
        // the row's current position.
        holder.layout_chapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("历史成绩","第几个"+position);
        }
    });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder never runs.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
    TextView tv_subject,tv_date,tv_time,tv_pass,tv_achievement;
    LinearLayout layout_chapter;
        public MyViewHolder( View itemView) {
            super(itemView);
            layout_chapter=itemView.findViewById(R.id.layout_chapter);
            tv_subject=itemView.findViewById(R.id.tv_subject);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_pass=itemView.findViewById(R.id.tv_pass);
            tv_achievement=itemView.findViewById(R.id.tv_achievement);
        }
    }
}
