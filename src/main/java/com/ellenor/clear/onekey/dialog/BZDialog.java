/*
 * Shows a dialog whose confirm label depends on the type passed in. It closes on the cancel icon
 * or an outside touch, and it reports only a confirm tap to the registered listener before
 * closing.
 */
package com.ellenor.clear.onekey.dialog;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellenor.clear.onekey.R;

public class BZDialog extends BaseDialog {

    private OnBZClickLisenter onBZClickLisenter;
    /**
     * Type 1 selects the first label in init; any other value selects the second.
     */
    private int typeTS;

    public void setOnBZClickLisenter(OnBZClickLisenter onBZClickLisenter) {
        this.onBZClickLisenter = onBZClickLisenter;
    }


    public BZDialog(Context context, int type) {
        super(context);
        typeTS = type;
    }

        @Override
        protected void init() {
            // Outside touches close the dialog without calling the listener.
            setCanceledOnTouchOutside(true);
            ((TextView) findViewById(R.id.tv_pre_set)).setText(typeTS == 1 ? "去设置" : "知道了");
            ((ImageView) findViewById(R.id.iv_pre_cancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel icon closes without notifying the listener.
                    dismiss();
                }
            });
            ((TextView) findViewById(R.id.tv_pre_set)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional; without one the confirm button only closes the
                    // dialog.
                    if (onBZClickLisenter!=null){
                        onBZClickLisenter.onBzClick();
                    }
                    dismiss();


                }
            });
        }



    @Override
    protected int getContentViewId() {
        return R.layout.q_dialog_bz;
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
     * Callback for the confirm button; it runs before dismiss.
     */
    public interface OnBZClickLisenter {
        void onBzClick();
    }


}
