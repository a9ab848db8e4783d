/*
 * Event with no payload; MediaFragment subscribes to it on the EventBus to show its empty-state
 * message.
 */
package com.galvavel.whatsapp.status.video.dp.events;

public class EventSaveMediaDeleted {

    public EventSaveMediaDeleted() {
    }
}
