package com.elledor.module_activities.test;

import dagger.Component;

/**
 * Dagger component that injects the debug screen's Bus.
 */
@Component(modules = ParkingModule.class)
public interface ParkingComponent {
    void inject(TestActActivity target);
}
