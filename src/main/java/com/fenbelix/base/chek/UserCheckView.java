/*
 * View contract receiving whether the token check returned code 200, along with the sign value.
 */
package com.fenbelix.base.chek;

import com.fenbelix.view.HintView;

public interface UserCheckView extends HintView {
    void checkUserResponse(boolean isToken, String sign);
}
