/*
 * Drives the subscription condition screen through the shared GradDemandStore: it loads the list
 * of conditions and deletes one by id, reporting each outcome to the view.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.ls.lswseller.model.GranDemandSubBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

public class GradDemandSubscribePresenter {

	private GradDemandSubscribeView view;
	private GradDemandStore store;

	public GradDemandSubscribePresenter(GradDemandSubscribeView view){
		this.view = view;
		store = GradDemandStore.newInstance();
	}

	public void conditionList(){
		store.conditionList(new PSubscriber(view) {
			@Override
			public void onSuccess(String msg, String data) {
				GranDemandSubBean bean = new Gson().fromJson(data, GranDemandSubBean.class);
				view.conditionList(bean);
			}

			@Override
			public void onError(String message) {
				view.onToast(message);
				view.conditionList(null);
			}
		});
	}

	/**
	 * On success the server's msg is toasted and the view gets true; on failure the error is
	 * toasted and the view gets false, so both paths report a result.
	 */
	public void delConditionList(int id){
		store.delConditionList(id,new PSubscriber(view) {
			@Override
			public void onSuccess(String msg, String data) {
				view.onToast(msg);
				view.delConditionList(true);
			}

			@Override
			public void onError(String message) {
				view.onToast(message);
				view.delConditionList(false);
			}
		});
	}


}
