// Stand-in for Google Play services' LocationRequest (com.google.android.gms.location): how often
// location updates are wanted. Short names the app calls: a(long) = setInterval,
// b(long) = setFastestInterval, a(int) = setPriority.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000;
    private long fastestInterval = 600000;
    private int priority = 102;

    public LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest a(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest b(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    /** The shortest time between updates: the fastest interval when it is shorter. */
    long minTime() {
        return Math.min(interval, fastestInterval);
    }

    boolean wantsGps() {
        return priority == PRIORITY_HIGH_ACCURACY;
    }
}
