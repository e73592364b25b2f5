/*
 * Stand-in for AppAuth's net.openid.appauth.AuthorizationManagementActivity (outside code, not the
 * project's own). The project was built against a modified AppAuth whose management activity also
 * runs a request without UI (createStartIntent(request)), turns a redirect uri into a result
 * (extractResponseData) and holds the sign-in SSL socket factory (setSslSocketFactory); the served
 * net.openid:appauth aar lacks them, so this class replaces the library's class of this name.
 */
package net.openid.appauth;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The project's copy of AppAuth's authorization management activity (it replaces the library's
 * class of this name, as Utils does). It runs one authorization flow: it starts the page that
 * shows the authorization request (here the in-app browser), receives the redirect back through
 * createResponseHandlingIntent (RedirectUriReceiverActivity), turns it into an
 * AuthorizationResponse or AuthorizationException intent, and hands that to the completion intent;
 * coming back without a redirect cancels the flow. Besides that it can run a request without UI
 * (createStartIntent(request): the idm cookie is sent with it and the redirect read straight from
 * the server's answer), and it holds the SSL socket factory that the sign-in connections use.
 */
public class AuthorizationManagementActivity extends Activity {

    private static final String TAG = "AuthManagement";

    static final String KEY_AUTH_INTENT = "authIntent";
    static final String KEY_AUTH_REQUEST = "authRequest";
    static final String KEY_COMPLETE_INTENT = "completeIntent";
    static final String KEY_CANCEL_INTENT = "cancelIntent";
    static final String KEY_AUTHORIZATION_STARTED = "authStarted";

    private static SSLSocketFactory sslSocketFactory;

    private boolean mAuthorizationStarted = false;
    private Intent mAuthIntent;
    private AuthorizationRequest mAuthRequest;
    private PendingIntent mCompleteIntent;
    private PendingIntent mCancelIntent;

    /**
     * Starts a flow whose result goes to the given pending intents.
     */
    public static Intent createStartIntent(Context context, AuthorizationRequest request,
                                           Intent authIntent, PendingIntent completeIntent,
                                           PendingIntent cancelIntent) {
        Intent intent = createBaseIntent(context);
        intent.putExtra(KEY_AUTH_INTENT, authIntent);
        intent.putExtra(KEY_AUTH_REQUEST, request.jsonSerializeString());
        intent.putExtra(KEY_COMPLETE_INTENT, completeIntent);
        intent.putExtra(KEY_CANCEL_INTENT, cancelIntent);
        return intent;
    }

    /**
     * Starts a flow whose result is returned to the caller of startActivityForResult.
     */
    public static Intent createStartForResultIntent(Context context, AuthorizationRequest request,
                                                    Intent authIntent) {
        return createStartIntent(context, request, authIntent, null, null);
    }

    /**
     * Hands the redirect uri to the running flow.
     */
    public static Intent createResponseHandlingIntent(Context context, Uri responseUri) {
        Intent intent = createBaseIntent(context);
        intent.setData(responseUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Runs the request without UI: the authorization uri is requested with the saved idm cookie
     * and the redirect chain followed (Utils.getRequest) up to the redirect uri. The returned
     * intent holds the response or the exception (AuthorizationResponse/AuthorizationException
     * .fromIntent); a login page instead of a redirect comes back as ACCESS_DENIED with the page
     * as its description.
     */
    public static Intent createStartIntent(AuthorizationRequest request) {
        String ret = Utils.getRequest(request.toUri().toString(), request.idmPath, request.idmStr);
        if (TextUtils.isEmpty(ret)) {
            return AuthorizationException.GeneralErrors.SERVER_ERROR.toIntent();
        }
        Uri uri = Uri.parse(ret);
        if (uri.isHierarchical() && (uri.getQueryParameter(AuthorizationException.PARAM_ERROR) != null
                || uri.getQueryParameter("code") != null)) {
            return extractResponseData(uri, request);
        }
        String code = ret.split(",")[0].trim();
        if (String.valueOf(AuthorizationException.GeneralErrors.NETWORK_ERROR.code).equals(code)) {
            return AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.NETWORK_ERROR,
                    null).toIntent();
        }
        return AuthorizationException.GeneralErrors.SERVER_ERROR.toIntent();
    }

    /**
     * Turns a redirect uri into the result intent of the request it answers.
     */
    public static Intent extractResponseData(Uri responseUri, AuthorizationRequest request) {
        if (responseUri.getQueryParameter(AuthorizationException.PARAM_ERROR) != null) {
            return AuthorizationException.fromOAuthRedirect(responseUri).toIntent();
        }
        if (request == null) {
            return AuthorizationException.GeneralErrors.PROGRAM_CANCELED_AUTH_FLOW.toIntent();
        }
        AuthorizationResponse response = new AuthorizationResponse.Builder(request)
                .fromUri(responseUri)
                .build();
        boolean stateMatches = request.state == null ? response.state == null
                : request.state.equals(response.state);
        if (!stateMatches) {
            Log.w(TAG, "state returned in authorization response does not match request");
            return AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH.toIntent();
        }
        return response.toIntent();
    }

    /**
     * Sets the SSL socket factory of the sign-in server's certificates (one- or two-way); the
     * HTTPS connections opened for sign-in use it.
     */
    public static void setSslSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
        if (factory != null) {
            // AppAuth's own class has no such method. A non-null factory becomes the default for
            // every HttpsURLConnection the process opens afterwards; null keeps the earlier
            // default but clears the stored one.
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
        }
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    private static Intent createBaseIntent(Context context) {
        return new Intent(context, AuthorizationManagementActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extractState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mAuthorizationStarted) {
            // first resume: show the authorization page
            if (mAuthIntent != null) {
                startActivity(mAuthIntent);
            }
            mAuthorizationStarted = true;
            return;
        }
        // resumed again: either the redirect arrived (onNewIntent set it) or the user came back
        if (getIntent().getData() != null) {
            handleAuthorizationComplete();
        } else {
            handleAuthorizationCanceled();
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_AUTHORIZATION_STARTED, mAuthorizationStarted);
        outState.putParcelable(KEY_AUTH_INTENT, mAuthIntent);
        outState.putString(KEY_AUTH_REQUEST,
                mAuthRequest != null ? mAuthRequest.jsonSerializeString() : null);
        outState.putParcelable(KEY_COMPLETE_INTENT, mCompleteIntent);
        outState.putParcelable(KEY_CANCEL_INTENT, mCancelIntent);
    }

    private void handleAuthorizationComplete() {
        Intent responseData = extractResponseData(getIntent().getData(), mAuthRequest);
        responseData.setData(getIntent().getData());
        if (mCompleteIntent == null) {
            setResult(RESULT_OK, responseData);
            return;
        }
        try {
            mCompleteIntent.send(this, 0, responseData);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "failed to send completion intent", e);
        }
    }

    private void handleAuthorizationCanceled() {
        Intent cancelData = AuthorizationException.fromTemplate(
                AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW, null).toIntent();
        if (mCancelIntent == null) {
            setResult(RESULT_CANCELED, cancelData);
            return;
        }
        try {
            mCancelIntent.send(this, 0, cancelData);
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "failed to send cancel intent", e);
        }
    }

    private void extractState(Bundle state) {
        if (state == null) {
            Log.w(TAG, "authorization flow started without its state; finishing");
            finish();
            return;
        }
        mAuthIntent = state.getParcelable(KEY_AUTH_INTENT);
        mAuthorizationStarted = state.getBoolean(KEY_AUTHORIZATION_STARTED, false);
        String request = state.getString(KEY_AUTH_REQUEST, null);
        try {
            mAuthRequest = request != null ? AuthorizationRequest.jsonDeserialize(request) : null;
        } catch (JSONException e) {
            Log.e(TAG, "stored authorization request could not be read", e);
            mAuthRequest = null;
        }
        mCompleteIntent = state.getParcelable(KEY_COMPLETE_INTENT);
        mCancelIntent = state.getParcelable(KEY_CANCEL_INTENT);
    }
}
