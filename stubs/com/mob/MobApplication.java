/* Stand-in for MobSDK (vendor SDK, not served on Maven Central): only the members this app calls. */
package com.mob;

import android.app.Application;

/**
 * The application base class of MobSDK. The vendor SDK set itself up here; the stand-in is a
 * plain Application, so the app's own onCreate runs as written.
 */
public class MobApplication extends Application {
}
