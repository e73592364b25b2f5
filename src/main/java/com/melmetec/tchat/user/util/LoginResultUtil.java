/*
 * Converts a login password according to the device's keyboard encryption setting, and stores
 * login results on the device. Each stored result is serialized to JSON, encrypted through the
 * given ITCryption together with the device ID, Base64-encoded and then handed to UserSPUtils.
 */
package com.melmetec.tchat.user.util;

import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.user.message.LoginResult;
import com.melmetec.tchat.user.message.LoginResult4YQT;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

public class LoginResultUtil {


    /**
     * 密码进行加密
     */
    public static String passwordToMd5(String password,ITCryption cryption){
        //只有加密键盘类型为1时才处理密码
        if(SCPSystemUtil.getKeyboardCryptionType()!=1){
            return password;
        }
        // With type 1 and no cryption the result is null, not the plain password.
        if(cryption!=null){
            String model = SCPSystemUtil.getProductConfig("App_SetPwdModel");
            if("0".equals(model)){
                password=cryption.hashCode(password);
            }else if("1".equals(model)){
                //保留原密码
            }else{
                //其他取值与0相同
                password=cryption.hashCode(password);
            }
        }else{
            password=null;
        }
        return password;
    }

    public static void saveLoginResultToLocal(LoginResult4YQT lr, ITCryption cryption){
        String json = JsonTools.bean2Json(lr);
        String lr64="";
        // Without a cryption, an empty string is passed to saveLoginRsult instead of encrypted
        // data.
        if(cryption!=null){
            lr64 = UserWiBASE64Encoder.encode(cryption.symmetricEncryptData(SCPSystemUtil.getDeviceID(), json.getBytes()));
        }
        UserSPUtils.saveLoginRsult(lr64);
        //本地保存登录时间
        UserSPUtils.saveLastLoginTime();
    }

    /**
     * Stores the result the same way as the other overload, but does not record the login time.
     */
    public static void saveLoginResultToLocal(LoginResult lr,ITCryption cryption){
        String json = JsonTools.bean2Json(lr);
        String lr64 ="";
        if(cryption!=null){
           lr64 = UserWiBASE64Encoder.encode(cryption.symmetricEncryptData(SCPSystemUtil.getDeviceID(), json.getBytes()));
        }
        UserSPUtils.saveLoginRsult(lr64);
    }
}
