package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's Request (see {@link Session}), answering as the Graph API does
 * for the signed-in user: me/photos and me/feed need an open session with publish_actions; a
 * status update repeating the last one is refused (#506). Posts are kept in {@link #POSTED}; the
 * callback runs on the main thread, as the SDK's executeAsync does.
 */
public class Request {
    /** The user's posts, oldest first: graph path, parameters (and "photo" with the picture). */
    public static final List<Bundle> POSTED = new ArrayList<Bundle>();
    private final Session session;
    private final String graphPath;
    private final Bundle parameters = new Bundle();
    private final Callback callback;

    private Request(Session session, String graphPath, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static Request newUploadPhotoRequest(Session session, Bitmap image, Callback callback) {
        Request request = new Request(session, "me/photos", callback);
        request.parameters.putParcelable("picture", image);
        return request;
    }

    public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
        Request request = new Request(session, "me/feed", callback);
        request.parameters.putString("message", message);
        return request;
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void executeAsync() {
        new Thread("facebook-request") {
            @Override
            public void run() {
                final Response response = execute();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(response);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Builds the reply locally from the session and POSTED, with no network call, whereas the SDK
     * sends the request to the Graph API. The id and link in a success reply are made up here, and
     * POSTED keeps its posts for as long as the process runs.
     */
    private Response execute() {
        synchronized (POSTED) {
            if (session == null || !session.isOpened()) {
                return new Response(null, new FacebookRequestError(190, "An active access token must be used to query information about the current user."));
            }
            if (!session.getPermissions().contains("publish_actions")) {
                return new Response(null, new FacebookRequestError(200, "(#200) The user hasn't authorized the application to perform this action"));
            }
            String message = parameters.getString("message");
            if ("me/feed".equals(graphPath)) {
                if (message == null || message.length() == 0) {
                    return new Response(null, new FacebookRequestError(100, "(#100) Missing message or attachment"));
                }
                for (Bundle post : POSTED) {
                    if (message.equals(post.getString("message"))) {
                        return new Response(null, new FacebookRequestError(506, "(#506) Duplicate status message"));
                    }
                }
            } else if (parameters.getParcelable("picture") == null) {
                return new Response(null, new FacebookRequestError(324, "(#324) Requires upload file"));
            }
            Bundle post = new Bundle(parameters);
            post.putString("graph_path", graphPath);
            POSTED.add(post);
            try {
                String id = "1000" + POSTED.size();
                JSONObject reply = new JSONObject().put("id", id)
                        .put("link", "https://www.facebook.example/photo.php?fbid=" + id);
                return new Response(GraphObject.Factory.create(reply), null);
            } catch (Exception e) {
                return new Response(null, new FacebookRequestError(-1, e.toString()));
            }
        }
    }

    public interface Callback {
        void onCompleted(Response response);
    }
}
