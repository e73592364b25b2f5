/*
 * Declares lookup of one company detail record by its id and batch saving of many records.
 */
package com.melmetec.tchat.contacts.db.room.dao;

import com.melmetec.tchat.contacts.db.room.entity.CompanyDetailEntity;

import java.util.ArrayList;

public interface CompanyDetailDao {
    CompanyDetailEntity getCompanyDetail(String companyId);
    long[] saveCompanyDetailList(ArrayList<CompanyDetailEntity> array);
}
