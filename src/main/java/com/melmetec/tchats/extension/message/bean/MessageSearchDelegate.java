/*
 * Runs keyword searches off the main thread and passes each result list to a callback. Results are
 * cached per keyword. doSearchByKeyWords answers from that cache, or with an empty list for an
 * empty keyword; otherwise it starts a LoadSearchDataTask. The task's doInBackground calls
 * loadSearchDataList, which merges meeting and chat-message results. The task stores the list in
 * the shared cache, and onPostExecute passes it on only if the task was not marked cancelled. For
 * any search type other than CONVERTION_SEARCH, init creates no search interfaces and every search
 * returns an empty list.
 */
package com.melmetec.tchats.extension.message.bean;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melmetec.tchats.cache.LimitHashMap;
import com.melmetec.tchats.search.BaseChatSearchInterface;
import com.melmetec.tchats.search.BaseMeetingSearchInterface;
import com.melmetec.tchats.search.ChatMessageSearch;
import com.melmetec.tchats.search.MettingSearch;

import java.util.ArrayList;

public class MessageSearchDelegate {
	public static class SearchType{
		/** 会话搜索*/
		public final static int CONVERTION_SEARCH=1;
	}
	
	public interface SearchCompleteCallBack{
		public void onSearchResult(ArrayList<SearchResultBean>resultList);
	}
	
	protected class LoadSearchDataTask extends AsyncTask<Void, Void, ArrayList<SearchResultBean>>{
		private String keyWords="";
		/**
		 * Set by doSearchByKeyWords and read in onPostExecute; when true, the result is still
		 * cached but the callback is skipped.
		 */
		boolean cancelTask=false;
		private String conversationId;
		LoadSearchDataTask(String keyWords,String conversationId){
			this.keyWords=keyWords;
			this.conversationId=conversationId;
		}
		
		public String getKeyWords(){
			return keyWords;
		}
		
		/**
		 * A null keyword never matches; otherwise the match is exact string equality.
		 */
		public boolean isSameTask(String keyWords){
			if(keyWords==null){
				return false;
			}
			return keyWords.equals(this.keyWords);
		}
		
		@Override
		protected ArrayList<SearchResultBean> doInBackground(Void... params) {
			ArrayList<SearchResultBean> resultSearch=loadSearchDataList(keyWords,conversationId);
			// The cache is filled even when the task was later cancelled, so a superseded search
			// still answers a repeat of its keyword.
			mCacheResult.put(keyWords, resultSearch);
			return resultSearch;
		}
		
		@Override
		protected void onPostExecute(ArrayList<SearchResultBean> data) {
			if(!cancelTask && mCallBack!=null){
				mCallBack.onSearchResult(data);
			}
		}
	}

	private int mSearchType=-1;
	private SearchCompleteCallBack mCallBack=null;
	private BaseChatSearchInterface chatMessageSearchInteface;
	private BaseMeetingSearchInterface mettingSearchInteface;
	private LoadSearchDataTask mCurrentTask=null;
	/**
	 * Keyed by keyword only: a cached list is returned for that keyword whatever conversationId is
	 * passed later.
	 */
	private  LimitHashMap<String, ArrayList<SearchResultBean>> mCacheResult=new LimitHashMap<String, ArrayList<SearchResultBean>>();
	public MessageSearchDelegate(int searchType,SearchCompleteCallBack callback){
		this.mSearchType=searchType;
		mCallBack=callback;
		init();
	}
	
	private void init(){
		if(mSearchType==SearchType.CONVERTION_SEARCH){
			chatMessageSearchInteface=new ChatMessageSearch();
			mettingSearchInteface=new MettingSearch();
		}
	}
	
	/**根据条件加载搜索结果*/
	public synchronized void doSearchByKeyWords(String keyWords,String conversationId){
		ArrayList<SearchResultBean> cacheResult=null;
		// TextUtils.isEmpty covers null too, so a null or "" keyword gets a fresh empty list at
		// once and starts no task.
		if(TextUtils.isEmpty(keyWords)){
			cacheResult=new ArrayList<SearchResultBean>();
		}else{
			cacheResult=mCacheResult.get(keyWords);
		}
		if(cacheResult!=null){
			// Marks the running task cancelled so its later result does not replace the list
			// delivered here.
			if(mCurrentTask!=null){
				mCurrentTask.cancelTask=true;
			}
			if(mCallBack!=null){
				mCallBack.onSearchResult(cacheResult);
			}
			return;
		}
		// A new keyword supersedes a still pending or running task, whose result is cached but not
		// delivered; tasks run one at a time.
		if(mCurrentTask!=null && AsyncTask.Status.FINISHED!=mCurrentTask.getStatus()){
			// Example: "ab" starts a task, then "a" hits the cache and cancels it, then "ab" is
			// asked again before it finishes; the task is re-armed rather than duplicated, so its
			// result is delivered.
			if(mCurrentTask.isSameTask(keyWords)){
				mCurrentTask.cancelTask=false;
				return;
			}
			mCurrentTask.cancelTask=true;
		}
		LoadSearchDataTask loadTask=new LoadSearchDataTask(keyWords,conversationId);
		loadTask.execute();
		mCurrentTask=loadTask;
	}
	
	/**
	 * A null result becomes an empty list, so the callback never receives null from a task.
	 */
	protected ArrayList<SearchResultBean> loadSearchDataList(String keyWords,String conversationId){
		ArrayList<SearchResultBean> resultList=null;
	  if(mSearchType==SearchType.CONVERTION_SEARCH){
	  resultList=conversionSearch(keyWords,conversationId);
	  }
	  if(resultList==null){
	  	resultList=new ArrayList<SearchResultBean>();
	  }
		return resultList;
	}
	
	/**
	 * Passes "-1" as the conversation id.
	 */
	protected ArrayList<SearchResultBean> loadSearchDataList(String keyWords){
		return loadSearchDataList(keyWords, "-1");
	}
	
	/** 会话搜索*/
	private ArrayList<SearchResultBean> conversionSearch(String keyWords,String conversationId){
		// Meeting hits come first, chat-message hits after; a null list from either source is
		// skipped.
		ArrayList<SearchResultBean> mettingResult=new ArrayList<SearchResultBean>();
		ArrayList<SearchResultBean>mettingTemp=mettingSearchInteface.generateSearchResult(keyWords);
		ArrayList<SearchResultBean>chatMessageTemp=chatMessageSearchInteface.generateSearchResult(keyWords,conversationId);
		if(mettingTemp!=null){
			mettingResult.addAll(mettingTemp);
		}
		if(chatMessageTemp!=null){
			mettingResult.addAll(chatMessageTemp);
		}
		return mettingResult;
	}
	
	private ArrayList<SearchResultBean> conversionSearch(String keyWords){
		return conversionSearch(keyWords,"-1");
	}
}
