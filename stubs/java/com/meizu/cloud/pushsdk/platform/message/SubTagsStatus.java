/*
 * Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which no registry serves here. A plain
 * stand-in: there is no Meizu push service on this machine, so no event is ever delivered.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
