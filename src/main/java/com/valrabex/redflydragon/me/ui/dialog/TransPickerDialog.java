/*
 * Bottom dialog that shows a vertical RecyclerView list and has a close icon that dismisses it.
 * Callers supply the adapter and touch handling through chained setters.
 */
package com.valrabex.redflydragon.me.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valrabex.redflydragon.R;
import com.valrabex.redflydragon.me.adapter.TransPickerAdapter;

public class TransPickerDialog extends BottomDialog {
    RecyclerView mRecyclerView;

    public TransPickerDialog(@NonNull Context context) {
        super(context);
        dialog.setContentView(R.layout.dialog_area_selector);
        setDialogLocation(context, dialog);
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The layout manager is set once here, so callers only need to supply an adapter.
        mRecyclerView = dialog.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public TransPickerDialog setAdapter(TransPickerAdapter adapter) {
        // mRecyclerView is only assigned in the constructor, so this works on any constructed
        // instance and replaces any earlier adapter.
        mRecyclerView.setAdapter(adapter);
        return this;
    }

    public TransPickerDialog setOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        // addOnItemTouchListener appends, so calling this again adds another listener rather than
        // replacing the first.
        mRecyclerView.addOnItemTouchListener(listener);
        return this;
    }
}
