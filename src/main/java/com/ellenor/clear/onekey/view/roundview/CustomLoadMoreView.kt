/*
 * A load-more footer for the BaseLoadMoreView adapter library, built in code rather than from a
 * layout. getRootView lays four fixed labels into one LinearLayout. Each state getter returns one
 * of those children by its position.
 */
package com.ellenor.clear.onekey.view.roundview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The lists' load-more footer: one line of text for each state.
 */
class CustomLoadMoreView : BaseLoadMoreView() {

    override fun getRootView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The order here fixes the child indexes the getters read: 0 is loading, 1 is complete, 2
        // is no more data, 3 is failed and tap to retry.
        for (label in arrayOf("加载中…", "加载完成", "没有更多了", "加载失败，点击重试")) {
            addView(TextView(parent.context).apply { text = label })
        }
    }

    /**
     * Casts itemView to ViewGroup, so it relies on the holder's view being the layout from
     * getRootView; any other root would throw.
     */
    private fun line(holder: BaseViewHolder, index: Int): View = (holder.itemView as ViewGroup).getChildAt(index)

    override fun getLoadingView(holder: BaseViewHolder): View = line(holder, 0)

    override fun getLoadComplete(holder: BaseViewHolder): View = line(holder, 1)

    override fun getLoadEndView(holder: BaseViewHolder): View = line(holder, 2)

    override fun getLoadFailView(holder: BaseViewHolder): View = line(holder, 3)
}
