package com.elvonex.core.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One section of the home list; [itemType] picks its layout, the other fields are its content. */
class HomeV3MultiItem(
    var slide: ArrayList<Slide>? = null,
    override val itemType: Int,
    val gongneng: ArrayList<GongNeng> = arrayListOf(),
    val tuijian: ArrayList<Game1> = arrayListOf(),
    val fenlei1: Fenlei = Fenlei(),
    val guanfangtuijian: ArrayList<Guanfangtuijian> = arrayListOf(),
    val fenlei: ArrayList<Fenlei> = arrayListOf(),
    val tuijianOther: Game1 = Game1(),
    val gameTop: String = "",
    val pinleiTop: String = "",
    val game1: ArrayList<Game1> = arrayListOf()
) : MultiItemEntity
