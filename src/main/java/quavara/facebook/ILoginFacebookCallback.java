/*
 * Receives the outcome of a Facebook login: start, user plus token, or failure.
 */
package quavara.facebook;

import com.facebook.model.GraphUser;

public interface ILoginFacebookCallback
{
    void onPreLogin();
    void onLoginSuccess(GraphUser user, String accessToken);
    void onError();
}
