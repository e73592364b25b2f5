/*
 * Wraps WCDB's open-helper factory so that a Room callback is swapped for a WcdbRoomOpenHelper
 * before the helper is built. create reads the four constructor inputs of the RoomOpenHelper from
 * its private fields by reflection. It builds the replacement with the same values, rebuilds the
 * configuration around it and passes that to the WCDB factory. If any read fails, the error is
 * logged and the caller's configuration is used as is.
 */
package com.melmetec.tchat.db.wcdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.melmetec.tchat.log.PLog;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

import java.lang.reflect.Field;

public class WcdbOpenHelperFactory extends WCDBOpenHelperFactory {

    private static final String TAG = "WcdbOpenHelperFactory";

    /**
     * 兼容：通过反射读取RoomOpenHelper的私有字段
     * @param roomOpenHelper
     * @param fieldName
     * @throws IllegalAccessException @link{IllegalAccessException}
     * @throws NoSuchFieldException @link{NoSuchFieldException}
     */
    private Object getField(RoomOpenHelper roomOpenHelper, String fieldName)
            throws IllegalAccessException, NoSuchFieldException {
        // The field is looked up on the runtime class only, so a field declared on a superclass is
        // not found and NoSuchFieldException goes to the caller.
        Class superClass = roomOpenHelper.getClass();
        Field field = superClass.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(roomOpenHelper);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {

        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        if (callback instanceof RoomOpenHelper) {
            try {

                RoomOpenHelper roomOpenHelper = (RoomOpenHelper) callback;
                // All four reads must succeed before configuration is reassigned; a failure at any
                // of them leaves the original configuration untouched.
                DatabaseConfiguration mConfiguration = (DatabaseConfiguration) getField(roomOpenHelper, "mConfiguration");
                RoomOpenHelper.Delegate mDelegate = (RoomOpenHelper.Delegate) getField(roomOpenHelper, "mDelegate");
                String mIdentityHash = (String) getField(roomOpenHelper, "mIdentityHash");
                String mLegacyHash = (String) getField(roomOpenHelper, "mLegacyHash");

                WcdbRoomOpenHelper openHelper = new WcdbRoomOpenHelper(mConfiguration, mDelegate, mIdentityHash, mLegacyHash);

                // Only context, name and the new callback are copied into the rebuilt
                // configuration.
                configuration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(openHelper)
                        .build();
            } catch (Exception e) {
                PLog.e(TAG,"create failed ");
            }
        }

        return super.create(configuration);
    }
}
