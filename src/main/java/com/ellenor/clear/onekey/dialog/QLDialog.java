/*
 * Shows a two-button dialog that tells an optional listener which button was tapped and closes in
 * either case.
 */
package com.ellenor.clear.onekey.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;

import com.ellenor.clear.onekey.R;

public class QLDialog extends BaseDialog {

    private OnBZClickLisenter onBZClickLisenter;
    private int typeTS;

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }


    public QLDialog(Context context, int type) {
        super(context);
        typeTS = type;
    }

        @Override
        protected void init() {
            // A touch outside closes the dialog without calling onDim, so listeners see onDim only
            // from the cancel button.
            setCanceledOnTouchOutside(true);


            findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel reports onDim first, then dismisses; with no listener it just
                    // dismisses.
                    if (onBZClickLisenter!=null){
                        onBZClickLisenter.onDim();

                    }
                    dismiss();
                }
            });
            findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm reports onBzClick first, then dismisses, so the listener runs while
                    // the dialog is still showing.
                    if (onBZClickLisenter!=null){
                        onBZClickLisenter.onBzClick();
                    }
                    dismiss();


                }
            });
        }



    @Override
    protected int getContentViewId() {
        return com.ellenor.clear.onekey.R.layout.dialog_ql;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.8f;
    }

    /**
     * Unlike BZDialog's interface of the same name, this one adds onDim for the cancel button, so
     * implementations must handle both taps.
     */
    public interface OnBZClickLisenter {
        void onBzClick();
        void onDim();
    }


}
