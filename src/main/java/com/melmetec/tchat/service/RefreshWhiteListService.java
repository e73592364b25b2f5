/*
 * Bound-only service that lets a client hand it a TUser and so trigger a whitelist download. A
 * client binds with the intent from startActionFoo and receives a WhiteListLocalBinder. It then
 * calls setTUserMgr, which stores the user and starts the download at once.
 */
package com.melmetec.tchat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.user.TUser;

public class RefreshWhiteListService extends Service {
    private static final String ACTION_FOO = "com.melmetec.tchat.service.action.FOO";
    protected static final String TAG = "RefreshWhiteListService";
    private TUser userMgr;
    
    public class WhiteListLocalBinder extends Binder {  
        public RefreshWhiteListService getService() {  
            return RefreshWhiteListService.this;  
        }    
        
        /**
         * The user is stored before handleActionFoo so the download can run; a null tUser is
         * stored and skips the download.
         */
        public void setTUserMgr(TUser tUser){  
        	RefreshWhiteListService.this.setUserMgr(tUser);
        	handleActionFoo();
        	PLog.d(TAG, "setTUserMgr==tUser= " + tUser);
        }  
    }  

    /**
     * Builds an intent with action Foo for binding to this service.
     */
    public static Intent startActionFoo(Context context, String param1,
            String param2) {
        // Sets the component and ACTION_FOO, the one action onBind accepts.
        Intent intent = new Intent(context, RefreshWhiteListService.class);
        intent.setAction(ACTION_FOO);
        return intent;
    }

    private void handleActionFoo() {
    	PLog.d(TAG, "handleActionFoo --getUserMgr()=" + getUserMgr());
    	if(getUserMgr()!=null){
        	getUserMgr().downloadWhitelistData();
    	}
    }


    public TUser getUserMgr() {
        return userMgr;
    }
    
    @Override
    public IBinder onBind(Intent intent) {
    	PLog.d(TAG, "onBind --intent=" + intent);
    	if(intent==null){
    		return null;
    	}
        final String action = intent.getAction();
        // Any other action, or none, gets a null binder.
        if (ACTION_FOO.equals(action)) {
            return new WhiteListLocalBinder();
        }
        return null;
    }

    public void setUserMgr(TUser userMgr) {
        this.userMgr = userMgr;
    }
}
