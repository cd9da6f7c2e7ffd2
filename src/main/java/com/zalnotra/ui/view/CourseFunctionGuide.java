/*
 * Shows a full-screen, two-step overlay that points out course functions, then hides itself and
 * records a checkbox choice. The constructor takes a top padding for the content block and builds
 * the view at once. Students, auditors and patrol-or-parent users skip step one: initView shows
 * step two with a different image and different captions. Other users start on step one and reach
 * step two through the next label. The OK label notifies the dismiss listener, saves the checkbox
 * state and hides the overlay.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.tools.ScreenScale;
import com.zalnotra.utils.SharePreferencesHelper;
import com.zalnotra.utils.TKUserUtil;

public class CourseFunctionGuide extends RelativeLayout implements View.OnClickListener {
    private TextView tvOk;
    private CheckBox cbJump;
    private TextView tvNext;
    private LinearLayout llGuide1;
    private LinearLayout llGuide2;
    private CourseFunctionGuide.onDismisslistener onDismisslistener;
    private ImageView ivSearch;
    private ImageView ivadd;
    private TextView tk_tv;
    /**
     * Top padding in pixels, applied only to the content block and not to the overlay itself.
     */
    private int paddintTop;
    private ImageView icon1;
    private ImageView icon2;

    public CourseFunctionGuide(Context context,int paddintTop) {
        super(context, null, 0);
        this.paddintTop=paddintTop;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT );
        setLayoutParams( params );
        initView( context );
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from( context );
        // With attachToRoot set to true the layout becomes a child of this view, so every lookup
        // below goes through the returned root.
        View view = mLayoutInflater.inflate( R.layout.tk_course_function_guide, this, true );
        ScreenScale.scaleView( view , "courseFunctionGuide");

        tvOk = view.findViewById( R.id.tk_tv_ok );
        RelativeLayout rl=view.findViewById( R.id.tk_rl_content );
        tvNext=view.findViewById( R.id.tk_tv_next );
        tk_tv=view.findViewById( R.id.tk_tv );
        llGuide1=view.findViewById( R.id.ll_guide1 );
        llGuide2=view.findViewById( R.id.ll_guide2 );
        ivSearch = view.findViewById(R.id.tk_iv_course_search);
        ivadd = view.findViewById(R.id.tk_iv_course_add);
        TextView tvText1=view.findViewById( R.id.tk_tv_1 );
        TextView tvText2=view.findViewById( R.id.tk_tv_2 );
        icon1 = view.findViewById(R.id.tk_iv_icon1);
        icon2 = view.findViewById(R.id.tk_iv_icon2);


        cbJump=view.findViewById( R.id.tk_cb_jump );
        tvOk.setOnClickListener( this );
        tvNext.setOnClickListener( this );


        // These roles get step two from the start: the add icon shows the search image and both
        // captions are replaced.
        if(TKUserUtil.mySelf_isStudent()||TKUserUtil.mySelf_isAuditors()|| TKUserUtil.mySelf_isPatrolAndParent()){
            llGuide1.setVisibility(GONE);
            ivSearch.setVisibility( GONE );
            icon1.setVisibility( GONE );

            icon2.setVisibility( VISIBLE );
            llGuide2.setVisibility( VISIBLE );
            ivadd.setVisibility( VISIBLE );
            ivadd.setImageResource( R.drawable.tk_iv_course_search );
            tvText1.setText( R.string.tk_course_function_guide_0 );
            tvText2.setText( R.string.tk_course_function_guide_2 );

        }
        // Only the content block moves down by paddintTop; this view keeps its match_parent size.
        rl.setPadding( 0, paddintTop,0,0 );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener runs before the preference write and the hide, so it still sees the overlay
        // visible; the view is only hidden, not removed from its parent.
        if (id == R.id.tk_tv_ok) {
            if(onDismisslistener!=null){
                onDismisslistener.onDismiss();
            }
            // Stores true only when the checkbox is ticked; an unticked box writes false over any
            // earlier value.
            SharePreferencesHelper.put(getContext(),"courseFunctionGuide",cbJump.isChecked() );
            setVisibility( GONE );
        } else if (id == R.id.tk_tv_next) {
            llGuide1.setVisibility(GONE);
            ivSearch.setVisibility( GONE );
            icon1.setVisibility( GONE );

            icon2.setVisibility( VISIBLE );
            llGuide2.setVisibility( VISIBLE );
            ivadd.setVisibility( VISIBLE );
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the callback off because
     * onClick checks for it.
     */
    public void setOnDismisslistener(CourseFunctionGuide.onDismisslistener onDismisslistener){
        this.onDismisslistener=onDismisslistener;
    }
    public interface onDismisslistener{
        void onDismiss();
    }


}
