package com.ellenor.clear.onekey.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Attaches a GuideView over the whole activity window. Call addView, listenter and dismiss before
 * show.
 */
public class GuideViewHelper {
    private ViewGroup rootView;
    private GuideView guideView;
    private Context context;

    public GuideViewHelper(Activity context) {

        // The decor view is used, so the overlay covers the entire window.
        rootView = (ViewGroup) context.getWindow().getDecorView();
        this.context = context;
        guideView = new GuideView(this.context);
    }

    // 等根布局完成一次布局后再添加引导层
    public void show() {
        // 获取视图树
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        // 添加视图事件监听器,
        //OnGlobalLayoutListener当视图树的布局，视图的可见性发生改变或View树中的某个视图的焦点发生变化时，会调用此方法
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first layout, so showAll runs only once. Versions below
                // JELLY_BEAN only have the older method name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //Android 4.1开始废弃
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
                // Added after layout, so the target views have positions when onDraw reads them.
                showAll();
            }
        });
    }

    private void showAll() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(guideView, layoutParams);
    }

    public GuideViewHelper addView(View view,int index) {
        guideView.setView(view,index);
        return this;
    }

    public GuideViewHelper addView(int ViewId,int index) {
        // A null result is stored as is. onDraw skips a step whose target is null.
        View view = rootView.findViewById(ViewId);
        guideView.setView(view,index);
        return this;
    }

    public GuideViewHelper listenter() {
        // Without this, taps never advance the steps or close the overlay.
        guideView.setOnClickListener(guideView);
        return this;
    }

    /**
     * Only registers the listener. The overlay closes through GuideView's own click handling.
     */
    public GuideViewHelper dismiss(GuideView.OnDismissListener l) {
        guideView.setOnDismissListener(l);
        return this;
    }
}
