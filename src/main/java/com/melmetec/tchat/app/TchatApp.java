/*
 * Application subclass that runs the base setup and then installs four feature modules by class
 * name, skipping them when isbRemoteApp() reports true.
 */
package com.melmetec.tchat.app;

public class TchatApp extends BaseApp {

    //install models of Tchat
    private void installTchatModels() {

        installModels("com.melmetec.tchat.admedia.AdMedia");

        //my qrcode scan
        installModels("com.melmetec.tchat.qrcode.TQrCode");

        installModels("com.melmetec.tbrowser.TBrowser");

        installModels("com.melmetec.tchat.policyengine.TPolicy");
    }

   @Override
   public void onCreate() {

       super.onCreate();

       // Returning here leaves the process with only the base setup.
       if (isbRemoteApp()) return;

       installTchatModels();

   }

}
