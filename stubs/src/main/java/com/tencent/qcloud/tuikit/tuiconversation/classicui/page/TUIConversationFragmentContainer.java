package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.config.classicui.TUICustomConfig;

/**
 * Stand-in for the chat UI kit's conversation list page (the kit and its chat service are not
 * served here): it lists the signed-in chat user's conversations that the chat stand-in holds,
 * which is none, so the page shows the empty text that TUICustomConfig sets once signed in.
 */
public class TUIConversationFragmentContainer extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView empty = new TextView(requireContext());
        empty.setGravity(Gravity.CENTER);
        if (V2TIMManager.getInstance().getLoginUser() != null) {
            empty.setText(TUICustomConfig.getConversationNullRes());
        }
        return empty;
    }
}
