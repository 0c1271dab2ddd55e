/*
 * Loads one page of demands for a subscription condition from the shared GradDemandStore, parses
 * the data into a GranDemandSubListBean and gives it to the view; on failure it shows the message
 * and passes null instead.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.ls.lswseller.model.GranDemandSubListBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

public class GradDemandSubscribeListPresenter {
	private GradDemandSubscribeListView view;
	private GradDemandStore store;

	public GradDemandSubscribeListPresenter(GradDemandSubscribeListView view){
		this.view = view;
		store = GradDemandStore.newInstance();
	}

	public void demandSubList(long id, int pageNo, int pageSize){
		store.demandSubList(id,pageNo, pageSize,new PSubscriber(view) {
			@Override
			public void onSuccess(String msg, String data) {
				GranDemandSubListBean granDemandSubBean=new Gson().fromJson(data, GranDemandSubListBean.class);
				view.demandSubList(granDemandSubBean);
			}

			@Override
			public void onError(String message) {
				view.onToast(message);
				view.demandSubList(null);
			}
		});

	}


}
