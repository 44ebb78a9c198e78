package com.ellenor.clear.onekey.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 结果页数据适配的实体类
 */
class FinishBean : MultiItemEntity {

    var itemId: Int?=null
    /**
     * Fixed at construction; the adapter picks the matching layout by it.
     */
    override val itemType: Int
    var aPositionEnum: String? = null

    //外部传入
    constructor(type :Int){
        this.itemType = type
    }

    override fun toString(): String {
        return "${itemId}==${itemType}"
    }
}
