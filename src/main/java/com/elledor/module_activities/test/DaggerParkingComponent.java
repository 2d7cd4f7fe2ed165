/*
 * Supplies TestActActivity with its Bus. A component is built from a Builder that holds a
 * ParkingModule, and inject asks ParkingModule_ProvideBusFactory for a Bus from that module and
 * writes it into the activity. When no module was set, build falls back to a new ParkingModule, so
 * create() and newBuilder().build() behave the same.
 */
package com.elledor.module_activities.test;

import dagger.internal.Preconditions;

public final class DaggerParkingComponent implements ParkingComponent {
    private ParkingModule module;

    private DaggerParkingComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder newBuilder() { return new Builder(); }

    public static ParkingComponent create() { return new Builder().build(); }

    private void initialize(Builder builder) { this.module = builder.module; }

    private TestActActivity injectActivity(TestActActivity instance) {
        TestActActivity_MembersInjector.injectBus(instance, ParkingModule_ProvideBusFactory.provideBus(this.module));
        return instance;
    }

    @Override
    public void inject(TestActActivity target) { injectActivity(target); }

    public static final class Builder {
        private ParkingModule module;
        private Builder() { }

        public ParkingComponent build() {
            if (this.module == null) { this.module = new ParkingModule(); }
            return new DaggerParkingComponent(this);
        }

        public Builder setModule(ParkingModule module) {
            // A null module is rejected here with an exception rather than replaced by the default
            // at build time.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
