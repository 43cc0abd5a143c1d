/*
 * Thin wrappers over the default EventBus instance, for posting StMsgEvent objects plain or sticky
 * and for registering subscribers.
 */
package com.galravo.base.util.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类
 */
public class StEventBusUtils {


    private StEventBusUtils() {
    }


    public static void post(StMsgEvent event) {
        EventBus.getDefault().post(event);
    }

    public static void postSticky(StMsgEvent event) {
        EventBus.getDefault().postSticky(event);
    }


    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Checks first because EventBus rejects registering the same subscriber twice.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }


    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        // Skips subscribers that were never registered or were already removed.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }


}
