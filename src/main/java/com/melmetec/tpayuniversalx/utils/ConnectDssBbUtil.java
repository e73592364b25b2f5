/*
 * Connects a DSS device over Bluetooth LE or the headphone jack and reports the outcome as a JSON
 * ConnectDssBbResult through TPayDssFunctionCallBack. startConnectBB reuses a live connection or
 * picks a path from the stored connect type. The Bluetooth path runs openBt (location permission,
 * GPS, adapter state), then startScanBluetooth, whose scan results fill mBtList and a selectable
 * list dialog. Scan callbacks, timers and the connect task post codes 1 to 9 to mDialogHandler,
 * which opens, refreshes and closes the dialogs. InitBBAsyncTask asks the IDSS manager to connect
 * and passes its Object[] answer to OnDssCallBack, which reports success with the device serial or
 * maps failure codes to a result and a follow-up dialog; clearUi and stopInitBB reset the shared
 * state.
 */
package com.melmetec.tpayuniversalx.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.BrowserUIInterface;
import com.melmetec.browser.util.PermissionUtil;
import com.melmetec.dss.IDSS;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.tpayuniversalx.R;
import com.melmetec.tpayuniversalx.TPayConstants;
import com.melmetec.tpayuniversalx.TPayDssFunctionCallBack;
import com.melmetec.tpayuniversalx.adapter.BlueToothAdapter;
import com.melmetec.tpayuniversalx.bean.ConnectDssBbRequest;
import com.melmetec.tpayuniversalx.bean.ConnectDssBbResult;
import com.melmetec.tpayuniversalx.bean.TPayUserInfo;
import com.melmetec.ui.dialog.DialogHelper;
import com.melmetec.ui.dialog.WaitDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.device.DssManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance handles one connect request. The constructor captures the requested serial, the
 * allowed serials and the stored connect type, and the caller then starts the flow with
 * startConnectBB.
 */
public class ConnectDssBbUtil {

    /**
     * ******************************************************************************************
     **************************************连接相关********************************************
     * ******************************************************************************************
     */
    private String tag = "ConnectDssBbUtil";
    /**
     * Bundle key under which jumpToDssHelp passes Intent.FLAG_ACTIVITY_NEW_TASK to the browser
     * component.
     */
    public static final String INTENT_FALG = "INTENT_FALG";
    /**
     * Loaded from SpUtil in the constructor, defaulting to 0 when nothing is stored. It is
     * compared with the DssConnectType constants to choose audio first, Bluetooth first or
     * automatic fallback, both at start and when a search times out or a connect fails.
     */
    private int connectType = 0;
    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * Request code and permission list that connectBBByAudio checks before connecting through the
     * headphone jack.
     */
    private static final int bbAudioPermissionCode = 4444;
    private static final String[] BB_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /**
     * Serial asked for by the request. startConnectBB reuses the live connection only when this
     * equals the last connected serial.
     */
    private String dev;
    private TPayUserInfo userInfo;
    /**
     * Serials the user may use. When the list is non-empty, tapping a listed device outside it
     * only shows a toast. The list is also handed to the list adapter.
     */
    private ArrayList<String> mHasPermissionDev;
    private Context mContext;
    private TPayDssFunctionCallBack mResultCallBack;
    /**
     * Wait dialog, created in the constructor. showLoadingDlg shows it and creates it again when
     * null; hideDlg dismisses it and sets it to null.
     */
    private WaitDialog dialog;
    /**
     * Passed to startActivityForResult in openBt, so the answer to the enable-Bluetooth request
     * comes back through openBtnResult.
     */
    private BrowserUIInterface.CallbackParams btnCallBack;
    /**
     * Connect task in flight. stopInitBB cancels it, and each new path replaces it.
     */
    protected InitBBAsyncTask task;


    /**
     * ******************************************************************************************
     **************************************dds相关********************************************
     * ******************************************************************************************
     */


    private static String mFtDev = "FT";

    /**
     * ******************************************************************************************
     **************************************蓝牙相关********************************************
     * ******************************************************************************************
     */
    private CommonDialog switchDlg;


    /**
     * List view inside the device dialog. getBluetoothDialog sets it and clearUi sets it to null.
     */
    private ListView blueList;

    /**
     * Set while a scan started by startScanBluetooth is running. The timeout timer posts code 4
     * only if this is true and blueToothFound is still false.
     */
    private boolean isSearchingBlutooth = false;
    /**
     * Set by the scan callback as soon as one valid serial is seen, so the 15-second timer does
     * not report a timeout.
     */
    private boolean blueToothFound = false;
    /**
     * Parsed by getDssIndex from the constructor's string into 0, 1 or 2.
     */
    private int dssIndex = 2;

    //手环设备编号前缀
    public static String DEV_BRACELET = "0126";


    /**
     * Location permission that openBt requires before it does anything with Bluetooth, checked
     * with request code gpsPermitionCode.
     */
    private String[] gpsPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
    private int gpsPermitionCode = 3333;
    /**
     * Time at which openBt launched the enable-Bluetooth request. openBtnResult compares it with
     * the time of the answer.
     */
    private long mOpenBeginTime = 0;
    /**
     * -1 means unknown, 0 means the adapter is on, 1 means the user refused. startScanBluetooth
     * scans only at 0, and each connect task resets the value to -1.
     */
    private int mIsOpenBt = -1; // 判断是否已经打开了蓝牙

    /**
     * 蓝牙设备列表源头
     **/
    private List<String> mBtList = new ArrayList<String>();

    /**
     * Handler codes: 1 adds a found serial, 2 refreshes the open list, 3 starts scanning, 4
     * handles the search timeout, 5 and 6 offer a switch to audio or Bluetooth, 7 shows the
     * re-search button, and 8 and 9 show failure help dialogs.
     */
    Handler mDialogHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String sn = (String) msg.obj;
                    // A scanner reports the same device many times. The contains check keeps each
                    // serial once and updates the dialog only when a new serial arrives.
                    if (!mBtList.contains(sn)) {
                        mBtList.add(sn);
                        showSelectBtDialog();
                    }
                    break;
                }
                case 2: {
                    // Passes a copy rather than mBtList itself to the adapter. Nothing is done
                    // when the list is empty or no list dialog has built an adapter yet.
                    List<String> tempList = new ArrayList<>();
                    if (mBtList != null && mBtList.size() > 0) {
                        tempList.addAll(mBtList);
                    }
                    if (tempList.size() > 0 && toothAdapter != null) {
                        hideDlg();
                        refreshList(mContext, tempList);
                    }
                    break;
                }
                case 3: {
                    startScanBluetooth();

                    break;
                }

                // Search timeout. The list dialog and wait dialog are closed and the scan stopped.
                // Auto mode then tries audio if a headphone plug is present and otherwise offers
                // the audio switch dialog. Bluetooth mode offers audio, audio mode offers
                // Bluetooth, and any other type only toasts a failure.
                case 4: {//蓝牙搜索超时
                    PLog.d(tag, "handleMessage 4 -- hideDlg");
                    hideDlg();
                    if (dlg != null) {
                        dlg.dismiss();
                        dlg = null;
                        // Resets the adapter and isdia so a later search builds a fresh list
                        // dialog.
                        clearUi();
                    }

                    isSearchingBlutooth = false;
                    blueToothFound = false;
                    stopLescan();
                    if (connectType == DssConnectType.AUTO_CONNECT_TYPE) {
                        if (DssManager.isHeadPhoneInsert()) {
                            connectBBByAudio();
                        }else {
                            showSwitchToAutioDlg();
                        }
                    } else if (connectType == DssConnectType.BLUETOOTH_CONNECT_TYPE) {
                        showSwitchToAutioDlg();
                    } else if (connectType == DssConnectType.AUDIO_CONNECT_TYPE) {
                        showSwitchToBlutoothDlg();
                    } else {
                        alertToast(mContext.getResources().getString(R.string.tpay_tips_fail_dss_connect));
                    }
                    break;
                }

                case 5: {
                    showSwitchToAutioDlg();
                    break;
                }

                case 6: {
                    showSwitchToBlutoothDlg();
                    break;
                }

                case 7: {
                    // Acts only while the list dialog is up with its views bound. It swaps the
                    // spinner for the re-search button once scanning ends or cannot start.
                    if (dlg != null && dlg.isShowing() && searchingProgressbar != null && rSearch != null) {
                        searchingProgressbar.setVisibility(View.GONE);
                        rSearch.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                case 8: {
                    connectFailTipsDlg();
                    break;
                }

                case 9:{
                    connectFailSetBleDlg();
                    break;
                }

            }
        }

        ;
    };

    /**
     * The connect type is stored per user and company under "key_connectType_<uaid>_<companyId>",
     * for example "key_connectType_u1_c9" for uaid u1 and company c9. Without userInfo the shared
     * DssConnectType.KEY_CONNECTTYPE key is used.
     */
    public ConnectDssBbUtil(IDSS dss, ConnectDssBbRequest mRequest, Context context,
                            TPayDssFunctionCallBack resultCallBack, TPayUserInfo userInfo,
                            String dssIndex) {
        // Starts with no choice made, so scan results may open the list dialog.
        isSelectBtn = false;
        if (mRequest != null) {
            this.dev = mRequest.getDev();
            mHasPermissionDev = mRequest.getHasPermissionsBbList();
        }

        this.mContext = context;
        this.userInfo = userInfo;
        this.mResultCallBack = resultCallBack;
        dialog = DialogHelper.getWaitDialog(context, "");
        mDssMgr = dss;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        btnCallBack = new BrowserUIInterface.CallbackParams();
        // mSearch is static and shared by all instances. A scanner left by an earlier instance is
        // stopped and dropped so initBlutooth requests it again with this instance's scan
        // callback.
        if (mSearch != null) {
            stopLescan();
            mSearch = null;
        }
        // Only the two-argument callback is used. Its first string is the result code of the
        // enable-Bluetooth activity.
        btnCallBack.callbackFunction = new CallbackFunction() {
            @Override
            public void onCallBack(String stringObject, String stringObject2) {
                openBtnResult(stringObject);
            }

            @Override
            public void onCallBack(String stringObject, String stringObject2, String stringObject3) {

            }

        };
        btnCallBack.openAction = new BrowserUIInterface.OpenAction();
        btnCallBack.openAction.responseKeyList = new ArrayList<>();
        String key = DssConnectType.KEY_CONNECTTYPE;
        if (userInfo != null) {
            String uap = userInfo.getCurrentCpyId();
            key = "key_connectType_" + userInfo.getUaid() + "_" + uap;
        }
        connectType = SpUtil.getInt(key, 0);
        // Unrecognised or empty strings fall back to 2, see getDssIndex.
        this.dssIndex = getDssIndex(dssIndex);
    }


    /**
     * Only the exact strings "0", "1" and "2" map to their numbers. Null, empty or any other text
     * gives 2, so "5" or " 1" both yield 2.
     */
    private int getDssIndex(String indexStr) {
        int param = 2;
        if (TextUtils.isEmpty(indexStr)) {
            return param;
        }
        if (String.valueOf(0).equals(indexStr)) {
            return 0;

        }
        if (String.valueOf(1).equals(indexStr)) {
            return 1;
        }
        if (String.valueOf(2).equals(indexStr)) {
            return 2;
        }

        return param;

    }

    /**
     * "0" marks the adapter as on. "-2" counts as on if it arrives within 200 ms of the request
     * and as refused otherwise, so a cancel after 150 ms leads to a scan while one after 3 s makes
     * startScanBluetooth post code 7. Other codes leave mIsOpenBt unchanged.
     */
    public void openBtnResult(String resultCode) {
        if (TextUtils.isEmpty(resultCode)) {
            return;
        }
        if ("0".equals(resultCode)) {
            /**START_RESULTCODE_OK**/
            mIsOpenBt = 0;

        } else if ("-2".equals(resultCode)) {
            /**START_RESULTCODE_CANCEL**/
            // 距发起打开蓝牙不足0.2秒即返回取消时，也视为已打开
            if (System.currentTimeMillis() - mOpenBeginTime < 200) {
                mIsOpenBt = 0;
            } else {
                mIsOpenBt = 1;
            }
        }
        // Posts code 3 for every non-empty code, so startScanBluetooth makes the final decision
        // from mIsOpenBt.
        if (mDialogHandler != null) {
            Message msg = new Message();
            msg.what = 3;
            mDialogHandler.sendMessage(msg);
        }
    }

    /**
     * 连接bb
     */
    public void startConnectBB() {
        // A live connection to the requested serial is reused through a connect task of type 1. A
        // live connection to a different serial is asked to disconnect, and the answer is ignored.
        boolean isConnected = checkIsConnected();
        String lastConnectedDevice = mDssMgr.getLastConnectBBsn();
        if (!TextUtils.isEmpty(dev) && isConnected) {
            if (dev.equals(lastConnectedDevice)) {
                stopInitBB();
                task = new InitBBAsyncTask(1, true);
                task.execute(1, R.raw.raw_billtype, "");
                return;

            } else {
                mDssMgr.disconnectDevice(new DssCallBack() {
                    @Override
                    public void callBack(DssResponseData data) {

                    }
                });

            }
        }
        // The status is read again after the disconnect request. This also reuses a live
        // connection when no serial was requested.
        if (checkIsConnected()) {
            stopInitBB();
            task = new InitBBAsyncTask(1, true);
            task.execute(1, R.raw.raw_billtype, "");
            return;
        }
        // Clears any previous task, timer, scan and dialogs before a new path begins.
        stopInitBB();
        // Audio mode needs a headphone plug and otherwise posts code 6 to offer Bluetooth. Auto
        // mode and every other stored type try Bluetooth first.
        if (connectType == DssConnectType.AUDIO_CONNECT_TYPE) {
            if (DssManager.isHeadPhoneInsert()) {
                connectBBByAudio();
            } else {
                Message msg = new Message();
                msg.what = 6;
                mDialogHandler.sendMessage(msg);
            }
        } else if (connectType == DssConnectType.AUTO_CONNECT_TYPE) {
            connecyBBBlueTooth();
        } else {
            connecyBBBlueTooth();
        }
    }

    /**
     * Without Bluetooth LE support, auto mode falls back to audio, while other modes toast and
     * post code 5 to offer audio. Otherwise the scanner is prepared, old results are cleared and
     * openBt runs its checks.
     */
    private void connecyBBBlueTooth() {
        if (!isBluetoothSuport()) {
            if (connectType == DssConnectType.AUTO_CONNECT_TYPE) {
                connectBBByAudio();
            } else {
                alertToast(mContext.getResources().getString(R.string.tpay_tips_not_support_bt));
                Message msg = new Message();
                msg.what = 5;
                mDialogHandler.sendMessage(msg);
            }
            return;
        }
        initBlutooth();
        if (mBtList != null) {
            mBtList.clear();
        }
        openBt();
    }

    /**
     * Builds the shared scanner only once. Its callback keeps only devices whose name ends in a
     * ten-digit serial.
     */
    private void initBlutooth() {
        if (!isBluetoothSuport()) {
            alertToast(mContext.getResources().getString(R.string.tpay_tips_not_support_bt));
        }
        if (mSearch == null) {
            mSearch = SearchBtUtil.getInstance(new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                    if (!TextUtils.isEmpty(device.getName())) {
                        // For example, a device named "DSS-0126012345" yields serial "0126012345".
                        // Names shorter than ten characters, or whose last ten characters are not
                        // all digits, are dropped.
                        String sn = isValidDssSN(device.getName(), 10);
                        if (!TextUtils.isEmpty(sn)) {
                            Message msg = new Message();
                            // Set on the scan callback's thread before posting, so the timeout
                            // timer sees a device was found. The serial travels to the handler in
                            // msg.obj with code 1.
                            blueToothFound = true;
                            msg.obj = sn;
                            msg.what = 1;
                            mDialogHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Takes the last snLength characters and returns them only if all are digits. With a length of
     * 10, "AB1234567890" gives "1234567890", "AB12345X7890" gives "" and "12345" gives "" because
     * it is too short.
     */
    public static String isValidDssSN(String str, int snLength) {
        String sn = "";
        if (TextUtils.isEmpty(str) || str.length() < snLength) {

        } else {
            sn = str.substring(str.length() - snLength);
        }
        // An empty suffix means the input was missing or too short, and it is returned as the
        // empty string.
        if (TextUtils.isEmpty(sn)) {
            return sn;
        }
        if (TextUtils.isDigitsOnly(sn)) {
            return sn;
        }
        return "";
    }

    /**
     * Ignored once the user has picked a device or closed a dialog. On the first result of a
     * search it builds the list dialog or refreshes it; after that, isdia is true and later
     * results only post code 2 to refresh.
     */
    public void showSelectBtDialog() {
        if (isSelectBtn) {
            return;
        }
        if (!isdia) {
            hideDlg();
            isdia = true;
            List<String> tempList = new ArrayList<>();
            if (mBtList != null && mBtList.size() > 0) {
                tempList.addAll(mBtList);
            } else {
                PLog.e(tag, "showSelectBtDialog mBtList = null");
            }
            if (tempList.size() > 0) {
                // A new dialog fills its list itself through refreshList, so nothing else is
                // needed here.
                if (dlg == null) {
                    getBluetoothDialog(mContext, tempList);
                    return;
                }
                refreshList(mContext, tempList);//刷新
            } else {
                PLog.e(tag, "showSelectBtDialog tempList = null");
            }
        } else {
            mDialogHandler.sendEmptyMessage(2);
        }
    }

    /**
     * **********************************************************************************************
     **********************************************************************************************
     **********************************蓝牙选择DIALOG列表********************************************
     **********************************************************************************************
     **********************************************************************************************
     */
    private AlertDialog dlg = null;
    /**
     * Created lazily by refreshList and set to null by clearUi. Handler code 2 refreshes only
     * while it exists.
     */
    private BlueToothAdapter toothAdapter = null;

    /**
     * 正在搜索进度条
     */
    private ProgressBar searchingProgressbar = null;
    /**
     * Re-search button, hidden while a scan runs and shown again by handler code 7.
     */
    private View rSearch = null;

    /**
     * True once the list dialog has been shown for the current search. clearUi and the re-search
     * button reset it.
     */
    private boolean isdia = false;
    /**
     * 是否选择蓝牙
     **/
    private boolean isSelectBtn = false;

    /**
     * The context must be an Activity, because it is cast to one. The method returns early if the
     * activity is finishing or its content view has no window token, since showing a dialog then
     * fails. An existing list dialog is replaced.
     */
    public void getBluetoothDialog(final Context context, List<String> datas) {

        if (isSelectBtn) {
            return;
        }
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        View tokenView = content.getChildAt(0);

        if (tokenView == null || tokenView.getWindowToken() == null) {
            PLog.e(tag, "tokenView == null || tokenView.getWindowToken() == null");
            return;
        }

        if (dlg != null) {
            dlg.cancel();
            dlg = null;
        }

        // Neither outside touches nor back can close it. Only the close icon or a device tap ends
        // it.
        dlg = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.setCancelable(false);

        // Content is set on the window after show(), because AlertDialog installs its own layout
        // while showing and would replace it.
        dlg.show();
        PLog.e(tag, "dlg.show()");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.bluetooth_list, null, false);
        Window window = dlg.getWindow();
        window.setContentView(view);

        blueList = (ListView) view.findViewById(R.id.myListView);
        searchingProgressbar = (ProgressBar) view.findViewById(R.id.progress_searching);
        rSearch = view.findViewById(R.id.rSearch);
        refreshList(context, datas);
        ImageView closeIon = (ImageView) view.findViewById(R.id.closeIon);
        // Closing marks the flow as finished, so later scan results cannot reopen the list. It
        // stops the scan and reports ret -2 with the close-dialog message.
        closeIon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isSelectBtn = true;
                stopLescan();
                dlg.cancel();
                clearUi();
                searchingProgressbar = null;
                rSearch = null;
                if (mResultCallBack != null) {
                    ConnectDssBbResult bbResult = new ConnectDssBbResult();
                    bbResult.setRet(-2);
                    bbResult.setStrError(mContext.getResources().getString(R.string.tpay_error_tips_close_dlg));
                    PLog.d(tag, "getBluetoothDialog cancel ");
                    mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
                }
            }
        });
        // Re-search empties the list and the adapter, resets isdia so the next result rebuilds the
        // view, and restarts through reSearch. That path repeats the permission, GPS and adapter
        // checks in openBt.
        rSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PLog.d(tag, "getBluetoothDialog rSearch ");
                if (mBtList != null) {
                    mBtList.clear();
                }
                isdia = false; // 再次搜索时重新刷新列表
                toothAdapter.setDataList(mBtList);
                toothAdapter.notifyDataSetChanged();
                stopLescan();
                reSearch();
                rSearch.setVisibility(View.GONE);
                searchingProgressbar.setVisibility(View.VISIBLE);
            }
        });
        blueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The allow-list is enforced only when it is non-empty. An empty or null list lets
                // any device through.
                if (mHasPermissionDev != null && mHasPermissionDev.size() > 0 && toothAdapter != null) {
                    if (position < toothAdapter.getDataList().size()) {
                        String item = toothAdapter.getDataList().get(position);
                        if (!mHasPermissionDev.contains(item)) {//是否有权限使用这个设备
                            alertToast(mContext.getResources().getString(R.string.tpay_tips_dss_no));
                            return;
                        }
                    }
                }
                isSelectBtn = true;
                stopLescan();
                // A tap that no longer matches an entry reports ret -1 with the empty-list
                // message, and the scan stays stopped.
                if (toothAdapter == null || toothAdapter.getDataList() == null || toothAdapter.getDataList().size() <= 0 || position >= toothAdapter.getDataList().size()) {
                    PLog.d("baseActivity", "datas == null || datas.size() <= 0 || position >= datas.size()");
                    if (mResultCallBack != null) {
                        ConnectDssBbResult bbResult = new ConnectDssBbResult();
                        bbResult.setRet(-1);
                        bbResult.setStrError(mContext.getResources().getString(R.string.tpay_tips_null_bt_list));
                        PLog.d(tag, "getBluetoothDialog cancel ");
                        mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
                    }
                    return;
                }
                final String item = toothAdapter.getDataList().get(position);
                // The dialog is closed and the list state cleared before connecting, so the
                // connect flow starts without a list on screen.
                dlg.cancel();
                clearUi();
                selectOneBlutooth(item);
                searchingProgressbar = null;
                rSearch = null;
            }
        });
    }

    private void selectOneBlutooth(String dev) {
        initBt(dev);

    }

    /**
     * A serial starting with DEV_BRACELET ("0126") uses connect type 10, while any other or empty
     * serial uses 0. For example, "0126000001" gives 10 and "1234567890" gives 0. OnDssCallBack
     * treats both as Bluetooth failures.
     */
    private void initBt(String dev) {
        if (task != null) {
            task = null;
        }
        int fDevIndex = 10;
        if (TextUtils.isEmpty(dev) || !dev.startsWith(DEV_BRACELET)) {
            fDevIndex = 0;
        }
        task = new ConnectDssBbUtil.InitBBAsyncTask(fDevIndex);
        task.execute(fDevIndex, R.raw.raw_billtype, dev);
    }


    /**
     * 15 s, used both for the timeout timer and the delayed scan stop.
     */
    private static final int BLUTOOTH_SEARCH_TIMEOUT = 15 * 1000;

    private DssManager.OpenBluetoothCallBack blueCalBack = new DssManager.OpenBluetoothCallBack() {

        @Override
        public int openBluetooth() {
            return 0;
        }
    };

    /**
     * Scans only once openBt or openBtnResult has set mIsOpenBt to 0. It closes a switch dialog,
     * starts the timeout timer, shows the wait dialog unless the list is already up, and restarts
     * the scan. Otherwise it posts code 7 so the list shows its re-search button.
     */
    private void startScanBluetooth() {
        initBlutooth();
        if (mSearch != null && mIsOpenBt == 0) {
            if (switchDlg != null) {
                switchDlg.dismiss();
            }
            isSearchingBlutooth = true;
            blueToothFound = false;
            startBlutoothTimer();

            if (dlg == null || !dlg.isShowing()) {
                showLoadingDlg(mContext.getResources().getString(R.string.blooth_searching), true);
            }
            stopLescan();
            scanLeDevice();
        } else {
            if (mDialogHandler != null) {
                Message msg = new Message();
                msg.what = 7;
                mDialogHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Clearing isScanning lets scanLeDevice start again.
     */
    private void stopLescan() {
        if (mSearch != null) {
            mSearch.stopLeScan();
            isScanning = false;
        }
    }

    // 当前是否正在扫描蓝牙设备
    private boolean isScanning = false;
    // 蓝牙扫描倒数时，在一定时间无扫描不到设备则通知界面
    private Runnable bleScanRunnable;

    /**
     * Does nothing while a scan runs. Any pending stop runnable is removed, so only one 15-second
     * stop is queued. That runnable always posts code 7, while the Timer posts code 4 only when
     * nothing was found.
     */
    private void scanLeDevice() {
        if (isScanning) {
            return;
        }

        if (bleScanRunnable != null) {
            mDialogHandler.removeCallbacks(bleScanRunnable);
            bleScanRunnable = null;
        }
        bleScanRunnable = new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 7;
                mDialogHandler.sendMessage(msg);
                if (!isScanning) {
                    return;
                }
                stopLescan();
            }
        };
        // 设置一个延时的handler，超过15秒自动终止扫描
        mDialogHandler.postDelayed(bleScanRunnable, BLUTOOTH_SEARCH_TIMEOUT);
        mSearch.scanLeDevice(mContext);
        isScanning = true;
    }


    /**
     * 停止初始化
     */
    public void stopInitBB() {
        PLog.d(tag, "stopInitBB -- hideDlg");
        hideDlg();
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        isSearchingBlutooth = false;
        blueToothFound = false;
        if (blutoothTimer != null) {
            blutoothTimer.cancel();
            blutoothTimer = null;
        }
        stopLescan();
        closeBtDialog();
        clearUi();
    }

    /**
     * ******************************************************************************************
     **************************************界面相关********************************************
     * ******************************************************************************************
     */

    private Object syncobject = new Object();

    /**
     * Static, so one scanner is shared by every instance of this class.
     */
    private static SearchBtUtil mSearch;


    /**
     * *************************************** 层 dds 操作接口 **********************************************
     */
    private IDSS mDssMgr;

    //获取dds回调

    private void OnDssCallBack(Object[] objs, int type) {
        if (objs == null) {
            return;
        }
        if (objs.length < 4) {
            return;
        }
        Boolean isShowSresult = false;

        boolean isConnect = (Boolean) objs[0];
        if (isConnect) {
            // Caches the device's user list in the manager before success is reported.
            List<UserInfo> userInfos = mDssMgr.getAllUserInfo();
            if (userInfos != null && userInfos.size() > 0) {
                mDssMgr.getmAuthUsersCache().setUserInfoList(userInfos);
            }
            connectSuccessCallback();
        }
        isShowSresult = (Boolean) objs[3];
        if (isShowSresult) {
            hideDlg();
        }
        if (!isConnect) {
            // For Bluetooth types 0 and 10: code -20 stays -20 and posts 8; -19 or -1 are reported
            // as -19 and post 9; any other code becomes -1 and uses objs[1] as the message when
            // present. For example, code -5 gives ret -1 and strError objs[1] plus
            // getErrorCode("-5").
            int errorCode = (Integer) objs[2];

            if (type == 0 || type == 10) { //蓝牙连接
                String msgString = mContext.getResources().getString(R.string.tpay_tips_fail_dss_connect);
                int errorCodeNew = -19;
                if (errorCode == -20) {
                    errorCodeNew = errorCode;
                    sendMsg(8);
                } else if (errorCode == -19 || errorCode == -1) { // 设备查找失败 目前作为连接失败处理
                    sendMsg(9);
                } else {
                    errorCodeNew = -1;
                }
                if (-1 == errorCodeNew) {
                    String mErrMsg = (String) objs[1];
                    if (!TextUtils.isEmpty(mErrMsg)) {
                        msgString = mErrMsg;
                    }
                }
                if (mResultCallBack != null) {
                    ConnectDssBbResult bbResult = new ConnectDssBbResult();
                    bbResult.setRet(errorCodeNew);
                    if (!TextUtils.isEmpty(msgString)) {
                        String error_info = msgString + TPayConstants.getErrorCode("" + (errorCode));
                        bbResult.setStrError(error_info);
                    }
                    mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
                }
            } else {
                // For audio attempts: auto mode reports a type 1 failure without opening a dialog.
                // Bluetooth mode posts 5 and audio mode posts 6, which give the user a switch
                // dialog instead of a result.
                if (connectType == DssConnectType.AUTO_CONNECT_TYPE) {
                    if (type == 1 && mResultCallBack != null) {// 插耳机
                        ConnectDssBbResult bbResult = new ConnectDssBbResult();
                        bbResult.setRet(-1);
                        String error_info = mContext.getResources().getString(R.string.tpay_tips_fail_dss_connect) + TPayConstants.getErrorCode("" + (errorCode));
                        bbResult.setStrError(error_info);
                        mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
                    }
                } else {
                    if (connectType == DssConnectType.BLUETOOTH_CONNECT_TYPE) {
                        sendMsg(5);
                    } else if (connectType == DssConnectType.AUDIO_CONNECT_TYPE) {
                        sendMsg(6);
                    }
                }
            }

        }
    }

    private void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        mDialogHandler.sendMessage(msg);
    }

    /**
     * bb是否已经连接
     */
    private boolean checkIsConnected() {
        // Status value 2 is the only one treated as connected.
        return mDssMgr != null && mDssMgr.getDss_status() == 2;
    }

    /**
     * 通过耳机口连接bb
     */
    private void connectBBByAudio() {
        // The permission check uses the current browser activity and not mContext. Without a
        // headphone plug, nothing happens.
        Context mContext = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
        if (mContext != null) {
            if (!PermissionUtil.checkPermissions(BB_AUDIO, (Activity) mContext, bbAudioPermissionCode)) {
                return;
            }
        }
        boolean isheadphone = DssManager.isHeadPhoneInsert();
        if (isheadphone) {
            stopInitBB();
            task = new InitBBAsyncTask(1);
            task.execute(1, R.raw.raw_billtype,"");
        }
    }

    private Timer blutoothTimer;

    /**
     * The TimerTask runs on the Timer's own thread, so it posts code 4 to the handler instead of
     * touching dialogs. Any earlier timer is cancelled first.
     */
    private void startBlutoothTimer() {
        closeBlutoothTimer();
        blutoothTimer = new Timer();
        blutoothTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (isSearchingBlutooth && !blueToothFound) {
                    Message msg = new Message();
                    msg.what = 4;
                    mDialogHandler.sendMessage(msg);
                }

            }
        }, BLUTOOTH_SEARCH_TIMEOUT);

    }

    private void closeBlutoothTimer() {
        if (blutoothTimer != null) {
            blutoothTimer.cancel();
            blutoothTimer = null;
        }
    }

    private void closeBtDialog() {
        if (dlg != null) {
            dlg.cancel();
            dlg = null;
        }
    }

    /**
     * Clears old results and reruns the full openBt sequence.
     */
    private void reSearch() {
        if (mBtList != null) {
            mBtList.clear();
        }
        openBt();
    }



    /**
     * Acts only when mContext is an Activity. A missing location permission or GPS turned off
     * reports ret -1 with an empty error. A disabled adapter triggers the system enable request
     * with code 999, while an enabled one sets mIsOpenBt to 0 and posts code 3 to scan.
     */
    private void openBt() {
        if (mContext != null && mContext instanceof Activity) {

            Activity curAct = (Activity) mContext;
            if (!PermissionUtil.checkPermissions(gpsPermission, curAct, gpsPermitionCode)) {
                if (mResultCallBack != null) {
                    ConnectDssBbResult bbResult = new ConnectDssBbResult();
                    bbResult.setRet(-1);
                    bbResult.setStrError("");
                    mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
                }
                return;
            }

            // 打开蓝牙之前检查gps是否已经开启
            LocationManager locationManager = (LocationManager) curAct.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsready = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (! gpsready) {
                Toast.makeText(Base.getContext(), "蓝牙搜索需要开启定位服务！", Toast.LENGTH_SHORT).show();
                if (mResultCallBack != null) {
                    ConnectDssBbResult bbResult = new ConnectDssBbResult();
                    bbResult.setRet(-1);
                    bbResult.setStrError("");
                    mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
                }
                return;
            }

            if (!mBluetoothAdapter.isEnabled()) {
                mOpenBeginTime = System.currentTimeMillis();
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                if (BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() != null) {
                    // Through the browser manager the result reaches btnCallBack and so
                    // openBtnResult. The fallback launches the request from mContext with the same
                    // code.
                    BrowserFunctionMgr.getInstanse().startActivityForResult(999, intent, btnCallBack);
                } else {
                    if (mContext != null && mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(intent, 999);
                    }
                }

            } else {
                mIsOpenBt = 0;
                Message msg = new Message();
                msg.what = 3;
                mDialogHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Drops the list adapter and view and clears the found serials. The next result therefore
     * builds a new dialog.
     */
    public void clearUi() {

        toothAdapter = null;
        blueList = null;
        isdia = false;
        if (mBtList != null) {
            mBtList.clear();
        }
    }

    /**
     * The positive button connects by audio when a headphone plug is present and otherwise toasts.
     * The negative button rescans Bluetooth if LE is supported. Closing reports ret -2, and the
     * key listener consumes every key, so back cannot dismiss it.
     */
    public void showSwitchToBlutoothDlg() {


        switchDlg = new CommonDialog(mContext);
        switchDlg.setTitle(mContext.getResources().getString(R.string.tpay_tips_select_devices));
        switchDlg.setTitleDivder(8);
        switchDlg.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isSelectBtn = true;
                stopLescan();
                switchDlg.dismiss();
                notifyCloseDlgResult();
            }
        });
        switchDlg.setTextMessage(mContext.getResources().getString(R.string.tpay_tips_bt_select));
        switchDlg.setPositiveBtColor(mContext.getResources().getColor(R.color.login_color));
        switchDlg.setNegativeBtColor(mContext.getResources().getColor(R.color.login_color));
        switchDlg.setPositiveButton(mContext.getResources().getString(R.string.tpay_tips_research), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isheadphone = DssManager.isHeadPhoneInsert();
                if (isheadphone) {

                    switchDlg.dismiss();
                    connectBBByAudio();
                } else {
                    alertToast(mContext.getResources().getString(R.string.tpay_tips_connect_dss));
                }
            }
        });
        switchDlg.setNegativeButton(mContext.getResources().getString(R.string.tpay_tips_bt_use), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //重新搜蓝牙
                boolean isBltooth = isBluetoothSuport();
                if (isBltooth) {
                    switchDlg.dismiss();
                    switchDlg = null;

                    reSearch();
                } else {
                    alertToast(mContext.getResources().getString(R.string.tpay_tips_not_support_bt));
                }
            }
        });
        switchDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        switchDlg.show();
        return;
    }

    /**
     * Checks for Bluetooth LE specifically, the only kind this flow scans for.
     */
    private boolean isBluetoothSuport() {

        //判断是否支持蓝牙
        boolean isBluetooth = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        if (!isBluetooth) {
            return false;
        }
        return true;
    }

    /**
     * The positive button rescans Bluetooth, and the negative button connects by audio when a plug
     * is present. Closing reports ret -2, and every key is consumed.
     */
    private void showSwitchToAutioDlg() {

        switchDlg = new CommonDialog(mContext);
        switchDlg.setTitle(mContext.getResources().getString(R.string.tpay_tips_select_devices));
        switchDlg.setTitleDivder(8);
        switchDlg.setTextMessage(mContext.getResources().getString(R.string.tpay_tips_audio_select));
        switchDlg.setPositiveBtColor(mContext.getResources().getColor(R.color.login_color));
        switchDlg.setNegativeBtColor(mContext.getResources().getColor(R.color.login_color));
        switchDlg.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isSelectBtn = true;
                stopLescan();
                switchDlg.dismiss();
                switchDlg = null;
                notifyCloseDlgResult();
            }
        });
        switchDlg.setPositiveButton(mContext.getResources().getString(R.string.tpay_tips_research), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isBltooth = isBluetoothSuport();
                if (isBltooth) {
                    switchDlg.dismiss();
                    switchDlg = null;

                    reSearch();
                } else {
                    alertToast(mContext.getResources().getString(R.string.tpay_tips_not_support_bt));
                }
            }
        });
        switchDlg.setNegativeButton(mContext.getResources().getString(R.string.tpay_tips_audio_use), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                boolean isheadphone = DssManager.isHeadPhoneInsert();
                if (isheadphone) {
                    switchDlg.dismiss();
                    switchDlg = null;
                    connectBBByAudio();
                } else {

                    alertToast(mContext.getResources().getString(R.string.tpay_tips_connect_dss));
                }
            }
        });
        switchDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        switchDlg.show();
        return;
    }

    // Closing a switch dialog is answered as ret -2, as closing the device list is.
    private void notifyCloseDlgResult() {
        if (mResultCallBack != null) {
            ConnectDssBbResult bbResult = new ConnectDssBbResult();
            bbResult.setRet(-2);
            bbResult.setStrError(mContext.getResources().getString(R.string.tpay_error_tips_close_dlg));
            mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
        }
    }


    /**
     * 建立蓝牙搜素列表
     */
    private void refreshList(Context context, List<String> datas) {

        if (toothAdapter == null) {
            toothAdapter = new BlueToothAdapter(context);
            toothAdapter.setHasPermissionDev(mHasPermissionDev);
            if (blueList != null) {
                blueList.setAdapter(toothAdapter);
                toothAdapter.setDataList(datas);
            }
        } else {
            toothAdapter.setDataList(datas);
            toothAdapter.notifyDataSetChanged();
        }

        return;
    }

    protected void hideDlg() {
        // Posted to the global handler and guarded by syncobject, so it cannot interleave with
        // showLoadingDlg's show. Setting dialog to null makes showLoadingDlg create a new one.
        Base.getGlobalHandler().post(new Runnable() {
            public void run() {
                synchronized (syncobject) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }
        });
    }


    /**
     * Creates the dialog right away if needed, then shows it on the global handler unless it is
     * already showing. Tips and the progress bar are set only for a non-empty message, so the
     * connect task's "" just shows the bare dialog.
     */
    private void showLoadingDlg(String strMsg, boolean bShowProgress) {


        if (dialog == null) {
            dialog = DialogHelper.getWaitDialog(mContext, "");
        }
        final String msg = strMsg;
        final boolean isProgressBar = bShowProgress;

        Base.getGlobalHandler().post(new Runnable() {

            public void run() {

                synchronized (syncobject) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            return;
                        }
                        dialog.show();

                        if (!TextUtils.isEmpty(msg)) {
                            dialog.showTips(msg);
                            if (isProgressBar) {
                                dialog.setProgressBarVisible(View.VISIBLE);
                            } else {
                                dialog.setProgressBarVisible(View.GONE);
                            }
                            PLog.d(tag, "showLoadingDlg");
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the toast to the global handler so callers on scan, timer or task threads can use it.
     */
    private void alertToast(final String tips) {
        Base.getGlobalHandler().post(new Runnable() {
            public void run() {
                VDialogAdapter.getDialogInstance().toast(tips);
            }
        });
    }


    /**
     * Params are [connect type, raw resource id, serial]: type 1 is audio, and 0 or 10 are
     * Bluetooth. Both constructors show the wait dialog unless showDlg is false.
     */
    public class InitBBAsyncTask extends AsyncTask<Object, String, Object[]> {
        private int type;
        boolean showDlg;

        public InitBBAsyncTask(int type) {
            this(type, true);
        }

        public InitBBAsyncTask(int type, boolean showDlg) {
            this.type = type;
            this.showDlg = showDlg;
        }

        @Override
        protected Object[] doInBackground(Object... params) {
            // Resets the adapter flag, so a later scan waits for a fresh open check.
            mIsOpenBt = -1; // 重置蓝牙打开状态
            Object[] result = null;
            final int type = (Integer) params[0];
            int device = (Integer) params[1];
            String dev = (String) params[2];
            // An already connected device is reported as success without calling connect.
            // Otherwise the manager's callback forwards a non-null answer, and doInBackground
            // returns null.
            if (checkIsConnected()) {
                result = new Object[]{true, mContext.getResources().getString(R.string.tpay_tips_success_dss_connect), 0, true};
                ConnectDssBbUtil.this.OnDssCallBack(result, type);

            } else {

                mDssMgr.connectedDevice(type, dev, new DssCallBack() {
                    @Override
                    public void callBack(DssResponseData data) {
                        if (data != null && data.getResponseData() != null) {
                            Object[] rsts = (Object[]) data.getResponseData();
                            ConnectDssBbUtil.this.OnDssCallBack(rsts, type);
                        }
                    }
                });
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object[] result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the work starts.
            if (showDlg) {
                showLoadingDlg("", true);
            }
        }
    }


    /**
     * Sends ret 0 with the serial, but only when getDeviceSN answers with a String. Otherwise no
     * result is sent.
     */
    private void connectSuccessCallback() {
        if (mResultCallBack != null) {
            final ConnectDssBbResult bbResult = new ConnectDssBbResult();
            bbResult.setRet(0);
            mDssMgr.getDeviceSN(new DssCallBack() {
                @Override
                public void callBack(DssResponseData data) {
                    if (data.getResponseData() instanceof String) {
                        bbResult.setConnectDev((String) data.getResponseData());
                        mResultCallBack.ResultCallBack(JsonTools.bean2Json(bbResult));
                    }
                }
            });
        }

    }


    /**
     * 连接失败提示弹框
     */

    private void connectFailTipsDlg() {
        // Shown for failure code -20. Help opens the page with suffix POSFIX_HELP1. Both buttons
        // just dismiss it otherwise, and all keys are consumed.
        final CommonDialog tipsDlg = new CommonDialog(mContext);
        tipsDlg.setTitleDivder(8);
        tipsDlg.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipsDlg.dismiss();
            }
        });
        tipsDlg.setTextMessage(mContext.getResources().getString(R.string.tpay_tips_bt_fail));
        tipsDlg.setPositiveBtColor(mContext.getResources().getColor(R.color.login_color));

        tipsDlg.setPositiveButton(mContext.getResources().getString(R.string.tpay_tips_bt_help), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipsDlg.dismiss();
                jumpToDssHelp(getHelpUrl(POSFIX_HELP1));
            }
        });
        tipsDlg.setNegativeButton(mContext.getResources().getString(R.string.tpay_tips_bt_fail_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipsDlg.dismiss();
            }
        });
        tipsDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        tipsDlg.show();
    }

    /**
     * 设置蓝牙的提示弹框
     */
    private void connectFailSetBleDlg() {
        // Shown for failure codes -19 and -1. Help opens the page with suffix POSFIX_HELP2, and
        // the other button opens the system Bluetooth settings from the current browser activity.
        final CommonDialog tipsDlg = new CommonDialog(mContext);
        tipsDlg.setTitleDivder(8);
        tipsDlg.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipsDlg.dismiss();
            }
        });
        tipsDlg.setTextMessage(mContext.getResources().getString(R.string.tpay_tips_bt_clean_cache));
        tipsDlg.setPositiveBtColor(mContext.getResources().getColor(R.color.login_color));
        tipsDlg.setNegativeBtColor(mContext.getResources().getColor(R.color.login_color));

        tipsDlg.setPositiveButton(mContext.getResources().getString(R.string.tpay_tips_bt_help), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipsDlg.dismiss();
                jumpToDssHelp(getHelpUrl(POSFIX_HELP2));
            }
        });
        tipsDlg.setNegativeButton(mContext.getResources().getString(R.string.tpay_tips_bt_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tipsDlg.dismiss();
                Intent bluetoothIntent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().startActivity(bluetoothIntent);
            }
        });
        tipsDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        tipsDlg.show();
    }

    /**
     * 打开DSS帮助页面
     *
     * @param url
     */
    private void jumpToDssHelp(String url) {
        // Opens the URL through the registered "Browser" component, handling redirects, with a
        // new-task flag and no download manager. Nothing happens when no such component is
        // registered.
        IBrowser mIBrowser = ((IBrowser) Base.getComponent("Browser"));
        if (mIBrowser != null) {
            Bundle param = new Bundle();
            param.putString("key_url", url);
            param.putBoolean("key_is_deal_redirect", true);
            param.putInt(INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
            param.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
            mIBrowser.openBrowser(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity(), 0, param);
        }
    }

    /***
     * DDS 常见问题帮助文档对应的后缀信息
     */
    private static final String POSFIX_HELP1 = "1.html?";
    private static final String POSFIX_HELP2 = "2.html?";

    /**
     * 拼接帮助文档地址及设备信息
     *
     * @param postion 帮助文档后缀
     * @return
     */
    private String getHelpUrl(String postion) {
        // The base comes from env config "DssHelpAddr", and the suffix is added only when both are
        // non-empty. Brand, model and version are then appended when present, so base B gives
        // "B1.html?&deviceBrand=X&deviceModel=Y&deviceVersion=Z".
        String baseUrl = ExtendInterface.getInstance().getEnvConfig("DssHelpAddr");
        if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(postion)) {
            baseUrl += postion;
        }
        String deviceBrand = ConnectDssBbUtil.getDeviceBrand();
        if (!TextUtils.isEmpty(deviceBrand)) {
            baseUrl += "&deviceBrand=" + deviceBrand;
        }
        String deviceModel = ConnectDssBbUtil.getSystemModel();
        if (!TextUtils.isEmpty(deviceModel)) {
            baseUrl += "&deviceModel=" + deviceModel;
        }
        String deviceVersion = ConnectDssBbUtil.getSystemVersion();
        if (!TextUtils.isEmpty(deviceVersion)) {
            baseUrl += "&deviceVersion=" + deviceVersion;
        }
        return baseUrl;
    }

    /**
     * 获取设备品牌
     * @return
     */
    public static String getDeviceBrand() {
        // Brand, model and release come straight from android.os.Build and feed the help URL.
        return Build.BRAND;
    }

    /**
     * 获取设备型号
     * @return
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     * @return
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
