package base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.Disposable;

/**
 * Base of the main tabs: inflates getLayoutId(), binds the @BindView fields, then calls the hooks
 * in this order: initView, onSetup, initViews, refreshUi, initData. The request held in
 * disposable is disposed with the fragment.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set by subclasses in onSubscribe; only the last one is disposed.
     */
    public Disposable disposable;

    private View rootView;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        onSetup();
        initViews();
        refreshUi();
        initData();
    }

    /**
     * Looks views up in this fragment's layout; use from initView on.
     */
    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public Context getFragmentContext() {
        return requireContext();
    }

    public Context getAttachedContext() {
        return getContext();
    }

    protected void initView() {
    }

    public void onSetup() {
    }

    public void initViews() {
    }

    /**
     * Fills the views from the current state; subclasses may call it again when that changes.
     */
    public void refreshUi() {
    }

    public void initData() {
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
