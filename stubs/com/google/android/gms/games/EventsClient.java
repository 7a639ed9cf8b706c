package com.google.android.gms.games;

/**
 * Stand-in for the Play Games events client: counts are kept per event id.
 */
public final class EventsClient {
    public void increment(String eventId, int amount) {
        PlayGamesServer.EVENTS.merge(eventId, (long) amount, Long::sum);
    }
}
