/*
 * Stand-in for AppAuth's net.openid.appauth.AuthorizationRequest (outside code, not the project's own).
 * The project was built against a modified AppAuth whose request also carries the identity-provider
 * hint and the idm cookie with its path (Builder.setIdpHint/setIdmPath/setIdmStr); the served
 * net.openid:appauth aar (0.8.0, the first with androidx) lacks them, so this class replaces the library's class
 * of this name. The rest of the library (AuthorizationService, AuthorizationResponse, AuthState) uses it through
 * the members it has there: a management request with its state, and the nonce of the token request.
 */
package net.openid.appauth;

import android.net.Uri;
import android.text.TextUtils;

import net.openid.appauth.internal.UriUtil;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * The project's copy of AppAuth's authorization request (it replaces the library's class of this
 * name, as Utils does): an OAuth2 code request for one client, sent as a URI to the
 * authorization endpoint. Besides the standard parameters it carries the identity-provider hint
 * (Keycloak's kc_idp_hint) and the idm cookie with the path it belongs to; the cookie is not put
 * into the URI, it is sent by AuthorizationManagementActivity.createStartIntent(request), which
 * runs the request without UI.
 */
public class AuthorizationRequest extends AuthorizationManagementRequest {

    static final String PARAM_CLIENT_ID = "client_id";
    static final String PARAM_CODE_CHALLENGE = "code_challenge";
    static final String PARAM_CODE_CHALLENGE_METHOD = "code_challenge_method";
    static final String PARAM_REDIRECT_URI = "redirect_uri";
    static final String PARAM_RESPONSE_TYPE = "response_type";
    static final String PARAM_SCOPE = "scope";
    static final String PARAM_STATE = "state";
    static final String PARAM_IDP_HINT = "kc_idp_hint";

    private static final String KEY_CONFIGURATION = "configuration";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_RESPONSE_TYPE = "responseType";
    private static final String KEY_REDIRECT_URI = "redirectUri";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_STATE = "state";
    private static final String KEY_CODE_VERIFIER = "codeVerifier";
    private static final String KEY_CODE_VERIFIER_CHALLENGE = "codeVerifierChallenge";
    private static final String KEY_CODE_VERIFIER_CHALLENGE_METHOD = "codeVerifierChallengeMethod";
    private static final String KEY_IDP_HINT = "idpHint";

    public final AuthorizationServiceConfiguration configuration;
    public final String clientId;
    public final String responseType;
    public final Uri redirectUri;
    public final String scope;
    public final String state;
    public final String codeVerifier;
    public final String codeVerifierChallenge;
    public final String codeVerifierChallengeMethod;
    /** Not set by this project's requests; the library's AuthorizationResponse reads it for the token request. */
    public final String nonce = null;
    /** 身份提供方提示 */
    public final String idpHint;
    /** idm 登录 cookie 所属的路径 */
    public final String idmPath;
    /** 已保存的 idm 登录 cookie */
    public final String idmStr;

    private AuthorizationRequest(Builder builder) {
        this.configuration = builder.configuration;
        this.clientId = builder.clientId;
        this.responseType = builder.responseType;
        this.redirectUri = builder.redirectUri;
        this.scope = builder.scope;
        this.state = builder.state;
        this.codeVerifier = builder.codeVerifier;
        this.codeVerifierChallenge = builder.codeVerifierChallenge;
        this.codeVerifierChallengeMethod = builder.codeVerifierChallengeMethod;
        this.idpHint = builder.idpHint;
        this.idmPath = builder.idmPath;
        this.idmStr = builder.idmStr;
    }

    /**
     * The request as a URI on the authorization endpoint.
     */
    public Uri toUri() {
        // Unlike the library's toUri, this sends no display, login_hint, prompt, response_mode,
        // nonce or additional parameters, because this request has none of those fields.
        Uri.Builder uriBuilder = configuration.authorizationEndpoint.buildUpon()
                .appendQueryParameter(PARAM_REDIRECT_URI, redirectUri.toString())
                .appendQueryParameter(PARAM_CLIENT_ID, clientId)
                .appendQueryParameter(PARAM_RESPONSE_TYPE, responseType);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, PARAM_STATE, state);
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, PARAM_SCOPE, scope);
        if (codeVerifier != null) {
            uriBuilder.appendQueryParameter(PARAM_CODE_CHALLENGE, codeVerifierChallenge)
                    .appendQueryParameter(PARAM_CODE_CHALLENGE_METHOD, codeVerifierChallengeMethod);
        }
        UriUtil.appendQueryParameterIfNotNull(uriBuilder, PARAM_IDP_HINT, idpHint);
        return uriBuilder.build();
    }

    @Override
    public String getState() {
        return state;
    }

    /**
     * The request as JSON, read back by jsonDeserialize. The idm cookie is left out, so a stored
     * request never holds it.
     */
    public JSONObject jsonSerialize() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_CONFIGURATION, configuration.toJson());
            json.put(KEY_CLIENT_ID, clientId);
            json.put(KEY_RESPONSE_TYPE, responseType);
            json.put(KEY_REDIRECT_URI, redirectUri.toString());
            putIfNotNull(json, KEY_SCOPE, scope);
            putIfNotNull(json, KEY_STATE, state);
            putIfNotNull(json, KEY_CODE_VERIFIER, codeVerifier);
            putIfNotNull(json, KEY_CODE_VERIFIER_CHALLENGE, codeVerifierChallenge);
            putIfNotNull(json, KEY_CODE_VERIFIER_CHALLENGE_METHOD, codeVerifierChallengeMethod);
            putIfNotNull(json, KEY_IDP_HINT, idpHint);
        } catch (JSONException e) {
            throw new IllegalStateException("authorization request could not be serialized", e);
        }
        return json;
    }

    public String jsonSerializeString() {
        return jsonSerialize().toString();
    }

    public static AuthorizationRequest jsonDeserialize(JSONObject json) throws JSONException {
        if (json == null) {
            throw new NullPointerException("json cannot be null");
        }
        Builder builder = new Builder(
                AuthorizationServiceConfiguration.fromJson(json.getJSONObject(KEY_CONFIGURATION)),
                json.getString(KEY_CLIENT_ID),
                json.getString(KEY_RESPONSE_TYPE),
                Uri.parse(json.getString(KEY_REDIRECT_URI)));
        builder.scope = optString(json, KEY_SCOPE);
        builder.state = optString(json, KEY_STATE);
        builder.codeVerifier = optString(json, KEY_CODE_VERIFIER);
        builder.codeVerifierChallenge = optString(json, KEY_CODE_VERIFIER_CHALLENGE);
        builder.codeVerifierChallengeMethod = optString(json, KEY_CODE_VERIFIER_CHALLENGE_METHOD);
        builder.idpHint = optString(json, KEY_IDP_HINT);
        return builder.build();
    }

    public static AuthorizationRequest jsonDeserialize(String jsonStr) throws JSONException {
        return jsonDeserialize(new JSONObject(jsonStr));
    }

    private static void putIfNotNull(JSONObject json, String key, String value) throws JSONException {
        if (value != null) {
            json.put(key, value);
        }
    }

    private static String optString(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }


    /**
     * Builds a request; a fresh random state and PKCE code verifier are set by the constructor.
     */
    public static final class Builder {
        private AuthorizationServiceConfiguration configuration;
        private String clientId;
        private String responseType;
        private Uri redirectUri;
        private String scope;
        private String state;
        private String codeVerifier;
        private String codeVerifierChallenge;
        private String codeVerifierChallengeMethod;
        private String idpHint;
        private String idmPath;
        private String idmStr;

        public Builder(AuthorizationServiceConfiguration configuration, String clientId,
                       String responseType, Uri redirectUri) {
            // Every missing value throws IllegalArgumentException here. The library's builder
            // throws NullPointerException for a null configuration, client id, response type or
            // redirect URI, and IllegalArgumentException only for an empty id or type.
            if (configuration == null || TextUtils.isEmpty(clientId)
                    || TextUtils.isEmpty(responseType) || redirectUri == null) {
                throw new IllegalArgumentException("configuration, client id, response type "
                        + "and redirect uri are required");
            }
            this.configuration = configuration;
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
            this.state = generateRandomState();
            this.codeVerifier = CodeVerifierUtil.generateRandomCodeVerifier();
            this.codeVerifierChallenge = CodeVerifierUtil.deriveCodeVerifierChallenge(codeVerifier);
            this.codeVerifierChallengeMethod = CodeVerifierUtil.getCodeVerifierChallengeMethod();
        }

        public Builder setScope(String scope) {
            // The scope is kept as given. The library's setScope splits it on runs of spaces and
            // joins the parts with one space, so "a  b" becomes "a b".
            this.scope = TextUtils.isEmpty(scope) ? null : scope;
            return this;
        }

        public Builder setIdpHint(String idpHint) {
            this.idpHint = TextUtils.isEmpty(idpHint) ? null : idpHint;
            return this;
        }

        public Builder setIdmPath(String idmPath) {
            this.idmPath = idmPath;
            return this;
        }

        public Builder setIdmStr(String idmStr) {
            this.idmStr = idmStr;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(this);
        }
    }
}
