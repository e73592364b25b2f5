/*
 * Integer keys 0 through 12, one per device, app, database, logging or platform setting of a
 * context, kept as plain int constants with no behaviour.
 */
package com.melmetec.mstplib;

/**
 * The keys are distinct and run without gaps from 0 to 12, so each value names exactly one
 * setting.
 */
public class ContextKey {

    public final static int MSTP_CONTEXT_DEVICE_TYPE = 0;

    public final static int MSTP_CONTEXT_DEVICE_OS = 1;

    public final static int MSTP_CONTEXT_DEVICE_ID = 2;

    public final static int MSTP_CONTEXT_DEVICE_OS_VERSION = 3;

    public final static int MSTP_CONTEXT_DEVICE_MODEL = 4;

    public final static int MSTP_CONTEXT_CAPALITITY = 5;

    public final static int MSTP_CONTEXT_MANUFACTORY = 6;

    public final static int MSTP_CONTEXT_SANDBOX_ID = 7;

    public final static int MSTP_CONTEXT_BUNDLE_ID = 8;

    public final static int MSTP_CONTEXT_DB_PATH = 9;

    public final static int MSTP_CONTEXT_LOG_LEVEL = 10;

    public final static int MSTP_CONTEXT_LOG_PATH = 11;

    public final static int MSTP_CONTEXT_PLATFORM = 12;
}
