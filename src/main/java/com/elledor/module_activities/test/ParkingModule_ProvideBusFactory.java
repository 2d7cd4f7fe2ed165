package com.elledor.module_activities.test;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for ParkingModule.provideBus (the form dagger-compiler writes; no Dagger
 * processor is in the build).
 */
public final class ParkingModule_ProvideBusFactory implements Factory<Bus> {
    private final ParkingModule module;

    public ParkingModule_ProvideBusFactory(ParkingModule module) {
        this.module = module;
    }

    @Override
    public Bus get() {
        return provideBus(module);
    }

    public static Bus provideBus(ParkingModule instance) {
        return Preconditions.checkNotNull(instance.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
