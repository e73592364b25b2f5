/*
 * Represents a search hit for one conversation, with public fields and its matching messages held
 * as SearchData children. generateChildrenBean turns each child into its own SearchResultBean
 * linked back to this one as parent, so a grouped hit can be listed one message at a time.
 */
package com.melmetec.tchats.extension.message.bean;

import java.util.ArrayList;

public class SearchResultBean  {
	public final static int TYPE_GROUP=1;
	public final static int TYPE_P2P=2;
	public  final static int TYPE_METTING=3;
	public final static int TYPE_NOTICE=4;
	public String uaid;
	public  String conversId;
	public  String title;
	public int type;
	public String content;
	public String time;
	public int msgStatus;
	public long rowId;
	/**
	 * Starts empty for each instance; getChildrens returns this same list, not a copy.
	 */
	public ArrayList<SearchData>childrens=new ArrayList<SearchResultBean.SearchData>();
	public SearchResultBean parent;
	public String msgId;
	/**
	 * Represents one matching message within a hit; msgType has no counterpart field on
	 * SearchResultBean and is not copied by generateChildrenBean.
	 */
	public static class SearchData{
        public long rowId;
        public String msgId;
		public String content;
		public String time;
		public String title;
		public String uaid;
		public int msgStatus;
		public int msgType;
		@Override
		public String toString() {
			return "SearchData [rowId=" + rowId + ", content=" + content
					+ ", time=" + time + ", title=" + title + ", msgStatus="
					+ msgStatus + ", msgType=" + msgType + ", msgId=" + msgId
					+ "]";
		}
		
	}
	
	/**
	 * Copies only conversId, title, type, msgId and rowId. time becomes "", while content, uaid,
	 * msgStatus and parent keep their defaults. A null argument throws NullPointerException.
	 */
	public SearchResultBean(SearchResultBean parent){
		this.conversId=parent.conversId;
		this.title=parent.title;
		this.type=parent.type;
		this.msgId=parent.msgId;
        this.rowId=parent.rowId;
		this.time="";
	}
	
	public SearchResultBean(){
		
	}
	
	/**
	 * Builds one copy of this bean per child, holding only that child and taking time, content,
	 * title, status, msgId, rowId and uaid from it. Example: three children give three beans with
	 * one-item childrens lists; no children give an empty list.
	 */
	public ArrayList<SearchResultBean>generateChildrenBean(){
		ArrayList<SearchResultBean> list=new ArrayList<SearchResultBean>();
		for (SearchData data : childrens) {
			SearchResultBean temp=new SearchResultBean(this);
			temp.childrens.add(data);
			temp.time=data.time;
			temp.content=data.content;
			temp.title=data.title;
			temp.msgStatus=data.msgStatus;
			temp.msgId=data.msgId;
            temp.rowId=data.rowId;
			temp.uaid=data.uaid;
			// Every generated bean is typed TYPE_P2P, whatever this bean's own type is.
			temp.type=TYPE_P2P;
			temp.parent=this;
			list.add(temp);
		}
		return list;
	}
	
	public ArrayList<SearchData> getChildrens() {
		return childrens;
	}
	public String getContent() {
		return content;
	}
	public String getConversId() {
		return conversId;
	}
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public int getType() {
		return type;
	}
	public String getUAID() {
		return uaid;
	}
	public void setChildrens(ArrayList<SearchData> childrens) {
		this.childrens = childrens;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setConversId(String conversId) {
		this.conversId = conversId;
	}

	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUAID(String uaid) {
		this.uaid = uaid;
	}
	/**
	 * parent is left out, so printing a generated child does not also print the parent and its
	 * children.
	 */
	@Override
	public String toString() {
		return "SearchResultBean [conversId=" + conversId + ", title=" + title
				+ ", content=" + content + ", time=" + time + ", type=" + type
				+ ", msgStatus=" + msgStatus + ", msgId=" + msgId
				+ ", childrens=" + childrens + "]";
	}

 }
