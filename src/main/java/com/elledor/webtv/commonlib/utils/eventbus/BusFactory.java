/*
 * Lazily creates one IBus whose methods forward to EventBus.getDefault(). Registration is guarded,
 * so a repeated register or unregister call does nothing.
 */
package com.elledor.webtv.commonlib.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * Gives the app's single IBus, backed by EventBus's default instance.
 */
public class BusFactory {
    private static IBus bus;

    public static IBus getBus() {
        // Double-checked creation: the lock is taken only while bus is still null.
        if (bus == null) {
            synchronized (BusFactory.class) {
                if (bus == null) {
                    bus = new EventBusImpl();
                }
            }
        }
        return bus;
    }

    private static class EventBusImpl implements IBus {

        @Override
        public void register(Object subscriber) {
            // EventBus throws when a subscriber registers twice; the isRegistered check turns a
            // second register into a no-op.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        }

        @Override
        public void unregister(Object subscriber) {
            // Likewise, unregistering an object that is not registered is skipped.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }

        @Override
        public void post(IEvent event) {
            EventBus.getDefault().post(event);
        }

        @Override
        public void postSticky(IEvent event) {
            // EventBus also keeps sticky events, so subscribers that register later still receive
            // the latest one.
            EventBus.getDefault().postSticky(event);
        }
    }
}
