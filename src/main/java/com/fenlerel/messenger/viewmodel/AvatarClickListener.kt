/*
 * Opens the contact detail screen when a message's avatar is tapped, passing the sender as a
 * Serializable "contact" extra. The sender is first looked up in the view model's contact table.
 * If it is not found and the conversation type is 2, a ContactDto is built from the first group
 * member row whose accountId matches. If neither source has the sender, nothing opens.
 */
package com.fenlerel.messenger.viewmodel

import android.content.Intent
import android.view.View
import com.fenlerel.messenger.db.dao.GroupMemberDao
import com.fenlerel.messenger.db.model.ContactDto
import com.fenlerel.messenger.db.model.MessageDto
import com.fenlerel.messenger.ui.activity.ContactDetailActivity
import me.panpf.sketch.SketchImageView
import java.io.Serializable

class AvatarClickListener(private val viewModel: ChatViewModel,
                          private val message: MessageDto,
                          private val avatarView : SketchImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val friendInfo = viewModel.contactDao.queryById(message.sender)
        val intent = Intent(avatarView.context, ContactDetailActivity::class.java)
        if (friendInfo != null) {
            intent.putExtra("contact", friendInfo as Serializable)
            avatarView.context.startActivity(intent)
        } else {
            // Only type 2 has a fallback, so for any other type an unknown sender leaves the tap
            // without effect.
            when(viewModel.conversation?.type!!) {
                2 -> {
                    // Not a saved contact: build one from the group member record
                    val groupMember = GroupMemberDao().queryBuilder()?.where()
                            ?.eq("accountId", message.sender)?.queryForFirst()
                    if (groupMember != null) {
                        val contactDto = ContactDto(groupMember.accountId, groupMember.account,
                                groupMember.nickname, groupMember.birthday, groupMember.email,
                                groupMember.signature, groupMember.phone)
                        intent.putExtra("contact", contactDto as Serializable)
                        avatarView.context.startActivity(intent)
                    }
                }
            }
        }
    }
}
