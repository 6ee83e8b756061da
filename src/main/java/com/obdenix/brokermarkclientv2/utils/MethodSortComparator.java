/*
 * Compares two objects by calling a public no-argument method, named by methodName, on each and
 * comparing the two return values. The result is negated when sortOrder is "desc" in any letter
 * case. The method is looked up on the first object's class and invoked on both objects, so the
 * second must be an instance of that class too. A chain of return-type branches computes a result,
 * then a second pass recomputes it for every non-primitive type, so only primitive return types
 * keep the first chain's result.
 */
package com.obdenix.brokermarkclientv2.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Date;

// 按无参方法的返回值比较两个对象
class MethodSortComparator implements Comparator {
  /**
   * Name of the public no-argument method to call; it must be set before compare runs, since
   * getMethod rejects a null name.
   */
  String methodName;
  String sortOrder;

  @Override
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
      // Date and other Comparable values are compared again through compareTo, and a null value
      // there throws NullPointerException. Any other object is compared by its String.valueOf
      // text, where null reads as "null".
      if (SortListUtil.implementsInterface(type, Comparable.class)) {
    	  	result = ((Comparable<Object>) m1.invoke(o1, new Object[]{}))
					.compareTo(((Comparable<Object>) m1.invoke(o2, new Object[]{})));
      } else if (!type.isPrimitive()) {
    	  result = String.valueOf(m1.invoke(o1, new Object[]{}))
	    			.compareTo(String.valueOf(m1.invoke(o2, new Object[]{})));
      }
    }
    catch (NoSuchMethodException nsme) {
    // Lookup and invocation failures are printed and leave result at 0, so the pair counts as
    // equal.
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
