/*
 * Data source for the purchase demand list and its related requests: each public method puts its
 * parameters into a map, sets it as the data of one shared BaseModel, serializes that with
 * getGson(), and passes the Retrofit observable for the matching endpoint to the inherited
 * postRequest. A single lazily created instance is shared by the demand, screen and subscription
 * presenters, so baseModel.data holds whatever the most recent call stored. Methods without
 * parameters reset data to null first so an earlier call's map is not sent again.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.ls.lswseller.model.ItemPropBean;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

/**
    <p> 采购单列表数据源</p>
 */
public class GradDemandStore extends Store{

	private static GradDemandStore store;

	private final GradDemandApi api;
	private final BaseModel baseModel;
	private final String baseJson;

	/**
	 * Creates the API proxy from the inherited sRetrofit and serializes the base model, with data
	 * cleared, into baseJson.
	 */
	private GradDemandStore() {
		super();
		api = sRetrofit.create(GradDemandApi.class);
		baseModel = getBaseModel();
		baseModel.data = null;
		baseJson = new Gson().toJson(baseModel);
	}

	/**
	 * Returns the single instance, creating it on first use; every presenter that calls this gets
	 * the same object.
	 */
	public static GradDemandStore newInstance(){
		if(store == null){
			store = new GradDemandStore();
		}
		return store;
	}

	/**
	 * Puts sorting, paging, search text, both category ids and the filter list into one map that
	 * becomes the data of the request.
	 */
	public void onGetGradDemandList(int sortType, int pageNo, int pageSize, String keyword, int rootCategoryId, int subMainCategoryId, List<ItemPropBean> filterList, Subscriber<String> subscriber) {
		Map<Object,Object> data = new HashMap<>();
		data.put("pageNo", pageNo);
		data.put("sortType",sortType);
		data.put("pageSize",pageSize);
		data.put("keyword",keyword);
		data.put("rootCategoryId",rootCategoryId);
		data.put("subMainCategoryId",subMainCategoryId);
		data.put("filterList",filterList);
		baseModel.data = data;
		String body = getGson().toJson(baseModel);
		Observable<String> observable = api.onGetGradDemandList(body);
		postRequest(observable,subscriber);
	}

	public void onGetGradOrdersList(int pageNo, int pageSize, Subscriber<String> subscriber) {
		Map<String,Object> data = new HashMap<>();
		data.put("pageNo", pageNo);
		data.put("pageSize",pageSize);
		baseModel.data = data;
		String body = getGson().toJson(baseModel);
		Observable<String> observable = api.onGetGradOrdersList(body);
		postRequest(observable,subscriber);
	}


	/**
	 * The id is sent as rootCategoryId and the name as keyword; type picks the endpoint, e.g. type
	 * 1 posts to category/v3 while 0 or 2 post to category/v4.
	 */
	public void onDemandScreenCategory(int id,String name, int type, Subscriber<String> subscriber) {
		Map<String,Object> data = new HashMap<>();
		data.put("rootCategoryId",id);
		data.put("keyword",name);
		baseModel.data = data;
		String body = getGson().toJson(baseModel);

		Observable<String> observable;
		if (type == 1) {
			observable = api.onDemandCategoryListV3(body);
		} else {
			observable = api.onDemandCategoryList(body);
		}
		postRequest(observable,subscriber);
	}


	public void onDemandScreenList(Subscriber<String> subscriber) {
		// Cleared because the shared model may still hold a previous call's map, which would
		// otherwise be sent with this request.
		baseModel.data = null;
		String body = getGson().toJson(baseModel);
		Observable<String> observable = api.onDemandScreenList(body);
		postRequest(observable,subscriber);
	}


	//订阅相关的
	public void conditionList(Subscriber<String> subscriber){
		// Reset for the same reason: the subscription condition list takes no parameters.
		baseModel.data = null;
		String body  = getGson().toJson(baseModel);
		Observable<String> observable = api.conditionList(body);
		postRequest(observable,subscriber);
	}

	/**
	 * Deletes one subscription condition, sending only its id.
	 */
	public void delConditionList(int id, Subscriber<String> subscriber){
		Map<String,Integer> idMap=new HashMap<>();
		idMap.put("id",id);
		baseModel.data=idMap;
		String body=getGson().toJson(baseModel);
		Observable<String> observable=api.delConditionList(body);
		postRequest(observable,subscriber);
	}

	/**
	 * Pages through the demands that match the subscription condition given by id.
	 */
	public void demandSubList(long id,int pageNo, int pageSize, Subscriber<String> subscriber) {
		Map<Object,Object> data = new HashMap<>();
		data.put("id",id);
		data.put("pageNo", pageNo);
		data.put("pageSize",pageSize);
		baseModel.data = data;
		String body = getGson().toJson(baseModel);
		Observable<String> observable = api.demandSubList(body);
		postRequest(observable,subscriber);
	}

	interface GradDemandApi{
		@POST("seller/demand/list/v3")
		Observable<String> onGetGradDemandList(
				@Body String body
		);

		@POST("seller/demand/reply/list/v3")
		Observable<String> onGetGradOrdersList(
				@Body String body
		);

		@POST("seller/demand/category/v4")
		Observable<String> onDemandCategoryList(@Body String body);

		@POST("seller/demand/category/v3")
		Observable<String> onDemandCategoryListV3(@Body String body);

		@POST("seller/demand/sorted/type")
		Observable<String> onDemandScreenList(@Body String body);


		@POST("seller/demand/conditionList")
		Observable<String> conditionList(@Body String body);


		@POST("seller/demand/delete/condition")
		Observable<String> delConditionList(@Body String body);

		@POST("seller/demand/condition/demandList")
		Observable<String> demandSubList(@Body String body);

	}
}
