/*
 * Index data contract: one call fetches the index bean, the other returns its line-chart series as
 * rows of strings.
 */
package com.obdenix.brokermarkclient.data.respository;

import com.obdenix.brokermarkclient.data.model.index.ChoiceIndexBean;

import java.util.ArrayList;
import java.util.List;

public interface ConsultDataRepository {

    /**
     * 获取智择指数数据
     */
    ChoiceIndexBean getZQChoiceIndex();

    /**
     * 展示折线图指标
     */
    ArrayList<List<String>> getZQChoiceIndexLine();


}
