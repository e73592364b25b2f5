/*
 * Abstract factory declaring one creation method per contact-related list fragment, so callers
 * obtain fragments without depending on a concrete factory.
 */
package com.melmetec.contactui.fragment;

public abstract class AbstractFragmentFactory {

	public abstract ContactListFragment getContactListFragment();

	public abstract OrgListFragment getOrgListFragment();

	public abstract CustomContactListFragment getCustomContactListFragment();

	public abstract SelectContactWithOrgListFragment getSelectContactWithOrgListFragment();
}
