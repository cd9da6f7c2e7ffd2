/*
 * Runs onLazyLoad at most once per view lifetime, and only once the view exists and the
 * user-visible hint is true. Either event may arrive first, so both call the same check, and
 * destroying the view rearms the load.
 */
package com.velmeren.networkshcool.baselibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {


    private boolean isViewCreated = false; //界面是否已创建完成
    private boolean isFirstLoad = true;    //是否第一次加载


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLoadData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLoadData();
    }


    private void tryLoadData() {
        if (isViewCreated && getUserVisibleHint()) {
            if (isFirstLoad) {
                onLazyLoad();
                isFirstLoad = false;
            }
        }
    }

    protected abstract void onLazyLoad();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags lets a rebuilt view load again.
        isViewCreated = false;
        isFirstLoad = true;
    }

}
