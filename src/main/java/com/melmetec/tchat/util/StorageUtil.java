/*
 * Lists the device's storage volumes by calling StorageManager's getVolumeList through reflection
 * and copying each returned object's path, removable flag and state into a Volume. If one of the
 * three reflective reads throws an access, invocation or missing-method exception, it is logged
 * and that volume is left out. Any other exception, including failure to find or invoke
 * getVolumeList, ends the scan and returns the volumes collected so far. Volume is a Parcelable
 * value holder whose parcel layout is written and read in the same field order.
 */
package com.melmetec.tchat.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.storage.StorageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 获取存储卷信息
 *
 */
public class StorageUtil {
    public static final String KEY_VOLUME = "volume";
    /**
     * Reflective method names; they must match the platform volume methods exactly or the lookups
     * throw NoSuchMethodException.
     */
    private static final String KEY_STORAGE_LIST_PATH = "getVolumeList";
    private static final String KEY_GET_PATH = "getPath";
    private static final String KEY_IS_REMOVABLE = "isRemovable";
    private static final String KEY_GET_STATE = "getState";

    private static final String TAG = "StorageUtil";

    public static ArrayList<Volume> getVolume(Context context) {
        ArrayList<Volume> volumes = new ArrayList<Volume>();
        // 得到StorageManager实例
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // 得到方法
            Method getVolumeList = StorageManager.class.getMethod(KEY_STORAGE_LIST_PATH);
            getVolumeList.setAccessible(true);
            // 执行方法 获取Object[] 返回对象数组volumeList
            // 即得到StorageVolume[]数组 但是该类为hide类所以只能象征地返回Object[]
            Object[] volumeList = (Object[]) getVolumeList.invoke(storageManager);
            if (volumeList != null) {
                for (Object object : volumeList) {
                    Volume volume = new Volume();
                    try {
                        // 通过反射读取路径、是否可移除和状态
                        volume.setPath((String) object.getClass().getMethod(KEY_GET_PATH).invoke(object));
                        // A null result here would throw NullPointerException on unboxing, which
                        // none of the three inner catches handles, so it reaches the outer catch
                        // and ends the loop.
                        volume.setRemovable((Boolean) object.getClass().getMethod(KEY_IS_REMOVABLE).invoke(object));
                        volume.setState((String) object.getClass().getMethod(KEY_GET_STATE).invoke(object));
                        // Added only after all three reads succeed, so no volume is added half
                        // filled.
                        volumes.add(volume);
                    } catch (IllegalAccessException e) {
                        Log.d(TAG, "getVolume: first error message " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        Log.d(TAG, "getVolume: second error message " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        Log.d(TAG, "getVolume: third error message " + e.getMessage());
                    }
                }
            } else {
                Log.e(TAG, " volumeList is null ");
            }
        } catch (Exception e) {
            // 获取失败时返回已收集的列表
            Log.d(TAG, "getVolume: method getVolumeList is does not exist ");
        }
        // Never null; empty when the reflective call fails before any volume is read.
        return volumes;
    }

    public static class Volume implements Parcelable {
        private String path;

        private boolean removable;

        private String state;

        public Volume() {
        }

        public String getPath() {
            return path;
        }

        public String getState() {
            return state;
        }

        public boolean isRemovable() {
            return removable;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setRemovable(boolean removable) {
            this.removable = removable;
        }

        public void setState(String state) {
            this.state = state;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.path);
            // The boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
            dest.writeByte(this.removable ? (byte) 1 : (byte) 0);
            dest.writeString(this.state);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other swaps path and state.
         */
        protected Volume(Parcel in) {
            this.path = in.readString();
            this.removable = in.readByte() != 0;
            this.state = in.readString();
        }

        /**
         * Parcelable needs this to rebuild Volume objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<Volume> CREATOR = new Parcelable.Creator<Volume>() {
            @Override
            public Volume createFromParcel(Parcel source) {
                return new Volume(source);
            }

            @Override
            public Volume[] newArray(int size) {
                return new Volume[size];
            }
        };
    }
}
