/*
 * Shows a screen that lists the app's permissions, each with a name and a description, and opens a
 * system settings page when a row is tapped. Before the layout is set, the screen is locked to
 * landscape on tablets and portrait on phones, and the status bar is styled. initUiView builds the
 * RecyclerView and its adapter over permissionList, and initData fills that same list. Tapping the
 * notification row opens notification settings, any other row opens the app settings page, and the
 * back button closes the screen.
 */
package com.velmeren.networkshcool.baselibrary.ui.activities;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velmeren.networkshcool.baselibrary.R;
import com.velmeren.networkshcool.baselibrary.base.BaseActivity;
import com.velmeren.networkshcool.baselibrary.entity.PermissionBean;
import com.velmeren.networkshcool.baselibrary.ui.adapter.PermissionListAdapter;
import com.velmeren.networkshcool.baselibrary.utils.PermissionPageManagement;
import com.velmeren.networkshcool.baselibrary.utils.PublicPracticalMethodFromJAVA;
import com.velmeren.networkshcool.baselibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView setting_back;
    private RecyclerView permission_rv;

    /**
     * This list object is passed to the adapter in initView and filled in initPermissionData. Its
     * order is the row order that the click handler's index check relies on.
     */
    private List<PermissionBean> permissionList = new ArrayList<>();
    private PermissionListAdapter adapter;

    @Override
    protected void onBeforeSetContentLayout() {
        if (ScreenUtils.getInstance().isPad(this)) {
            ScreenUtils.getInstance().setLandscape(this);
        } else {
            ScreenUtils.getInstance().setPortrait(this);
        }
        PublicPracticalMethodFromJAVA.getInstance().transparentStatusBar(this, true, true , R.color.color_white);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permissionlist;
    }
    @Override
    protected void initUiView() {
        initView();
    }

    @Override
    protected void initData() {
        initPermissionData();
    }

    @Override
    protected void initListener() {

    }

    private void initView(){
        setting_back = findViewById(R.id.setting_back);
        permission_rv = findViewById(R.id.permission_rv);
        // Rows are indexed in the order initPermissionData adds them: 0 camera, 1 storage, 2 mic,
        // 3 notification, and 4 nearby devices when present. Reordering that list changes which
        // row opens notification settings.
        adapter = new PermissionListAdapter(this, permissionList) {
            @Override
            protected void itemClick(int i) {
                // Item 3 is the notification entry; the rest open the app settings page
                if (i == 3) {
                    PermissionPageManagement.gotoNotification(PermissionListActivity.this);
                } else {
                    PermissionPageManagement.goToSetting(PermissionListActivity.this);
                }
            }
        };
        permission_rv.setLayoutManager(new LinearLayoutManager(this));
        permission_rv.setAdapter(adapter);

        setting_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so the id check filters nothing else today.
        if (v.getId() == R.id.setting_back) {
            finish();
        }
    }

    private void initPermissionData() {
        // Each inner pair is name then description. The loop below copies them into beans in array
        // order.
        String[][] nameAndDescription = {
            {getString(R.string.tk_permission_camera), getString(R.string.tk_permission_camera_des)},
            {getString(R.string.tk_permission_storage), getString(R.string.tk_permission_storage_des)},
            {getString(R.string.tk_permission_mic), getString(R.string.tk_permission_mic_des)},
            {getString(R.string.tk_permission_notify), getString(R.string.tk_permission_notify_des)}
        };
        for (int i = 0; i < nameAndDescription.length; i++) {
            PermissionBean permissionBean = new PermissionBean();
            permissionBean.setPermissionName(nameAndDescription[i][0]);
            permissionBean.setPermissionDes(nameAndDescription[i][1]);
            permissionList.add(permissionBean);
        }

        // Nearby devices permission only applies above Android 11
        if (Build.VERSION.SDK_INT > 30) {
            PermissionBean permissionBean = new PermissionBean();
            permissionBean.setPermissionName(getString(R.string.tk_permission_ble));
            permissionBean.setPermissionDes(getString(R.string.tk_permission_ble_des));
            permissionList.add(permissionBean);
        }
    }
}
