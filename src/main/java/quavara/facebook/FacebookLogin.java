/*
 * Wraps the legacy Facebook SDK session flow for one activity. login opens or reuses the active
 * session, and when the session is open a Graph "me" request fetches the user's profile fields
 * asynchronously. Results go to the single registered ILoginFacebookCallback: onPreLogin after the
 * open call is issued, then onLoginSuccess with the user and access token, or onError. The
 * callback must be set before login to receive any of these events. logout clears the active
 * session's token, first creating and registering a new session when none exists.
 */
package quavara.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

public class FacebookLogin
{
    public static final String TAG = FacebookLogin.class.getSimpleName();
    private Activity           activity  = null;

    private ILoginFacebookCallback iLoginFacebookCallback = null;

    public FacebookLogin(Activity act)
    {
        activity = act;
    }

    public void login()
    {
        login(activity);
    }

    @SuppressWarnings("deprecation")
    private void login(final Context context)
    {
        Log.d(TAG, "login openActiveSession");
        // Passing true lets the SDK show its login UI. The status callback runs on session state
        // changes, and each open state starts a new profile request.
        Session.openActiveSession((Activity) context, true, new Session.StatusCallback() {
            @Override
            public void call(final Session session, SessionState state, Exception exception) {
                System.out.println("session = " + session
                        + ", state = " + state);
                System.out.println("session.isOpened = " + session.isOpened());
                if (session.isOpened()) {
                    getUserInfo(session);
                } else if (exception != null && iLoginFacebookCallback != null) {
                    // This runs only when the session is not open and an exception came with the
                    // state. A non-open state without an exception reports nothing.
                    iLoginFacebookCallback.onError();
                }
            }
        });

        // This runs once the open request has been issued, not when login completes.
        if (iLoginFacebookCallback != null)
            iLoginFacebookCallback.onPreLogin();
    }

    private void getUserInfo(final Session session) {
        System.out.println("getUserInfo");
        Request request = Request.newMeRequest(session,
                new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser user,
                                            Response response) {
                        try {
                            if (iLoginFacebookCallback != null) {
                                if (user != null) {
                                    System.out.println("response: "
                                            + response.getRawResponse());
                                    System.out.println("uId: "
                                            + user.getId());

                                    // The token is read from the session captured at login, not
                                    // from the Graph response.
                                    iLoginFacebookCallback.onLoginSuccess(user, session.getAccessToken());

                                } else{
                                    iLoginFacebookCallback.onError();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            iLoginFacebookCallback.onError();
                        }
                    }

                });
        Bundle bundle = new Bundle();
        // This limits the Graph request to these profile fields, so the GraphUser handed on
        // carries only what the response includes.
        bundle.putString("fields",
                "id, first_name, last_name, email, birthday, picture, location");
        request.setParameters(bundle);
        request.executeAsync();
    }

    public void logout()
    {
        Log.d(TAG, "logout");
        Session session = Session.getActiveSession();
        if (session != null) {
            if (!session.isClosed()) {
                // Only a session that is not already closed needs clearing; a closed one is left
                // alone.
                session.closeAndClearTokenInformation();
            }
        } else {
            // With no active session, a new one is registered and cleared at once, so any cached
            // token information is removed as well.
            session = new Session(activity);
            Session.setActiveSession(session);
            session.closeAndClearTokenInformation();

        }
    }

    /**
     * This replaces any earlier callback; passing null silences all login events.
     */
    public void setLoginCallBack(ILoginFacebookCallback loginCallBack)
    {
        iLoginFacebookCallback = loginCallBack;
    }
}
