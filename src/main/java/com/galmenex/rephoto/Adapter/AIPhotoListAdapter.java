/*
 * Shows a list of RepairListModel tasks as rows with an image, title, date and status, plus an
 * optional selection mode. onBindViewHolder fills each row from dataList and uses the current
 * selectMode and the shared selectedIds list to draw check marks. Row and card clicks are routed
 * to one OnItemClickListener. The setters for the list, the mode and the listener each call
 * notifyDataSetChanged, so every visible row is rebound. The adapter only reads selectedIds, which
 * is the same list given to the constructor and returned by getSelectedIds.
 */
package com.galmenex.rephoto.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.lihang.ShadowLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Model.RepairListModel;
import com.galmenex.rephoto.R;

import utils.TimeUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AIPhotoListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list whose elements are cast to RepairListModel on bind; null is allowed and counts as
     * zero rows.
     */
    private List dataList;
    //选择状态
    private boolean selectMode = false;
    /**
     * Expected to hold String task ids: the bind loop casts each element to String and calls
     * equals on it, so a null or non-String element throws.
     */
    private List selectedIds;

    /**
     * Returns the very list object the adapter reads, so changes made through it appear at the
     * next rebind.
     */
    public List getSelectedIds() {
        return selectedIds;
    }

    /**
     * Unchecked view of the raw list as RepairListModel; an element of another type fails only
     * when it is read as a model.
     */
    public List<RepairListModel> getDataList() {
        return dataList;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Switching mode rebinds every row so the check marks, date and selection overlay all change
     * together.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;

        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);

        void onSelectedItemClick(View v, int position);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the given list instead of copying it.
     */
    public void setDataList(List dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * selectedIds must be non-null before selectMode is turned on, because binding in that mode
     * calls size() on it.
     */
    public AIPhotoListAdapter(Context context, List dataList, List selectedIds) {
        new ArrayList<>();
        this.context = context;
        this.dataList = dataList;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RepairListViewholder) {
            RepairListViewholder viewholder = (RepairListViewholder) holder;

            // Phase exactly 7 shows outUrl; every other phase, above or below 7, shows inputUrl,
            // since both inner branches load the same URL.
            if (((RepairListModel) dataList.get(position)).getPhase() == 7) {
                Glide.with(context).load(((RepairListModel) dataList.get(position)).getOutUrl())
                        .into(viewholder.ivImage);
            } else {
                //原图
                if (((RepairListModel) dataList.get(position)).getPhase() > 7) {
                    Glide.with(context).load(((RepairListModel) dataList.get(position)).getInputUrl())
                            .into(viewholder.ivImage);
                } else {
                    Glide.with(context).load(((RepairListModel) dataList.get(position)).getInputUrl())
                            .into(viewholder.ivImage);
                }

            }

            // A non-empty make name always wins over the type-based title. If makeType matches
            // none of the listed codes, the title is cleared.
            if (StringUtils.isEmpty(((RepairListModel) dataList.get(position)).getMakeName())) {
                // Example: with makeName null or empty, makeType 1122 gives 破损视频修复, makeType 3040
                // gives AI图文绘画, and makeType 999 leaves the title blank.
                if (((RepairListModel) dataList.get(position)).getMakeType() == 110) {
                    viewholder.tvTitle.setText("照片修复");
                } else if (((RepairListModel) dataList.get(position)).getMakeType() == 210) {
                    viewholder.tvTitle.setText("动态老照片");
                } else if (((RepairListModel) dataList.get(position)).getMakeType() == 1120 || ((RepairListModel) dataList.get(position)).getMakeType() == 1122) {
                    viewholder.tvTitle.setText("破损视频修复");
                } else if (((RepairListModel) dataList.get(position)).getMakeType() == 1010) {
                    viewholder.tvTitle.setText("视频修复");
                } else if (((RepairListModel) dataList.get(position)).getMakeType() == 3010 || ((RepairListModel) dataList.get(position)).getMakeType() == 3011 || ((RepairListModel) dataList.get(position)).getMakeType() == 3012
                        || ((RepairListModel) dataList.get(position)).getMakeType() == 3110 || ((RepairListModel) dataList.get(position)).getMakeType() == 3020 || ((RepairListModel) dataList.get(position)).getMakeType() == 3021
                        || ((RepairListModel) dataList.get(position)).getMakeType() == 3030 || ((RepairListModel) dataList.get(position)).getMakeType() == 3031 || ((RepairListModel) dataList.get(position)).getMakeType() == 3040) {
                    viewholder.tvTitle.setText("AI图文绘画");
                } else {
                    viewholder.tvTitle.setText("");
                }
            } else {
                viewholder.tvTitle.setText(((RepairListModel) dataList.get(position)).getMakeName());
            }

            viewholder.tvDate.setText(TimeUtils.format(TimeUtils.toDate(((RepairListModel) dataList.get(position)).getCreateTime()), "MM-dd HH:mm"));


            // Phase above 7 shows the overlay with 修复失败, phase below 7 shows it with 正在修复, and
            // phase 7 hides both. Each branch sets visibility explicitly because recycled rows
            // keep the previous row's state.
            if (((RepairListModel) dataList.get(position)).getPhase() > 7) {
                viewholder.tvProResult.setVisibility(View.VISIBLE);
                viewholder.vProgress.setVisibility(View.VISIBLE);
                viewholder.tvProResult.setText("修复失败");
            } else if (((RepairListModel) dataList.get(position)).getPhase() == 7) {
                viewholder.tvProResult.setVisibility(View.GONE);
                viewholder.vProgress.setVisibility(View.GONE);
            } else {
                viewholder.tvProResult.setVisibility(View.VISIBLE);
                viewholder.vProgress.setVisibility(View.VISIBLE);
                viewholder.tvProResult.setText("正在修复");
            }

            // In select mode the tag icon takes the date's place; outside it, the tag and the
            // selection overlay are hidden and the date returns.
            if (selectMode) {
                viewholder.ivTag.setVisibility(View.VISIBLE);
                viewholder.tvDate.setVisibility(View.GONE);
                // With no ids selected, every row is drawn unselected without entering the loop.
                if (selectedIds.size() == 0) {
                    Glide.with(viewholder.ivTag).load(R.drawable.ic_photo_unselected).
                            into(viewholder.ivTag);
                    viewholder.vSelected.setVisibility(View.GONE);
                } else {
                    // The row ends up selected if any id equals its taskId: each mismatch draws
                    // the unselected icon, and a match draws the selected one and stops the loop.
                    // Example: ids [a, b] with taskId b load the unselected icon at i=0, then the
                    // selected one at i=1.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        LogUtils.e("执行循环");
                        // equals is called on the stored id, so a null taskId simply never
                        // matches.
                        if (((String) selectedIds.get(i)).equals(((RepairListModel) dataList.get(position)).getTaskId())) {
                            Glide.with(viewholder.ivTag).load(R.drawable.ic_photo_selected).
                                    into(viewholder.ivTag);
                            viewholder.vSelected.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            Glide.with(viewholder.ivTag).load(R.drawable.ic_photo_unselected).
                                    into(viewholder.ivTag);
                            viewholder.vSelected.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                viewholder.ivTag.setVisibility(View.GONE);
                viewholder.vSelected.setVisibility(View.GONE);
                viewholder.tvDate.setVisibility(View.VISIBLE);
            }


            // A new listener replaces the previous one on each bind and reports the position
            // passed to this bind, while the mode and the listener are read when the click
            // happens.
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        if (listener != null) {
                            listener.onSelectedItemClick(v, position);
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemClick(v, position);
                        }
                    }
                }
            });
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Only one row type exists, so viewType is ignored. The row is inflated with attachToRoot
        // false because RecyclerView adds it itself, and it uses the adapter's context rather than
        // the parent's.
        return new RepairListViewholder(LayoutInflater.from(context).inflate(R.layout.item_repairlist, parent, false));
    }

    /**
     * Views are bound through ButterKnife. Card clicks follow the same mode split as row clicks,
     * but pass the value of getLayoutPosition() as the position.
     */
    class RepairListViewholder extends RecyclerView.ViewHolder {
        /**
         * The binding class fills these fields during ButterKnife.bind; they are null before that
         * and after its unbind().
         */
        @BindView(2131362858)
        TextView tvTitle;
        @BindView(2131362264)
        ImageView ivTag;
        @BindView(2131362900)
        View vSelected;
        @BindView(2131362898)
        View vProgress;
        @BindView(2131362753)
        TextView tvDate;
        @BindView(2131362249)
        RoundedImageView ivImage;
        @BindView(2131362573)
        ShadowLayout slContent;
        @BindView(2131362812)
        TextView tvProResult;

        public RepairListViewholder(@NonNull View itemView) {
            super(itemView);
            // Must run before the listeners below are set, since slContent is null until it is
            // bound.
            ButterKnife.bind(this, itemView);

            slContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        if (listener != null) {
                            listener.onSelectedItemClick(v, getLayoutPosition());
                        }

                    } else {
                        if (listener != null) {
                            listener.onItemClick(v, getLayoutPosition());
                        }
                    }
                }
            });

            // Long presses reach the listener in either mode; returning false leaves the event
            // unconsumed.
            slContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(v, getLayoutPosition());
                    }
                    return false;
                }
            });
        }
    }
}
