/*
 * Base fragment that builds its view through initView, runs initData once the activity is created,
 * and fires onFragmentFirstVisible a single time once the view exists and the user-visible hint is
 * true. Both onActivityCreated and setUserVisibleHint call dispatchFirstVisible, because the hint
 * may arrive before or after the view is ready, and whichever comes second triggers the callback.
 */
package com.example.admin.flycenterpro.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*懒加载 Fragment 基类：先 initView 再 initData；页面第一次对用户可见时调用一次 onFragmentFirstVisible
* （放在 ViewPager 里时，切换到该页才算可见；直接添加的 Fragment 创建后即可见）
* */
public abstract class BaseLazyFragment extends Fragment {
    public View view;
    /**
     * Host activity, reassigned in onCreate and onCreateView; null until the fragment is attached.
     */
    public Activity context;

    private boolean isViewCreated = false;
    private boolean isFirstVisible = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View root = initView(inflater);
        // initView may return a cached view still attached to a parent from an earlier
        // onCreateView; detaching it first avoids adding one view to two parents.
        ViewGroup parent = root == null ? null : (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before initData and the visibility check so dispatchFirstVisible can fire from here.
        isViewCreated = true;
        initData();
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchFirstVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // isFirstVisible is not reset, so a recreated view runs initData again but does not fire
        // onFragmentFirstVisible again.
        isViewCreated = false;
    }

    private void dispatchFirstVisible() {
        if (isViewCreated && isFirstVisible && getUserVisibleHint()) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
    }

    /**
     * 第一次对用户可见时调用（只调用一次），在这里加载数据
     */
    protected void onFragmentFirstVisible() {
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData();
}
