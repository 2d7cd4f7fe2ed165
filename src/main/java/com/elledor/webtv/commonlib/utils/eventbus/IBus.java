package com.elledor.webtv.commonlib.utils.eventbus;

/**
 * App-wide event bus: subscribers register themselves and receive the events posted to it in
 * their EventBus {@code @Subscribe} methods.
 */
public interface IBus {

    void register(Object subscriber);

    void unregister(Object subscriber);

    void post(IEvent event);

    void postSticky(IEvent event);

    /**
     * An event sent through the bus; the tag tells events of one class apart.
     */
    interface IEvent {
        int getTag();
    }
}
