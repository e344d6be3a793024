/*
 * Fragment that shows one of two pages, picked by the message string given to newInstance: the
 * action dashboard or the memory info page. onCreateView inflates the matching layout, wraps it in
 * a presenter and registers that presenter with AnalyticsTracker as a listener. For the dashboard
 * it also sets up the window's status bar and gives the panel a StatusBarColorSetter, through
 * which the color can be changed later.
 */
package com.melvonia.cleaner.main.listeners;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melvonia.cleaner.R;
import com.melvonia.cleaner.events.AnalyticsTracker;

public class ActionInfoFragment extends android.support.v4.app.Fragment {
    private Context context;
    DashboardPanel presenter;
    MemoryInfoPresenter infoPresenter;


    /**
     * Stores the message under EXTRA_MESSAGE, where onCreateView reads it back. The fragment must
     * be built here, or getArguments returns nothing to read.
     */
    public static final ActionInfoFragment newInstance(String message) {
        ActionInfoFragment f = new ActionInfoFragment();
        Bundle bdl = new Bundle(1);
        bdl.putString("EXTRA_MESSAGE", message);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        Log.d("PO(fCreator)", "onCreateView");
        String message = getArguments().getString("EXTRA_MESSAGE");
        // The presenters get their context from container, so the fragment must be attached to a
        // parent view group.
        context = container.getContext();


        View view;

        // Only the exact string FragmentAction selects the dashboard; any other value gets the
        // memory info page.
        if (message.equals("FragmentAction")) {
            view = inflater.inflate(R.layout.fragment_action, container, false);
            presenter = new DashboardPanel(context, view, this);
            AnalyticsTracker.addListener(presenter);
            // Drawing system bar backgrounds and clearing translucency are both needed for
            // setStatusBarColor to take effect. The starting color is a partly transparent black
            // in ARGB and is applied only from Lollipop on.
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(0x88000000);
            }

            presenter.setListener(new StatusBarColorSetter(this, window));
        } else {
            view = inflater.inflate(R.layout.fragment_info, container, false);
            infoPresenter = new MemoryInfoPresenter(context, view);
            AnalyticsTracker.addListener(infoPresenter);
        }
        return view;
    }
}
