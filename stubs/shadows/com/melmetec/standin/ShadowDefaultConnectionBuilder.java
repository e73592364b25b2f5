package com.melmetec.standin;

import android.net.Uri;

import net.openid.appauth.connectivity.DefaultConnectionBuilder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * AppAuth's connection builder, used by AppAuth's token requests and by net.openid.appauth.Utils for every sign-in
 * request: the sign-in server is not rebuilt, so its connections go to the stand-in {@link SignInServer} in this
 * process (the library's builder would open an https connection to the settings' host).
 */
@Implements(DefaultConnectionBuilder.class)
public class ShadowDefaultConnectionBuilder {

    @Implementation
    protected HttpURLConnection openConnection(Uri uri) throws IOException {
        // Any scheme is accepted here, unlike AppAuth's builder, which rejects all but https.
        return SignInServer.get().open(uri);
    }
}
