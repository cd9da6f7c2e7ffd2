package com.zalnotra.ui.activity;

import com.zalnotra.R;

/**
 * The large class: the one-to-many classroom for many students, who watch and go on the stage
 * when the teacher calls them; its stage is laid out by the class, not by a shared screen.
 */
public class LargeClassRoomActivity extends OneToManyActivity {

    @Override
    protected int layoutId() {
        return R.layout.tk_activity_large_class;
    }

    public void do1vsnStudentVideoLayout() {
        do1vsnStudentVideoLayout(false);
    }
}
