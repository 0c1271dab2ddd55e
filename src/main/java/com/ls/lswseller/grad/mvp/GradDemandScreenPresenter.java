/*
 * Requests demand categories for the filter screen through the shared GradDemandStore and hands
 * the parsed list to the view, or null after showing the error message.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.model.DemandCategoryResBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

import java.util.List;

public class GradDemandScreenPresenter {
	private GradDemandScreenView view;
	private GradDemandStore store;

	public GradDemandScreenPresenter(GradDemandScreenView view) {
		this.view = view;
		store = GradDemandStore.newInstance();
	}


	/**
	 * A type of 1 selects the v3 category endpoint in the store; any other value selects v4.
	 */
	public void onDemandScreenCategory(int id,String name, int type) {
		store.onDemandScreenCategory(id,name, type, new PSubscriber(view){
			@Override
			public void onSuccess(String msg, String data) {
				List<DemandCategoryResBean> been = new Gson().fromJson(data,new TypeToken<List<DemandCategoryResBean>>(){}.getType());
				view.onDataGet(been);
			}

			@Override
			public void onError(String message) {
				view.onToast(message);
				view.onDataGet(null);
			}
		});
	}
}
