package com.zalnotra.ui.activity;

import com.zalnotra.R;
import com.zalnotra.videointeraction.adapter.OneToManyRoomDelegate;
import com.zalnotra.videointeraction.adapter.impl.LargeClassInteractionAdapter;
import com.zalnotra.videointeraction.adapter.impl.LargeClassRoomDelegateImpl;
import com.zalnotra.videointeraction.adapter.impl.OneToManyInteractionAdapter;

/**
 * The large class: the one-to-many classroom for many students, who watch and go on the stage
 * when the teacher calls them; its stage is laid out by the class, not by a shared screen.
 */
public class LargeClassRoomActivity extends OneToManyActivity {

    @Override
    protected int layoutId() {
        return R.layout.tk_activity_large_class;
    }

    @Override
    protected OneToManyInteractionAdapter newInteractionAdapter() {
        return new LargeClassInteractionAdapter();
    }

    @Override
    protected OneToManyRoomDelegate newRoomDelegate() {
        return new LargeClassRoomDelegateImpl(this);
    }

    public void do1vsnStudentVideoLayout() {
        do1vsnStudentVideoLayout(false);
    }
}
