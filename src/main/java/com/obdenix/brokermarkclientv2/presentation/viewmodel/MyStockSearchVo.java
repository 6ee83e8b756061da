/*
 * Holds one stock row for the extended stock list: name, code and creation time.
 */
package com.obdenix.brokermarkclientv2.presentation.viewmodel;

import java.io.Serializable;

/**
 *更多股票列表三个属性对应的实体对象
 *
 *
 * */
public class MyStockSearchVo implements Serializable {
       public String STKNAME;//股票名称
       public String STKCODE;//股票代码
       public long CREATETIME; //股票的创建时间

        /**
         * CREATETIME is the first parameter but the last field declared.
         */
        public MyStockSearchVo(long CREATETIME, String STKNAME, String STKCODE) {
                this.CREATETIME = CREATETIME;
                this.STKNAME = STKNAME;
                this.STKCODE = STKCODE;
        }
}
