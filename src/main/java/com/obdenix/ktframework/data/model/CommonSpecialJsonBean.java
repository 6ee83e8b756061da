package com.obdenix.ktframework.data.model;

/**
 * 用于特殊json数据格式的Bean
 */
public class CommonSpecialJsonBean extends HttpResult {

}
