package com.fenlerel.messenger.model

import android.databinding.BaseObservable
import com.fenlerel.messenger.base.Selectable
import java.io.Serializable

/**
 * 时间轴数据
 */
data class Timeline(

    var blockType: Long = 1,        // 块类型

    var postType: Int = 0,        // 时间线数据类型标识

    var blockId: Long = 1,

    var accountId: String = "",     // 文章发表人帐号id

    var account: String = "",         //  文章发表人帐号

    var nickname: String? = null,   // 文章发表人昵称

    var datetime: String? = null,   // 文章发表时间

    var contentText: String? = null, // 文章内容文字

    var location: String? = null,       // 帖子地址位置

    var imageType: Int = 0,                 // 图片类型

    var contentImage: String? = null,  // 帖子内容图片

    var state: Int = 0,           // 当前状态

    var currentAvatar: String? = null,  // 当前头像

    var beforeAvatar: String? = null,   // 之前头像

    var likeCount: Long = 0,  // 点赞人数

    var dislikeCount: Long = 0,

    var likeOrDislike: String? = null,    // 是否已赞

    var comment: TimelineComment? = null,           // 该文章评论

    var comments: MutableList<TimelineComment>? = null, // 评论列表

    var commentCount: Long = 0,  // 评论总数

    var commentAccount: String? = null,

    var commentInfo: String? = null,

    var coverThumb: String? = null,

    var chatGroupId: String? = null,

    var chatGroupName: String? = null,

    var chatGroupAvatar: String? = null,

    var postBean: PostBean? = null,

    var adPath: String? = null,       // 广告跳转地址

    var forwardCount: String? = null,  // 转发总数

    var timelineBean: Timeline? = null, // 转发数据

    var whoLike: String? = null,        // 点赞---谁和谁

    var whoForward: String? = null,     // 转发---谁和谁

    var type:String = "",               // 数据类型

    var adTitle: String? = null,        //广告标题

    var adContent: String? = null,      //广告内容

    var adImage: String? = null,        //广告图片

    var adAccountId:String? = null,     // 广告主accountId

    var adNickName: String? = null,    //广告主名称

    var adDataTime: String? = null  // 广告发布时间

) : Serializable, Selectable, BaseObservable() {

    // 选中状态不属于数据本身，不参与 equals/hashCode/copy
    @JvmField var isSelected: Boolean = false
    override fun setSelected(selected: Boolean) { isSelected = selected }
    override fun isSelected() = isSelected
}
