/*
 * Base for fragments that build their view in initView and load data in initData. onCreateView
 * calls initView, and initData runs later from onActivityCreated, so subclasses can rely on their
 * views existing before data is bound.
 */
package com.example.admin.flycenterpro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/*Fragment 基类：先 initView 再 initData
* */
public abstract class BaseFragment extends Fragment {
    public View view;
    public Activity context;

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
        // A view returned by initView that is still attached to a parent is detached first,
        // because the view returned from onCreateView must not already have a parent.
        ViewGroup parent = root == null ? null : (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData();
}
