/*
 * Builds JSON request bodies for two seller endpoints, posting a demand reply item and fetching
 * price measure units, and hands each Retrofit observable to the inherited postRequest with the
 * caller's subscriber. One lazily created instance holds the API proxy and a BaseModel whose data
 * field every request method replaces just before serializing it.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.ls.lswseller.model.GradDemandItemBean;
import com.fenbelix.data.Store;
import com.fenbelix.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.Subscriber;

public class GradDemandImmediatelyStore extends Store{

	private static GradDemandImmediatelyStore store;

	private final GradDemandImmediatelyApi api;
	private final BaseModel baseModel;
	private final String baseJson;

	private GradDemandImmediatelyStore() {
		super();
		api = sRetrofit.create(GradDemandImmediatelyApi.class);
		baseModel = getBaseModel();
		// Data is cleared so the base model starts empty; each request method sets it again before
		// building a body.
		baseModel.data = null;
		baseJson = new Gson().toJson(baseModel);
	}

	/**
	 * Returns the single instance, creating it on the first call; later calls reuse it, so its
	 * baseModel is shared by every caller.
	 */
	public static GradDemandImmediatelyStore newInstance(){
		if(store == null){
			store = new GradDemandImmediatelyStore();
		}
		return store;
	}

	public void onPostGradDemandImmediately(long demandId, GradDemandItemBean bean, Subscriber<String> subscriber){
		Map<Object,Object> data = new HashMap<>();
		data.put("demandId",demandId);
		data.put("demandItemDTO",bean);
		// The shared baseModel is overwritten here and serialized on the next line, so the body
		// carries only this call's demandId and item.
		baseModel.data = data;
		String body = getGson().toJson(baseModel);
		Observable<String> observable = api.onPostGradDemandImmediately(body);
		postRequest(observable,subscriber);
	}

	public void onPriceMeasureUnit(int rootCategoryId, Subscriber<String> subscriber){
		Map<String,Integer> data = new HashMap<>();
		data.put("rootCategoryId",rootCategoryId);
		baseModel.data = data;
		String body = getGson().toJson(baseModel);
		Observable<String> observable = api.onPriceMeasureUnit(body);
		postRequest(observable,subscriber);
	}

	interface GradDemandImmediatelyApi{
		@POST("seller/demand/add-reply/newitem/v3")
		Observable<String> onPostGradDemandImmediately(
				@Body String body
		);

		@POST("seller/demand/pricemeasureunit/v1")
		Observable<String> onPriceMeasureUnit(
				@Body String body
		);
	}
}
