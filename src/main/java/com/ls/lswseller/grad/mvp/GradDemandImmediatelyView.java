/*
 * Callbacks for the immediate demand reply screen: submit outcome, loaded price measure units, and
 * a list of pictures to upload.
 */
package com.ls.lswseller.grad.mvp;

import com.ls.lswseller.model.GradDemandImmediatelyUnitBean;
import com.fenbelix.view.HintView;

import java.util.List;

public interface GradDemandImmediatelyView extends HintView {

	void onPostGradDemandImmediately(boolean isSuccess);

	void onPriceMeasureUnit(List<GradDemandImmediatelyUnitBean> demandImmediatelyUnitBeen);
	
	void uploadPictures(List<String> list);
}
