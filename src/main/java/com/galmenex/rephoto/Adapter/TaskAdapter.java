/*
 * Keeps its own list of TaskModel rows and one click listener. Each bind derives the action label
 * and colour from finish and isDo. The row and its button share one handler that forwards the task
 * at the holder's current position, unless the row was finished when it was bound. TaskActivity
 * calls notifyItemChanged after changing a task, so the label and the finished check are worked
 * out again.
 */
package com.galmenex.rephoto.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Model.TaskModel;
import com.galmenex.rephoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Coin tasks: name, reward and a state button ("去完成", then "领取奖励" once the task was started,
 * "已完成" when finish is 1). A tap on an unfinished row reaches the listener.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskRowHolder> {

    private final List<TaskModel> tasks = new ArrayList<>();
    /**
     * Null until set; taps are ignored until then.
     */
    private OnTaskClickListener listener;

    /**
     * The rows are copied in, and null clears the list.
     */
    public void setTasks(List<TaskModel> list) {
        tasks.clear();
        if (list != null) {
            tasks.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<TaskModel> getTasks() {
        return tasks;
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TaskRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskRowHolder holder, int position) {
        final TaskModel task = tasks.get(position);
        holder.tvTaskName.setText(task.getTaskType());
        // For example, a coin of 20 shows "+20金币".
        holder.tvTaskCoin.setText(String.format("+%d金币", task.getCoin()));
        // Only exactly 1 counts as finished; any other value keeps the row active.
        final boolean finished = task.getFinish() == 1;
        if (finished) {
            holder.tvTaskAction.setText("已完成");
            holder.tvTaskAction.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
        } else {
            holder.tvTaskAction.setText(task.isDo() ? "领取奖励" : "去完成");
            holder.tvTaskAction.setBackgroundColor(Color.parseColor("#FF2F6BFF"));
        }
        // Captures finished at bind time, so a task marked finished later needs notifyItemChanged
        // before taps on it are blocked.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (!finished && listener != null && pos != RecyclerView.NO_POSITION) {
                    // Forwards the task at the current position, not the one captured at bind
                    // time.
                    listener.onTaskClick(tasks.get(pos), pos);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        // Set on both views, so a tap on either the row or its button reaches the listener.
        holder.tvTaskAction.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public interface OnTaskClickListener {
        void onTaskClick(TaskModel task, int position);
    }

    static class TaskRowHolder extends RecyclerView.ViewHolder {
        final TextView tvTaskName;
        final TextView tvTaskCoin;
        final TextView tvTaskAction;

        TaskRowHolder(@NonNull View itemView) {
            super(itemView);
            tvTaskName = itemView.findViewById(R.id.tv_task_name);
            tvTaskCoin = itemView.findViewById(R.id.tv_task_coin);
            tvTaskAction = itemView.findViewById(R.id.tv_task_action);
        }
    }
}
