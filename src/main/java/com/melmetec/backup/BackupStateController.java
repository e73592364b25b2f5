/*
 * Backup-side subclass of ExcutorStateController that declares nothing of its own, so it keeps all
 * inherited behavior.
 */
package com.melmetec.backup;

import com.melmetec.tchat.databackup.ExcutorStateController;

public class BackupStateController extends ExcutorStateController {

}
