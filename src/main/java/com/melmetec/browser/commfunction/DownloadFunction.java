/*
 * Downloads a file a web page asks for, after confirming with the user. handlerXFunction reads
 * downloadUrl and downloadName from the JSON, builds a FileDownloadInfo aimed at the
 * BrowserDownload folder with type "DOWNLOAD_OA", and starts MyTask. MyTask connects to the URL in
 * the background to settle a file name, then on completion renames it to avoid an existing file
 * and shows a confirm dialog. Confirming broadcasts the info as JSON within the app and opens the
 * download manager screen. The task holds the activity only through a weak reference.
 */
package com.melmetec.browser.commfunction;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.Browser_Const;
import com.melmetec.browser.R;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.PreviewFileUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * 功能描述：app内置浏览器下载文件
 * 
 * 类 名：DownloadFunction
 */
public class DownloadFunction implements BrowserXFunctionHandler
{
    /**
     * Extra put on the download broadcast marking requests started from the browser.
     */
    private static final String IS_BROWSER_DOWNLOAD_FLAG = "IS_BROWSER_DOWNLOAD_FLAG";

    private static final String TAG = "DownloadFunction";
    
    @Override
    public String getFunctionName()
    {
        return DownloadFunction.class.getSimpleName();
    }
    

    /**
     * 浏览器下载文件目录
     * @return
     */
    private static String getBrowserDownloadPath()
    {
        // Folder under FileUtil.APP_ROOT_DIR, ending with a separator so a plain file name can be
        // appended directly, as processExistedFile does.
        return FileUtil.APP_ROOT_DIR + File.separator + "BrowserDownload" + File.separator;
    }

    /**
     * 只保留文件名部分，去掉其中的目录
     * @param name
     * @return
     */
    private static String toPlainFileName(String name)
    {
        if (name == null)
        {
            return null;
        }
        // Backslashes become slashes first so File.getName drops directory parts written with
        // either separator; for example "..\\docs/report.pdf" becomes "report.pdf".
        String plain = new File(name.replace('\\', '/')).getName();
        // A name whose last part is "." or "..", such as "a/..", becomes empty, so callers treat
        // it as no name.
        if (".".equals(plain) || "..".equals(plain))
        {
            return "";
        }
        return plain;
    }

    @Override
    public void handlerXFunction(String params, CallbackFunction function)
    {
		if (!TextUtils.isEmpty(params)) {
            // 增加下载接口 params中获取下载的目录和name信息
            DownloadInfo downloadInfo = JsonTools.json2BeanObject(params,
                    DownloadInfo.class);
            if (downloadInfo == null)
            {
                return;
            }
            // The size is passed as 0, and downloadName is only the requested name; MyTask settles
            // the final name later.
            FileDownloadInfo info = new FileDownloadInfo(
                    "", downloadInfo.getDownloadUrl(),downloadInfo.getDownloadName(), getBrowserDownloadPath(), 0L, false, false, "DOWNLOAD_OA");
            // The current browser activity may be null; MyTask then finds no Activity in
            // onPostExecute and shows nothing.
            processDownloadFile(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), info);
		}
    }

    private void processDownloadFile(Context mContext,
            FileDownloadInfo info)
    {
        // handlerXFunction always uses the "DOWNLOAD_OA" type, so each of its requests reaches
        // MyTask.
        if ("DOWNLOAD_OA".equals(info.getDownloadType()))
        {
            new MyTask(info, mContext).execute();
        }
    }

    private static void sendDownloadIntent(Context context,
            FileDownloadInfo info)
    {
        // When offline a toast is shown and no broadcast is sent.
        if (!NetStatusUtil.isOnline(context))
        {
            VDialogAdapter.getDialogInstance().toast(context.getString(R.string.check_net_setting));
            return;
        }
        Intent intent = new Intent();
        intent.setAction("TDOWNLOAD_URL_ACTION");
        intent.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(info));
        intent.putExtra("DOWNLOAD_SHOWRED", true);
        intent.putExtra(IS_BROWSER_DOWNLOAD_FLAG, true);
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Browser_Const.startDownloadManagerActivity(context, "");
    }

    private static class MyTask extends AsyncTask<Void, Void, String>
    {
        /**
         * Weak so a pending network request does not keep a closed activity alive.
         */
        private WeakReference<Context> mContextReference;

        private FileDownloadInfo mInfo;

        private MyTask(FileDownloadInfo info, Context context)
        {
            mInfo = info;
            mContextReference = new WeakReference<Context>(context);
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String fileName = null;
            URLConnection conn = null;
            try
            {
                String urlstr = mInfo.getUrl();
                URL url = new URL(urlstr);
                // The connection is used only for its status, headers and URL; the response body
                // is not read here.
                conn = url.openConnection();
                conn.connect();
                // Non-HTTP connections return null, so no dialog appears.
                if (!(conn instanceof HttpURLConnection))
                {
                    return null;
                }
                int responseCode = ((HttpURLConnection) conn).getResponseCode();
                // Any status other than 200 returns null.
                if (responseCode == 200)
                {
                    // The fallback name is the last path segment: "/files/report.pdf" gives
                    // "report.pdf", while "/" gives an empty name.
                    String path = conn.getURL().getPath();
                    fileName = getFileName(conn);
                    if (fileName == null || "".equals(fileName))
                    {
                        fileName = path.substring(path.lastIndexOf('/') + 1);
                    }
                    String requestedName = toPlainFileName(mInfo.getFileName());
                    fileName = toPlainFileName(fileName);
                    // The page's requested name wins over the server's; both are first reduced to
                    // a plain name, and if both are empty the method falls through to null.
                    if(!TextUtils.isEmpty(requestedName))
                    {
                        return requestedName;
                    }else if(!TextUtils.isEmpty(fileName)){
                    
                        return fileName;
                    }
                }
                
            }
            catch (MalformedURLException e)
            {
                PLog.e(TAG, e.toString());
            }
            catch (IOException e)
            {
                PLog.e(TAG, e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            Activity activity = null;
            Context context = mContextReference.get();
            if (context instanceof Activity)
            {
                activity = (Activity) context;
            }
            if (activity != null && !activity.isFinishing() && !TextUtils.isEmpty(s)){
				String name = s;
				// Renaming applies only to names with exactly one dot: if "report.pdf" exists it
				// becomes "report(1).pdf", then "report(2).pdf" while that also exists, each built
				// from the original parts; "README" or "a.tar.gz" are kept as they are.
				String[] names = name.split("\\.");
				int current = 1;
				while (names.length == 2 && processExistedFile(name)) {
					name = names[0] + "(" + current + ")." + names[1];
					current++;
				}
				// The chosen name goes into the shared info, which both the dialog and the
				// broadcast use.
				mInfo.setFileName(name);
				showDownloadDialog(activity, mInfo);
			}
        }

        /**
         * Opens the file in a matching app when one resolves; a null intent, no resolving activity
         * or ActivityNotFoundException all fall back to the download manager screen.
         */
        private void openFile(Activity context, String filePath)
        {
            Intent intent = PreviewFileUtil
                    .openFile(filePath);
            if (intent != null) {
                try {
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
						context.startActivity(intent);
						return;
					}
                } catch (ActivityNotFoundException e) {
                    PLog.e(TAG, e.getMessage());
                }
            }
            Browser_Const.startDownloadManagerActivity(context, "");
        }

        private void showDownloadDialog(final Activity context,
                final FileDownloadInfo info)
        {
            // Rechecked because the dialog may be requested after the activity started finishing.
            if (context == null || context.isFinishing())
            {
                return;
            }
            final CommonDialog dlg = new CommonDialog(context);
            dlg.setTitle(R.string.sinosunui_download_file);
            dlg.setTitleDivder(8);
            String msg = context.getResources().getString(
                    R.string.sinosunui_download_fileName)
                    + info.getFileName();
            // The size line is added only for a positive size.
            if (info.getFileSize() > 0L)
            {
                msg += ("\n" + context.getResources().getString(
                        R.string.sinosunui_download_fileSize) + FileUtil
                        .formetFileSize(info.getFileSize()));
            }
            dlg.setTextMessage(msg, 3);
            dlg.setPositiveBtColor(context.getResources().getColor(R.color.black));
            dlg.setPositiveButton(R.string.sinosunui_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
						// Dismisses first, then hands off the download; Cancel only dismisses, so
						// nothing is sent.
						sendDownloadIntent(context, info);
					}
				});
			dlg.setNegativeButton(R.string.sinosunui_cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
					}
				});
			dlg.show();

        }

        /**
         * 计算是否存在同名文件
         * 
         * @param name
         */
        private boolean processExistedFile(final String name)
        {
            // Checks the download folder for the name exactly as given, including any "(n)"
            // suffix.
            return FileUtil.exited(getBrowserDownloadPath() + name);
        }

        /**
         * Looks for a filename in the response headers and URL-decodes it; returns "" decoded as
         * "" when no header holds one, and null when conn or the header map is null or decoding
         * fails.
         */
        private String getFileName(URLConnection conn)
        {
            if (conn == null)
            {
                return null;
            }
            Map<String, List<String>> hf = conn.getHeaderFields();
            if (hf == null)
            {
                return null;
            }
            Set<String> key = hf.keySet();
            boolean isfind = false;
            String fileName = "";
            for (String set : key)
            {
                List<String> flist = hf.get(set);
                for (String s : flist)
                {
                    String decodedValue;
                    try
                    {
                        // The header text is turned back into its raw bytes with ISO-8859-1 and
                        // reread as GBK, so GBK-encoded names come out as readable characters.
                        decodedValue = new String(s.getBytes("ISO-8859-1"), "GBK");
                        int index = decodedValue.indexOf("filename");
                        if (index >= 0)
                        {
                            isfind = true;
                            // Example: 'attachment; filename="a%20b.pdf"' leaves '="a%20b.pdf"'
                            // after the keyword and '"a%20b.pdf"' after the first '='; with no ';'
                            // nothing is cut, and removing quotes gives 'a%20b.pdf', which decodes
                            // to "a b.pdf".
                            fileName = decodedValue.substring(index + 8);
                            int equalSign = fileName.indexOf("=");
                            fileName = fileName.substring(equalSign + 1);
                            int semicolon = fileName.indexOf(';');
                            if (semicolon >= 0)
                            {
                                fileName = fileName.substring(0, semicolon);
                            }
                            fileName = fileName.trim().replace("\"", "");
                        }
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        PLog.e(TAG, e.toString());
                    }
                }
                // The search stops after the first header whose values contain "filename"; within
                // that header a later matching value overwrites an earlier one.
                if (isfind)
                {
                    break;
                }
            }
            String decodedName = null;
            try
            {
                // URLDecoder also turns '+' into a space; a malformed escape throws, is swallowed
                // and leaves null, and the caller then falls back to the URL path.
                decodedName = URLDecoder.decode(fileName, "utf-8");
            }
            catch(Exception e){}
            return decodedName;
        }
    }

    /**
     * 
     * 功能描述：传输的下载文件json串 
     * 类 名     ：DownloadInfo 
     */
    private static class  DownloadInfo
    {
        /**
         * Filled from the page's JSON by field name; when downloadName is empty, the server's name
         * is used.
         */
        private String downloadUrl;
        
        private String downloadName; 

        public String getDownloadUrl()
        {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl)
        {
            this.downloadUrl = downloadUrl;
        }

        public String getDownloadName()
        {
            return downloadName;
        }

        public void setDownloadName(String downloadName)
        {
            this.downloadName = downloadName;
        }
        
        
    }
}
