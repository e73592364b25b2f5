/*
 * Supplies the concrete fragments behind AbstractFragmentFactory: each getter builds and returns a
 * new instance with its no-argument constructor, so no fragment is cached or shared between
 * callers.
 */
package com.melmetec.contactui.fragment;

public class ContactFragmentFactory extends AbstractFragmentFactory {

	@Override
	public ContactListFragment getContactListFragment() {
		return new ContactListFragment();
	}

	@Override
	public OrgListFragment getOrgListFragment() {
		return new OrgListFragment();
	}

	@Override
	public CustomContactListFragment getCustomContactListFragment() {
		return new CustomContactListFragment();
	}

	@Override
	public SelectContactWithOrgListFragment getSelectContactWithOrgListFragment() {
		return new SelectContactWithOrgListFragment();
	}

}
