/*
 * Renders each chat message as one styled line of text, choosing the layout from the message type
 * string. "intro" shows a localized heading with the message, and "join" and "like" build
 * announcements from the user's nickname plus localized strings. Any other type is treated as a
 * normal chat message and passed to ImFaceUtils.getFace with the target TextView before display.
 * In "join" and chat rows, a user whose role is 0 gets a localized label with a
 * RoundBackgroundSpan ahead of the nickname.
 */
package com.rennelix.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.TKLiveUISDK.R;
import com.rennelix.entity.ChatData;
import com.rennelix.tools.ScreenScale;
import com.rennelix.tools.SpannableStringUtils;
import com.rennelix.utils.ImFaceUtils;
import com.rennelix.viewutils.RoundBackgroundSpan;
import com.zalnotra.adapter.BaseRecyclerViewAdapter;
import com.zalnotra.adapter.RecyclerViewHolder;

import java.util.List;

public class RenneLixVImAdapater extends BaseRecyclerViewAdapter<ChatData> {


    public RenneLixVImAdapater(Context context, List<ChatData> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, ChatData chatdata, int position) {
        // This is assigned only in the chat-message branch; the other branches set their text
        // directly.
        SpannableStringBuilder FaceString_context = null;
        if (TextUtils.equals(chatdata.getMsgtype(), "intro")) {
            holder.getTextView(R.id.tv_chat_content).setText(
                    SpannableStringUtils.getBuilder(mContext.getString(R.string.tklive_intro))
                            .append(":\n")
                            .append(chatdata.getMessage())
                            .setForegroundColor(mContext.getColor(R.color.tklive_color_8ce7ff))
                            .create());
        } else if (TextUtils.equals(chatdata.getMsgtype(), "join")) {

            SpannableStringUtils.Builder builder;
            // Role 0 gets a label styled by a RoundBackgroundSpan built from the white and main
            // colors and a 4dp value converted to pixels.
            if (chatdata.getUser().getRole() == 0) {
                builder = SpannableStringUtils.getBuilder(mContext.getString(R.string.tklive_anchor))
                        .setCusSpan(new RoundBackgroundSpan(mContext.getColor(R.color.tklive_color_white), ScreenScale.getdptopx(4), 0, mContext.getColor(R.color.tklive_main_color)))
                        .append(" ")
                        .append(chatdata.getUser().getNickName())
                        .setForegroundColor(mContext.getColor(R.color.tklive_color_8ce7ff));
            } else {
                builder =
                        SpannableStringUtils.getBuilder(chatdata.getUser().getNickName())
                                .setForegroundColor(mContext.getColor(R.color.tklive_color_8ce7ff));
            }
            holder.getTextView(R.id.tv_chat_content).setText(
                    builder
                            .append(" ")
                            .append(mContext.getString(R.string.tklive_coming))
                            .setForegroundColor(mContext.getColor(R.color.tklive_color_white))
                            .create());
        } else if (TextUtils.equals(chatdata.getMsgtype(), "like")) {
            // There is no role check here, so like notices always start with the plain nickname
            // and a colon.
            holder.getTextView(R.id.tv_chat_content).setText(
                    SpannableStringUtils.getBuilder(chatdata.getUser().getNickName())
                            .append(":")
                            .setForegroundColor(mContext.getColor(R.color.tklive_color_8ce7ff))
                            .append(" ")
                            .append(mContext.getString(R.string.tklive_like_anchor))
                            .setForegroundColor(mContext.getColor(R.color.tklive_color_white))
                            .create());
        } else {
            // This branch is the fallback for every other msgtype, including unknown ones, so
            // getUser() must return a user for those messages as well.
            SpannableStringUtils.Builder builder;
            if (chatdata.getUser().getRole() == 0) {
                builder = SpannableStringUtils.getBuilder(mContext.getString(R.string.tklive_anchor))
                        .setCusSpan(new RoundBackgroundSpan(mContext.getColor(R.color.tklive_color_white), ScreenScale.getdptopx(4), 0, mContext.getColor(R.color.tklive_main_color)))
                        .append(" ")
                        .append(chatdata.getUser().getNickName())
                        .append(":")
                        .setForegroundColor(mContext.getColor(R.color.tklive_color_8ce7ff));
            } else {
                builder =
                        SpannableStringUtils.getBuilder(chatdata.getUser().getNickName())
                                .append(":")
                                .setForegroundColor(mContext.getColor(R.color.tklive_color_8ce7ff));
            }

            // The whole styled line, nickname prefix plus message, goes to ImFaceUtils.getFace
            // together with the TextView, and the builder it returns is what gets displayed.
            FaceString_context = ImFaceUtils.getFace(mContext, builder
                    .setForegroundColor(mContext.getColor(R.color.tklive_color_8ce7ff))
                    .append(" ")
                    .append(chatdata.getMessage())
                    .setForegroundColor(mContext.getColor(R.color.tklive_color_white))
                    .create(), holder.getTextView(R.id.tv_chat_content));
            holder.getTextView(R.id.tv_chat_content).setText(FaceString_context);
        }
    }
}
