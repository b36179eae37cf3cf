/*
 * Application base that owns the Dagger application component. ApplicationComponentManager builds
 * the component through the supplier the first time generatedComponent() is called and keeps it.
 * onCreate injects the application before running the rest of the startup.
 */
package com.bririzo.ehp.application;

import androidx.annotation.CallSuper;

import com.xiaocoder.android.fw.general.application.XCApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand in the shape Hilt generates for {@link EHPApplication}.
 */
public abstract class Hilt_EHPApplication extends XCApplication implements GeneratedComponentManager<Object> {

    /**
     * The supplier builds the component around this application as its context module.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ComponentSupplier() {
                @Override
                public Object get() {
                    return DaggerEHPApplication_HiltComponents_ApplicationC.builder()
                            .applicationContextModule(new ApplicationContextModule(Hilt_EHPApplication.this))
                            .build();
                }
            });

    protected final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        ((EHPApplication_GeneratedInjector) generatedComponent()).injectEHPApplication(UnsafeCasts.<EHPApplication>unsafeCast(this));
        super.onCreate();
    }
}
