/*
 * Shows used and total space for the internal and removable storage volumes passed in the "volume"
 * argument list, and reports the tapped volume's path through a CallBack. onCreate sorts the
 * volumes into the two path fields by isRemovable. onCreateView reads each path with StatFs and
 * formats the byte counts with getByteConverted. When a volume is missing its path stays null, so
 * its text is empty and a tap passes null to the callback.
 */
package com.melmetec.tchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmetec.baseui.fragment.BaseFragment;
import com.melmetec.mainui.R;
import com.melmetec.tchat.util.StorageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Description : 展示SD,TF信息Fragment页面
 */
public class SdCardManagerFragment extends BaseFragment {

    private static final String TAG = "SdCardManagerFragment";

    private CallBack mCallBack;//去查看详情回调
    //参数
    private ArrayList<StorageUtil.Volume> mVolumes;
    private Context mContext;
    private String mInSdCardPath;//内置SD卡路径
    private String mOutSdCardPath;//外置TF卡路径

    private static final String KEY_PRE_USE = "已使用";
    private static final String KEY_SEPARATOR = "/";

    private final static int ONE = 1;
    private final static String KEY_FORMAT = "###.00";
    private final static String B = "B";
    private final static String KB = "KB";
    private final static String MB = "MB";
    private final static String GB = "GB";
    private final static int KB_SIZE = 1024;
    private final static int MB_SIZE = KB_SIZE * KB_SIZE;
    /**
     * GB_SIZE is 1,073,741,824, which still fits in an int.
     */
    private final static int GB_SIZE = MB_SIZE * KB_SIZE;

    private String getSdCardUsedPercentage(String path) {
        // 没有对应存储卡时不做统计
        if (path == null) {
            return "";
        }
        // Builds the KEY_PRE_USE prefix, then the used size, a slash and the total size. Example:
        // a block size of 4096 with 1,000,000 blocks and 250,000 available gives 3,072,000,000
        // bytes used and 4,096,000,000 total, shown as 2.86GB and 3.81GB.
        StringBuilder builder = new StringBuilder();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long totalBlocks = statFs.getBlockCountLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        long totalBytes = blockSize * totalBlocks;//总容量
        // Despite its name this holds used bytes: total blocks minus available blocks, times the
        // block size.
        long availableBytes = (totalBlocks - availableBlocks) * blockSize;

        //已使用容量 + 总容量
        builder.append(KEY_PRE_USE).append(getByteConverted(availableBytes)).append(KEY_SEPARATOR).append(getByteConverted(totalBytes));
        return builder.toString();
    }

    /**
     * 存储空间换算
     */
    public String getByteConverted(long byteNum) {
        // Picks the largest unit of which at least one whole unit fits, stepping by 1024. The
        // ###.00 pattern prints two decimals. Example: 1536 bytes gives 1.50KB, while 512 gives
        // 512B with no decimals.
        StringBuilder cardSize = new StringBuilder();
        DecimalFormat format = new DecimalFormat(KEY_FORMAT);
        // Integer division, so 1,073,741,823 bytes falls through to the MB branch.
        if (byteNum / GB_SIZE >= ONE) {
            cardSize.append(format.format(byteNum * 1.0f / GB_SIZE)).append(GB);
        }else if(byteNum / MB_SIZE >= ONE){
            cardSize.append(format.format(byteNum * 1.0f / MB_SIZE)).append(MB);
        }else if(byteNum / KB_SIZE >= ONE){
            cardSize.append(format.format(byteNum * 1.0f / KB_SIZE)).append(KB);
        }else {
            cardSize.append((int) byteNum).append(B);
        }
        return cardSize.toString();
    }

    /**
     * 保存上下文
     * @param context Context
     */
    @Override
    public void onAttach(Context context) {
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mVolumes = bundle.getParcelableArrayList("volume");
        }
        // Without volumes, both paths stay null.
        if (mVolumes == null) {
            return;
        }
        //初始化mVolumes,保存内置,外置sd卡的路径
        for (StorageUtil.Volume volume : mVolumes) {
            // If the list holds more than one volume of a kind, the later one overwrites the
            // earlier path.
            if (volume.isRemovable()) {
                mOutSdCardPath = volume.getPath();//外置
            } else {
                mInSdCardPath = volume.getPath();//内置
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.frag_sdcard_manager, null);
        View sdCardIn = layout.findViewById(R.id.sdcard_in);
        View sdCardOut = layout.findViewById(R.id.sdcard_out);
        sdCardIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setCallBack is called are ignored.
                if (mCallBack != null) {
                    mCallBack.onCall(mInSdCardPath);
                }
            }
        });

        sdCardOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onCall(mOutSdCardPath);
                }
            }
        });
        TextView localFileSizeIn = (TextView) layout.findViewById(R.id.local_file_size_in);
        TextView localFileSizeOut = (TextView) layout.findViewById(R.id.local_file_size_out);
        localFileSizeIn.setText(getSdCardUsedPercentage(mInSdCardPath));
        localFileSizeOut.setText(getSdCardUsedPercentage(mOutSdCardPath));

        return layout;
    }


    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Receives the path of the tapped volume, which is null when that volume was not in the
     * arguments.
     */
    public interface CallBack {
        void onCall(String path);//存储sd卡路径
    }

}
