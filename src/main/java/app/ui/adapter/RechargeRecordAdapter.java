/*
 * Lists recharge records, each row showing the pay time and the order amount with a ¥ prefix.
 * Records are replaced all at once through setRecords, which redraws the list; a null list shows
 * no rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmenex.rephoto.Model.RechargeRecordModel;
import com.galmenex.rephoto.R;

import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter  {

    private Context context;
    /**
     * Elements must be RechargeRecordModel because onBindViewHolder casts each one.
     */
    private List records;

    public RechargeRecordAdapter(Context context, List records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        RecordHolder holder = new RecordHolder(LayoutInflater.from(context).inflate(R.layout.list_item_recharge_record, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordHolder) {
            RecordHolder recordHolder = (RecordHolder) holder;
            recordHolder.timeText.setText(((RechargeRecordModel) records.get(position)).getPayTime());
            // The amount is formatted with %s, so a value of 12.5 shows as ¥12.5.
            recordHolder.amountText.setText(String.format("¥%s", ((RechargeRecordModel) records.get(position)).getOrderAmount()));
        }
    }

    public void setRecords(List aRecords) {
        records = aRecords;
        notifyDataSetChanged();
    }

    class RecordHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        TextView amountText;

        public RecordHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.time);
            amountText = itemView.findViewById(R.id.amount);
        }
    }
}
