package com.elledor.module_activities.test;

/**
 * Dagger members injector for TestActActivity (the form dagger-compiler writes; no Dagger
 * processor is in the build).
 */
public final class TestActActivity_MembersInjector {
    private TestActActivity_MembersInjector() {
    }

    public static void injectBus(TestActActivity instance, Bus bus) {
        instance.bus = bus;
    }
}
