/*
 * Manages OpenID Connect sign-in and token upkeep, built on the AppAuth library, for one main
 * identity client ("idm_service_name") and several per-service clients. At construction,
 * configuration values fill three maps: authorization endpoints and token endpoints keyed by
 * service name, and client secrets keyed by "service_clientId". AuthState objects are cached per
 * authorization endpoint and client id, and are backed by encrypted preferences through
 * UserSPUtils. Sign-in runs doAuth or startAuth, then doAuthWithPendingIntent, handleAuthResult,
 * exchangeAuthCode and handleTokenResult. getAccessToken, refreshToken and checkToken keep tokens
 * current and announce each new or failed token as an "updateAccessToken" broadcast. Most state
 * changes run in Runnables posted to the shared handler, and setUserState must be called before
 * login results, loadLastLoginResult or logout run.
 */
package com.melmetec.tchat.user.operation;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.user.util.UserLoginNotifier;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.openid.appauth.AppAuthConfiguration;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ClientAuthentication;
import net.openid.appauth.ClientSecretBasic;
import net.openid.appauth.TokenResponse;
import net.openid.appauth.Utils;
import net.openid.appauth.browser.AnyBrowserMatcher;
import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as a BaseOperation and also as the LoadCallback for the single "type_login" load item
 * that it creates itself.
 */
public class AuthOperation extends BaseOperation implements LoadCallback {

    private final static String TAG = "AuthOperation";

    /**
     * Taken from Base.getContext() and used for the package name, the redirect scheme and the
     * AppAuth service; the inherited mContext is used separately for package queries and intents.
     */
    private final Context context;

    /**
     * Runnables that change pendingCodes, refreshingTokens and auth state are posted here. Message
     * 104 is queued on it by checkToken and notifyLoginResult and removed by stopTokenTask.
     */
    final Handler handler;

    /**
     * Its login state is read and set with the values 2 and 3 in this class; it must be non-null
     * before loadLastLoginResult, handleAuthResult or logout runs.
     */
    private WiUserState userState;

    /**
     * Authorization codes whose token exchange is in flight; exchangeAuthCode skips a code already
     * listed, so the same code is never exchanged twice at once.
     */
    private ArrayList<String> pendingCodes;

    /**
     * Refresh-token strings with a refresh in flight; a second refreshToken call for the same
     * token returns early until the callback removes it.
     */
    ArrayList<String> refreshingTokens;

    /**
     * Told the login outcome by notifyLoginResult; it may stay null, and then nothing is notified.
     */
    private UserLoginNotifier loginNotifier;

    private final String redirectUri;

    final AuthorizationService authService;

    private final String idmClientId;

    /**
     * Keyed by buildClientKey(serviceName, clientId); a service without a secret has no entry and
     * falls back to the AuthState's own client authentication.
     */
    private final HashMap<String, String> clientSecrets;

    private final HashMap<String, String> authEndpoints;

    /**
     * getTokenEndpoint falls back to the "idm_service_name" entry when a service has none of its
     * own.
     */
    private final HashMap<String, String> tokenEndpoints;

    /**
     * The id token is appended to this prefix to form the server-side logout request sent by
     * logout.
     */
    private final String logoutUrlPrefix;

    /**
     * Outer key is the authorization endpoint string and inner key is the client id; the user uaid
     * is not part of the key, so a cached state is shared until logout clears the map.
     */
    private HashMap<String, HashMap<String, AuthState>> authStates;

    /**
     * Stays null when the authorization endpoint path has fewer than three segments after the
     * prefix is removed; it picks the browser branch in doAuthWithPendingIntent and is used to cut
     * the cookie URL.
     */
    private String idmPath = null;

    /**
     * Cookie string captured for the identity endpoint after a successful code; when it is empty,
     * an interactive browser login is used instead of the in-process flow.
     */
    private String idmCookie;

    /**
     * Cached KEYCLOAK_IDENTITY_LEGACY value taken from idmCookie; it is reset to "" whenever
     * idmCookie changes, so needsIdmRefresh extracts it again.
     */
    private String legacyIdentity;

    /**
     * Once set, this and cancelIntent are reused by every later startAuth, because startAuth
     * resolves them only while they are null.
     */
    private Intent completionIntent;

    private Intent cancelIntent;

    /**
     * Set in handleAuthResult only when a code arrives while the login state is not 2;
     * handleTokenResult then runs checkLoginState once the tokens arrive.
     */
    private boolean loginStateChanged = false;

    /**
     * Credentials from doAuthWithAccount; while both are non-empty, the browser branch is skipped
     * and an access-denied result goes to retryWithPassword. logout clears them.
     */
    private String username = null;

    private String password = null;

    /**
     * Passed to every UserSPUtils call that reads or writes stored auth states and cookies.
     */
    private final ITCryption cryption;

    /**
     * Reads all endpoints and secrets from ExtendInterface configuration, derives idmPath and
     * logoutUrlPrefix from the identity authorization endpoint, and installs a process-wide URL
     * handler for the redirect scheme.
     */
    public AuthOperation(ITCryption cryption, Handler handler) {
        this.cryption = cryption;
        this.handler = handler;

        context = Base.getContext();

        pendingCodes = new ArrayList<>();
        refreshingTokens = new ArrayList<>();

        ExtendInterface extendInterface = ExtendInterface.getInstance();
        // The redirect URI has to be fixed before createAuthService and hasBrowserActivity, which
        // both rely on it.
        redirectUri = context.getPackageName().toLowerCase() + ".oauth2redirect://aaa";

        idmClientId = extendInterface.getEnvConfig("PrivateClientIdAddr");
        String idmClientSecret = extendInterface.getEnvConfig("PrivateSecretAddr");
        clientSecrets = new HashMap<>(4);
        authEndpoints = new HashMap<>(4);
        tokenEndpoints = new HashMap<>(4);
        // The identity secret is stored even when it is empty, unlike the per-service secrets in
        // initEndpoints; refreshToken and exchangeAuthCode then treat an empty secret as absent.
        clientSecrets.put(buildClientKey("idm_service_name", idmClientId), idmClientSecret);

        String idmAuthEndpoint = extendInterface.getEnvConfig("PrivateAuthAddr");
        putAuthEndpoint("idm_service_name", idmAuthEndpoint);
        // Example: a path "/p/a/b/c/auth" with prefix "p" becomes "/a/b/c/auth" and splits into
        // "", "a", "b", "c", "auth", so idmPath is "/a/b/c/".
        Uri idmUri = Uri.parse(idmAuthEndpoint);
        String path = idmUri.getPath();
        String serverPathPrefix = extendInterface.getEnvConfig("PrivateServerPathPrefix");
        // Only the first "/prefix/" occurrence is replaced, so a later segment with the same name
        // is left in place.
        if (!TextUtils.isEmpty(serverPathPrefix)) {
            path = path.replaceFirst("/" + serverPathPrefix + "/", "/");
        }
        String[] paths = path.split("/");

        if (paths.length >= 4) {
            idmPath = "/" + paths[1] + "/" + paths[2] + "/" + paths[3] + "/";
        }
        // The last path segment is cut off the full URI string, and "logout?id_token_hint=" is
        // appended in its place. For the example above, ".../p/a/b/c/auth" becomes
        // ".../p/a/b/c/logout?id_token_hint=". The prefix is kept here because the original URI
        // string is used.
        logoutUrlPrefix = idmUri.toString().substring(0, idmUri.toString().length() - paths[paths.length - 1].length())
                + "logout?id_token_hint=";

        String idmTokenEndpoint = extendInterface.getEnvConfig("PrivateTokenAddr");
        putTokenEndpoint("idm_service_name", idmTokenEndpoint);

        // This map has to exist before createAuthService and initEndpoints, although nothing is
        // loaded into it until the first getAuthState call.
        authStates = new HashMap<>(4);

        authService = createAuthService();

        initEndpoints();

        // A missing redirect-handling activity is only logged; construction goes on.
        if (!hasBrowserActivity()) {
            PLog.e(TAG, "No Match Activity ");
        }

        // Java allows one URLStreamHandlerFactory per process, so a second call throws an Error,
        // and this constructor must run only once per process. The factory claims only the app's
        // "….oauth2redirect" protocol, so URL objects can be built from redirect strings; for any
        // other protocol it returns null, which leaves the default handlers in use.
        URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
            @Override
            public URLStreamHandler createURLStreamHandler(String protocol) {
                String rProtocol = context.getPackageName().toLowerCase() + ".oauth2redirect";
                if (rProtocol.equals(protocol)) {
                    return new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            return url == null ? null : url.openConnection();
                        }
                    };
                }
                return null;
            }
        });

    }

    /**
     * Checks whether an activity in this package can handle ACTION_VIEW with BROWSABLE for
     * redirectUri; the constructor only logs when none is found.
     */
    private boolean hasBrowserActivity() {
        Intent rIntent = new Intent();
        rIntent.setPackage(mContext.getPackageName());
        rIntent.setAction(Intent.ACTION_VIEW);
        rIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        rIntent.setData(Uri.parse(redirectUri));
        List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(rIntent, 0);
        return infos.isEmpty() == false;
    }

    /**
     * Registers six more services: "mall", "travel", "news", "conf", "bos" and "mstp". Secrets are
     * stored only when non-empty, and putAuthEndpoint and putTokenEndpoint skip empty values. The
     * "bos" and "mstp" client ids, and the "mstp" secret, are also published to Base, where
     * checkToken reads them back.
     */
    private void initEndpoints() {
        ExtendInterface extendInterface = ExtendInterface.getInstance();

        String mallClientSecret = extendInterface.getEnvConfig("MallSecretAddr");
        if (!TextUtils.isEmpty(mallClientSecret)) {
            clientSecrets.put(buildClientKey("mall", extendInterface.getEnvConfig("MallClientIdAddr")),
                    mallClientSecret);
        }
        putAuthEndpoint("mall", extendInterface.getEnvConfig("MallAuthAddr"));
        putTokenEndpoint("mall", extendInterface.getEnvConfig("MallTokenAddr"));

        String travelClientSecret = extendInterface.getEnvConfig("TravelSecretAddr");
        if (!TextUtils.isEmpty(travelClientSecret)) {
            clientSecrets.put(buildClientKey("travel", extendInterface.getEnvConfig("TravelClientIdAddr")),
                    travelClientSecret);
        }
        putAuthEndpoint("travel", extendInterface.getEnvConfig("TravelAuthAddr"));
        putTokenEndpoint("travel", extendInterface.getEnvConfig("TravelTokenAddr"));

        String newsClientSecret = extendInterface.getEnvConfig("NewsSecretAddr");
        if (!TextUtils.isEmpty(newsClientSecret)) {
            clientSecrets.put(buildClientKey("news", extendInterface.getEnvConfig("NewsClientIdAddr")),
                    newsClientSecret);
        }
        putAuthEndpoint("news", extendInterface.getEnvConfig("NewsAuthAddr"));
        putTokenEndpoint("news", extendInterface.getEnvConfig("NewsTokenAddr"));

        String netMeetingClientSecret = extendInterface.getEnvConfig("NetMeetingSecretAddr");
        if (!TextUtils.isEmpty(netMeetingClientSecret)) {
            clientSecrets.put(buildClientKey("conf", extendInterface.getEnvConfig("NetMeetingClientIdAddr")),
                    netMeetingClientSecret);
        }
        putAuthEndpoint("conf", extendInterface.getEnvConfig("NetMeetingAuthAddr"));
        putTokenEndpoint("conf", extendInterface.getEnvConfig("NetMeetingTokenAddr"));

        String previewClientSecret = extendInterface.getEnvConfig("PreviewSecretAddr");
        if (!TextUtils.isEmpty(previewClientSecret)) {
            clientSecrets.put(buildClientKey("bos", extendInterface.getEnvConfig("PreviewClientIdAddr")),
                    previewClientSecret);
        }
        putAuthEndpoint("bos", extendInterface.getEnvConfig("PreviewAuthAddr"));
        putTokenEndpoint("bos", extendInterface.getEnvConfig("PreviewTokenAddr"));
        Base.setPreviewClientId(extendInterface.getEnvConfig("PreviewClientIdAddr"));

        String mstpClientSecret = extendInterface.getEnvConfig("MstpSecretAddr");
        if (!TextUtils.isEmpty(mstpClientSecret)) {
            clientSecrets.put(buildClientKey("mstp", extendInterface.getEnvConfig("MstpClientIdAddr")),
                    mstpClientSecret);
        }
        putAuthEndpoint("mstp", extendInterface.getEnvConfig("MstpAuthAddr"));
        putTokenEndpoint("mstp", extendInterface.getEnvConfig("MstpTokenAddr"));
        Base.setMstpClientId(extendInterface.getEnvConfig("MstpClientIdAddr"));
        Base.setMstpClientSecret(extendInterface.getEnvConfig("MstpSecretAddr"));
    }

    @Override
    public int[] getBussinessMsgTypes(int synconlineMsgCmd) {
        return new int[0];
    }

    @Override
    public int onLoad(LoadItem item) {
        if ("type_login".equals(item.getDesc())) {
            return 1;
        }
        return -1;
    }

    @Override
    public List<LoadItem> getLoadItems() {
        List<LoadItem> rLoadItems = new ArrayList<>();
        LoadItem loadItem = new LoadItem();
        loadItem.setCallback(this);
        loadItem.setCompanyId("-9223372036854775808");

        loadItem.setDesc("type_login");

        loadItem.setFailedTimes(0);
        loadItem.setLevel(0);
        loadItem.setRetryTimes(0);
        loadItem.setMust(true);
        loadItem.setState(0);
        rLoadItems.add(loadItem);
        saveOnLoadItem("type_login", loadItem);

        return rLoadItems;
    }

    /**
     * Restores a previous session from preferences. It returns 0 and marks the user logged in
     * (state 2) only when both a stored identity cookie and an authorized identity AuthState
     * exist; in every other case it returns -1.
     */
    public int loadLastLoginResult() {
        String lastAccount = UserSPUtils.getLastUaid();
        // getAuthState may build a fresh, unauthorized AuthState here when nothing is stored, so
        // isAuthorized below is what actually decides success.
        AuthState idmState = getAuthState(lastAccount, idmClientId, "idm_service_name");
        if (idmState == null) {
            return -1;
        }
        idmCookie = UserSPUtils.getLastIdmStr(cryption, lastAccount);
        // Clearing the cached legacy identity makes needsIdmRefresh parse it again from the
        // restored cookie.
        legacyIdentity = "";
        if (!TextUtils.isEmpty(idmCookie) && idmState.isAuthorized()) {
            userState.setLoginState(2);
            Base.setCurrentUserUaid(lastAccount);
            Base.setCurrentUserPhone(UserSPUtils.getLastAccount());
            notifyLoginResult(true);
            PLog.d(TAG, "WiUserState -- load loadLoginResult success...");
            return 0;
        }
        return -1;
    }

    /**
     * Entry point for an authorization result delivered from outside, and for the retried result
     * from retryWithPassword; there is no original request, so null is passed.
     */
    public void authResult(AuthorizationResponse authResponse, AuthorizationException exception) {
        handleAuthResult(null, authResponse, exception, idmClientId, "idm_service_name");
    }

    public void doAuth() {
        startAuth(idmClientId, "idm_service_name");
    }

    /**
     * The stored credentials steer the next doAuthWithPendingIntent away from the browser and let
     * an access-denied reply trigger retryWithPassword.
     */
    public void doAuthWithAccount(String username, String password) {
        this.username = username;
        this.password = password;
        doAuth();
    }

    /**
     * Runs on the handler and returns at once when clientId is empty. It takes the interactive
     * browser branch only for the identity client when the cookie or idmPath is missing and no
     * credentials are stored; every other case goes straight to handleAuthResult.
     */
    public void doAuthWithPendingIntent(final String clientId, final String serviceName,
                                        final Activity activity,
                                        final Intent completeIntent, final Intent cancelInt) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(clientId)) {
                    return;
                }

                ReportAction.notifyEnterFeatureEvent("登录");

                // This throws if getAuthState returns null, which happens when the service has no
                // authorization endpoint or no usable token endpoint.
                AuthorizationRequest authRequest = buildAuthRequest(clientId, serviceName);

                if (clientId.equals(idmClientId) && ((TextUtils.isEmpty(idmCookie) || TextUtils.isEmpty(idmPath)))
                        && TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
                    if (activity == null) {
                        PLog.e(TAG, "activity is null ");
                        return;
                    }

                    // The login page opens in the app's own browser activity, addressed by the
                    // "com.melmetec.browser" action and limited to this package; the extra query
                    // flag is appended to the generated authorization URL.
                    Intent rIntent = new Intent("com.melmetec.browser");
                    rIntent.setPackage(context.getPackageName());
                    Bundle rBundle = new Bundle();
                    String url = authRequest.toUri().toString() + "&sswbv_multipage=false";
                    rBundle.putString(IntentParam.KEY_URL, url);
                    rBundle.putBoolean("showTitleBar", false);
                    rBundle.putBoolean("isDarkMode", true);
                    rIntent.putExtras(rBundle);

                    // Without a completion intent, the result comes back to the activity with
                    // request code 1234. Otherwise both intents are kept in fields for later
                    // startAuth calls and wrapped in PendingIntents for completion and
                    // cancellation.
                    if (completeIntent == null) {
                        Intent intent = AuthorizationManagementActivity.createStartForResultIntent(
                                mContext, authRequest, rIntent);
                        activity.startActivityForResult(intent, 1234);
                    } else {
                        completionIntent = completeIntent;
                        cancelIntent = cancelInt;
                        Intent rActivityIntent = AuthorizationManagementActivity.createStartIntent(activity,
                                authRequest,
                                rIntent,
                                PendingIntent.getActivity(activity, 0, completionIntent, 0),
                                PendingIntent.getActivity(activity, 0, cancelIntent, 0));
                        activity.startActivity(rActivityIntent);
                    }

                    // Any activity whose simple class name does not contain "MainActivity" is
                    // closed once the login flow has been launched.
                    if (!activity.getClass().getSimpleName().contains("MainActivity")) {
                        activity.finish();
                    }

                } else {
                    // No UI is shown on this path: the response and exception are read back from
                    // the intent built from the request alone and passed to handleAuthResult
                    // together with the request.
                    Intent rIntent = AuthorizationManagementActivity.createStartIntent(authRequest);
                    AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(rIntent);
                    AuthorizationException reason = AuthorizationException.fromIntent(rIntent);

                    PLog.d(TAG, "start auth clientid : " + clientId + "------server name: " + serviceName);
                    handleAuthResult(authRequest, authResponse, reason, clientId, serviceName);
                }

            }
        });
    }

    /**
     * Resolves the completion and cancel activities the first time and caches them, then starts
     * authorization on top of the current foreground activity reported by MyActivityManager.
     */
    private void startAuth(String clientId, String serviceName) {
        Context applicationContext = Base.getContext().getApplicationContext();
        if (null == completionIntent) {
            Class<?> activityClass = findActivityClass(applicationContext,
                    "IntentAction_AppAuthCompletedActivity", applicationContext.getPackageName());
            if (activityClass != null) {
                completionIntent = new Intent(applicationContext, activityClass);
            }
        }
        if (null == cancelIntent) {
            Class<?> activityClass = findActivityClass(applicationContext,
                    "IntentAction_AppAuthCanceledActivity", applicationContext.getPackageName());
            if (activityClass != null) {
                cancelIntent = new Intent(applicationContext, activityClass);
                // CLEAR_TOP brings an existing cancel activity forward instead of stacking a new
                // copy.
                cancelIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        doAuthWithPendingIntent(clientId, serviceName, MyActivityManager.getActivityManager().currentActivity(),
                completionIntent, cancelIntent);
    }

    /**
     * Finds the activity class that declares the given action in the package. It returns a class
     * only when exactly one activity matches; no match, several matches or any lookup or loading
     * exception gives null.
     */
    private Class<?> findActivityClass(Context context, String action, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setPackage(packageName);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty() && list.size() == 1) {
                return Class.forName(list.get(0).activityInfo.name);
            }
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Reschedules message 104 after the shortest of the three delays computed for the identity,
     * "mstp" and "bos" clients. Example: delays of 360000, 60000 and 900000 ms give 60000. Each
     * delay is computed through getAccessToken, so this call can itself start refreshes or a new
     * login.
     */
    public void checkToken() {
        handler.removeMessages(104);

        long delay = getTokenExpiryDelay(idmClientId, "idm_service_name");
        long temp = getTokenExpiryDelay(Base.getMstpClientId(), "mstp");
        delay = delay > temp ? temp : delay;
        temp = getTokenExpiryDelay(Base.getPreviewClientId(), "bos");
        delay = delay > temp ? temp : delay;
        handler.sendEmptyMessageDelayed(104, delay);
    }

    /**
     * Adds or replaces the endpoints of one service at runtime; an empty secret leaves any earlier
     * secret for the same key in place, and empty URLs leave earlier endpoints untouched.
     */
    public void registerTempKeyCloakConfig(String clientId, String serviceName,
                                           String authUrl, String tokenUrl,
                                           String secret) {
        if (!TextUtils.isEmpty(secret)) {
            clientSecrets.put(buildClientKey(serviceName, clientId), secret);
        }
        putAuthEndpoint(serviceName, authUrl);
        putTokenEndpoint(serviceName, tokenUrl);
    }

    /**
     * Returns the cached access token at once, and any refresh it starts runs in the background
     * and reports through an "updateAccessToken" broadcast. With forceAll, a refresh is always
     * started and the old token is still returned. With no refresh token, a full login starts and
     * "" is returned.
     */
    public String getAccessToken(final String clientId, final String serviceName, boolean forceAll) {
        String accountUid = Base.getCurrentUserUaid();
        // An invalid current uaid or empty arguments return "", and, when forceAll is set, also
        // send a broadcast with no token so listeners are not left waiting.
        if (!SCPSystemUtil.isValidUaid(accountUid) || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(serviceName)) {
            return returnEmptyAccessToken(clientId, serviceName, forceAll);
        }
        final AuthState authState = getAuthState(accountUid, clientId, serviceName);
        if (authState == null) {
            Log.e(TAG, "getAccessToken failed, authState is null ");
            return returnEmptyAccessToken(clientId, serviceName, forceAll);
        }

        if (TextUtils.isEmpty(authState.getRefreshToken())) {
            startAuth(clientId, serviceName);
            return "";
        }

        String accessToken = authState.getAccessToken();
        if (forceAll || TextUtils.isEmpty(accessToken)) {
            // The secret is looked up by "service_clientId"; a missing entry is null, which
            // refreshToken treats as no secret.
            refreshToken(clientId, clientSecrets.get(buildClientKey(serviceName, clientId)), serviceName);
        }
        return accessToken;
    }

    public void setUserLoginNotifier(UserLoginNotifier userLoginNotifier) {
        loginNotifier = userLoginNotifier;
    }

    public WiUserState getUserState() {
        return userState;
    }

    public void setUserState(WiUserState state) {
        userState = state;
    }

    /**
     * Clears credentials, cookies, the login state, every stored auth state of the last account
     * and the in-memory cache, then posts the server logout. The identity AuthState is read first
     * because authStates.clear() below would make its id token unreachable.
     */
    public void logout() {
        username = null;
        password = null;

        Utils.clearCookie();

        HashMap<String, AuthState> states = authStates.get(getAuthEndpoint("idm_service_name"));
        AuthState authState = null;
        if (states != null) {
            authState = states.get(idmClientId);
        }

        userState.logout();
        idmCookie = null;
        legacyIdentity = "";

        // The uaid is set to null before saveLastUAID below, so that call stores null as the last
        // uaid.
        Base.setCurrentUserUaid(null);
        String account = UserSPUtils.getLastUaid();
        UserSPUtils.clearLastIdmStr(cryption, account);
        // Each stored entry is removed under the last account, the client id and the authorization
        // endpoint of its configuration; states without a configuration are not removed from
        // storage.
        for (HashMap<String, AuthState> stateMap : authStates.values()) {
            for (String key : stateMap.keySet()) {
                AuthState state = stateMap.get(key);
                if (state != null && state.getAuthorizationServiceConfiguration() != null) {
                    UserSPUtils.clearLastAuthState(account, key,
                            state.getAuthorizationServiceConfiguration().authorizationEndpoint.toString());
                }
            }
        }
        authStates.clear();
        UserSPUtils.saveLastUAID(Base.getCurrentUserUaid());
        clearCookies();

        if (authState != null) {
            final String idToken = authState.getIdToken();
            if (!TextUtils.isEmpty(idToken)) {
                // The logout request is sent with the id token from the state captured above; it
                // is posted to the handler and runs after this method returns, and its result code
                // is only logged.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        int ret = Utils.getRequest(logoutUrlPrefix + idToken);
                        Log.d(TAG, "logout ret: " + ret);
                    }
                });
            }
        }
    }

    ///////////////////////////////////////////// Utils
    private AuthState getAuthState(String uaid, String clientId, String serviceName) {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(serviceName)) {
            return null;
        }
        String authEndpoint = getAuthEndpoint(serviceName);
        if (TextUtils.isEmpty(authEndpoint)) {
            Log.e(TAG, "getAuthState authEndpoint is null ");
            return null;
        }
        HashMap<String, AuthState> states = authStates.get(authEndpoint);
        AuthState rAuthState = null;
        if (states != null) {
            rAuthState = states.get(clientId);
            if (rAuthState == null) {
            } else {
                return rAuthState;
            }
        } else {
            // The inner map is created and registered before loading, so it stays in authStates
            // even if this call later returns null.
            states = new HashMap<>(4);
            authStates.put(authEndpoint, states);
        }
        try {
            String lastAuthState = UserSPUtils.getLastAuthState(cryption, uaid, clientId, authEndpoint);
            if (!TextUtils.isEmpty(lastAuthState)) {
                rAuthState = AuthState.jsonDeserialize(lastAuthState);
            }
        }catch (Exception e) {
            PLog.e(TAG, e.getMessage());
        }

        if (rAuthState != null) {
            states.put(clientId, rAuthState);
            return rAuthState;
        }

        Uri uri = Uri.parse(authEndpoint);
        String tokenEndpoint = getTokenEndpoint(serviceName);
        if (TextUtils.isEmpty(tokenEndpoint)) {
            Log.e(TAG, "getAuthState tokenEndpoint is null ");
            return null;
        }
        Uri tokenUri = Uri.parse(tokenEndpoint);
        // The third argument is the registration endpoint, which is left null; only authorization
        // and token endpoints are configured.
        AuthorizationServiceConfiguration config = new AuthorizationServiceConfiguration(uri, tokenUri, null);
        rAuthState = new AuthState(config);
        states.put(clientId, rAuthState);
        return rAuthState;
    }

    /**
     * Accepts any installed browser and uses the library's default connection builder for token
     * requests.
     */
    private AuthorizationService createAuthService() {
        AppAuthConfiguration.Builder builder = new AppAuthConfiguration.Builder();
        builder.setBrowserMatcher(AnyBrowserMatcher.INSTANCE);
        builder.setConnectionBuilder(DefaultConnectionBuilder.INSTANCE);
        return new AuthorizationService(context, builder.build());
    }

    /**
     * Builds a code-flow request with the offline_access scope, so the token response can carry a
     * refresh token. The identity path and cookie are passed into the builder, and the IdP hint is
     * read from the "AppTid" config value.
     */
    private AuthorizationRequest buildAuthRequest(String clientId, String serviceName) {
        AuthState authState = getAuthState(Base.getCurrentUserUaid(), clientId, serviceName);

        return new AuthorizationRequest.Builder(
                authState.getAuthorizationServiceConfiguration(), clientId,
                "code", Uri.parse(redirectUri)
        )
                .setIdmPath(idmPath).setIdmStr(idmCookie)
                .setScope("openid email profile offline_access")
                .setIdpHint(ExtendInterface.getInstance().getEnvConfig("AppTid"))
                .build();
    }

    /**
     * Returns milliseconds until the next check, never less than 60000. A token expiring in 10
     * minutes gives 600000 - 240000 = 360000. An empty token, a token that cannot be parsed, or
     * one within 4 minutes of expiry gives 60000.
     */
    private long getTokenExpiryDelay(String clientId, String serviceName) {
        String token = getAccessToken(clientId, serviceName, false);
        PLog.d("checkToken:", "clintId=" + clientId + " serviceName=" + serviceName);
        if (TextUtils.isEmpty(token)) {
            return 60000L;
        }
        long result = 60000L;
        try {
            // A token without a dot makes parseIdToken return null, so getLong throws and the
            // catch leaves result at 60000.
            JSONObject jsonObject = parseIdToken(token);
            long expire = jsonObject.getLong("exp") * 1000;
            long currentTime = System.currentTimeMillis();
            // 在过期前四分钟触发刷新
            result = expire - currentTime - 240000L;
            if (result <= 0) {
                // Near expiry, a full login replaces the refresh when the identity cookie itself
                // is close to expiring; otherwise a forced refresh is started.
                if (needsIdmRefresh()) {
                    PLog.d("checkToken needUpdate:", " expire="+expire+ " current="+currentTime + "clintId=" + clientId + " serviceName=" + serviceName);
                    startAuth(clientId, serviceName);
                } else {
                    PLog.d("checkToken: notUpdate", " expire="+expire+ " current="+currentTime + "clintId=" + clientId + " serviceName=" + serviceName);
                    getAccessToken(clientId, serviceName, true);
                }
                result = 60000L;
            }
        } catch (Exception e) {
            PLog.e(TAG, "expire is null ");
        }
        // The floor also covers the exception path and any positive value under a minute, so
        // checkToken never polls faster than once a minute.
        result = result < 60000L ? 60000L : result;
        return result;
    }

    // KEYCLOAK_IDENTITY_LEGACY cookie 三天内过期时需要重新走登录流程
    private boolean needsIdmRefresh() {
        if (TextUtils.isEmpty(idmCookie)) {
            return false;
        }

        boolean needs = false;
        try {
            if (TextUtils.isEmpty(legacyIdentity)) {
                // Cookies are split on ";" and the text after the last "KEYCLOAK_IDENTITY_LEGACY="
                // in the first matching entry is kept and cached for later calls.
                for (String cookie : idmCookie.split(";")) {
                    if (cookie.contains("KEYCLOAK_IDENTITY_LEGACY=")) {
                        String[] temp = cookie.split("KEYCLOAK_IDENTITY_LEGACY=");
                        legacyIdentity = temp[temp.length - 1];
                        break;
                    }
                }
            }

            JSONObject jo = parseIdToken(legacyIdentity);
            long expire = jo.getLong("exp") * 1000 - System.currentTimeMillis();
            if (expire <= 259200000L) {
                needs = true;
            }
        } catch (Exception e) {
            needs = false;
        }
        return needs;
    }

    /**
     * Decodes only the second dot-separated part, the claims; the signature is not checked. Fewer
     * than two parts return null, and callers then fail on the null object.
     */
    private JSONObject parseIdToken(String token) throws JSONException {
        String[] token_parts = token.split("\\.");
        if (token_parts.length <= 1) {
            PLog.e(TAG, "token must have both header and claims section");
            return null;
        }
        return decodeJwtPayload(token_parts[1]);
    }

    private JSONObject decodeJwtPayload(String payload) throws JSONException {
        // Uses URL-safe Base64, and the bytes become a String in the platform default charset
        // before JSON parsing.
        byte[] json_bytes = Base64.decode(payload, Base64.URL_SAFE);
        String json_str = new String(json_bytes);
        return new JSONObject(json_str);
    }

    /**
     * Always returns "", and with forceAll also sends a token-less update so that callers waiting
     * for a broadcast get an answer.
     */
    private String returnEmptyAccessToken(String clientId, String serviceName, boolean forceAll) {
        if (forceAll) {
            broadcastAccessToken(clientId, serviceName, null);
        }
        return "";
    }

    /**
     * Runs on the handler. It skips a refresh token already in flight, prefers client-secret basic
     * authentication when a secret is given, and posts the callback back onto the handler so that
     * refreshingTokens and handleTokenResult are used from that thread.
     */
    public void refreshToken(final String clientId, final String clientSecret, final String serviceName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final AuthState authState = getAuthState(Base.getCurrentUserUaid(), clientId, serviceName);
                try {
                    if (refreshingTokens.contains(authState.getRefreshToken())) {
                        return;
                    }
                    ClientAuthentication authentication = authState.getClientAuthentication();
                    if (!TextUtils.isEmpty(clientSecret)) {
                        authentication = new ClientSecretBasic(clientSecret);
                    }

                    // The token is listed before the request is sent, so a repeated call made
                    // before the callback is deduplicated.
                    refreshingTokens.add(authState.getRefreshToken());
                    authService.performTokenRequest(authState.createTokenRefreshRequest(), authentication, new AuthorizationService.TokenResponseCallback() {
                        @Override
                        public void onTokenRequestCompleted(final TokenResponse response, final AuthorizationException exception) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshingTokens.remove(authState.getRefreshToken());
                                    handleTokenResult(clientId, response, exception, true, serviceName);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    PLog.e(TAG, e.getMessage());
                    // A failure while building or sending the request is reported as SERVER_ERROR
                    // with the background-refresh flag, and handleTokenResult then starts a full
                    // login.
                    refreshingTokens.remove(authState.getRefreshToken());
                    handleTokenResult(clientId, null,
                            AuthorizationException.GeneralErrors.SERVER_ERROR, true, serviceName);
                }
            }
        });
    }

    /**
     * Sends "updateAccessToken" with the client id and service name; an empty or null token leaves
     * out the "access_token" extra, which marks a failure.
     */
    private void broadcastAccessToken(String clientId, String serviceName, String token) {
        // 通知其他模块token已更新，获取失败时不带token
        Intent uaIntent = new Intent("updateAccessToken");
        uaIntent.putExtra("client_id", clientId);
        uaIntent.putExtra("service_name", serviceName);
        if (!TextUtils.isEmpty(token)) {
            uaIntent.putExtra("access_token", token);
        }
        sendBroadcast(uaIntent);
    }

    private void notifyLoginResult(boolean success) {
        // Queues message 104 at once, the same message checkToken schedules, before the optional
        // notifier is told.
        handler.sendEmptyMessage(104);
        if (loginNotifier != null) {
            loginNotifier.notifyUserLoginData(success);
        }
    }

    /**
     * Called only after tokens arrive for a changed login state. An authorized identity state
     * reports success and removes the "type_login" load item; otherwise hideDlg(-1) is called.
     */
    private void checkLoginState() {
        AuthState authState = getAuthState(Base.getCurrentUserUaid(), idmClientId, "idm_service_name");
        if (authState.isAuthorized()) {
            notifyLoginResult(true);
            removeAndNotifyOnLoadItem("type_login", "type_login",
                    true, true);
        } else {
            hideDlg(-1);
        }
    }

    public void stopTokenTask() {
        handler.removeMessages(104);
    }

    private void sendLoginFailedBroadcast() {
        // Posted locally with status 5 and error 145; it is sent when an access-denied result
        // arrives for a user whose state is already 2.
        Intent intent = new Intent("sdk_status_chanage");
        intent
                .putExtra("sdk_status_code", 5)
                .putExtra("sdk_error_code", 145);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookie is deprecated but still clears every stored cookie; flush then writes
        // the cleared store to disk.
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();
        cookieManager.flush();
    }

    private void putAuthEndpoint(String key, String value) {
        // Empty keys or values are ignored, so a missing config entry never overwrites an endpoint
        // registered earlier.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            authEndpoints.put(key, value);
        }
    }

    private void putTokenEndpoint(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            tokenEndpoints.put(key, value);
        }
    }

    private String getAuthEndpoint (String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        return authEndpoints.get(serviceName);
    }

    private String getTokenEndpoint(String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        String tokenEndpoint = tokenEndpoints.get(serviceName);
        // This fallback lets any service without its own token endpoint use the identity server's
        // token endpoint.
        if (TextUtils.isEmpty(tokenEndpoint)) {
            tokenEndpoint = tokenEndpoints.get("idm_service_name");
        }
        return tokenEndpoint;
    }

    /**
     * For example, "mall" and client "abc" give "mall_abc".
     */
    private String buildClientKey(String serviceName, String clientId) {
        return serviceName + "_" + clientId;
    }

    /**
     * The login-state flag is set synchronously, before the posted work, so the token handling
     * that follows sees it. The posted Runnable then either handles a failure or captures the
     * identity cookie, stores the updated AuthState and starts the code exchange.
     */
    private void handleAuthResult(final AuthorizationRequest request,
                                  final AuthorizationResponse response,
                                  final AuthorizationException ex,
                                  final String clientId, final String serviceName) {
        if (null != response && null !=  response.authorizationCode && idmClientId.equals(clientId)
                && "idm_service_name".equals(serviceName)) {
            // A code while already in state 2 counts as a silent re-login, so checkLoginState is
            // not repeated later.
            if (2 != userState.getLoginState()) {
                loginStateChanged = true;
                userState.setLoginState(2);
            } else {
                loginStateChanged = false;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String code = "1";
                if (response == null || response.authorizationCode == null) {
                    PLog.e(TAG, "auth failed : " + serviceName + ", ex code: " + (ex == null ? 0 : ex.code));
                    // With stored credentials, the identity failure goes to retryWithPassword
                    // before any cookie or broadcast handling.
                    if (idmClientId.equals(clientId) && !TextUtils.isEmpty(username)
                            && !TextUtils.isEmpty(password)) {
                        retryWithPassword(request, response, ex);
                        return;
                    }
                    Utils.clearCookie();
                    broadcastAccessToken(clientId, serviceName, null);
                    // Until the user is logged in, any identity failure other than a network error
                    // wipes the session and restarts login.
                    if (2 != userState.getLoginState() && idmClientId.equals(clientId) &&
                            (ex == null || AuthorizationException.GeneralErrors.NETWORK_ERROR.code != ex.code)) {
                        logout();
                        doAuth();
                        return;
                    }
                    // Past this point only ACCESS_DENIED is handled; every other error has already
                    // been reported by the token-less broadcast above.
                    if (null == ex || AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED.code != ex.code) {
                        return;
                    }
                    // An access-denied service client starts an identity login instead of retrying
                    // its own client.
                    if (!idmClientId.equals(clientId)) {
                        doAuth();
                        return;
                    }
                    if (2 == userState.getLoginState()) {
                        sendLoginFailedBroadcast();
                        return;
                    }
                    userState.setLoginState(3);
                    logout();
                    doAuth();
                } else {
                    code = "0";
                }

                PLog.d(TAG, "get code clientid : " + clientId + "------server name: " + serviceName);
                // Only the identity client records the time and reports the outcome, with "0" for
                // a code and "1" for a failure, in the "268436484" broadcast.
                if (idmClientId.equals(clientId) && "idm_service_name".equals(serviceName)) {
                    UserSPUtils.saveLoginGetCodeTime(System.currentTimeMillis());
                    Intent intent = new Intent("268436484");
                    intent.putExtra("WI_MSG_RET", code);
                    sendBroadcast(intent);
                }

                if (!"0".equals(code)) {
                    return;
                }

                if (TextUtils.isEmpty(clientId)) {
                    PLog.e(TAG, "authResult client is null ");
                    return;
                }

                if (clientId.equals(idmClientId) && "idm_service_name".equals(serviceName)) {
                    // The cookie URL is the authorization endpoint cut just after idmPath.
                    // Example: ".../p/a/b/c/protocol/auth" with idmPath "/a/b/c/" gives
                    // ".../p/a/b/c/". split treats idmPath as a regular expression.
                    String idmUrl = TextUtils.isEmpty(idmPath) ? getAuthEndpoint("idm_service_name")
                            : getAuthEndpoint("idm_service_name").split(idmPath)[0] + idmPath;
                    idmCookie = CookieManager.getInstance().getCookie(idmUrl);

                    if (TextUtils.isEmpty(idmCookie)) {
                        // When the WebView store has no cookie, the AppAuth-side cookie store is
                        // tried next.
                        idmCookie = Utils.getCookie(idmUrl);
                    }
                    legacyIdentity = "";
                    if (TextUtils.isEmpty(idmCookie)) {
                        PLog.e(TAG, "idmStr is null ");
                    } else {
                        UserSPUtils.saveLastIdmStr(cryption, Base.getCurrentUserUaid(), idmCookie);
                    }
                }
                // The library cookie store is cleared only after the cookie has been captured
                // above.
                Utils.clearCookie();
                String authEndpoint = response.request.configuration.authorizationEndpoint.toString();
                AuthState rAuthState = getAuthState(Base.getCurrentUserUaid(), clientId, serviceName);
                rAuthState.update(response, ex);
                // The state is saved under the uaid current at this moment; handleTokenResult
                // later stores it again under the uaid taken from the id token.
                UserSPUtils.saveLastAuthState(cryption, Base.getCurrentUserUaid(), clientId,
                        authEndpoint, rAuthState.jsonSerializeString());

                exchangeAuthCode(clientId, clientSecrets.get(buildClientKey(serviceName, clientId)),
                        rAuthState, serviceName);
            }
        });
    }

    /**
     * Exchanges the state's last authorization code for tokens. It returns early when there is no
     * code response or when the same code is already being exchanged, and the result is handled as
     * an interactive, not background, token result.
     */
    private void exchangeAuthCode(final String clientId, String clientSecret, final AuthState authState, final String serviceName) {
        final AuthorizationResponse authorizationResponse = authState.getLastAuthorizationResponse();
        if (authorizationResponse == null) {
            return;
        }
        if (pendingCodes.contains(authorizationResponse.authorizationCode)) {
            return;
        }
        try {
            ClientAuthentication authentication = authState.getClientAuthentication();
            if (!TextUtils.isEmpty(clientSecret)) {
                authentication = new ClientSecretBasic(clientSecret);
            }

            // The code is listed before sending, so a duplicate call made before the callback is
            // ignored.
            pendingCodes.add(authorizationResponse.authorizationCode);
            authService.performTokenRequest(
                    authorizationResponse.createTokenExchangeRequest(),
                    authentication, new AuthorizationService.TokenResponseCallback() {
                        @Override
                        public void onTokenRequestCompleted(final TokenResponse response, final AuthorizationException ex) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    PLog.d(TAG, "get token auth clientid : " + clientId + "------server name: " + serviceName);
                                    pendingCodes.remove(authorizationResponse.authorizationCode);
                                    handleTokenResult(clientId, response, ex, false, serviceName);
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
            pendingCodes.remove(authorizationResponse.authorizationCode);
            handleTokenResult(clientId, null,
                    AuthorizationException.GeneralErrors.SERVER_ERROR, false, serviceName);
        }
    }

    /**
     * An error during a background refresh, other than a network error, starts a full login; every
     * other error only broadcasts a token-less update. A success updates and announces the token,
     * and for an interactive identity login it also derives the uaid, phone and cookie storage
     * from id token claims before saving the state.
     */
    private void handleTokenResult(String clientId, TokenResponse response, AuthorizationException exception,
                                   boolean isBackgroundRefresh, String serviceName) {
        if (exception != null) {
            String errorInfo = exception.getCause() == null ? "" : ", " + exception.getCause().getLocalizedMessage();
            PLog.e(TAG, "get token exception clientId: " + clientId + ", refresh: " + isBackgroundRefresh + ", error: " + exception.code + errorInfo);
            if (isBackgroundRefresh && AuthorizationException.GeneralErrors.NETWORK_ERROR.code != exception.code) {
                startAuth(clientId, serviceName);
            } else {
                broadcastAccessToken(clientId, serviceName, null);
            }
            return;
        }

        AuthState authState = getAuthState(Base.getCurrentUserUaid(), clientId, serviceName);
        authState.update(response, exception);
        broadcastAccessToken(clientId, serviceName, authState.getAccessToken());
        if (!isBackgroundRefresh && clientId.equals(idmClientId) && "idm_service_name".equals(serviceName)) {
            if (authState.isAuthorized()) {
                try {
                    String idToken = authState.getIdToken();
                    if (TextUtils.isEmpty(idToken)) {
                        PLog.e(TAG, "idToken is null ");
                        // Returning here also skips checkLoginState and the state persistence
                        // below.
                        return;
                    }
                    JSONObject jo = parseIdToken(idToken);
                    // The uaid is set from this claim even when the claim is missing or empty;
                    // that case is only logged.
                    String bizmateId = getClaim(jo, "bizmateId");
                    if (TextUtils.isEmpty(bizmateId)) {
                        PLog.e(TAG, "bizmateId is null ");
                    }
                    Base.setCurrentUserUaid(bizmateId);
                    String account = Base.getCurrentUserUaid();
                    UserSPUtils.saveLastUAID(account);

                    UserSPUtils.saveLastLoginTime();

                    String user = getClaim(jo, "mobile");
                    if (!TextUtils.isEmpty(user)) {
                        Base.setCurrentUserPhone(user);
                        UserSPUtils.saveLastAccount(user);
                    }

                    // The cookie is moved to the new account's entry, and the entry stored under
                    // account "0" is cleared.
                    if (!TextUtils.isEmpty(idmCookie)) {
                        UserSPUtils.saveLastIdmStr(cryption, account, idmCookie);
                        UserSPUtils.clearLastIdmStr(cryption, "0");
                    }

                    ConfigData.setHasPwdLogin(true);
                } catch (Exception e) {
                    PLog.e(TAG, e.getMessage());
                }
            }
            // Runs even when the state is not authorized, and checkLoginState then takes its
            // hideDlg branch.
            if (loginStateChanged) {
                checkLoginState();
            }
        }

        if (authState.getAuthorizationServiceConfiguration() != null) {
            UserSPUtils.saveLastAuthState(cryption, Base.getCurrentUserUaid(),
                    clientId,
                    authState.getAuthorizationServiceConfiguration().authorizationEndpoint.toString(),
                    authState.jsonSerializeString());
            // For the identity client, any copy stored under account "0" is also removed once the
            // state is saved under the real uaid.
            if (clientId.equals(idmClientId)) {
                UserSPUtils.clearLastAuthState("0", clientId, authState.getAuthorizationServiceConfiguration().authorizationEndpoint.toString());
            }
        }
    }

    /**
     * Returns null when the key is missing; non-string values are converted to text by
     * JSONObject.getString.
     */
    private String getClaim(JSONObject jo, String key) {
        try {
            return jo.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Acts only on ACCESS_DENIED with a non-empty error description, and reads a login form out of
     * it. It posts the stored credentials to the form's action URL, and when the reply contains
     * the redirect scheme, the code in it is fed back through authResult.
     */
    private void retryWithPassword(AuthorizationRequest request, AuthorizationResponse response, AuthorizationException ex) {
        if (null != ex && AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED.code == ex.code) {
            String description = ex.errorDescription;
            if (TextUtils.isEmpty(description)) {
                return;
            }

            String authenticationStr = null;
            // The login page's form action containing idmPath becomes the target for the post.
            // Removing "amp;" turns "&amp;" into "&".
            String[] actions = description.split("action=\"");
            // Example: a part beginning 'action="/a/b/c/login?x=1&amp;y=2"' contains idmPath
            // "/a/b/c/" and yields "/a/b/c/login?x=1&y=2"; every "amp;" in the string is removed.
            for (int i = 1; i < actions.length; i++) {
                String actionPart = actions[i];
                if (actionPart.contains(idmPath)) {
                    authenticationStr = actionPart.split("\"")[0];
                    authenticationStr = authenticationStr.replace("amp;", "");
                    break;
                }
            }

            // A missing form action is reported like a failed code, with WI_MSG_RET "1".
            if (TextUtils.isEmpty(authenticationStr)) {
                PLog.e(TAG, "authenticationStr is null or configId is null ");
                Utils.clearCookie();
                Intent intent = new Intent("268436484");
                intent.putExtra("WI_MSG_RET", "1");
                sendBroadcast(intent);
                return;
            }
            String configId = null;
            // The configId is taken from the first hidden input named "configId" and is sent only
            // when it is found.
            String[] configIds = description.split("name=\"configId\" value=\"");
            if (configIds.length > 1) {
                configId = configIds[1].split("\"")[0];
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("authenticationType", "password");
            params.put("phone", username);
            params.put("username", username);
            params.put("password", password);
            params.put("keyType", "36");
            if (!TextUtils.isEmpty(configId)) {
                params.put("configId", configId);
            }
            params.put("imei", SCPSystemUtil.getImei(Base.getContext()));

            // The request is made in this call, on the handler's thread; the reply string is
            // treated as a redirect URI only when it contains the app's redirect scheme.
            String ret = Utils.postRequest(authenticationStr, params);
            if (!TextUtils.isEmpty(ret) && ret.contains(".oauth2redirect://aaa")) {
                // The response data is matched against the original request, or against the
                // request carried by the failed response when no request was passed in.
                AuthorizationResponse nResp = AuthorizationResponse.fromIntent(AuthorizationManagementActivity.extractResponseData(Uri.parse(ret), request == null ? (response == null ? null : response.request) : request));
                if (nResp != null && nResp.authorizationCode != null) {
                    authResult(nResp, null);
                    return;
                }
            }

            // Any reply without a usable code clears the library cookies and reports failure with
            // WI_MSG_RET "1".
            Utils.clearCookie();
            Intent intent = new Intent("268436484");
            intent.putExtra("WI_MSG_RET", "1");
            sendBroadcast(intent);
        }
    }
}
