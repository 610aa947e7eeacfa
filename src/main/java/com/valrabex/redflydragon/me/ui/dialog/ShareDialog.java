/*
 * Bottom dialog with four share targets and a cancel button. Every click goes through one handler.
 * That handler reports a zero-based position or a cancel to an optional listener, then dismisses
 * the dialog.
 */
package com.valrabex.redflydragon.me.ui.dialog;

import android.content.Context;
import android.view.View;

import com.valrabex.redflydragon.R;

public class ShareDialog extends BottomDialog implements View.OnClickListener{
   /**
    * Optional listener; while it is null, clicks still dismiss the dialog but report nothing. The
    * constructor sets the content view before looking up the five views, so findViewById finds
    * them.
    */
   OnDialogClickListener listener;    public ShareDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialog_share);
        setDialogLocation(context,dialog);
        dialog.findViewById(R.id.layout_share_0).setOnClickListener(this);
        dialog.findViewById(R.id.layout_share_1).setOnClickListener(this);
        dialog.findViewById(R.id.layout_share_2).setOnClickListener(this);
        dialog.findViewById(R.id.layout_share_3).setOnClickListener(this);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each share layout maps to a fixed position 0 to 3, and cancel maps to -1, which
        // setOnClick never passes on.
        switch (v.getId()){
            case R.id.layout_share_0:
                setOnClick(v,false,0);
                break;
            case R.id.layout_share_1:
                setOnClick(v,false,1);
                break;
            case R.id.layout_share_2:
                setOnClick(v,false,2);
                break;
            case R.id.layout_share_3:
                setOnClick(v,false,3);
                break;
            case R.id.btn_cancel:
                setOnClick(v,true,-1);
                break;
        }
        // Dismissal follows the switch, so every click closes the dialog, cancel included, after
        // the listener has been told.
        dismiss();
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ShareDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Routes a click: cancel goes to onCancel, and the rest go to onClick with their position; for
     * example, layout_share_2 yields position 2.
     */
    private void setOnClick(View view,boolean isCancel,int index){
        if (this.listener!=null){
            if (isCancel){
                this.listener.onCancel();
            }else{
                this.listener.onClick(view,index);
            }
        }
    }

    public interface OnDialogClickListener{
        void onClick(View view,int position);
        void onCancel();
    }
}
