package common;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue. Where the queue is built, the system property
 * "draratro.stub.url" (a base URL such as http://127.0.0.1:40123) is read: when it is set, every
 * request goes to that server with its path and query kept; unset, URLs stay as written.
 */
public final class AppSingleton {

    /** The setting read when the queue is built. */
    public static final String STUB_URL_PROPERTY = "draratro.stub.url";

    private static AppSingleton instance;

    public final RequestQueue requestQueue;

    private AppSingleton(Context context) {
        final String stubUrl = System.getProperty(STUB_URL_PROPERTY, "");
        // With no stub URL, the default stack is used; otherwise every URL passes through redirect
        // before its connection opens.
        HurlStack stack = stubUrl.isEmpty() ? new HurlStack() : new HurlStack(url -> redirect(url, stubUrl));
        // The application context is kept, not the caller's, so the queue does not hold on to an
        // activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
    }

    public static synchronized AppSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new AppSingleton(context);
        }
        return instance;
    }

    /** Replaces scheme, host and port of url by base, keeping the path and query. */
    private static String redirect(String url, String base) {
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String rest = pathStart < 0 ? "/" : url.substring(pathStart);
        return base.replaceAll("/+$", "") + rest;
    }
}
