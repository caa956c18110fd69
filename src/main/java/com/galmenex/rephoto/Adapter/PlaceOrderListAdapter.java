/*
 * Feeds a RecyclerView with order rows, each showing an order's image, name, formatted creation
 * time and a status label derived from three numeric fields. The order list and listener are
 * adapter fields, and each holder is an inner class, so its click handlers read the adapter's
 * current listener when tapped. Tapping the row area or the confirm text reports onItemClick, and
 * the delete text reports onItemDelete, each with the tapped view and the holder's adapter
 * position.
 */
package com.galmenex.rephoto.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galmenex.rephoto.Model.OrderListModel;
import com.galmenex.rephoto.R;

import java.util.List;

public class PlaceOrderListAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero, so onBindViewHolder is never asked for a row.
     */
    private List<OrderListModel> orders;

    private OnOrderActionListener listener;

    public List<OrderListModel> getOrders() {return orders;}

    /**
     * Stores the caller's list reference as given, so later edits to that list show up only after
     * another notify call.
     */
    public void setOrders(List<OrderListModel> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * Handlers read this field on each tap, so the new listener also applies to rows already on
     * screen.
     */
    public void setListener(OnOrderActionListener listener) {
        this.listener =listener;
        notifyDataSetChanged();
    }

    public PlaceOrderListAdapter(List<OrderListModel> orders) {
        this.orders = orders;
    }


    @Override
    public int getItemCount() {
        return orders==null?0:orders.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof PlaceOrderListViewHolder){
            PlaceOrderListViewHolder holder=(PlaceOrderListViewHolder) viewHolder;
            Glide.with(holder.ivImage)
                    .load(orders.get(position).getInputUrl()).into(holder.ivImage);
            holder.tvOrderName.setText(orders.get(position).getOrderName());
            holder.tvCreateTime.setText(String.format("预约时间：%s", orders.get(position).getCreateTime()));
            // Each else binds to the nearest if. orderStatus 0 gives the first label. orderStatus
            // 1 with makeType 211 splits on payStatus 0 versus any other value. orderStatus 1 with
            // another makeType splits three ways on payStatus 0, 1 or other. Any other
            // orderStatus, such as 2, gives the last label. Example: status 1, makeType 300,
            // payStatus 1 selects the middle label of the three-way split.
            if(orders.get(position).getOrderStatus()==0)
                holder.tvOrderStatus.setText("估价中");
            else if(orders.get(position).getOrderStatus()==1)
                if(orders.get(position).getMakeType()==211)
                    if(orders.get(position).getPayStatus()==0)//待付款
                        holder.tvOrderStatus.setText("待付款");
                    else holder.tvOrderStatus.setText("已完成");
                else
                    if(orders.get(position).getPayStatus()==0)//待付款
                        holder.tvOrderStatus.setText("待付定金");
                    else if(orders.get(position).getPayStatus()==1)
                        holder.tvOrderStatus.setText("待付尾款");
                        else holder.tvOrderStatus.setText("已完成");
            else holder.tvOrderStatus.setText("无法修复");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself; the
        // parent is still passed so the row XML's layout parameters apply.
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_popttask,viewGroup,false);
        return new PlaceOrderListViewHolder(view);
    }

    class PlaceOrderListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_orderimage)
        RoundedImageView ivImage;
        @BindView(R.id.tv_ordername)
        TextView tvOrderName;
        @BindView(R.id.tv_orderstatus)
        TextView tvOrderStatus;
        @BindView(R.id.tv_createtime)
        TextView tvCreateTime;
        @BindView(R.id.tv_deleteorder)
        TextView tvDelete;
        @BindView(R.id.tv_makeorder)
        TextView tvConfirm;
        @BindView(R.id.ll_rg_content)
        LinearLayout llRGContent;
        public PlaceOrderListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            llRGContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // getAdapterPosition can be RecyclerView.NO_POSITION while the row is
                        // being removed or before layout, and listeners receive that value
                        // unchanged.
                        listener.onItemClick(v,getAdapterPosition());
                    }
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onItemClick(v,getAdapterPosition());
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemDelete(v,getAdapterPosition());
                    }
                }
            });
        }
    }
    public interface OnOrderActionListener{
        void onItemClick(View view,int position);
        void onItemDelete(View view,int position);
    }
}
