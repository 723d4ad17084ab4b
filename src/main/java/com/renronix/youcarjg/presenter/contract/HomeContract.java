/*
 * Declares the home screen's one view callback, which receives the loaded chart data.
 */
package com.renronix.youcarjg.presenter.contract;

import com.renronix.youcarjg.base.BaseView;
import com.renronix.youcarjg.model.ChartsModel;

public interface HomeContract {
    interface View extends BaseView {
        void loadCharts(ChartsModel chartsModel);
    }
}
