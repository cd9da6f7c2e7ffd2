/*
 * Shows a small course menu with delete and rename (rlytDialog inside layout1), a rename editor
 * (layout2), or a bind action for public and personal tabs. setFile or setShareDoc must run first,
 * because they fill the category, uploader id and name that the click handlers check. Delete and
 * rename are gated by user role, file category and uploader; allowed actions go to the listener.
 * Opening the editor installs a text watcher that caps the name by a weighted length. Touches
 * outside the menu hide the whole view, and touches outside the editor return to the menu; each
 * switch is reported through onRenameUi.
 */
package com.zalnotra.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talmeno.Constant;
import com.talmeno.bean.ShareDoc;
import com.zalnotra.R;
import com.zalnotra.net.CourseRequestUtil;
import com.zalnotra.tools.TKToast;
import com.zalnotra.tools.Tools;
import com.zalnotra.ui.dialog.CourseDialogConstants;
import com.zalnotra.utils.TKUserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseMoreRenameLayoutView extends ConstraintLayout implements View.OnClickListener {
    /**
     * checkName measures with getTextSum and cuts with getStringLength, so both must keep the same
     * weighting for this cap to hold.
     */
    private static final int MAX_NAME_LENGTH = 1 * 64; // 最大长度字节,一个汉字等于2个字节
    private Context mContext;
    private View contentView;
    private TextView tvDelete;
    private TextView tvRename;
    private EditText etRename;
    private TextView tvCancel;
    private TextView tvCommit;
    private TextView tvBind;
    private ImageView ivClear;
    private View vLine;
    private onCourseDelectRenameLisitener delectRenameLisitener;
    private String filename;
    private RelativeLayout rlytDialog;
    private LinearLayout llytDialog;
    private int filecategory;
    private String uploadthirduserid = "";
    private ConstraintLayout layout1;
    private ConstraintLayout layout2;
    private TextWatcher renameWatcher;

    public CourseMoreRenameLayoutView(@NonNull Context context,boolean isFullScreen) {
        this(context, null,isFullScreen);
    }

    public CourseMoreRenameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs,boolean isFullScreen) {
        this(context, attrs, 0,isFullScreen);
    }
    public CourseMoreRenameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,boolean isFullScreen) {
        super(context, attrs, defStyleAttr);
        initView(context,isFullScreen);
    }


    private void initView(final Context context,boolean isFullScreen){
        mContext = context;
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        contentView = mLayoutInflater.inflate(R.layout.tk_layout_course_more_rename, this, true);

        layout1=findViewById( R.id.tk_cl_layout1 );
        rlytDialog=findViewById( R.id.rlyt_dialog );

        layout2=findViewById( R.id.tk_cl_layout2 );
        llytDialog=findViewById( R.id.llyt_dilog );

        // In windowed mode both panels get the same width, 0.4316 of the longer screen side; for a
        // 1920 by 1080 screen, (int)(1920 * 0.4316f) gives 828 pixels. Both are placed below the
        // toolbar height. The casts require layout1 and layout2 to sit directly in a
        // ConstraintLayout.
        if (!isFullScreen){
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int maxScreenLength = Math.max(metrics.widthPixels, metrics.heightPixels);
            int dialogW=(int)(maxScreenLength*0.4316f);

            LayoutParams params1=(LayoutParams)layout1.getLayoutParams();
            params1.width=dialogW;
            params1.topMargin=Constant.toolBarHeight;
            layout1.setLayoutParams( params1 );

            LayoutParams params2=(LayoutParams)layout2.getLayoutParams();
            params2.width=dialogW;
            params2.topMargin=Constant.toolBarHeight;
            layout2.setLayoutParams( params2 );

        }
        tvDelete = findViewById(R.id.tk_tv_course_delect);
        tvRename = findViewById(R.id.tk_tv_course_rename);
        tvBind = findViewById(R.id.tk_tv_course_bind);
        ivClear = findViewById( R.id.tk_ic_clear );
        vLine = findViewById( R.id.tk_view_line );
        etRename = findViewById(R.id.tv_et_rename);
        tvCancel = findViewById(R.id.tk_tv_course_rename_cancle);
        tvCommit = findViewById(R.id.tk_tv_course_rename_commit);
        // Enter key events are consumed so they cannot act on the single-line name; IME actions
        // arrive with a null event and fall through to the default handling.
        etRename.setOnEditorActionListener((v, actionId, event) -> {
            if(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });

        tvDelete.setOnClickListener(this);
        ivClear.setOnClickListener( this );
        tvRename.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    /**
     * llytDialog must be a direct child of a RelativeLayout for this cast to succeed.
     */
    public void setDialogLayout(int rightMargin,int topMargin){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llytDialog.getLayoutParams();
        layoutParams.rightMargin=rightMargin;
        layoutParams.topMargin=topMargin;
        llytDialog.setLayoutParams( layoutParams );
    }
    public void setDialogLayoutbind(int rightMargin,int topMargin){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llytDialog.getLayoutParams();
        layoutParams.rightMargin=rightMargin;
        // Half of the measured height is added, which is 0 before the first layout pass. Example:
        // topMargin 100 with a measured height of 80 gives 140.
        layoutParams.topMargin=topMargin+llytDialog.getMeasuredHeight()/2;
        llytDialog.setLayoutParams( layoutParams );
    }

    private void checkName(Editable text, EditText userName) {
        // The name is trimmed before counting. When it is over the cap, the text written back is
        // also trimmed, so leading and trailing spaces are dropped only then.
        String s = text.toString().trim();
        if (getTextSum(s) > MAX_NAME_LENGTH) {
            String name = getStringLength(s, MAX_NAME_LENGTH);
            TKToast.showToast(getContext().getApplicationContext(), getResources().getString(R.string.tk_rename_course_err2));
            // setText would fire the watcher again; afterTextChanged detaches the watcher around
            // this call, so the cut does not recurse.
            userName.setText(name);
            userName.setSelection(name.length());
        }
    }

    /**
     * Counts chars above 255 as 2 and all others as 1, then returns the prefix at the char where
     * the count first reaches maxLength, leaving out a char that would pass it. Example: "ab" plus 31 Chinese chars gives 2 + 62 = 64 at
     * index 32, so 33 chars are kept.
     */
    private String getStringLength(String textValue, int maxLength) {
        // Null or empty input gives an empty string rather than throwing.
        if (TextUtils.isEmpty(textValue)) return "";
        int length = 0;
        for (int i = 0; i < textValue.length(); i++) {
            if (textValue.charAt(i) > 255) {
                length += 2;
            } else {
                length++;
            }
            if (length > maxLength) {
                return textValue.substring(0, i);
            }
            if (length >= maxLength) {
                return textValue.substring(0, i + 1);
            }
        }
        return textValue;
    }
    //获取原名称的字节数
    private int getTextSum(String textValue) {
        // Example: "ab中" gives 1 + 1 + 2 = 4. Each half of a surrogate pair is above 255, so a
        // single emoji counts 4.
        int textSum = 0;
        for (int i = 0; i < textValue.length(); i++) {
            if (textValue.charAt(i) > 255) {
                textSum += 2;
            } else {
                textSum += 1;
            }
        }
        return textSum;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The menu check runs first. While the editor is open rlytDialog is GONE, so the same tap
        // that reopens the menu below cannot also hide the whole view.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A release anywhere except on the delete or rename labels hides this entire view, not
            // just the menu.
            if (rlytDialog.getVisibility() == View.VISIBLE&&!Tools.isInView(ev, tvDelete)&&!Tools.isInView(ev, tvRename)) {
                setVisibility(View.GONE);
            }

            // Tapping outside the open editor returns to the menu without committing, and reports
            // true through onRenameUi.
            if (layout2.getVisibility()==View.VISIBLE&& !Tools.isInView(ev, layout2)){
                rlytDialog.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout2.setBackgroundColor(Color.TRANSPARENT);
                if(delectRenameLisitener!=null){
                    delectRenameLisitener.onRenameUi(true);
                }

            }
        }
        // The event is always passed on, so child clicks still run after the visibility changes
        // above.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tk_tv_course_delect) {
            handleDelete();
        } else if (id == R.id.tk_tv_course_rename) {
            handleRename();
        } else if (id == R.id.tk_tv_course_rename_cancle) {
            // Returns to the menu and clears this root view's background; layout2 keeps the
            // background set in handleRename.
            rlytDialog.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            contentView.setBackgroundColor(Color.TRANSPARENT);
            if(delectRenameLisitener!=null) {
                delectRenameLisitener.onRenameUi(true);
            }
        } else if (id == R.id.tk_tv_course_rename_commit) {
            if(delectRenameLisitener!=null){
                // The raw, untrimmed text goes to the listener. This method neither closes the
                // editor nor checks the text for emptiness.
                delectRenameLisitener.onRenameCommit(etRename.getText().toString());
            }
        } else if (id == R.id.tk_ic_clear) {
            etRename.setText("");
        }
    }

    private void handleDelete() {
        // Students and auditors may not delete category 1 entries or entries uploaded by another
        // peer; all other roles reach the listener directly. uploadthirduserid must be non-null
        // here because equals is called on it.
        if ((TKUserUtil.mySelf_isStudent()||TKUserUtil.mySelf_isAuditors())&&filecategory == 1) {
            TKToast.showToast(getContext().getApplicationContext(), getResources().getString(R.string.tk_course_rename_err2));
        } else if ((TKUserUtil.mySelf_isStudent()||TKUserUtil.mySelf_isAuditors())&&!uploadthirduserid.equals(TKUserUtil.mySelf().getPeerId())) {
            TKToast.showToast(getContext().getApplicationContext(), getResources().getString(R.string.tk_rename_course_err3));

        } else {
            if(delectRenameLisitener!=null){
                delectRenameLisitener.onDelectCourse();
            }

        }
    }

    private void handleRename() {
        // The editor is filled before the checks, so its text and watcher are reset even when the
        // rename is refused.
        setRename();
        // Category 1 blocks renaming for every role. Delete blocks it only for students and
        // auditors.
        if (filecategory == 1) {
            TKToast.showToast(getContext().getApplicationContext(), getResources().getString(R.string.tk_course_rename_err1));
        } else if ((TKUserUtil.mySelf_isStudent()||TKUserUtil.mySelf_isAuditors())&&!uploadthirduserid.equals(TKUserUtil.mySelf().getPeerId())) {
            TKToast.showToast(getContext().getApplicationContext(), getResources().getString(R.string.tk_rename_course_err1));

        } else {
            //回调view状态
            rlytDialog.setVisibility(View.GONE);
            // Menu and editor swap visibility, and onRenameUi(false) tells the listener that the
            // editor is now showing.
            layout2.setVisibility(View.VISIBLE);
            layout2.setBackgroundResource(R.color.tk_tv_course_bg);
            if(delectRenameLisitener!=null) {
                delectRenameLisitener.onRenameUi(false);
            }
        }

    }

    public void setDelectRenameLisitener(onCourseDelectRenameLisitener lisitener){
        this.delectRenameLisitener=lisitener;
    }


    /**
     * onRenameUi gets false when the editor opens and true when the view returns to the menu.
     */
    public interface onCourseDelectRenameLisitener {
        void onDelectCourse();
        void onRenameCommit(String s);
        void onRenameUi(boolean b);
    }

    /**
     * Always shows rename and delete with the plain delete label and hides bind, whatever the
     * category.
     */
    public void setFile(String thirduserid, int category, String name) {
        filecategory=category;
        uploadthirduserid=thirduserid;
        filename=name;
        tvRename.setVisibility(VISIBLE);
        tvDelete.setVisibility(VISIBLE);
        tvDelete.setText(mContext.getText(R.string.tk_delete_course));
        tvBind.setVisibility( GONE );
    }

    public void setShareDoc(ShareDoc shareDoc,int type){
        filecategory = shareDoc.getFilecategory();
        uploadthirduserid = shareDoc.getUploadthirduserid();
        filename = shareDoc.getFilename();
        // Class tab: file entries get rename plus delete, labelled as unbind when the category is
        // 1; other entries only get unbind. Any other type value leaves visibility unchanged.
        if (type == CourseDialogConstants.TAB_TYPE_CLASS) {
            if (shareDoc.isFile()){
                tvDelete.setText(shareDoc.getFilecategory() == 1 ? mContext.getText(R.string.tk_disbind_course) : mContext.getText(R.string.tk_delete_course));
                tvRename.setVisibility(VISIBLE);
                tvDelete.setVisibility(VISIBLE);
            }else{
                tvRename.setVisibility(GONE);
                tvDelete.setVisibility(VISIBLE);
                tvDelete.setText(mContext.getText(R.string.tk_disbind_course));
            }
            tvBind.setVisibility(GONE);
        } else if (type == CourseDialogConstants.TAB_TYPE_PUBLIC || type == CourseDialogConstants.TAB_TYPE_PERSONAL) {
            tvDelete.setVisibility(GONE);
            tvRename.setVisibility(GONE);
            tvBind.setVisibility(VISIBLE);
            // Each call replaces the click listener; the lambda captures this shareDoc and type,
            // so a click binds the entry last set.
            tvBind.setOnClickListener( (v)->{
                try {
                    List<JSONObject> listFile = new ArrayList<>();
                    List<JSONObject> listCatalogue = new ArrayList<>();
                    // Data type "1" sends the id as fileid and "2" sends it as catalogid. Any
                    // other value sends two empty lists.
                    if ("1".equals(shareDoc.getData_type())){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("fileid",shareDoc.getFileid());
                        jsonObject.put("companyid",shareDoc.getCompanyid());
                        listFile.add(jsonObject);
                    }else if("2".equals(shareDoc.getData_type())){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("catalogid",shareDoc.getFileid());
                        jsonObject.put("companyid",shareDoc.getCompanyid());
                        listCatalogue.add(jsonObject);
                    }
                    CourseRequestUtil.getmInstance().onBindCourse(listFile,listCatalogue,type);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            } );
        }
    }
    private void setRename(){
        // Removing the previous watcher keeps repeated rename opens from stacking watchers on the
        // same field.
        if (renameWatcher != null) {
            etRename.removeTextChangedListener(renameWatcher);
        }
        // A null or empty filename leaves whatever text the field already holds.
        if (!TextUtils.isEmpty(filename)){
            etRename.setText(filename);
            etRename.setSelection(filename.length());
        }
        renameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Detaching during checkName keeps its setText from calling afterTextChanged
                // again; the watcher is reattached afterwards for later edits.
                etRename.removeTextChangedListener(this);
                checkName(s,etRename);
                etRename.addTextChangedListener(this);
            }
        };
        etRename.addTextChangedListener(renameWatcher);

    }


}
