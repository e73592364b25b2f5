package com.melmetec.tchat.contacts.db.room.entity;

/**
 * Row of table_versions_disgroup: one version number per company and version type, the same
 * columns as table_versions_contacts.
 */
public class DisgroupVersionEntity extends ContactVersionEntity {
}
