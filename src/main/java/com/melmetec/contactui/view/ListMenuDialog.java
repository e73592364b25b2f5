/*
 * Builds pop-up menus anchored on a given View and reports the user's choice back through an
 * Android Handler. Each static method fills a list of MenuItem entries, then creates a MyPopUpMenu
 * whose click listener hides the menu and posts a Message, then shows it. All three methods share
 * one static menu field. The upload menu also keeps its default-image flag in a static field that
 * its click listener reads later.
 */
package com.melmetec.contactui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.R;
import com.melmetec.contactui.view.MyPopUpMenu.MenuClick;
import com.melmetec.contactui.view.MyPopUpMenu.MenuItem;

import java.util.ArrayList;

public class ListMenuDialog 
{
	/**
	 * The listeners read this field when a click arrives rather than capturing it, so it must
	 * still hold the menu that is showing.
	 */
	private static MyPopUpMenu myPupMenu;
	public ListMenuDialog() {} 
	/**
	 * Set by showUploadDialog and read at click time, so the delete-blocking rule follows the most
	 * recent call.
	 */
	private static boolean bDefaultImg;
	public static void selectActionDlg(Context ctx,View view,final Handler handler,boolean bOwner,int chatType)
	{
		ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();
		// chatType 3 picks the manager strings and any other value picks the member strings. The
		// delete item (id 1) appears only when bOwner is false, so a non-owner sees two entries
		// and an owner sees one.
		if(chatType == 3){
			if(!bOwner)	menuItemList.add(new MenuItem(1,ctx.getString(R.string.disgroup_manager_delete),ContextCompat.getColor(ctx, R.color.hongse)));
			menuItemList.add(new MenuItem(2,ctx.getString(R.string.disgroup_manager_add),ContextCompat.getColor(ctx, R.color.a_1)));
		}
		else {
			if(!bOwner)	menuItemList.add(new MenuItem(1,ctx.getString(R.string.disgroup_member_delete),ContextCompat.getColor(ctx, R.color.hongse)));
			menuItemList.add(new MenuItem(2,ctx.getString(R.string.disgroup_member_add),ContextCompat.getColor(ctx, R.color.a_1)));
		}
		
		myPupMenu = new MyPopUpMenu(ctx, menuItemList, new MenuClick() {
			public void onClickBlank() {
				myPupMenu.hide();
			}
			public void onCancel() {
				myPupMenu.hide();
			}
			public void onClick(int clickTag, MenuItem menu)
			{
				myPupMenu.hide();
				if(handler != null){
					// what is fixed at 101 and arg1 carries the menu id, for example 2 for add.
					Message m = handler.obtainMessage(101);
					m.arg1 = menu.getMenuId();
					m.sendToTarget();
				}
			}
		}, 1);
		myPupMenu.show(view);
	}
	public static void showSelectSexDialog(Context ctx,View view,final Handler handler)
	{
		ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();

		MenuItem man = new MenuItem(1, ctx.getString(R.string.man));
		man.setTextColor(ContextCompat.getColor(ctx, R.color.sscolor_a_1_nor));
		MenuItem woman = new MenuItem(0, ctx.getString(R.string.woman));
		woman.setTextColor(ContextCompat.getColor(ctx, R.color.sscolor_a_1_nor));
		menuItemList.add(man);
		menuItemList.add(woman);

		myPupMenu = new MyPopUpMenu(ctx, menuItemList, new MenuClick() {
			public void onClickBlank() {
				myPupMenu.hide();
			}
			public void onCancel() {
				myPupMenu.hide();
			}
			public void onClick(int clickTag, MenuItem menu)
			{
				myPupMenu.hide();
				if(handler != null){
					Message m = handler.obtainMessage(101);
					// The choice is sent as the label text in obj, not as the id, still under what
					// 101.
					m.obj = menu.getLabel();
					m.sendToTarget();
				}
			}
		}, 1);
		myPupMenu.show(view);
	}

	public static void showUploadDialog (Context ctx,View view,final Handler handler,boolean bDefault)
	{
		ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();
		bDefaultImg = bDefault;


		// When bDefault is true, the delete item is drawn in the grey colour and clicks on it are
		// ignored below.
		MenuItem deleteItem = bDefault?new MenuItem(1, ctx.getString(R.string.delete),ContextCompat.getColor(ctx,R.color.huise_bg)):new MenuItem(1, ctx.getString(R.string.delete));
		MenuItem cameraItem = new MenuItem(2, ctx.getString(R.string.shooting));
		MenuItem galleryItem = new MenuItem(3, ctx.getString(R.string.select_img));

		menuItemList.add(deleteItem);
		menuItemList.add(cameraItem);
		menuItemList.add(galleryItem);

		myPupMenu = new MyPopUpMenu(ctx, menuItemList, new MenuClick() {
			public void onClickBlank() {
				myPupMenu.hide();
			}
			public void onCancel() {
				myPupMenu.hide();
			}
			public void onClick(int clickTag, MenuItem menu)
			{
				// Keeps the menu open and sends nothing when delete is chosen while the default
				// image is in use.
				if (bDefaultImg && menu.getMenuId() == 1){
					return;
				}
				myPupMenu.hide();
				if(handler != null){
					// Unlike the other menus, what is the menu id itself (1, 2 or 3) rather than
					// 101.
					Message m = new Message();
					m.what = menu.getMenuId();
					handler.sendMessage(m);
				}
			}
		}, 1);
		myPupMenu.show(view);
	}

}
