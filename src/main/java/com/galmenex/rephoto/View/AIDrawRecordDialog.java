/*
 * Centered popup listing saved AI drawing prompts. onCreate binds the views, sets up a vertical
 * list and fills it from the "aiDrawRecord" preference string, parsed as JSON into
 * AIDrawRecordBean. Tapping a row passes its text to the OnRecordSelectListener given to the
 * two-argument constructor and then closes the popup. The bottom button only closes it.
 */
package com.galmenex.rephoto.View;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.galmenex.rephoto.Model.AIDrawRecordBean;
import com.galmenex.rephoto.R;
import com.galmenex.rephoto.Utils.OnItemClickListener;

import app.ui.adapter.TextListAdapter;
import prefs.SpUtils;

public class AIDrawRecordDialog extends CenterPopupView {

    private TextListAdapter adapter;
    private RecyclerView recyclerView;
    private Button dismissButton;
    /**
     * Set only by the two-argument constructor, and null otherwise.
     */
    private AIDrawRecordDialog.OnRecordSelectListener listener;

    public AIDrawRecordDialog(@NonNull Context context){
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // Resource id of the layout XPopup inflates as this popup's content; it must hold the
        // records and dialog_dismiss views that initViews looks up.
        return 2131558531;
    }

    /**
     * Needs the content layout to be inflated already, so it runs from onCreate after
     * super.onCreate() and not from the constructor.
     */
    private void initViews(){
        recyclerView = findViewById(R.id.records);
        dismissButton = findViewById(R.id.dialog_dismiss);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
        adapter = new TextListAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dismissButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With the one-argument constructor the listener stays null, so item taps do
                // nothing. dismiss() runs only after the callback has received the record.
                if(listener != null){
                    listener.onRecordSelected(view, adapter.getItems().get(position));
                    dismiss();
                }
            }
        });
        // If parsing gives null, the check below leaves the adapter with no items, so the list
        // shows empty.
        AIDrawRecordBean aiDrawRecord = GsonUtils.fromJson(SpUtils.getString("aiDrawRecord"), AIDrawRecordBean.class);
        if(aiDrawRecord != null){
            // The click handler indexes this same list through adapter.getItems(), so the tapped
            // position maps straight to a record string.
            adapter.setItems(aiDrawRecord.getRecords());
        }
    }

    public AIDrawRecordDialog(@NonNull Context context, OnRecordSelectListener listener){
        super(context);
        this.listener = listener;
    }

    public interface OnRecordSelectListener{
        void onRecordSelected(View view, String text);
    }

}
