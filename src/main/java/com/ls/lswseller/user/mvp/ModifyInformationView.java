/*
 * Callbacks for ModifyInformationPresenter; onUploadPictures gets null when the upload fails.
 */
package com.ls.lswseller.user.mvp;

import com.fenbelix.view.HintView;

import java.util.List;

public interface ModifyInformationView extends HintView {

    void onModifyInformation(boolean isSuccess);

    void onUploadPictures(List<String> pictures);
}
