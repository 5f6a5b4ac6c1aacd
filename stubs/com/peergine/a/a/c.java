/* Stand-in for the Peergine P2P video SDK (com.peergine, a vendor SDK not served on Maven Central): only the members this app calls. The app reaches this class under its obfuscated name (com.peergine.a.a.c, members a); the real name cannot be checked without the vendor jar. */
package com.peergine.a.a;

import android.content.Context;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's render views: a(String) gives the SurfaceView the peer's video is drawn into for a
 * view id (the same view for the same id until it is released), a(SurfaceView) releases it.
 * init(Context) gives the context the views are created with.
 */
public class c {

    private static final Map<String, SurfaceView> VIEWS = new HashMap<>();
    private static Context context;

    public static synchronized void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static synchronized SurfaceView a(String viewId) {
        SurfaceView view = VIEWS.get(viewId);
        if (view == null) {
            view = new SurfaceView(context);
            VIEWS.put(viewId, view);
        }
        return view;
    }

    public static synchronized void a(SurfaceView view) {
        VIEWS.values().remove(view);
    }
}
