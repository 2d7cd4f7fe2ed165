package com.elledor.module_activities.test;

/**
 * Sample object the debug screen gets injected by Dagger (ParkingModule.provideBus).
 */
public class Bus {
    private final int id;
    private final String name;

    public Bus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
