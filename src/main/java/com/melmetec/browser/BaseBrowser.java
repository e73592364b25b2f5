/*
 * Provides the browser module's base implementation. The constructor registers the instance with
 * BrowserFunctionMgr. init() rebuilds the fixed "Browser"/"1.0" model info, registers the instance
 * again, runs the installCommpentActions hook, and then deletes the temp directory. The lifecycle
 * and web-bridge methods are empty or return null or 0.
 */
package com.melmetec.browser;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.util.FileUtil;

public class BaseBrowser extends Base implements IBrowser ,IBrowserFunc {
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("Browser", "1.0");

    public BaseBrowser() {
        BrowserFunctionMgr.getInstanse().setBrowser(this);
    }

    public void init() {
        mModelInfo = new ITBusiness.ModelInfo("Browser", "1.0");
        // Registers again, so the manager points at this instance even if another browser was
        // constructed after it.
        BrowserFunctionMgr.getInstanse().setBrowser(this);
        // Empty here; the hook runs after registration, so overrides can already reach this
        // instance through the manager.
        installCommpentActions();
        // Deletes the same tempFileDir that Browser_Const.getTempFileDir builds, which clears
        // image copies left by getImgPathUriFromUri.
        FileUtil.deleteDirectory(FileUtil.APP_OLD_ROOT_DIR + "tempFileDir");//释放空间
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public String getModelFlag() {
        return "Browser";
    }

    @Override
    public int getModelType() {
        return 0;
    }

    @Override
    public void onCreate()
    {

    }

    @Override
    public void onStart()
    {

    }

    @Override
    public int release() {
        return 0;
    }

    protected void installCommpentActions() {
    }

    @Override
    public void refreshTitleBarRedPoint() {

    }

    @Override
    public void sendDataToWeb(String handlerName, Object data) {

    }

    @Override
    public void handlerFunction(String handlerName, String json) {

    }

    @Override
    public void openBrowser(Context context, long uaid, Bundle bundle) {

    }

    @Override
    public Fragment createBrowserFragment(Context context, String url) {
        return null;
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return null;
    }

    @Override
    public int switchCompany(String companyId) {
        return 0;
    }
}
