// Stand-in for Crashlytics (not served by any registry): the crash reporting kit handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
