/*
 * Declares the company list operations: reading all companies or one by id, deleting all or one,
 * saving a list or a single record, and changing one company's active flag.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import com.melmetec.tchat.contacts.db.room.entity.CompanyInfoEntity;

import java.util.List;

public interface CompanyInfoDao {

    List<CompanyInfoEntity> getCompanyList();

    CompanyInfoEntity getCompanyInfo(String companyId);

    int deleteCompanyList();

    int deleteCompanyInfo(String companyId);

    long[] saveCompanyList(List<CompanyInfoEntity> companyList) ;

    long saveCompanyInfo(CompanyInfoEntity companyInfo) ;

    int updateIsActive(String companyId, int isActive);

}
