package com.melmetec.tchat.contacts.db.room.entity;

/**
 * @Description: 部门群实体
 */
public class DepartmentEntity {
}
