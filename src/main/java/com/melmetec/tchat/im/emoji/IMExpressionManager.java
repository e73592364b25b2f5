/*
 * Keeps a registry of emoji packages keyed by package file name, stored as JSON in
 * SharedPreferences together with each package's recent-use list. The constructor loads both maps
 * and puts the saved recent lists back onto their packages. prepareExpression copies the bundled
 * asset files into the Emoji folder, then unzips each zip whose MD5 differs from the stored one
 * and parses its config into an ExpressionPackage. It then drops app-bundled packages that were
 * not copied again, and saves only if something changed. packageMap, fileMD5Map, packageNames and
 * dataChanged are shared between these steps, so their order matters.
 */
package com.melmetec.tchat.im.emoji;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.emoji.bean.Expression;
import com.melmetec.tchat.im.emoji.bean.ExpressionPackage;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * IM 表情管理类
 */
public class IMExpressionManager {

    private static final String LOG_TAG = "IMExpressionManager";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built manager.
     */
    private static volatile IMExpressionManager instance;

    /**
     * Set when a package is added or removed during a scan; prepareExpression saves once and then
     * clears it.
     */
    private boolean dataChanged = false;
    // true 表示正在准备数据
    private boolean preparing = false;
    /**
     * Keyed by the zip or folder name without suffix, which is the same key fileMD5Map and
     * recentExpMap use.
     */
    private Map<String, ExpressionPackage> packageMap;
    // key 表情包文件名 value 最近使用表情列表
    private Map<String, List<Expression>> recentExpMap;
    // key 表情包文件名 value 表情包 md5
    private Map<String, String> fileMD5Map;
    // 表情包名列表
    private List<String> packageNames;
    /**
     * Suffixes include the dot and are matched exactly, so a file ending in ".PNG" would not count
     * as an image.
     */
    private final List<String> imageSuffixes;

    private IMExpressionManager() {
        imageSuffixes = new ArrayList<String>() {
            {
                add(".png");
                add(".jpg");
                add(".gif");
            }
        };
        // The maps and list are created before loading so that later steps never see null;
        // loadPackageMap must run before restoreRecentExpressions, which reads packageMap.
        fileMD5Map = new HashMap<>(1);
        packageNames = new ArrayList<>(4);
        packageMap = loadPackageMap();
        recentExpMap = loadRecentExpMap();
        restoreRecentExpressions();
        preparing = false;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from building it twice.
     */
    public static IMExpressionManager getInstance() {
        if (instance == null) {
            synchronized (IMExpressionManager.class) {
                if (instance == null) {
                    instance = new IMExpressionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 遍历指定路径，拷贝 asset 表情文件到资源目录
     *
     * @param context      context
     * @param fileAssetDir 源路径，eg expression
     * @param fileDestDir  目标路径
     */
    public void copyExpFileToDir(Context context, String fileAssetDir, String fileDestDir) {
        // Walks the asset tree recursively: a path with listed children is treated as a folder,
        // and a path with none is treated as a single file to copy.
        if (TextUtils.isEmpty(fileAssetDir) || TextUtils.isEmpty(fileDestDir)) {
            return;
        }
        AssetManager smg = context.getAssets();
        try {
            String[] fileList = smg.list(fileAssetDir);
            if (fileList != null && fileList.length > 0) {
                for (String file : fileList) {
                    copyExpFileToDir(context, fileAssetDir + File.separator + file, fileDestDir);
                }
            } else {
                // The asset path is kept under the destination, so "expression/x.zip" lands at
                // destDir/expression/x.zip.
                String targetPath = fileDestDir + File.separator + fileAssetDir;
                // Removing the name marks this bundled package as still present, so
                // removeDeletedPackages will keep it.
                packageNames.remove(FileUtil.getFileNameWithoutSuffix(targetPath, false, true));
                // The old copy is deleted first so the asset file always replaces it.
                FileUtil.deleteFile(targetPath);
                FileUtil.copyAssetFileToDir(context, fileAssetDir, fileDestDir);
            }
        } catch (Exception e) {
            PLog.e(LOG_TAG, e.toString());
        }
    }

    /**
     * 获取表情包文件父路径
     */
    public String getExpPkgParentPath() {
        return FileUtil.APP_ROOT_DIR + "Emoji";
    }

    /**
     * Matches on the display name taken from the config's name attribute, not on the map key, and
     * returns the first match or null.
     */
    public ExpressionPackage getExpressionPackage(String name) {
        if (TextUtils.isEmpty(name) || packageMap == null || packageMap.isEmpty()) {
            return null;
        }
        for (ExpressionPackage ePkg : packageMap.values()) {
            if (ePkg == null) {
                continue;
            }
            if (name.equals(ePkg.getName())) {
                return ePkg;
            }
        }
        return null;
    }

    /**
     * A new list is returned so callers cannot change the map, but the package objects inside are
     * shared.
     */
    public List<ExpressionPackage> getExpressionPackageList() {
        return new ArrayList<>(packageMap.values());
    }

    /**
     * 准备表情包数据
     */
    public void prepareExpression(final Context context) {
        // A call made while a scan is already running returns at once without waiting for it.
        if (preparing) {
            return;
        }
        preparing = true;
        packageNames.clear();
        // 将旧的表情包名字记录下来，扫描后仍留在列表中的表情包将被删除
        packageNames.addAll(packageMap.keySet());
        // 表情包资源文件路径
        String fileDestDir = getExpPkgParentPath();
        // 拷贝 asset 下的 expression 表情文件到资源文件路径
        copyExpFileToDir(context, "expression", fileDestDir);
        // 解压资源文件路径下有变化的 zip 表情包
        List<String> files = new ArrayList<>(FileUtil.getAllFile(fileDestDir));
        // Only ".zip" files are handled; a zip whose MD5 is empty or matches the stored package is
        // skipped.
        for (String zipPath : files) {
            String fileSuffix = FileUtil.getFileSuffix(zipPath);
            if (!".zip".equals(fileSuffix)) {
                continue;
            }
            if (isPackageUnchanged(zipPath)) {
                continue;
            }
            // Each zip is unpacked beside itself, which is why removeDeletedPackages later deletes
            // path plus ".zip".
            String parentPath = FileUtil.getFileParentPath(zipPath);
            unZipExpressionFile(zipPath, parentPath);
        }
        // 移除被删除的表情包
        removeDeletedPackages();
        if (dataChanged) {
            saveData();
            dataChanged = false;
        }
        preparing = false;
    }

    /**
     * 解析表情包配置数据
     *
     * @param expressionPath 表情包文件目录
     * @param ep             非空时重用该对象，否则根据 expressionPath 创建新的对象 注意：ep 对象会被重用
     * @return true 解析成功
     */
    public boolean resoleExpressionConfigData(String expressionPath, ExpressionPackage ep) {
        // With a null ep, it reuses the stored package for the folder name or makes a new one. The
        // config is the first non-image file found. From it the version comes from the first plist
        // element, the name and tab images from the first array element, and each dict's key and
        // string text form one expression. For example, key "smile" with string "e01" gives the
        // png path "/e01.png" and the gif path "/e01.gif".
        if (!FileUtil.isExists(expressionPath)) {
            return false;
        }
        if (ep == null) {
            // 新建对象
            String pkgName = FileUtil.getFileNameWithoutSuffix(expressionPath, false, true);
            ep = getOrCreatePackage(pkgName);
            ep.setFileName(pkgName);
            ep.setPath(expressionPath);
        }
        // 查找配置文件
        List<String> files = new ArrayList<>(FileUtil.getAllFile(expressionPath));
        // Stays empty when the folder holds only image files, and then the method returns false.
        String filePath = "";
        for (String file : files) {
            String fileSuffix = FileUtil.getFileSuffix(file);
            if (!imageSuffixes.contains(fileSuffix)) {
                // 图片文件以外的就是配置文件
                filePath = file;
                break;
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            PLog.e("Expression config file path is empty!");
            return false;
        }
        try {
            DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputStream inputStream = new FileInputStream(filePath);
            Document document = documentBuilder.parse(inputStream);
            // A missing plist or array element gives a null here; the catch then returns false,
            // and any fields already set on ep stay set.
            Element plist = (Element) document.getElementsByTagName("plist").item(0);
            String version = plist.getAttribute("version");
            ep.setVersion(version);
            // 表情包信息
            Element packageEle = (Element) document.getElementsByTagName("array").item(0);
            ep.setName(packageEle.getAttribute("name"));
            String normalTabImg = packageEle.getAttribute("normalTabImg");
            String pressTabImg = packageEle.getAttribute("pressTabImg");
            if (!TextUtils.isEmpty(normalTabImg)) {
                // Prefixed with File.separator just as the expression image paths are, so
                // "tab.png" becomes "/tab.png".
                ep.setNormalTabImg(File.separator + normalTabImg);
            }
            if (!TextUtils.isEmpty(pressTabImg)) {
                ep.setPressTabImg(File.separator + pressTabImg);
            }
            // 表情相关属性
            NodeList dictEleList = document.getElementsByTagName("dict");
            List<Expression> expressionList = new ArrayList<>();
            for (int i = 0; i < dictEleList.getLength(); ++i) {
                Node dictEle = dictEleList.item(i);
                NodeList expInfoEleList = dictEle.getChildNodes();
                Expression exp;
                String expDesc = "";
                String expResName = "";
                // If a dict has several key or string children, the last one of each wins.
                for (int j = 0; j < expInfoEleList.getLength(); ++j) {
                    Node expInfoEle = expInfoEleList.item(j);
                    if ("key".equals(expInfoEle.getNodeName())) {
                        expDesc = expInfoEle.getTextContent();
                    } else if ("string".equals(expInfoEle.getNodeName())) {
                        expResName = expInfoEle.getTextContent();
                    }
                }
                if (TextUtils.isEmpty(expDesc) || TextUtils.isEmpty(expResName)) {
                    continue;
                }
                exp = new Expression();
                exp.setGroupName(ep.getName());
                exp.setExpDesc(expDesc);
                String expPngName = File.separator + expResName + ".png";
                String expGifName = File.separator + expResName + ".gif";
                exp.setExpPngPath(expPngName);
                exp.setExpGifPath(expGifName);
                expressionList.add(exp);
            }
            // The list is refilled in place, so anyone holding getExpList sees the new content.
            ep.getExpList().clear();
            ep.getExpList().addAll(expressionList);
            // The MD5 comes from isPackageUnchanged, which runs before unzipping; it is null if no
            // hash was recorded for this name.
            ep.setFileMD5(fileMD5Map.get(ep.getFileName()));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * savePackageMap also writes the recent lists, so this single call persists both maps.
     */
    public void saveData() {
        savePackageMap(packageMap);
    }

    /**
     * 解压表情包
     *
     * @param zipPath 压缩包路径
     * @param destDir 解压结果存放路径
     */
    public void unZipExpressionFile(String zipPath, final String destDir) {
        if (TextUtils.isEmpty(zipPath)) {
            return;
        }
        if (!FileUtil.isExists(zipPath)) {
            return;
        }
        String zipName = FileUtil.getFileNameWithoutSuffix(zipPath, false, true);
        if (FileUtil.unzip(zipPath, destDir)) {
            // No separator is added here, so destDir must already end with one for the folder path
            // to be right.
            String expressionPath = destDir + zipName;
            // The existing package object is updated in place even if parsing fails; only success
            // puts it in the map and marks data as changed.
            ExpressionPackage ep = getOrCreatePackage(zipName);
            ep.setFileName(zipName);
            ep.setPath(expressionPath);
            if (resoleExpressionConfigData(expressionPath, ep)) {
                packageMap.put(zipName, ep);
                dataChanged = true;
            }
        }
    }

    /**
     * Returns true, meaning skip, when the hash cannot be computed or equals the stored package's
     * hash; a name not in the map gives false. The hash is recorded before the compare so that
     * parsing can copy it onto the package.
     */
    private boolean isPackageUnchanged(String zipPath) {
        String zipName = FileUtil.getFileNameWithoutSuffix(zipPath, false, true);
        ExpressionPackage ep;
        boolean result;
        String fileMD5 = MD5Utils.getFileMD5(new File(zipPath));
        if (TextUtils.isEmpty(fileMD5)) {
            PLog.d(LOG_TAG, "filter file " + zipPath + ", since it MD5 is empty");
            return true;
        }
        fileMD5Map.put(zipName, fileMD5);
        if (packageMap.containsKey(zipName)) {
            ep = packageMap.get(zipName);
            result = fileMD5.equals(ep.getFileMD5());
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 获取或创建表情包
     */
    private ExpressionPackage getOrCreatePackage(String zipName) {
        // A new package is not added to the map here; unZipExpressionFile adds it after a
        // successful parse.
        ExpressionPackage ep = packageMap.get(zipName);
        if (ep == null) {
            ep = new ExpressionPackage();
        }
        return ep;
    }

    // 恢复最近使用的表情
    private void restoreRecentExpressions() {
        if (packageMap == null || packageMap.isEmpty()) {
            return;
        }
        if (recentExpMap == null || recentExpMap.isEmpty()) {
            return;
        }
        // Saved recent lists whose package no longer exists are ignored.
        for (Map.Entry<String, List<Expression>> entry : recentExpMap.entrySet()) {
            ExpressionPackage ep = packageMap.get(entry.getKey());
            if (ep == null) {
                continue;
            }
            ep.setExpRecentList(entry.getValue());
        }
    }

    /**
     * packageNames now holds names from before the scan whose asset file was not copied again.
     * Only those still in the map with isAppConfig true are dropped, together with their unpacked
     * folder and their zip.
     */
    private void removeDeletedPackages() {
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }
        for (String pkgName : packageNames) {
            ExpressionPackage ep = getPackageByName(pkgName);
            if (ep == null) {
                // 已经删除
                continue;
            }
            if (!ep.isAppConfig()) {
                // 非软件自带表情包
                continue;
            }
            PLog.d(LOG_TAG, "remove expression package " + pkgName);
            removePackage(pkgName);
            String path = ep.getPath();
            FileUtil.delFolder(path);
            FileUtil.deleteFile(path + ".zip");
            dataChanged = true;
        }
    }

    private void writePreference(String spKey, String data) {
        SharedPreferences sp = Base.getContext().getSharedPreferences("SP_EXPRESSION_FILE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(spKey, data);
        // commit writes synchronously and returns only after the value has been stored.
        edit.commit();
    }

    private Map<String, List<Expression>> loadRecentExpMap() {
        String data = readPreference("SP_EXPRESSION_RECENT_MAP", "");
        if (TextUtils.isEmpty(data)) {
            return new HashMap<>(1);
        }
        Gson gson = JsonTools.getGs();
        // The TypeToken keeps the generic Map and List types, so Gson builds Expression objects
        // rather than plain maps.
        Type recentExpListMap = new TypeToken<Map<String, List<Expression>>>() {
        }.getType();
        return gson.fromJson(data, recentExpListMap);
    }

    private ExpressionPackage getPackageByName(String name) {
        if (TextUtils.isEmpty(name) || packageMap == null || packageMap.isEmpty()) {
            return null;
        }
        return packageMap.get(name);
    }

    private String readPreference(final String spKey, String defValue) {
        SharedPreferences sp = Base.getContext().getSharedPreferences("SP_EXPRESSION_FILE",
                Context.MODE_PRIVATE);
        return sp.getString(spKey, defValue);
    }

    private Map<String, ExpressionPackage> loadPackageMap() {
        String data = readPreference("SP_EXPRESSION_PACKAGE_MAP", "");
        if (TextUtils.isEmpty(data)) {
            return new HashMap<>(1);
        }
        return JsonTools.jsonToMap(data, String.class, ExpressionPackage.class);
    }

    private void saveRecentExpMap(Map<String, List<Expression>> map) {
        String data = JsonTools.bean2Json(map);
        writePreference("SP_EXPRESSION_RECENT_MAP", data);
    }

    /**
     * Removed from both maps so that the next save drops the package's recent list as well.
     */
    private void removePackage(String packageName) {
        recentExpMap.remove(packageName);
        packageMap.remove(packageName);
    }

    /**
     * Each package's current recent list is copied into recentExpMap under its file name before
     * writing, so the two stored entries agree; the package map is written first, then the recent
     * map.
     */
    private void savePackageMap(Map<String, ExpressionPackage> map) {
        for (ExpressionPackage ep : map.values()) {
            recentExpMap.put(ep.getFileName(), ep.getExpRecentList());
        }
        String data = JsonTools.bean2Json(map);
        writePreference("SP_EXPRESSION_PACKAGE_MAP", data);
        saveRecentExpMap(recentExpMap);
    }

}
