/*
 * Flattens a list of member groups into one list of customer entries, each tagged with the name of
 * the group it came from. getInstance holds the only logic. The public fields are plain data
 * filled there or set directly by callers, and the class is Serializable and extends
 * OptionalItemVO.
 */
package com.obdenix.brokermarkclient.data.model.group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.obdenix.brokermarkclientv2.presentation.viewmodel.Optional.OptionalItemVO;

public class CustomerEntity extends OptionalItemVO  implements Serializable {
    public String id;
    public String name;
    public String domain;
    public String group_id;
    public String groupName;
    public String fullname;
    public String pinyin;


    /**
     * Walks the groups in list order, and each group's customers in order, adding one entity per
     * non-null customer. A null or empty input, null groups, and null or empty customer lists add
     * nothing, so the result is never null. Example: groups holding 2 and 1 customers give 3
     * entities, the first group's two coming first.
     */
    public static List<CustomerEntity> getInstance(List<MySelectMemberGroupVO> list){
        List<CustomerEntity> entities = new ArrayList<>();
        if(list!=null&&list.size()>0){
            for (int i = 0;i<list.size();i++){
                MySelectMemberGroupVO memberGroupVO = list.get(i);
                if(memberGroupVO != null){
                    String id = memberGroupVO.id;
                    String groupName = memberGroupVO.name;
                    List<SelectMemberCustomer> customerList = memberGroupVO.list;
                    if(customerList!=null&&customerList.size()>0){
                        for (int j = 0;j<customerList.size();j++){
                            SelectMemberCustomer groupCustomerVO = customerList.get(j);
                            if(groupCustomerVO != null){
                                CustomerEntity customer = new CustomerEntity();
                                customer.domain = groupCustomerVO.domain;
                                // id takes the customer's allId, not the group's id; group_id and
                                // fullname are left null.
                                customer.id = groupCustomerVO.allId;
                                customer.groupName = groupName;
                                customer.pinyin = groupCustomerVO.pinyin;
                                customer.name = groupCustomerVO.name;
                                entities.add(customer);
                            }
                        }
                    }
                }
            }
        }
        return entities;
    }
}
