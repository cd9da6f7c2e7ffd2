/*
 * Binds RoomUser rows. The row whose peer id equals RoomPubMsgToIdUtil's to-all id shows a fixed
 * label and no role. Other users show a tick state only when their tkVersion number is at least
 * 15; otherwise a note group is shown instead. The tick marks the user whose peer id matches
 * ChatManager's current chat user, and in list type 2 the part of the name matching filterString
 * is colored.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.talmeno.manage.RoomPubMsgToIdUtil;
import com.zalnotra.R;
import com.zalnotra.utils.ChatManager;
import com.velmeren.room.entity.RoomUser;

import java.util.List;

public class ChatUserListAdapter extends BaseRecyclerViewAdapter<RoomUser> {

  private int listType;
  /**
   * 查询时的字符串
   */
  private String filterString;

  public ChatUserListAdapter(Context context, List<RoomUser> list, int resId) {
    super(context, list, resId);
  }


  /**
   * Takes effect on the next bind; nothing is refreshed here. Only listType 2 reads filterString.
   */
  public void setListType(int listType, String filterString) {
    this.listType = listType;
    this.filterString = filterString;
  }

  @Override
  protected void onBindData(RecyclerViewHolder holder, RoomUser user, int pos) {
    ImageView iv_select = holder.getImageView(R.id.iv_select);
    TextView tv_touser = holder.getTextView(R.id.tv_touser);
    TextView tvRole = holder.getTextView(R.id.tv_user_role);
    Group groupNote = (Group) holder.getView(R.id.group_note);

    // The to-all row never shows a role or the note group.
    if (TextUtils.equals(RoomPubMsgToIdUtil.getInstance().getToAll(), user.getPeerId())) {
      if (TextUtils.equals(ChatManager.getInstance().getChatUser().getPeerId(), user.getPeerId())) {
        iv_select.setVisibility(View.VISIBLE);
      } else {
        iv_select.setVisibility(View.INVISIBLE);
      }
      tv_touser.setText(mContext.getResources().getString(R.string.tk_all));
      tv_touser.setSelected(true);
      tvRole.setVisibility(View.GONE);
      groupNote.setVisibility(View.GONE);
    } else {
      if (!TextUtils.isEmpty(user.getTkVersion())) {
        // tkVersion is parsed as an integer, so a non-numeric value throws NumberFormatException;
        // an empty value gets the same treatment as a version below 15.
        if (Integer.parseInt(user.getTkVersion()) >= 15) {
          if (TextUtils.equals(ChatManager.getInstance().getChatUser().getPeerId(), user.getPeerId())) {
            iv_select.setVisibility(View.VISIBLE);
          } else {
            iv_select.setVisibility(View.INVISIBLE);
          }
          tv_touser.setSelected(true);
          groupNote.setVisibility(View.GONE);
        } else {
          iv_select.setVisibility(View.INVISIBLE);
          tv_touser.setSelected(false);
          groupNote.setVisibility(View.VISIBLE);
        }
      } else {
        iv_select.setVisibility(View.INVISIBLE);
        tv_touser.setSelected(false);
        groupNote.setVisibility(View.VISIBLE);
      }

      setUserName(tv_touser, user.getNickName());
      // Role 0 is labeled teacher and 1 assistant; any other role hides the label.
      if (user.getRole() == 0) {
        tvRole.setVisibility(View.VISIBLE);
        tvRole.setText(R.string.teacher);
      } else if(1 == user.getRole()) {
        tvRole.setVisibility(View.VISIBLE);
        tvRole.setText(R.string.assistant);
      } else {
        tvRole.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 设置姓名
   *
   * @param textView   textView
   * @param userName   userName
   */
  private void setUserName(TextView textView, String userName) {
    if (2 == listType) {
      // Example: name "Anna" and filter "nn" give muteStart 1, so characters 1 to 3 are colored;
      // only the first match is colored. If the name lacks the filter, the text view is not set
      // and keeps what it showed before.
      if (userName.contains(filterString)) {
        int muteStart = userName.indexOf(filterString);
        //创建一个 SpannableStringBuilder对象
        SpannableStringBuilder sb = new SpannableStringBuilder(userName);
        //设置匹配部分的前景色
        sb.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.tk_color_0099ff, null)),
                muteStart, muteStart + filterString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(sb);
      }
    } else {
      textView.setText(userName);
    }
  }
}
