package com.data

/** A VIP offer group: one equity and its goods. */
data class VipGoodsGroup(
    val equityId: String,
    val equityName: String,
    val equityVersion: Int,
    val goods: List<VipGoods>
)

/** One VIP goods item as the goods list gives it, under the list's own keys. */
data class VipGoods(
    val equityId: String,
    val goodsId: String,
    val goodsName: String,
    val price: String,
    val oriPrice: String,
    val disPrice: String,
    val days: Int,
    val isTrial: Int,
    val flags: List<String>,
    val images: List<String>,
    val extra: GoodsExtra
)

/** How a goods item is shown and paid, under the list's own keys. */
data class GoodsExtra(
    val position: String,
    val tag: String,
    val bottom: String,
    val unitPrice: String,
    val newUnitPrice: String,
    val underline: String,
    val leftPrice: String,
    val rightPrice: String,
    val unitSuffix: String,
    val isHidden: String,
    val payMode: String,
    val bindGoodsId: String,
    val everyPrice: String
)

/** A VIP order as the order list gives it. */
data class VipOrder(
    val userId: String,
    val orderId: String,
    val orderStatus: Int,
    val payTime: Long,
    val startTime: Long,
    val endTime: Long,
    val goodsName: String,
    val channelId: String,
    val price: String
)
