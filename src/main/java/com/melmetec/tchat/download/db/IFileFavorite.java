/*
 * Contract for a company's favorite-file list, implemented by DbHelperFileFavorite: delete one by
 * file id, add one, list all, or replace the whole list.
 */
package com.melmetec.tchat.download.db;

import com.melmetec.tchat.download.message.FileInfo;

import java.util.ArrayList;

public interface IFileFavorite {

    int deleteFavoriteFileByFileId(String companyId, int fileId);

    int favoriteFile(int fileId, String companyId, FileInfo fileInfo);

    ArrayList<FileInfo> getAllFavoriteFile(String companyId);

    int saveFavoriteFileList(String companyId, ArrayList<FileInfo> fileList);
}
