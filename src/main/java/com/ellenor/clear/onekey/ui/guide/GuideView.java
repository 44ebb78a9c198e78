/*
 * Draws a dimmed overlay that highlights up to three registered target views in turn. Each step
 * pairs a highlight image fitted to the view's window position with a caption image placed beside
 * it. Targets are registered by step index through setView, and onDraw paints the step held in
 * next. Clicks advance next, skipping hidden targets, and after the last step the overlay removes
 * itself and calls the dismiss listener.
 */
package com.ellenor.clear.onekey.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ellenor.clear.onekey.R;

import java.util.HashMap;
import java.util.Map;

public class GuideView extends FrameLayout implements View.OnClickListener {

    private Bitmap mBitmap11;
    private Bitmap mBitmap12;
    private Bitmap mBitmap21;
    private Bitmap mBitmap22;
    private Bitmap mBitmap31;
    private Bitmap mBitmap32;
    private Paint rectPaint;
    private int maskColor;
    /**
     * Target views keyed by step index 0, 1 or 2; putting the same index again replaces the
     * earlier view.
     */
    private Map<Integer, View> map;
    /**
     * Current step: 0, 1 or 2. Only onClick changes it, and each change is followed by invalidate
     * or removal.
     */
    private int next = 0;
    private Paint textPaint;
    private Paint rPaint;

    /**
     * 绘制三角形的路径
     */
    private Path mPath;
    private OnDismissListener listener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Overloads View.setAlpha(float) rather than overriding it: the int, expected 0 to 255,
     * becomes the alpha of the black mask, so the init default of 170 dims about two thirds.
     */
    public void setAlpha(int alpha) {
        maskColor = Color.argb(alpha, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask is painted on every pass, so if the current step's target is missing or hidden,
        // only the dimmed background shows.
        canvas.drawColor(maskColor);

        if (next == 0 && map.get(0) != null) {

            int[] ints = new int[2];
            map.get(0).getLocationInWindow(ints);
            int meW = map.get(0).getMeasuredWidth();

            int w = mBitmap11.getWidth();
            int h = mBitmap11.getHeight();
            // Scales the highlight to the target's width, keeping the image's aspect ratio;
            // mHeight is half the extra height, so the image is centred vertically on the view.
            // Example: a 300x100 view and a 600x300 image give meH 150 and mHeight 25, spanning
            // from 25 above the view's top to 125 below it.
            int meH = meW * h / w;
            int mHeight = (meH - map.get(0).getMeasuredHeight()) / 2;
            int w2 = mBitmap12.getWidth();
            int h2 = mBitmap12.getHeight();
            int py2H = toPx(155f);
            // The caption is fixed at 155dp tall and its width follows the image's aspect ratio;
            // integer division truncates.
            int py2W = w2 * py2H / h2;
            Log.i("GuideView", "meH:" + meH + "=" + mHeight + getMeasuredHeight() + ints[1]);
            RectF rectF;
            RectF rectF2;
            // If the highlight would run past the overlay's bottom, both images are pinned near
            // the bottom instead: the highlight ends 40dp above it, and the caption keeps the same
            // 15dp gap above the highlight.
            if (ints[1] + meH - mHeight < getMeasuredHeight()) {
                rectF = new RectF(ints[0], ints[1] - mHeight, ints[0] + map.get(0).getMeasuredWidth(), ints[1] + meH - mHeight);
                // The caption is centred horizontally and spans from 170dp to 15dp above the
                // highlight, matching the 155dp py2H.
                rectF2 = new RectF(getMeasuredWidth() / 2 - py2W / 2, ints[1] - mHeight - toPx(170f), getMeasuredWidth() / 2 + py2W / 2, ints[1] - mHeight - toPx(15f));

            } else {
                rectF = new RectF(ints[0], getMeasuredHeight() - meH - toPx(40f), ints[0] + map.get(0).getMeasuredWidth(), getMeasuredHeight() - toPx(40f));
                rectF2 = new RectF(getMeasuredWidth() / 2 - py2W / 2, getMeasuredHeight() - meH - toPx(210f), getMeasuredWidth() / 2 + py2W / 2, getMeasuredHeight() - meH - toPx(55f));

            }


            Log.i("GuideView0", rectF.toString());

            canvas.drawBitmap(mBitmap11, null, rectF, rectPaint);
            canvas.drawBitmap(mBitmap12, null, rectF2, rectPaint);


        } else if (next == 1 && map.get(1) != null) {
            int w2 = mBitmap22.getWidth();
            int h2 = mBitmap22.getHeight();
            int py2H = toPx(160f);
            int py2W = w2 * py2H / h2;

            int[] ints = new int[2];
            map.get(1).getLocationInWindow(ints);
            // Step 1 draws its highlight exactly over the view's bounds. The caption, 160dp tall,
            // is right-aligned 20dp from the overlay's edge and ends 10dp above the view.
            RectF rectF = new RectF(ints[0], ints[1], ints[0] + map.get(1).getMeasuredWidth(), ints[1] + map.get(1).getMeasuredHeight());
            Log.i("GuideView1", rectF.toString());

            RectF rectF2 = new RectF(getMeasuredWidth() - py2W - toPx(20f), ints[1] - toPx(170f), getMeasuredWidth() - toPx(20f), ints[1] - toPx(10f));

            canvas.drawBitmap(mBitmap21, null, rectF, rectPaint);
            canvas.drawBitmap(mBitmap22, null, rectF2, rectPaint);


        } else if (next == 2 && map.get(2) != null && map.get(2).getVisibility() == VISIBLE) {

            int[] ints = new int[2];
            map.get(2).getLocationInWindow(ints);
            // Step 2 widens the highlight by 10dp on each side, so its width is the view width
            // plus 20dp. Its height follows the image's aspect ratio, centred on the view as in
            // step 0.
            int meW = toPx(20f);

            int w = mBitmap31.getWidth();
            int h = mBitmap31.getHeight();
            int meH = (map.get(2).getMeasuredWidth() + meW) * h / w;
            int mHeight = (meH - map.get(2).getMeasuredHeight()) / 2;
            int w2 = mBitmap32.getWidth();
            int h2 = mBitmap32.getHeight();
            int py2H = toPx(140f);
            int py2W = w2 * py2H / h2;


            RectF rectF = new RectF(ints[0] - toPx(10f), ints[1] - mHeight, ints[0] + map.get(2).getMeasuredWidth() + toPx(10f), ints[1] + meH - mHeight);
            // Here the caption sits below the highlight, from 10dp to 150dp under its bottom,
            // matching the 140dp py2H.
            RectF rectF2 = new RectF(getMeasuredWidth() / 2 - py2W / 2, ints[1] + meH - mHeight + toPx(10f), getMeasuredWidth() / 2 + py2W / 2, meH + ints[1] - mHeight + toPx(150f));
            Log.i("GuideView2", rectF.toString());


            canvas.drawBitmap(mBitmap31, null, rectF, rectPaint);
            canvas.drawBitmap(mBitmap32, null, rectF2, rectPaint);

        }

    }


    private void drawTrangle(Canvas canvas, Paint paint, float x1, float y1, float x2, float y2, int triangleHeight, int triangleWidth) {
        float pX = x1;
        float pY = y1;
        float qX = x2;
        float qY = y2;

        // 求PQ的长度
        double d = Math.sqrt((qX - pX) * (qX - pX) + (qY - pY) * (qY - pY));

        float distance = 0f;
        try {
            distance = (float) d;
            // 求三角形底边的中点M的坐标
            float mX = qX - (triangleHeight / distance) * (qX - pX);
            float mY = qY - (triangleHeight / distance) * (qY - pY);

            // 绘制三角形
            mPath.reset();
            mPath.moveTo(qX, qY);
            mPath.lineTo(mX + (triangleWidth / distance) * (qY - pY), mY - (triangleWidth / distance) * (qX - pX));
            mPath.lineTo(mX - (triangleWidth / distance) * (qY - pY), mY + (triangleWidth / distance) * (qX - pX));
            mPath.close();

            canvas.drawPath(mPath, paint);

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    private void init() {

        mBitmap11 = BitmapFactory.decodeResource(getResources(), R.mipmap.qq_guide_11);
        mBitmap12 = BitmapFactory.decodeResource(getResources(), R.mipmap.qq_guide_12);
        mBitmap21 = BitmapFactory.decodeResource(getResources(), R.mipmap.qq_guide_21);
        mBitmap22 = BitmapFactory.decodeResource(getResources(), R.mipmap.qq_guide_22);
        mBitmap31 = BitmapFactory.decodeResource(getResources(), R.mipmap.qq_guide_31);
        mBitmap32 = BitmapFactory.decodeResource(getResources(), R.mipmap.qq_guide_32);

        rectPaint = new Paint();

        maskColor = Color.argb(170, 0, 0, 0); // 背景图半透明

        map = new HashMap<>();

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(70f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        rPaint = new Paint();
        rPaint.setStyle(Paint.Style.FILL);
        rPaint.setColor(0xFF3C7BFF);
        rPaint.setAntiAlias(true);

        mPath = new Path();

        // As a ViewGroup, FrameLayout skips onDraw by default, so drawing must be enabled for the
        // mask and images to appear.
        setWillNotDraw(false);
        // Clickable so the overlay takes touches instead of letting them reach the views beneath
        // it.
        setClickable(true);


    }


    public int getTextHeight(String text, Paint textPaint) {
        Rect rect = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.bottom + rect.height();
    }

    @Override
    public void onClick(View view) {

        // From step 0 the next step is the first of views 1 and 2 that is visible; if neither is,
        // the guide closes at once.
        if (next == 0) {
            if (map.get(1).getVisibility() == View.VISIBLE) {
                next = 1;
                invalidate();
            } else if (map.get(2).getVisibility() == View.VISIBLE) {
                next = 2;
                invalidate();
            } else {
                remove();
                if (listener != null) {
                    listener.dismiss();
                }
            }
        } else if (next == 1) {
            // Step 1 moves to step 2 without checking visibility; onDraw then shows only the mask
            // if that view is hidden.
            next = 2;
            invalidate();
        } else {
            // Step 2 is the last: the overlay leaves its parent before the listener runs.
            remove();
            if (listener != null) {
                listener.dismiss();
            }
        }

    }

    private void remove() {
        // The overlay must be attached to a ViewGroup parent when a click closes it.
        ViewGroup parent = (ViewGroup) getParent();
        parent.removeView(this);
    }

    public void setView(View view, int index) {
        map.put(index, view);
    }

    public void setOnDismissListener(OnDismissListener l) {
        listener = l;
    }

    public interface OnDismissListener {
        void dismiss();
    }

    public int toPx(float dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 155dp at density 2.5 gives
        // 387.5 + 0.5 = 388.
        return (int) (dip * density + 0.5f);
    }
}
