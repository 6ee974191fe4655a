/*
 * Gives layout-based fragments a fixed life. onCreateView inflates the layout, binds the views and
 * reads the signed-in user. onViewCreated runs initView, then initData, and onDestroyView releases
 * the binding.
 */
package com.torteren.secondmoveliveproject.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.bean.UserDataBean;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments built from a layout id: inflates it, binds its @BindView fields, reads
 * the signed-in user into userDataBean, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment {
    public UserDataBean userDataBean;
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can release the bound fields when the view
        // goes.
        unbinder = ButterKnife.bind(this, view);
        userDataBean = UserDataBean.signedIn(requireContext());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only after onCreateView has returned, so the bound views and userDataBean are set
        // by now.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void hideLoading() {
        // Does nothing unless the host activity extends BaseActivityNew, whose dialog it closes.
        if (getActivity() instanceof BaseActivityNew) {
            ((BaseActivityNew) getActivity()).hideLoading();
        }
    }
}
