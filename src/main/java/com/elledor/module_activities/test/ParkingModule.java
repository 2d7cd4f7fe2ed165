package com.elledor.module_activities.test;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the debug screen's Bus.
 */
@Module
public class ParkingModule {
    @Provides
    Bus provideBus() {
        return new Bus(1, "bus");
    }
}
