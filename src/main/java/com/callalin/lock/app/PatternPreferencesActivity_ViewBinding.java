/*
 * Binds a PatternPreferencesActivity's back icon, toolbar title and toolbar to views in a root
 * view. It routes clicks on the back icon and the title to the activity's onViewClicked through
 * debouncing listeners. The clickable views are kept here so unbind can detach their listeners,
 * and unbind clears the activity's fields and these listeners once, throwing if called again.
 */
package com.callalin.lock.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garverix.whisper.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PatternPreferencesActivity_ViewBinding implements Unbinder {
    private PatternPreferencesActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity's own field is nulled
     * separately.
     */
    private View ivBackView;
    private View toolbarTitleView;

    @UiThread
    public PatternPreferencesActivity_ViewBinding(final PatternPreferencesActivity target, View source) {
        this.target = target;

        View view;
        // The view is looked up once and cast afterwards, so the same instance both fills the
        // field and receives the listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                // Both clickable views call the same handler, which gets the clicked view and can
                // tell them apart by it.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'onViewClicked'");
        target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        toolbarTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v){
                target.onViewClicked(v);
            }
        });
        // The toolbar gets no listener, so no view reference is kept for it.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PatternPreferencesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.toolbarTitle = null;
        target.toolbar = null;

        // Listeners are removed because each one captures the activity as target, and the view
        // would otherwise keep that reference after unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        toolbarTitleView.setOnClickListener(null);
        toolbarTitleView = null;
    }
}
