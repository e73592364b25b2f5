/*
 * Builds one shared Gson instance that turns rich-message JSON into the item classes. Two
 * deserializers read each object's integer "type" field and pass the object back to Gson as the
 * class that getType picks for that code. One handles single ContextItem values and the other
 * handles List<ContextItem> values. Callers get these adapters only by taking Gson from
 * getParseRichJson.
 */
package com.melmetec.tchat.im.multimsg;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ParseRichJson {

	private static Gson gson;

	/**
	 * 返回解析 上下文 的json
	 * 
	 * @return
	 */
	public static Gson getParseRichJson() {
		// The instance is built on the first call and reused after that.
		if (gson == null) {
			gson = new GsonBuilder()
					.registerTypeAdapter(ContextItem.class,
							new JsonDeserializer<ContextItem>() {

								@Override
								public ContextItem deserialize(JsonElement json,
										Type typeOfT,
										JsonDeserializationContext context)
										throws JsonParseException {
									// 通过type 进行解析
									int type = json.getAsJsonObject().get("type")
											.getAsInt();
									// The adapter is registered for ContextItem exactly, so
									// deserializing as a subclass uses Gson's reflective handling
									// instead of calling this method again.
									return (ContextItem) context.deserialize(json,
											getType(type));
								}
							})
					.registerTypeAdapter(new TypeToken<List<ContextItem>>() {
					}.getType(), new JsonDeserializer<List<ContextItem>>() {

						@Override
						public List<ContextItem> deserialize(JsonElement json,
								Type typeOfT,
								JsonDeserializationContext context)
								throws JsonParseException {
							List<ContextItem> ps = new ArrayList<ContextItem>();
							// Each element is dispatched on its own type, so one list can mix
							// text, images, groups and line feeds.
							for (JsonElement pa : json.getAsJsonArray()) {
								int type = pa.getAsJsonObject().get("type")
										.getAsInt();
								ContextItem p = context.deserialize(pa,
										getType(type));
								ps.add(p);
							}
							return ps;
						}

					}).create();
		}
		return gson;
	}

	// 上下文中typ 转为对应的解析类
	public static Class<? extends ContextItem> getType(int type) {
		Class<? extends ContextItem> classType = null;
		switch (type) {
		case MultiType.TXT:
			classType = ContextText.class;
			break;
		case MultiType.IMG:
			classType = ContextImage.class;
			break;
		case MultiType.WEB:
			classType = ContextWeb.class;
			break;
		case MultiType.GROUP:
			classType = ContextGroup.class;// 多级List
			break;
		case MultiType.LINE:
			classType = ItemLineFeed.class;
			break;
		}
		// A code outside the five constants leaves classType null.
		return classType;
	}
}
