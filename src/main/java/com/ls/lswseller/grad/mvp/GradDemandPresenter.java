/*
 * Connects the demand list view to the shared GradDemandStore: each method starts a request,
 * parses the returned data string with Gson, and passes the result to the view. Failures reach the
 * view as a null argument, so implementations of GradDemandView must accept null.
 */
package com.ls.lswseller.grad.mvp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.model.GradDemandBean;
import com.ls.lswseller.model.GradScreenBean;
import com.ls.lswseller.model.ItemPropBean;
import com.fenbelix.presenter.subscriber.PSubscriber;

import java.util.List;

public class GradDemandPresenter {
	private GradDemandView view;
	private GradDemandStore store;

	public GradDemandPresenter(GradDemandView view) {
		this.view = view;
		store = GradDemandStore.newInstance();
	}

	/**
	 * The type argument is sent to the store as sortType.
	 */
	public void onGetGradDemandList(int type, int page, int pageSize, String keyword, int rootCategoryId, int subMainCategoryId, List<ItemPropBean> filterList) {
		store.onGetGradDemandList(type, page, pageSize, keyword, rootCategoryId, subMainCategoryId , filterList, new PSubscriber(view){
			@Override
			public void onSuccess(String msg, String data) {
				GradDemandBean demandListBean = new Gson().fromJson(data, new TypeToken<GradDemandBean>(){}.getType());
				view.onGetGradDemandList(demandListBean);
			}

			@Override
			public void onError(String message) {
				view.onToast(message);
				view.onGetGradDemandList(null);
			}
		});
	}

	public void onDemandScreenList() {
		store.onDemandScreenList(new PSubscriber(view){
			@Override
			public void onSuccess(String msg, String data) {
				List<GradScreenBean> screens = new Gson().fromJson(data, new TypeToken<List<GradScreenBean>>(){}.getType());
				view.onDemandScreenList(screens);
			}

			@Override
			public void onError(String message) {
				// Unlike the list request, a failure here shows no toast; the view only receives
				// null.
				view.onDemandScreenList(null);
			}
		});
	}

}
