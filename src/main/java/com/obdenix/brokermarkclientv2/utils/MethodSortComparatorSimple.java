/*
 * Compares two objects by what a public no-argument method, named by methodName and found on the
 * first object's class, returns for each. Each return type is compared once, by the first matching
 * branch: int, double, long, float and Date values use their own compareTo, other Comparable
 * values use compareTo, and anything else is compared by its String.valueOf text. A sortOrder of
 * "desc", in any case, negates the result.
 */
package com.obdenix.brokermarkclientv2.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Date;

// 按无参方法的返回值比较两个对象
class MethodSortComparatorSimple implements Comparator {
	  String methodName;
	  String sortOrder;

	  public int compare(Object o1, Object o2) {
	    int result = 0;
	    try {
	      Method m1 = o1.getClass().getMethod( methodName, new Class[]{} );
	      m1.setAccessible(true);
	      Class<?> type = m1.getReturnType();
	      if (type == int.class) {
			result = ((Integer) m1.invoke(o1, new Object[]{}))
					.compareTo(((Integer) m1.invoke(o2, new Object[]{})));
	      } else if (type == double.class) {
	    		result = ((Double) m1.invoke(o1, new Object[]{}))
	    				.compareTo(((Double) m1.invoke(o2, new Object[]{})));
	      } else if (type == long.class) { 
	    		 result = ((Long) m1.invoke(o1, new Object[]{}))
	    				 .compareTo(((Long) m1.invoke(o2, new Object[]{})));
	     } else if (type == float.class) {
	    		 result = ((Float) m1.invoke(o1, new Object[]{}))
	    				 .compareTo(((Float) m1.invoke(o2, new Object[]{})));
	     } else if (type == Date.class) {
	    	 	result = ((Date) m1.invoke(o1, new Object[]{}))
	    	 			.compareTo((((Date) m1.invoke(o2, new Object[]{}))));
	      } else if (SortListUtil.implementsInterface(type, Comparable.class)) {
	    	  	result = ((Comparable<Object>) m1.invoke(o1, new Object[]{}))
						.compareTo(((Comparable<Object>) m1.invoke(o2, new Object[]{})));
	      } else {
	    	  result = String.valueOf(m1.invoke(o1, new Object[]{}))
		    			.compareTo(String.valueOf(m1.invoke(o2, new Object[]{})));
	      }
	    }
	    catch (NoSuchMethodException nsme) {
	    System.out.println(nsme);
	    }
	    catch (IllegalAccessException iae) {
	    System.out.println(iae);
	    }
	    catch (InvocationTargetException ite) {
	    System.out.println(ite);
	    }
	    
	    
	    if( sortOrder != null &&  sortOrder.toLowerCase().equals("desc") ) {
	         return -result;
	    } else {
	         return result;
	    }
	  }
	}
