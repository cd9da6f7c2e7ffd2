/*
 * Keeps one shared DialogFragment that inflates a delete and rename layout. getInstance creates it
 * lazily with double-checked locking on a volatile field. show first removes the instance from the
 * manager, then shows it, and swallows any exception. dismiss always uses the path that allows
 * state loss.
 */
package com.zalnotra.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;

public class DelAndRenameDialog extends DialogFragment {
    private static volatile DelAndRenameDialog mInstance;
    private TextView tk_tv_course_delect;
    private TextView tk_tv_course_rename;
    private View view ;

    /**
     * The volatile field with a second null check inside the lock ensures that concurrent first
     * calls create only one instance.
     */
    public static DelAndRenameDialog getInstance() {
        if (mInstance==null){
            synchronized ( DelAndRenameDialog.class ){
                if (mInstance==null){
                    mInstance=new DelAndRenameDialog();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Base_AlertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate( R.layout.dialog_del_rename,container,false );
        ScreenScale.scaleView( view, "DelAndRenameDialog"+view.getId() );
        tk_tv_course_delect = view.findViewById( R.id.tk_tv_course_delect );
        tk_tv_course_rename = view.findViewById( R.id.tk_tv_course_rename );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared instance lives beyond its views, so these references are cleared to keep
        // destroyed views from being held.
        view = null;
        tk_tv_course_delect = null;
        tk_tv_course_rename = null;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // The removal is committed in its own transaction before super.show adds the fragment
            // again. Any exception, such as committing after the state is saved, is printed and
            // swallowed, so a failed call returns without showing.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this).commit();
            super.show(manager, tag);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Dismissing after the host has saved its state does not throw, but that dismissal may not
        // be restored.
        dismissAllowingStateLoss();
    }
}
